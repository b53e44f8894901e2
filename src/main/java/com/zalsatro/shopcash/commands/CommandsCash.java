/*
 * Runs the shop command for players and dispatches on the argument count. No arguments opens shop
 * page 1. One to four arguments cover the VIP reward, help pages, reload, generating and listing
 * keys, activating or saving a key, confirming a cash transfer, and putting the held item in a
 * shop tab slot. Each call builds a new craftInventory and reads and writes its config sections:
 * balances under "Players.<lowercase name>.cash", key lists "Keys" and "Codigos", and the VIP list
 * "Lista". Message lists are shown three entries per page by getLIstaMsg.
 */
package com.zalsatro.shopcash.commands;

import com.zalsatro.shopcash.ShopCash;
import com.zalsatro.shopcash.utilities.craftInventory;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandsCash implements CommandExecutor{
	private ShopCash plugin;
	public CommandsCash(ShopCash plugin) {this.plugin = plugin;}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Non-player senders skip everything and get false at the end.
		if ((sender instanceof Player)) {
			craftInventory craft = new craftInventory(plugin);
			Player p = (Player)sender;
			if (args.length == 0) {
				p.openInventory(craft.addItens(craft.getFakeInventory(plugin, 1, p), plugin, 1, p));
				return true;
			}else if(args.length == 1){
				if(args[0].equalsIgnoreCase("vip")) {
					// Players without the shocash.vip node get no message, yet the command still
					// returns true.
					if(p.hasPermission("shocash.vip")) {
						if(craft.getVips(plugin).getStringList("Lista") != null) {
							// Claims are tracked by lowercase name, so each player can claim once
							// until "Lista" is cleared.
							if(!craft.getVips(plugin).getStringList("Lista").contains(p.getName().toLowerCase())) {
								getCash(p,craft,plugin);
							}else {
								p.sendMessage(craft.getLanguage(plugin).getString("MsgVipEarnCash.error").replaceAll("&", "§"));
							}
						}else {
							getCash(p,craft,plugin);
						}
					}
					return true;
				}else if(args[0].equalsIgnoreCase("help") | args[0].equalsIgnoreCase("pay")) {
					msgCommands(p,craft,0);
					return true;
				}else if(args[0].equalsIgnoreCase("reload") & p.hasPermission("shopcash.op")) {
					craft.reloadConfig(plugin);
					p.sendMessage(craft.getLanguage(plugin).getString("Reload").replaceAll("&", "§"));
					return true;
				}else if(args[0].equalsIgnoreCase("add") & p.hasPermission("shopcash.op")) {
					msgCommands(p,craft,3);
					return false;
				}
			}else if(args.length == 2) {
				// Key subcommands need shopcash.op. "generate" with no count makes one key and
				// lists it.
				if(args[0].equalsIgnoreCase("key") & p.hasPermission("shopcash.op")) {
					if(args[1].equalsIgnoreCase("generate") | args[1].equalsIgnoreCase("gerar")) {
						p.sendMessage(craft.getLanguage(plugin).getString("Generatekey").replaceAll("&", "§"));
						List<String> lista = this.gerarKeys(craft,1);
						for (String s : lista) {
							p.sendMessage(s);
						}
						return true;
					}else if((args[1].equalsIgnoreCase("list") | args[1].equalsIgnoreCase("lista"))&p.hasPermission("shopcash.op")){
						p.sendMessage(craft.getLanguage(plugin).getString("keys").replaceAll("&", "§").replaceAll("<pag>", "1"));
						List<String> lista = this.getKeys(1,craft);
						// Page 1 shows the first three stored keys (indexes 0 to 2).
						this.getLIstaMsg(1,lista,p);
						return true;
					}else {
						msgCommands(p, craft, 3);
						return true;
					}
				}else if(args[0].equalsIgnoreCase("help") | args[0].equalsIgnoreCase("pay")) {
					// Only a single digit 1-9 picks a page. Anything else shows page 1. For
					// example "help 2" sends entries at indexes 3 to 5.
					if(args[1].matches("[1-9]{1}")) {
						msgCommands(p,craft,Integer.parseInt(args[1]));
						return true;
					}else {
						msgCommands(p, craft, 1);
						return true;
					}
				}else if(args[0].equalsIgnoreCase("add")) {
					msgCommands(p, craft, 3);
					return true;
				}else if(args[0].equalsIgnoreCase("ativar") || args[0].equalsIgnoreCase("activate") || args[0].equalsIgnoreCase("save") || args[0].equalsIgnoreCase("salvar")) {
					// The players and codes files are reloaded first, so the code list and balance
					// come from the current files.
					craft.getConfigs(plugin).reloadPlayesConfig(plugin);
					craft.getConfigs(plugin).reloadCodigosConfig(plugin);
					List<String> listaCodigos = craft.getConfigs(plugin).getCodigosConfig().getStringList("Codigos");
					if(args[0].equalsIgnoreCase("ativar") | args[0].equalsIgnoreCase("activate")) {
						// The new balance is computed before the code is checked. For example, a
						// per-purchase value of 100 and a current 250 give 350, which is written
						// only if the code matches.
						int value = plugin.getConfig().getInt("SellCash.cashValuePerPurchase");
						value = value + craft.getConfigs(plugin).getPlayesConfig().getInt("Players."+p.getName().toLowerCase() + ".cash");
						if(this.activate(craft,p,value,args,listaCodigos)) {
							return true;
						}else {
							p.sendMessage(craft.getLanguage(plugin).getString("ActivateCash.fail").replaceAll("&", "§"));
							return false;
						}
					}else if((args[0].equalsIgnoreCase("save") | args[0].equalsIgnoreCase("salvar"))& (p.hasPermission("shopcash.op"))){
						// Only keys of exactly 17 or 36 characters are accepted.
						if (args[1].length() == 17 | args[1].length() == 36) {
							this.addChave(p,listaCodigos,args[1],craft);
							return true;
						}else {
							p.sendMessage(craft.getLanguage(plugin).getString("AddKey.keyFailed").replaceAll("&", "§"));
							return false;
						}
					}
				}else {
					return false;
				}
			}else if(args.length == 3) {
				if(args[0].equalsIgnoreCase("key") & p.hasPermission("shopcash.op")) {
					// | binds tighter than &&, so this reads (gerar or generate) and a count of 1
					// or 2 digits above zero, which allows 1 to 99. "key gerar 0" matches neither
					// branch and returns false.
					if (args[1].equalsIgnoreCase("gerar") | args[1].equalsIgnoreCase("generate") && args[2].matches("[0-9]{1,2}") 
							&& Integer.parseInt(args[2]) > 0)  {
						p.sendMessage(craft.getLanguage(plugin).getString("Generatekey").replaceAll("&", "§"));
						List<String> lista = this.gerarKeys(craft, Integer.parseInt(args[2]));
						for (String s : lista) {
							p.sendMessage(s);
						}
						return true;
					}else if((args[1].equalsIgnoreCase("list") | args[1].equalsIgnoreCase("lista") && args[2].matches("[1-9]{1,2}"))) {
						p.sendMessage(craft.getLanguage(plugin).getString("keys").replaceAll("&", "§").replaceAll("<pag>", args[2]));
						List<String> lista = this.getKeys(Integer.parseInt(args[2]),craft);
						this.getLIstaMsg(Integer.parseInt(args[2]), lista, p);
						return true;
					}
				}else if(args[0].equalsIgnoreCase("pay")) {
					// Transfer checks run in order: the target is listed under Players, it is not
					// the sender, the amount has at most 9 digits, it is within the balance, and
					// it meets the minimum. Only then is a confirmation inventory opened, and no
					// cash moves here.
					if(craft.getPlayers(plugin).getConfigurationSection("Players").getKeys(false) != null) {
						if(craft.getPlayers(plugin).getConfigurationSection("Players").getKeys(false).contains(args[1].toLowerCase())) {
							// Both names are compared in a case-insensitive way, so "pay ALEX"
							// from alex is refused.
							if(!(p.getName().toLowerCase().equalsIgnoreCase(args[1]))) {
								if(args[2].matches("[0-9]{1,9}")) {
									int minimo = plugin.getConfig().getInt("ShopConfig.minTransValue");
									int cashAtual = craft.getPlayers(plugin).getInt("Players." + p.getName().toLowerCase() + ".cash");
									int transfValue = Integer.parseInt(args[2]);
									// For example, with a balance of 500 and a minimum of 50, "pay
									// bob 600" gets doNotHaveCash and "pay bob 20" gets
									// minTransValue.
									if(transfValue <= cashAtual & transfValue >= 0) {
										if(Integer.parseInt(args[2]) >= minimo) {
											int idCash = plugin.getConfig().getInt("ShopConfig.configButtons.itemCash.id");
											// The data value passes through a string into
											// parseShort, which throws NumberFormatException for
											// values outside -32768..32767.
											short dataCash = Short.parseShort(plugin.getConfig().getInt("ShopConfig.configButtons.itemCash.data")+"");
											String targetString = craft.getLanguage(plugin).getString("TransferCash.checkPay").replaceAll("&", "§");
											// The target's name follows " => " in the display name
											// of the item on the confirmation screen.
											String displayName = plugin.getConfig().getString("ShopConfig.nameCoin").replaceAll("&", "§")+" => "+args[1];
											p.openInventory(craft.getConfimation(plugin, craft.getGoldBlock(idCash, dataCash, displayName) , p, targetString, transfValue));
											return true;
										}else {
											p.sendMessage(craft.getLanguage(plugin).getString("TransferCash.minTransValue").replaceAll("&", "§").replaceAll("<value>", plugin.getConfig().getInt("ShopConfig.minTransValue")+"")); 
											return false;
										}
									}else {
										p.sendMessage(craft.getLanguage(plugin).getString("TransferCash.doNotHaveCash").replaceAll("&", "§"));
										return false;
									}
								}else {
									p.sendMessage(craft.getLanguage(plugin).getString("TransferCash.invalidValue").replaceAll("&", "§"));
									return false;
								}
							}else {
								p.sendMessage(craft.getLanguage(plugin).getString("TransferCash.payYourself").replaceAll("&", "§"));
								return false;
							}
						}else {
							p.sendMessage(craft.getLanguage(plugin).getString("TransferCash.playerNotFound").replaceAll("&", "§"));
							return false;
						}
					}else{
						p.sendMessage(craft.getLanguage(plugin).getString("TransferCash.playerNotFound").replaceAll("&", "§"));
						return false;
					}
				}else {
					return false;
				}
			}else if (args.length == 4) {
				String aba = "",slot = "";
				// Form: add <tab> <slot> <price>. The slot must be 1-36, and each number has at
				// most 9 digits.
				if(args[0].equalsIgnoreCase("add") & p.hasPermission("shopcash.op")) {
					if(((args[1].matches("[0-9]{1,9}"))==true) & (args[2].matches("[0-9]{1,9}")==true)) {
						if(args[3].matches("[0-9]{1,9}")) {
							craft.getConfigs(plugin).reloadItensConfig(plugin);
							// A tab number up to the current tab count writes straight into that
							// tab.
							if(Integer.parseInt(args[1]) <= craft.getConfigs(plugin).getItensConfig().getConfigurationSection("ShopItens").getKeys(false).size()) {
								if(Integer.parseInt(args[2]) < 37 & Integer.parseInt(args[2]) > 0) {
									aba = "tab"+args[1];
									slot = "slot"+args[2];
									craft.getConfigs(plugin).getItensConfig().set("ShopItens."+aba+"."+slot+".item", p.getInventory().getItemInMainHand());
									craft.getConfigs(plugin).getItensConfig().set("ShopItens."+aba+"."+slot+".price", Integer.parseInt(args[3]));
									p.sendMessage(craft.getLanguage(plugin).getString("ConfigurationShopCash.addItemSucess").replaceAll("<tab>", aba).replaceAll("<slot>", slot).replaceAll("&", "§"));
									craft.getConfigs(plugin).saveItensConfig();
								}else {
									p.sendMessage(craft.getLanguage(plugin).getString("ConfigurationShopCash.addItemErrorSlot").replaceAll("&", "§"));
								}
							}else if(Integer.parseInt(args[2]) > 36 | Integer.parseInt(args[2]) < 1) {
								p.sendMessage(craft.getLanguage(plugin).getString("ConfigurationShopCash.addItemErrorSlot").replaceAll("&", "§"));
							}else {
								if(Integer.parseInt(args[1]) > craft.getConfigs(plugin).getItensConfig().getConfigurationSection("ShopItens").getKeys(false).size()) {
									int tab = craft.getConfigs(plugin).getItensConfig().getConfigurationSection("ShopItens").getKeys(false).size();
									int tab2 = Integer.parseInt(args[1]);
									// fill every missing tab up to the requested one with empty slots
									for(; Integer.parseInt(args[1]) > tab; tab++) {
										for(int i = 1; i <= 36; i++) {
											tab2 = tab+1;
											craft.getConfigs(plugin).getItensConfig().set("ShopItens.tab"+tab2+".slot"+i,"-");
										}
									}
									aba = "tab"+args[1];
									slot = "slot"+args[2];
									// The item stored is whatever is in the player's main hand at
									// the time of the command.
									craft.getConfigs(plugin).getItensConfig().set("ShopItens."+aba+"."+slot+".item", p.getInventory().getItemInMainHand());
									craft.getConfigs(plugin).getItensConfig().set("ShopItens."+aba+"."+slot+".price", Integer.parseInt(args[3]));
									p.sendMessage(craft.getLanguage(plugin).getString("ConfigurationShopCash.addItemSucess").replaceAll("<tab>", aba).replaceAll("<slot>", slot).replaceAll("&", "§"));
									craft.getConfigs(plugin).saveItensConfig();
								}else {
									p.sendMessage(craft.getLanguage(plugin).getString("ConfigurationShopCash.addItemErrorTab").replaceAll("&", "§"));
								}
							}
						}else {
							p.sendMessage(craft.getLanguage(plugin).getString("ConfigurationShopCash.addItemErrorValue").replaceAll("&", "§"));
						}
					}else {
						p.sendMessage(craft.getLanguage(plugin).getString("ConfigurationShopCash.addItemErrorTab").replaceAll("&", "§"));
					}
				}
			// Every four-argument path ends here with false, including a successful add.
			return false;
			}else {
				return false;
			}
		}
		return false;
	}
		
		
		
	/**
	 * Adds earnCashValue to the stored balance (for example 100 + 50 = 150) and saves it. It then
	 * appends the lowercase name to "Lista" and saves that, so the claim check in onCommand blocks
	 * a repeat.
	 */
	private void getCash(Player p,craftInventory craft, ShopCash plugin) {
		int cashAtual = craft.getPlayers(plugin).getInt("Players."+p.getName().toLowerCase()+".cash");
		cashAtual = cashAtual + plugin.getConfig().getInt("ShopConfig.earnCashValue");
		craft.getPlayers(plugin).set("Players." + p.getName().toLowerCase() + ".cash", cashAtual);
		craft.getConfigs(plugin).savePlayesConfig();
		List<String> lista = craft.getVips(plugin).getStringList("Lista");
		lista.add(p.getName().toLowerCase());
		craft.getVips(plugin).set("Lista", lista);
		craft.getConfigs(plugin).saveVipConfig();
		p.sendMessage(craft.getLanguage(plugin).getString("MsgVipEarnCash.sucess").replaceAll("&", "§").replaceAll("<cash>", plugin.getConfig().getInt("ShopConfig.earnCashValue")+""));
	}	
	
	/**
	 * Operators get the admin entries followed by the player entries as one list. Others get only
	 * the player entries. A page of 0 is shown as page 1.
	 */
	public void msgCommands(Player p,craftInventory craft,int pag) {
		List<String> listaComands = craft.getLanguage(plugin).getStringList("CommandsMsg.help.players");
		List<String> listaComands2 = new ArrayList<String>();
		if(p.hasPermission("shopcash.op")) {
			listaComands2 = craft.getLanguage(plugin).getStringList("CommandsMsg.help.admin");
			for( String s : listaComands) {
				listaComands2.add(s);
			}
		}
		if(p.hasPermission("shopcash.op")) {
			if(pag == 0) {
				pag = 1;
			}
			// The Logo line is sent only when the language file has it, with <pag> replaced by the
			// page number.
			if(craft.getLanguage(plugin).getConfigurationSection("").contains("Logo") && craft.getLanguage(plugin).getString("Logo") != null) {
				p.sendMessage(craft.getLanguage(plugin).getString("Logo").replaceAll("&", "§").replaceAll("<pag>",pag+""));
			}
			this.getLIstaMsg(pag, listaComands2, p);
		}else {
			if(pag == 0) {
				pag = 1;
			}
			if(craft.getLanguage(plugin).getConfigurationSection("").contains("Logo") && craft.getLanguage(plugin).getString("Logo") != null) {
				p.sendMessage(craft.getLanguage(plugin).getString("Logo").replaceAll("&", "§").replaceAll("<pag>",pag+""));
			}
			this.getLIstaMsg(pag, listaComands, p);
		}
	}

	/**
	 * Page n sends entries at indexes 3n-3 to 3n-1 and stops early at the end of the list. For
	 * example, page 2 of a 4-entry list sends only index 3, and a page past the end sends nothing.
	 */
	public void getLIstaMsg(int pag,List<String> lista,Player p) {
		int tam =  pag * 3;
		for(int i = tam - 3; i < tam; i++) {
			if(lista.size() >= i+1) {
				p.sendMessage(lista.get(i).replaceAll("&", "§"));
			}else {
				break;
			}
		}
	}
	
	/**
	 * Codes are matched ignoring case. A match is removed from "Codigos" and from "Keys", each
	 * file is saved, and the balance is set to the value computed earlier. A null list or no match
	 * returns false.
	 */
	public boolean activate(craftInventory craft,Player p, int value,String[] args,List<String> listaCodigos) {
		if(listaCodigos != null) {
			for(String codigo : listaCodigos) {
				if(codigo.equalsIgnoreCase(args[1])) {
					// The method returns right after removing inside the for-each, so iteration
					// never continues over the changed list.
					listaCodigos.remove(codigo);
					craft.getCodigos(plugin).set("Codigos", listaCodigos);
					craft.getConfigs(plugin).saveCodigosConfig();
					List<String> listGerada = craft.getKeys(plugin).getStringList("Keys");
					listGerada.remove(codigo);
					craft.getKeys(plugin).set("Keys",listGerada);
					craft.getConfigs(plugin).saveKeyConfig();
					craft.getPlayers(plugin).set("Players." + p.getName().toLowerCase() + ".cash", value);
					craft.getConfigs(plugin).savePlayesConfig();
					p.sendMessage(craft.getLanguage(plugin).getString("ActivateCash.sucess").replaceAll("&", "§").replaceAll("<total>", value+""));
					return true;
				}
			}
		}else {
			return false;
		}
		return false;
	}
	
	/**
	 * Duplicates are detected by exact, case-sensitive string match before the code is added and
	 * saved.
	 */
	public void addChave(Player p,List<String> listaCodigos,String codigo,craftInventory craft) {
		if(listaCodigos.contains(codigo) == false) {
			listaCodigos.add(codigo);
			craft.getCodigos(plugin).set("Codigos", listaCodigos);
			craft.getConfigs(plugin).saveCodigosConfig();
			p.sendMessage(craft.getLanguage(plugin).getString("AddKey.keySucess").replaceAll("&", "§"));
		}else {
			p.sendMessage(craft.getLanguage(plugin).getString("AddKey.keyExist").replaceAll("&", "§"));
		}
	}
	
	public String[] getPath(String path) {
		// Splits on every non-word character, for example "a.b-c" gives [a, b, c].
		return path.split("[\\W]");
	}
	
	/**
	 * Each key is the hex form of a random long, uppercased and up to 16 characters with leading
	 * zeros dropped. Each key is added to both "Keys" and "Codigos", so it can be activated. Both
	 * files are saved once after the loop.
	 */
	public List<String> gerarKeys(craftInventory craft,int qtd) {
		SecureRandom r = new SecureRandom();
		String codigo = "";
		List<String> keys = craft.getKeys(plugin).getStringList("Keys");
		List<String> listaCodigos = craft.getCodigos(plugin).getStringList("Codigos");
		List<String> novasKeys = new ArrayList<String>() ;
		for(int i = 0; i < qtd; i++) {
			codigo = Long.toHexString(r.nextLong());
			keys.add(codigo.toUpperCase());
			listaCodigos.add(codigo.toUpperCase());
			novasKeys.add(codigo.toUpperCase());
		}
		craft.getKeys(plugin).set("Keys",keys);
		craft.getConfigs(plugin).saveKeyConfig();
		craft.getCodigos(plugin).set("Codigos",listaCodigos);
		craft.getConfigs(plugin).saveCodigosConfig();
		return novasKeys;
	}

	/**
	 * Returns the whole "Keys" list. Cutting it into pages is done by getLIstaMsg.
	 */
	public List<String> getKeys(int pag,craftInventory craft) {
		return craft.getKeys(plugin).getStringList("Keys");
	}
	
}
