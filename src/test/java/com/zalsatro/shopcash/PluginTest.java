/*
 * Each helper asks the server or the disk anew when called, so results show the files as they
 * stand, including edits a test makes itself. The data folder is the ShopCash directory inside the
 * temporary folder, which JUnit deletes after every test.
 */
package com.zalsatro.shopcash;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.Inventory;
import org.bukkit.standin.StandinServer;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** Loads the plugin in the stand-in server on an empty data folder and types lines into it. */
public abstract class PluginTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	protected final ByteArrayOutputStream output = new ByteArrayOutputStream();
	protected StandinServer server;

	@Before
	public void enable() throws Exception {
		// Output is flushed on each write, so ServerTest can read it straight away.
		server = new StandinServer(folder.getRoot(), new PrintStream(output, true, "UTF-8"));
		server.load();
	}

	protected void type(String... lines) {
		for (String line : lines) {
			server.line(line);
		}
	}

	/** The messages NAME got, without colour codes. */
	protected List<String> messages(String name) {
		List<String> plain = new ArrayList<String>();
		for (String message : server.player(name).messages) {
			// The pattern drops each § and the character after it, so "§6Cash: 100" becomes "Cash:
			// 100".
			plain.add(message.replaceAll("§.", ""));
		}
		return plain;
	}

	protected String last(String name) {
		List<String> messages = messages(name);
		// Throws when the player got no message, as the index is then -1.
		return messages.get(messages.size() - 1);
	}

	protected Inventory window(String name) {
		return server.player(name).getWindow();
	}

	protected File file(String name) {
		return new File(folder.getRoot(), "ShopCash/" + name);
	}

	protected YamlConfiguration yaml(String name) {
		return YamlConfiguration.loadConfiguration(file(name));
	}

	protected int cash(String name) {
		// Tests pass the lower-case name that players.yml uses as key; a missing entry reads as 0.
		return yaml("players.yml").getInt("Players." + name + ".cash");
	}
}
