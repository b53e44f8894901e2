/*
 * Handles clicks in three plugin menus, each recognised by comparing the open inventory's
 * processed name with a configured title: a purchase confirmation, a cash-transfer confirmation
 * and the paged shop. In each menu the event is cancelled first, and only clicks inside the menu
 * itself do anything. Before balances are read, players.yml and the language file are reloaded
 * from disk. A click on a shop item finds the entry by walking the ShopItens keys to the current
 * page and slot, and an affordable item opens the purchase confirmation. In that menu, slot 3
 * debits cash and gives the item, and slot 5 closes it.
 */
package com.zalsatro.shopcash.events;

import com.zalsatro.shopcash.ShopCash;
import com.zalsatro.shopcash.utilities.craftInventory;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractBlock implements Listener {

	private ShopCash plugin;

	public PlayerInteractBlock(ShopCash plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void InteractBlock(InventoryClickEvent event) {

		// A fresh craftInventory is built for every click and carries the plugin into each helper
		// call.
		craftInventory craft = new craftInventory(plugin);

		Player p = (Player) event.getWhoClicked();

		// Titles are compared case-insensitively after '&' in the language string becomes '§', so
		// the configured text must match the shown title once colour codes are applied.
		if ((craft.getNameInventory(event.getInventory().getName())
				.equalsIgnoreCase(craft.getLanguage(plugin).getString("BuyItem.checkPurchase").replaceAll("&", "§")))) {

			// Any click is cancelled while this inventory is open, including number keys, drops and
			// clicks in the player's own inventory, so no item can be moved in or out.
			event.setCancelled(true);

			// A click outside the window gives a null clicked inventory, and it and any non-left
			// click are ignored.
			if (event.getClickedInventory() != null && craft.getNameInventory(event.getClickedInventory().getName()).equalsIgnoreCase(craft.getLanguage(plugin).getString("BuyItem.checkPurchase").replaceAll("&", "§"))&event.isLeftClick()) {

				// Both files are reloaded so the balance comes from disk, not from a copy loaded
				// earlier.
				craft.getConfigs(plugin).reloadLanguageConfig(plugin);
				craft.getConfigs(plugin).reloadPlayesConfig(plugin);

				if (event.getSlot() == 3) {
					int cash = craft.getConfigs(plugin).getPlayesConfig()
							.getInt("Players." + event.getWhoClicked().getName().toLowerCase() + ".cash");
					// The price is read from the clicked confirm button through craft.valor.
					int price = craft.valor(event.getCurrentItem());
					// Example: cash 100 and price 30 saves 70, while price 120 sends the fail
					// message. A price of zero or less also fails.
					if ((price > 0) && (cash - price >= 0)) {
						cash -= price;
						craft.getConfigs(plugin).getPlayesConfig()
								.set("Players." + event.getWhoClicked().getName().toLowerCase() + ".cash", cash);
						// The new balance is saved before the item is handed over.
						craft.getConfigs(plugin).savePlayesConfig();
						// The item given is whatever sits in slot 0 of the confirmation menu.
						p.getInventory().addItem(event.getInventory().getItem(0));
						p.closeInventory();
						p.sendMessage(craft.getConfigs(plugin).getLanguageConfig().getString("BuyItem.buyItemSucess").replaceAll("&", "§"));
					} else {
						p.closeInventory();
						p.sendMessage(craft.getConfigs(plugin).getLanguageConfig().getString("BuyItem.buyItemFail").replaceAll("&", "§"));
					}
				}
				// Slot 5 acts as cancel and only closes the menu.
				if (event.getSlot() == 5) {
					p.closeInventory();
				}
			}				
		}

		if ((craft.getNameInventory(event.getInventory().getName())
				.equalsIgnoreCase(craft.getLanguage(plugin).getString("TransferCash.checkPay").replaceAll("&", "§")))) {

			event.setCancelled(true);

			if (event.getClickedInventory() != null && craft.getNameInventory(event.getClickedInventory().getName()).equalsIgnoreCase(craft.getLanguage(plugin).getString("TransferCash.checkPay").replaceAll("&", "§"))&event.isLeftClick()) {

				craft.getConfigs(plugin).reloadLanguageConfig(plugin);
				craft.getConfigs(plugin).reloadPlayesConfig(plugin);

				if (event.getSlot() == 3) {

					// The target is the text after "=>" in slot 0's display name, e.g. "Pay =>
					// Steve" gives "steve". Slot 0 needs an item with meta and "=>" in its name.
					String[] path = event.getInventory().getItem(0).getItemMeta().getDisplayName().split("=>");

					String target = path[1].replaceAll("\\s+", "").toLowerCase();

					// The amount comes from the clicked button, and the balance handling is left
					// to craft.transfer.
					craft.transfer(target, plugin, p, craft.valor(event.getCurrentItem()));

					p.closeInventory();
				}
				if (event.getSlot() == 5) {
					p.closeInventory();
				}
			}
		}

		// The shop title comes from craft.getStringConfig rather than the language file.
		if ((craft.getNameInventory(event.getInventory().getName()).equalsIgnoreCase(craft.getStringConfig(plugin)))

				&& (event.getClickedInventory() != null)) {

			// The clicked inventory's name carries the page number, which getAbaInventory reads
			// back.
			String nomeInventory = event.getClickedInventory().getName();

			event.setCancelled(true);

			// Every click in the shop is cancelled; only left and right clicks in its pages act.
			if ((event.isLeftClick() | event.isRightClick()) & craft.getNameInventory(nomeInventory).equalsIgnoreCase(craft.getStringConfig(plugin))) {

				craft.getConfigs(plugin).reloadLanguageConfig(plugin);
				craft.getConfigs(plugin).reloadPlayesConfig(plugin);

				// Slots 48 and 50 are the previous-page and next-page buttons.
				int slotAba = 48;
				int slotRef = 50;

				// The page moves back only when it is above 1. The page inventory is cleared and
				// refilled from the reloaded item config before it opens.
				if (event.getSlot() == slotAba) {
					int aba = Integer.parseInt(craft.getAbaInventory(nomeInventory));
					if (aba > 1) {
						aba--;
						craft.getConfigs(plugin).reloadItensConfig(plugin);
						craft.getFakeInventory(plugin, aba, p).clear();
						event.getWhoClicked()
								.openInventory(craft.addItens(craft.getFakeInventory(plugin, aba, p), plugin, aba, p));
					}
				}

				// The page is read again from the clicked inventory's name, so after a
				// previous-page click it still holds the old page.
				int aba = Integer.parseInt(craft.getAbaInventory(nomeInventory));
				if (event.getSlot() == slotRef) {
					craft.getConfigs(plugin).reloadItensConfig(plugin);
					// Each direct key under ShopItens is one page, so forward paging stops at the
					// last key.
					int tam = craft.getConfigs(plugin).getItensConfig().getConfigurationSection("ShopItens")
							.getKeys(false).size();
					if (aba < tam) {
						aba++;
						craft.getConfigs(plugin).reloadItensConfig(plugin);
						craft.getFakeInventory(plugin, aba, p).clear();
						event.getWhoClicked()
								.openInventory(craft.addItens(craft.getFakeInventory(plugin, aba, p), plugin, aba, p));
					}
				}

				// Slots 0 to 35 hold shop items, and empty or air slots are ignored.
				if ((event.getSlot() >= 0) & (event.getSlot() <= 35) && (event.getCurrentItem() != null)
						&& (event.getCurrentItem().getType() != Material.AIR)) {

					craft.getConfigs(plugin).reloadItensConfig(plugin);

					boolean verificar = false;

					int abaAux = 1;

					// Pages count from 1 in the order ShopItens keys are returned, and abaAux
					// advances until it reaches the current page's key.
					for (String key1 : craft.getConfigs(plugin).getItensConfig().getConfigurationSection("ShopItens")
							.getKeys(false)) {
						if (abaAux == aba) {
							// An entry's slot is its position among its sibling keys, so the third
							// key under a page maps to slot 2.
							int slot2 = 0;

							for (String key2 : craft.getConfigs(plugin).getItensConfig()
									.getConfigurationSection("ShopItens." + key1).getKeys(false)) {
								if ((slot2 == event.getSlot())

										& (craft.getConfigs(plugin).getItensConfig()
												.getConfigurationSection("ShopItens." + key1 + "." + key2) != null)

										& (craft.getConfigs(plugin).getItensConfig()
												.getString("ShopItens." + key1 + "." + key2) != "-")) {

									// An entry without an "item" value still ends the search, but
									// nothing happens.
									if (craft.getConfigs(plugin).getItensConfig()
											.getConfigurationSection("ShopItens." + key1 + "." + key2).contains("item")) {

										int price = craft.getConfigs(plugin).getItensConfig()
												.getInt("ShopItens." + key1 + "." + key2 + ".price");

										int cash = craft.getConfigs(plugin).getPlayesConfig()
												.getInt("Players." + event.getWhoClicked().getName().toLowerCase()
														+ ".cash");

										// Example: cash 50 and price 20 leave 30, so the
										// confirmation opens. The cash is only taken when slot 3
										// is clicked there.
										int resto = cash - price;

										if ((price > 0) & (resto >= 0)) {

											ItemStack item = (ItemStack) craft.getConfigs(plugin).getItensConfig()
													.get("ShopItens." + key1 + "." + key2 + ".item");

											String display = craft.getConfigs(plugin).getLanguageConfig()
													.getString("BuyItem.checkPurchase").replaceAll("&", "§");

											// The confirmation is titled with
											// BuyItem.checkPurchase, the same title the first
											// block matches.
											p.openInventory(craft.getConfimation(plugin, item, p, display, price));
										} else {
											p.sendMessage(craft.getConfigs(plugin).getLanguageConfig()
													.getString("BuyItem.buyItemFail").replaceAll("&", "§"));
										}

									}
									// Once the slot has been matched, both loops stop.
									verificar = true;
									break;
								}
								slot2++;
							}
						}
						if (verificar) {
							break;
						}
						abaAux++;
					}
				}

			}
		}

	}

}
