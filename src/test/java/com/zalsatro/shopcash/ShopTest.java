/*
 * Checks first-join cash, items added from hand into itensConfig.yml, the paged shop window and
 * buying through a confirm window. Each tab is a page named "Shop - n", and slot n of a tab shows
 * at window index n - 1.
 */
package com.zalsatro.shopcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

public class ShopTest extends PluginTest {
	/**
	 * Puts 2 diamonds at tab 1 slot 1 for 30, 5 arrows at tab 1 slot 3 for 10 and GOLD_BLOCK at
	 * tab 2 slot 1 for 150, then Steve joins with 100.
	 */
	private void stock() {
		type("join Op shopcash.op", "Op hold DIAMOND 2", "Op /shop add 1 1 30", "Op hold ARROW 5", "Op /shop add 1 3 10",
				"Op hold GOLD_BLOCK", "Op /shop add 2 1 150", "join Steve");
	}

	@Test
	public void firstJoinGivesInitialCashOnce() {
		type("join Steve shocash.vip");
		assertEquals(100, cash("steve"));
		// Joining again neither resets nor repeats the first 100, so 100 + 50 VIP = 150.
		type("Steve /shop vip", "join Steve");
		assertEquals(150, cash("steve"));
	}

	@Test
	public void addStoresHeldItemAndMakesMissingTabs() {
		type("join Op shopcash.op", "Op hold DIAMOND 2", "Op /shop add 2 3 30");
		assertEquals("Item added at tab2 slot3.", messages("Op").get(0));
		YamlConfiguration items = yaml("itensConfig.yml");
		// Adding to tab 2 also made tab 1 with all 36 slot keys; empty slots store "-", and slot3
		// stays the third key, so slots keep their order.
		assertEquals(Arrays.asList("tab1", "tab2"), new ArrayList<String>(items.getConfigurationSection("ShopItens").getKeys(false)));
		assertEquals(36, items.getConfigurationSection("ShopItens.tab1").getKeys(false).size());
		assertEquals("-", items.getString("ShopItens.tab2.slot2"));
		assertEquals("slot3", new ArrayList<String>(items.getConfigurationSection("ShopItens.tab2").getKeys(false)).get(2));
		ItemStack item = (ItemStack) items.get("ShopItens.tab2.slot3.item");
		assertEquals(Material.DIAMOND, item.getType());
		assertEquals(2, item.getAmount());
		assertEquals(30, items.getInt("ShopItens.tab2.slot3.price"));
	}

	@Test
	public void addRefusesBadSlotTabAndPrice() {
		type("join Op shopcash.op", "Op hold DIAMOND", "Op /shop add 1 1 30", "Op /shop add 1 37 5", "Op /shop add 1 x 5",
				"Op /shop add 1 2 x");
		assertTrue(messages("Op").containsAll(Arrays.asList("The slot must be 1 to 36.", "Tab and slot must be numbers.",
				"The price must be a number.")));
		// The refused add at slot 2 left its "-" in place.
		assertEquals("-", yaml("itensConfig.yml").getString("ShopItens.tab1.slot2"));
		// With no arguments, add answers with help page 3.
		type("Op /shop add");
		assertTrue(messages("Op").contains("== ShopCash help, page 3 =="));
	}

	@Test
	public void shopShowsPageItemsWithPriceAndButtons() {
		stock();
		type("Steve /shop");
		Inventory shop = window("Steve");
		assertEquals("Shop - 1", shop.getName());
		assertEquals(Material.DIAMOND, shop.getItem(0).getType());
		assertEquals(Arrays.asList("§6Price: 30"), shop.getItem(0).getItemMeta().getLore());
		// Index 1 is empty because tab 1 slot 2 holds "-". The bottom row shows cash at 45 and
		// page buttons at 48 and 50.
		assertNull(shop.getItem(1));
		assertEquals(Material.ARROW, shop.getItem(2).getType());
		assertEquals("§6Cash: 100", shop.getItem(45).getItemMeta().getDisplayName());
		assertEquals("§ePrevious page", shop.getItem(48).getItemMeta().getDisplayName());
		assertEquals("§eNext page", shop.getItem(50).getItemMeta().getDisplayName());
	}

	@Test
	public void pagesTurnWithinTheTabs() {
		stock();
		// Previous on page 1, and next on page 2 of the two tabs, keep the page.
		type("Steve /shop", "Steve click 48");
		assertEquals("Shop - 1", window("Steve").getName());
		type("Steve click 50");
		assertEquals("Shop - 2", window("Steve").getName());
		assertEquals(Material.GOLD_BLOCK, window("Steve").getItem(0).getType());
		type("Steve click 50");
		assertEquals("Shop - 2", window("Steve").getName());
		type("Steve click 48");
		assertEquals("Shop - 1", window("Steve").getName());
	}

	@Test
	public void buyingTakesThePriceAndGivesTheItem() {
		stock();
		// A number-key click on the item does nothing; a plain click opens the confirm window.
		type("Steve /shop", "Steve click 0 number_key", "Steve click 0");
		Inventory confirm = window("Steve");
		assertEquals("§2Confirm purchase", confirm.getName());
		assertEquals(Material.DIAMOND, confirm.getItem(0).getType());
		assertEquals(Arrays.asList("§7Price: 30"), confirm.getItem(3).getItemMeta().getLore());
		assertEquals("§cCancel", confirm.getItem(5).getItemMeta().getDisplayName());
		// Drop and number-key clicks leave Steve's slot 0 empty; only the click at 3 buys, leaving
		// 100 - 30 = 70.
		type("Steve click 0 drop", "Steve click 0 number_key");
		assertNull(server.player("Steve").getInventory().getItem(0));
		type("Steve click 3");
		assertEquals(70, cash("steve"));
		assertEquals(Material.DIAMOND, server.player("Steve").getInventory().getItem(0).getType());
		assertEquals("Thank you for your purchase!", last("Steve"));
		assertNull(window("Steve"));
	}

	@Test
	public void buyingRefusesTooLittleCashAndCancels() throws Exception {
		stock();
		// The 150 gold block is refused with 100 cash, and the window stays on page 2.
		type("Steve /shop", "Steve click 50", "Steve click 0");
		assertEquals("You do not have enough cash.", last("Steve"));
		assertEquals("Shop - 2", window("Steve").getName());

		type("Steve /shop", "Steve click 0", "Steve click 5");
		assertNull(window("Steve"));

		type("Steve /shop", "Steve click 0");
		// A click in Steve's own inventory while the confirm window is open is cancelled as well.
		InventoryClickEvent own = new InventoryClickEvent(server.player("Steve"), window("Steve"), server.player("Steve").getInventory(), 3, "left");
		server.fire(own);
		assertTrue(own.isCancelled());
		YamlConfiguration players = yaml("players.yml");
		// The confirm click checks the cash in players.yml at that moment, so after it is set to 5
		// the 30 purchase is refused.
		players.set("Players.steve.cash", 5);
		players.save(file("players.yml"));
		type("Steve click 3");
		assertEquals("You do not have enough cash.", last("Steve"));
		assertEquals(5, cash("steve"));
		assertNull(server.player("Steve").getInventory().getItem(0));
	}
}
