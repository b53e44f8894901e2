/*
 * Checks that enabling writes the seven data files and opens the shop, and that stop prints the
 * Disabled line last.
 */
package com.zalsatro.shopcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ServerTest extends PluginTest {
	@Test
	public void enablesWritesTheFilesAnswersAndDisables() throws Exception {
		for (String name : new String[] { "config.yml", "en.yml", "itensConfig.yml", "players.yml", "codigos.yml",
				"vips.yml", "keys.yml" }) {
			assertTrue(name, file(name).isFile());
		}
		assertEquals("", yaml("vips.yml").get("Lista"));
		type("join Steve", "Steve /shop");
		assertEquals("Shop - 1", window("Steve").getName());
		type("stop");
		String console = output.toString("UTF-8");
		assertTrue(console, console.startsWith("[console] [ShopCash] Enabled!"));
		// trim drops the line ending after the last console line.
		assertTrue(console, console.trim().endsWith("[console] [ShopCash] Disabled!"));
	}
}
