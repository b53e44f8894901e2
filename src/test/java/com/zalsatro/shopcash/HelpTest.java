/*
 * Checks the help pages for an operator and a plain player, and that reload picks up texts edited
 * in the data folder.
 */
package com.zalsatro.shopcash;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class HelpTest extends PluginTest {
	@Test
	public void helpPagesThroughPlayerOrAdminLines() {
		type("join Op shopcash.op", "join Steve", "Op /shop help", "Op /shop help 2", "Steve /shop help x", "Steve /shop pay 2");
		// The operator sees the admin lines first, three lines a page, and page 2 runs on into the
		// player lines.
		assertEquals(Arrays.asList("== ShopCash help, page 1 ==", "/shop add <tab> <slot> <price> sells the item in your hand",
				"/shop key generate [amount] makes keys", "/shop key list [page] lists the keys", "== ShopCash help, page 2 ==",
				"/shop save <code> saves a code of 17 or 36 characters", "/shop reload reads the files again",
				"/shop opens the shop"), messages("Op"));
		// A page that is not a number gives page 1, and a pay with one argument answers with help
		// page 2; the player gets only the five player lines.
		assertEquals(Arrays.asList("== ShopCash help, page 1 ==", "/shop opens the shop", "/shop help [page] shows this help",
				"/shop pay <player> <value> pays a player", "== ShopCash help, page 2 ==",
				"/shop activate <code> adds the cash of a code", "/shop vip claims your VIP cash"), messages("Steve"));
	}

	@Test
	public void reloadReadsEditedTexts() throws Exception {
		File en = file("en.yml");
		String text = new String(Files.readAllBytes(en.toPath()), StandardCharsets.UTF_8);
		Files.write(en.toPath(), text.replace("ShopCash files reloaded.", "Files read again.").getBytes(StandardCharsets.UTF_8));
		type("join Op shopcash.op", "Op /shop reload");
		assertEquals("Files read again.", last("Op"));
	}
}
