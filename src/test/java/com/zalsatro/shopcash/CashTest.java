/*
 * Drives the cash commands through typed lines and checks the chat, the open window and the files
 * read back from disk. Each player starts with 100 cash, and the sums below trace from there.
 */
package com.zalsatro.shopcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import org.bukkit.inventory.Inventory;
import org.bukkit.standin.StandinServer;
import org.junit.Test;

public class CashTest extends PluginTest {
	/**
	 * Seventeen letters, the shorter code length that save accepts; two copies plus "AB" make the
	 * 36-character one.
	 */
	private static final String CODE17 = "ABCDEFGHIJKLMNOPQ";

	@Test
	public void payMovesCashAfterConfirmation() {
		type("join Steve", "join Alex", "Steve /shop pay Alex 50");
		Inventory confirm = window("Steve");
		assertEquals("§2Confirm payment", confirm.getName());
		assertEquals("§6Cash => Alex", confirm.getItem(0).getItemMeta().getDisplayName());
		assertEquals(Arrays.asList("§7Price: 50"), confirm.getItem(3).getItemMeta().getLore());
		// A right click on the confirm button does not pay, and a number-key click on the item
		// does not move it into Steve's slot 0.
		type("Steve click 3 right", "Steve click 0 number_key");
		assertEquals(100, cash("steve"));
		assertNull(server.player("Steve").getInventory().getItem(0));
		type("Steve click 3");
		// 50 taken from Steve's 100 and added to Alex's 100 gives 50 and 150, and the confirm
		// window then closes.
		assertEquals(50, cash("steve"));
		assertEquals(150, cash("alex"));
		assertEquals("You paid 50 to alex. Your cash: 50.", last("Steve"));
		assertEquals("steve paid you 50. Your cash: 150.", last("Alex"));
		assertNull(window("Steve"));
	}

	@Test
	public void payRefusals() {
		// "2O" holds a letter O, so it is not a whole number; 101 is above Steve's 100 and 9 is
		// below the least of 10. Only the last pay opens a window, and click 5 closes it with no
		// transfer.
		type("join Steve", "join Alex", "Steve /shop pay Bob 20", "Steve /shop pay steve 20", "Steve /shop pay Alex 2O",
				"Steve /shop pay Alex 101", "Steve /shop pay Alex 9", "Steve /shop pay Alex 20", "Steve click 5");
		assertTrue(messages("Steve").containsAll(Arrays.asList("Player not found.", "You cannot pay yourself.",
				"The value must be a whole number.", "You do not have that much cash.", "The least you can pay is 10.")));
		assertNull(window("Steve"));
		assertEquals(100, cash("steve"));
		assertEquals(100, cash("alex"));
	}

	@Test
	public void vipCashOncePerEnable() throws Exception {
		// Steve lacks the permission and gets nothing; Vip's second claim is refused, so Vip's
		// list holds exactly these two messages.
		type("join Vip shocash.vip", "join Steve", "Vip /shop vip", "Vip /shop vip", "Steve /shop vip");
		assertEquals(Arrays.asList("You received 50 VIP cash.", "You have already claimed your VIP cash."), messages("Vip"));
		assertEquals(150, cash("vip"));
		assertEquals(100, cash("steve"));
		// A new server on the same folder, with its console output thrown away, lets Vip claim
		// again: the claim record does not carry over, while players.yml keeps 150, so the total
		// reaches 200.
		server = new StandinServer(folder.getRoot(), new PrintStream(new ByteArrayOutputStream()));
		server.load();
		type("join Vip shocash.vip", "Vip /shop vip");
		assertEquals(200, cash("vip"));
	}

	@Test
	public void keysAreGeneratedStoredAndListed() {
		// generate with no amount makes one key and with 3 makes three, four in all, each written
		// to both keys.yml and codigos.yml.
		type("join Op shopcash.op", "Op /shop key generate", "Op /shop key generate 3");
		List<String> keys = yaml("keys.yml").getStringList("Keys");
		assertEquals(4, keys.size());
		assertEquals(keys, yaml("codigos.yml").getStringList("Codigos"));
		assertEquals(Arrays.asList("New keys:", keys.get(0), "New keys:", keys.get(1), keys.get(2), keys.get(3)), messages("Op"));
		// Page 2 holds only the fourth key, so the list shows three keys a page; its two lines
		// follow the six from generation.
		type("Op /shop key list 2");
		assertEquals(Arrays.asList("Keys, page 2:", keys.get(3)), messages("Op").subList(6, 8));
	}

	@Test
	public void saveKeepsCodesOf17Or36Characters() {
		type("join Op shopcash.op", "Op /shop save " + CODE17, "Op /shop save " + CODE17, "Op /shop save SHORT",
				"Op /shop save " + CODE17 + CODE17 + "AB");
		assertTrue(messages("Op").containsAll(Arrays.asList("Code saved.", "That code is already saved.",
				"A code must have 17 or 36 characters.")));
		assertEquals(Arrays.asList(CODE17, CODE17 + CODE17 + "AB"), yaml("codigos.yml").getStringList("Codigos"));
	}

	@Test
	public void activateAddsCashOnceAndRemovesTheCode() {
		type("join Op shopcash.op", "join Steve", "Op /shop key generate 2", "Op /shop save " + CODE17);
		List<String> keys = yaml("keys.yml").getStringList("Keys");
		// The lower-case key still matches, so codes compare without regard to case: 100 + 100 =
		// 200.
		type("Steve /shop activate " + keys.get(0).toLowerCase());
		assertEquals("Code activated! Your cash is now 200.", last("Steve"));
		// ativar acts like activate, and CODE17 takes Steve to 300; the used key is then refused
		// as not existing.
		type("Steve /shop ativar " + CODE17, "Steve /shop activate " + keys.get(0));
		assertEquals(300, cash("steve"));
		assertTrue(messages("Steve").contains("That code does not exist."));
		// Activation removes a code from both files, leaving only the second key.
		assertEquals(Arrays.asList(keys.get(1)), yaml("codigos.yml").getStringList("Codigos"));
		assertEquals(Arrays.asList(keys.get(1)), yaml("keys.yml").getStringList("Keys"));
	}
}
