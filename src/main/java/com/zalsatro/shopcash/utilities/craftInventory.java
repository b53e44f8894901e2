/*
 * Builds the shop's chest menus and moves players' cash balances, reading settings, language text,
 * item listings and balances through one shared FilesConfig. Paged shop screens are titled "<shop
 * name> - <tab number>", and getNameInventory and getAbaInventory split that title back apart.
 * getFakeInventory draws the navigation and cash buttons, and addItens then fills the chosen tab
 * with stored items and their price lines. Shop listings live under "ShopItens.<tab>.<slot>",
 * where "-" marks an empty slot. Balances live under "Players.<lowercase name>.cash".
 */
package com.zalsatro.shopcash.utilities;

import com.zalsatro.shopcash.ShopCash;
import com.zalsatro.shopcash.files.FilesConfig;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class craftInventory {

	private ShopCash plugin;

	public craftInventory(ShopCash plugin) {
		this.plugin = plugin;
	}

	public String getStringConfig(ShopCash plugin) {
		return plugin.getConfig().getString("ShopConfig.nameShop").replaceAll("&", "§");
	}

	/**
	 * Creates a 54-slot menu with the cash button in slot 45, Back in 48 and Next in 50, leaving
	 * slots 0-44 for items. Each data value is read as an int and parsed into a short, so a
	 * configured value outside the short range throws NumberFormatException.
	 */
	public Inventory getFakeInventory(ShopCash plugin, int aba, Player p) {
		Inventory fakeInventory = Bukkit.getServer().createInventory(null, 54,
				getStringConfig(plugin) + " - " + aba);

		int idBack = plugin.getConfig().getInt("ShopConfig.configButtons.itemBack.id");
		short dataBack = Short
				.parseShort(plugin.getConfig().getInt("ShopConfig.configButtons.itemBack.data") + "");

		int idNext = plugin.getConfig().getInt("ShopConfig.configButtons.itemNext.id");
		short dataNext = Short
				.parseShort(plugin.getConfig().getInt("ShopConfig.configButtons.itemNext.data") + "");

		int idCash = plugin.getConfig().getInt("ShopConfig.configButtons.itemCash.id");
		short dataCash = Short
				.parseShort(plugin.getConfig().getInt("ShopConfig.configButtons.itemCash.data") + "");

		fakeInventory.setItem(48, getitem(new ItemStack(Material.getMaterial(idBack), 1, dataBack),
				getLanguage(plugin).getString("ConfigurationShopCash.buttonBack"),
				getLanguage(plugin).getStringList("ConfigurationShopCash.buttonBackLores")));
		fakeInventory.setItem(50, getitem(new ItemStack(Material.getMaterial(idNext), 1, dataNext),
				getLanguage(plugin).getString("ConfigurationShopCash.buttonNext"),
				getLanguage(plugin).getStringList("ConfigurationShopCash.buttonNextLores")));
		// The <cash> placeholder takes the viewer's balance under their lowercased name. A player
		// with no entry shows 0, which is Bukkit's getInt default.
		fakeInventory
				.setItem(45,
						getitem(getGoldBlock(idCash, dataCash, null),
								getLanguage(plugin).getString("ConfigurationShopCash.buttonCash").replaceAll("<cash>",
										getPlayers(plugin).getInt("Players." + p.getName().toLowerCase() + ".cash") + ""),
								getLanguage(plugin).getStringList("ConfigurationShopCash.buttonCashLores")));

		return fakeInventory;
	}

	/**
	 * Takes the item's lore price from the buyer's balance and adds it to the target's, saves the
	 * players file once, then closes the buyer's menu.
	 */
	public void transfCash(Player player, Player target, ItemStack item) {

		int cash = getConfigs(plugin).getPlayesConfig().getInt("Players." + player.getName().toLowerCase() + ".cash");
		int cashTarget = getConfigs(plugin).getPlayesConfig()
				.getInt("Players." + target.getName().toLowerCase() + ".cash");

		cash -= valor(item);

		getConfigs(plugin).getPlayesConfig().set("Players." + player.getName().toLowerCase() + ".cash", cash);
		cashTarget += valor(item);
		getConfigs(plugin).getPlayesConfig().set("Players." + target.getName().toLowerCase() + ".cash", cashTarget);
		getConfigs(plugin).savePlayesConfig();
		player.closeInventory();
	}

	// Reads the price from the first lore line ("label: value")
	public int valor(ItemStack item) {
		List<String> lores = item.getItemMeta().getLore();

		// For example, "Price: 150" splits into "Price" and " 150", and stripping whitespace gives
		// 150. A line without a colon throws ArrayIndexOutOfBoundsException, and a non-numeric
		// value throws NumberFormatException.
		String[] path = lores.get(0).split(":");

		return Integer.parseInt(path[1].replaceAll("\\s+", ""));
	}

	/**
	 * A null displayName is passed straight to setDisplayName, as getFakeInventory does before
	 * getitem sets the real name.
	 */
	public ItemStack getGoldBlock(int idCash, short dataCash, String displayName) {
		ItemStack item = new ItemStack(Material.getMaterial(idCash), 1, dataCash);
		ItemMeta itemMeta = item.getItemMeta();
		itemMeta.setDisplayName(displayName);
		item.setItemMeta(itemMeta);
		return item;
	}

	/**
	 * Builds a 9-slot confirmation row with the offered item in slot 0, Buy in slot 3 and Cancel
	 * in slot 5. Only the Buy lore gets the price substituted for <value>, and Cancel keeps no
	 * lore.
	 */
	public Inventory getConfimation(ShopCash plugin, ItemStack item, Player p, String displayName, int valor) {

		Inventory fakeInventory = Bukkit.getServer().createInventory(null, 9, displayName);

		String sim = getLanguage(plugin).getString("ConfigurationShopCash.buttonBuy");
		String nao = getLanguage(plugin).getString("ConfigurationShopCash.buttonCancel");

		int idBuy = plugin.getConfig().getInt("ShopConfig.configButtons.itemBuy.id");
		short dataBuy = Short
				.parseShort(plugin.getConfig().getInt("ShopConfig.configButtons.itemBuy.data") + "");

		int idBuyCancel = plugin.getConfig().getInt("ShopConfig.configButtons.itemBuyCancel.id");
		short dataBuyCancel = Short.parseShort(plugin.getConfig().getInt("ShopConfig.configButtons.itemBuyCancel.data") + "");

		fakeInventory
				.setItem(3,
						getitem(new ItemStack(Material.getMaterial(idBuy), 1, dataBuy), sim,
								getValorLore(getLanguage(plugin).getStringList("ConfigurationShopCash.buttonBuyLores"),
										valor)));
		fakeInventory.setItem(5,
				getitem(new ItemStack(Material.getMaterial(idBuyCancel), 1, dataBuyCancel), nao, null));

		fakeInventory.setItem(0, item);

		return fakeInventory;
	}

	public List<String> getValorLore(List<String> lores, int valor) {
		List<String> lores2 = new ArrayList<String>();
		for (String s : lores) {
			lores2.add(s.replaceAll("&", "§").replaceAll("<value>", valor + ""));
		}
		return lores2;
	}

	// Finds the first free shop slot; if none is free, adds a new tab of empty slots
	public String getPositionNull() {
		// Reloads the items file first so the scan sees the file's current listings.
		getConfigs(plugin).reloadItensConfig(plugin);
		if (getConfigs(plugin).getItensConfig() != null
				&& (getConfigs(plugin).getItensConfig().getConfigurationSection("").getKeys(false) != null)
				&& getConfigs(plugin).getItensConfig().getConfigurationSection("").getKeys(false).contains("ShopItens")) {
			boolean verifica = false;
			// Keys are visited in the section's iteration order, and the first slot that is not a
			// subsection or holds "-" is returned.
			for (String key1 : getConfigs(plugin).getItensConfig().getConfigurationSection("ShopItens").getKeys(false)) {
				for (String key2 : getConfigs(plugin).getItensConfig().getConfigurationSection("ShopItens." + key1)
						.getKeys(false)) {
					if ((getConfigs(plugin).getItensConfig().getConfigurationSection("ShopItens." + key1 + "." + key2) == null
							| getConfigs(plugin).getItensConfig().getString("ShopItens." + key1 + "." + key2) == "-")) {
						verifica = true;
						return "ShopItens." + key1 + "." + key2;
					}
					if (verifica) {
						break;
					}
				}
				if (verifica) {
					break;
				}
			}

			// Example: if tab1 and tab2 are full, there are 2 tab keys, so tab3 gets slot1 to
			// slot36 set to "-" and "ShopItens.tab3.slot1" is returned. The new slots are only set
			// in the loaded config, and this method does not save it.
			if (!verifica) {
				int tab = getConfigs(plugin).getItensConfig().getConfigurationSection("ShopItens").getKeys(false).size();
				tab = tab + 1;

				for (int i = 1; i <= 36; i++) {
					getConfigs(plugin).getItensConfig().set("ShopItens.tab" + tab + ".slot" + i, "-");
				}

				return "ShopItens.tab" + tab + ".slot" + 1;
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * Finds the tab whose 1-based position among the ShopItens keys equals aba. Each slot key in
	 * that tab is then placed at the next inventory index starting at 0.
	 */
	public Inventory addItens(Inventory fakeInventory, ShopCash plugin, int aba, Player p) {
		getConfigs(plugin).reloadItensConfig(plugin);
		getConfigs(plugin).reloadLanguageConfig(plugin);
		if (getConfigs(plugin).getItensConfig() != null && (getConfigs(plugin).getItensConfig().getConfigurationSection("").getKeys(false) != null)
				&& getConfigs(plugin).getItensConfig().getConfigurationSection("").getKeys(false).contains("ShopItens")) {
			int x = 1;
			for (String key1 : getConfigs(plugin).getItensConfig().getConfigurationSection("ShopItens").getKeys(false)) {
				if (x == aba) {
					int slot = 0;
					for (String key2 : getConfigs(plugin).getItensConfig().getConfigurationSection("ShopItens." + key1)
							.getKeys(false)) {
						// The non-short-circuit & evaluates both lookups. Only subsections
						// containing an "item" entry are drawn.
						if ((getConfigs(plugin).getItensConfig()
								.getConfigurationSection("ShopItens." + key1 + "." + key2) != null)
								& (getConfigs(plugin).getItensConfig().getString("ShopItens." + key1 + "." + key2) != "-")) {
							if (getConfigs(plugin).getItensConfig()
									.getConfigurationSection("ShopItens." + key1 + "." + key2).contains("item")) {

								ItemStack item = (ItemStack) getConfigs(plugin).getItensConfig()
										.get("ShopItens." + key1 + "." + key2 + ".item");
								ItemMeta itemMeta = item.getItemMeta();

								// The priceItem text has & turned into § and <value> replaced by
								// the stored price, with a missing price giving 0.
								String price = getConfigs(plugin).getLanguageConfig()
										.getString("ConfigurationShopCash.priceItem").replace("&", "§")
										.replaceAll("<value>", getConfigs(plugin).getItensConfig().getInt("ShopItens." + key1 + "." + key2 + ".price") + "");

								// The price line is added as the last lore line, after any lore
								// the stored item already had.
								if (itemMeta.getLore() == null) {
									List<String> lores = new ArrayList<String>();
									lores.add(price);

									itemMeta.setLore(lores);
								} else {
									List<String> lores = itemMeta.getLore();
									lores.add(price);

									itemMeta.setLore(lores);
								}

								item.setItemMeta(itemMeta);
								fakeInventory.setItem(slot, item);
							}
						}
						// The index advances for every slot key, empty ones included, so an item
						// keeps its slot position within the tab.
						slot++;
					}
				}
				x++;
			}

			return fakeInventory;
		} else {
			return fakeInventory;
		}

	}

	/**
	 * For the title "Shop - 2" this returns "Shop". A title without " - " is returned whole.
	 */
	public String getNameInventory(String inventoryName) {
		String[] path = inventoryName.split(" - ");

		return path[0];
	}

	/**
	 * Returns the text after the first " - ", for example "2". A title without the separator
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public String getAbaInventory(String aba) {
		String[] path = aba.split(" - ");

		return path[1];
	}

	/**
	 * One FilesConfig is shared by every accessor below, so a reload through any of them affects
	 * what the others return.
	 */
	FilesConfig files = new FilesConfig(plugin);

	/**
	 * Each of these getters reloads its file before returning it, so callers always read the
	 * file's current contents.
	 */
	public FileConfiguration getLanguage(ShopCash plugin) {
		files.reloadLanguageConfig(plugin);
		return files.getLanguageConfig();
	}

	public FileConfiguration getVips(ShopCash plugin) {
		files.reloadVipConfig(plugin);
		return files.getVipConfig();
	}

	/**
	 * Returns the shared FilesConfig without reloading anything. The plugin argument is not used.
	 */
	public FilesConfig getConfigs(ShopCash plugin) {
		return files;
	}

	public FileConfiguration getKeys(ShopCash plugin) {
		files.reloadKeyConfig(plugin);
		return files.getKeyConfig();
	}

	public FileConfiguration getPlayers(ShopCash plugin) {
		files.reloadPlayesConfig(plugin);
		return files.getPlayesConfig();
	}

	public FileConfiguration getCodigos(ShopCash plugin) {
		files.reloadCodigosConfig(plugin);
		return files.getCodigosConfig();
	}

	/**
	 * Reloads the items, language, players and codes files. The VIP and key files are not reloaded
	 * here.
	 */
	public void reloadConfig(ShopCash plugin) {
		files.reloadItensConfig(plugin);
		files.reloadLanguageConfig(plugin);
		files.reloadPlayesConfig(plugin);
		files.reloadCodigosConfig(plugin);
	}

	/**
	 * Changes the given stack in place and returns it. A null lore list leaves the item's existing
	 * lore untouched.
	 */
	public ItemStack getitem(ItemStack item, String display, List<String> lores) {
		ItemMeta itemMeta = item.getItemMeta();
		itemMeta.setDisplayName(display.replaceAll("&", "§"));
		if (lores != null) {
			itemMeta.setLore(getLores(lores));
		}
		item.setItemMeta(itemMeta);
		return item;
	}

	public List<String> getLores(List<String> lores) {
		List<String> lores2 = new ArrayList<String>();
		for (String s : lores) {
			lores2.add(s.replaceAll("&", "§"));
		}
		return lores2;
	}

	/**
	 * Sends value cash from player to the named target, who may be offline. For example, a balance
	 * of 100 sending 30 to a target holding 20 gives the target 50 and leaves the sender 70.
	 */
	public void transfer(String target, ShopCash shopCash, Player player, int value) {

		int balancePlayer = getPlayers(plugin).getInt("Players." + player.getName().toLowerCase() + ".cash");
		// A zero, negative or larger-than-balance amount returns with no message and no change.
		if (value <= 0 || value > balancePlayer) {
			return;
		}

		int valueTarget = value + getPlayers(plugin).getInt("Players." + target.toLowerCase() + ".cash");
		int valuePlayer = balancePlayer - value;

		String msgTarget = getLanguage(shopCash).getString("TransferCash.hasReceived").replaceAll("&", "§")
				.replaceAll("<cash>", value + "").replaceAll("<player>", player.getName().toLowerCase())
				.replaceAll("<balance>", valueTarget + "");
		String msgPlayer = getLanguage(shopCash).getString("TransferCash.paid").replaceAll("&", "§")
				.replaceAll("<cash>", value + "").replaceAll("<target>", target.toLowerCase())
				.replaceAll("<balance>", valuePlayer + "");

		// Only an online player whose name matches the target, ignoring case, receives the notice.
		// The sender is always told.
		for (Player p : plugin.getServer().getOnlinePlayers()) {
			if (p.getName().equalsIgnoreCase(target)) {
				p.sendMessage(msgTarget);
				break;
			}
		}
		player.sendMessage(msgPlayer);

		// The target is written and saved before the sender. The getPlayers call before each write
		// reloads the players file first.
		getPlayers(plugin).set("Players." + target.toLowerCase() + ".cash", valueTarget);
		files.savePlayesConfig();
		getPlayers(plugin).set("Players." + player.getName().toLowerCase() + ".cash", valuePlayer);
		files.savePlayesConfig();

		files.reloadPlayesConfig(plugin);

	}

}
