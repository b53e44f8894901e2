// Stand-in of the Bukkit 1.12 server, written for running and testing ShopCash here; not a real server.
package org.bukkit.standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** An online player: prints what it is sent and the windows it sees, and keeps the messages. */
public class StandinPlayer implements Player {
	private final StandinServer server;
	private final String name;
	private final Set<String> permissions;
	private final Own inventory = new Own();
	private Inventory window;
	public final List<String> messages = new ArrayList<String>();

	public StandinPlayer(StandinServer server, String name, String... permissions) {
		this.server = server;
		this.name = name;
		this.permissions = new HashSet<String>(Arrays.asList(permissions));
	}

	public void sendMessage(String message) {
		messages.add(message);
		server.print("[" + name + "] " + message);
	}

	public String getName() {
		return name;
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/** The open window, null when none is. */
	public Inventory getWindow() {
		return window;
	}

	public InventoryView openInventory(Inventory opened) {
		window = opened;
		server.print("[" + name + "] window \"" + opened.getName() + "\"");
		for (int slot = 0; slot < opened.getSize(); slot++) {
			if (opened.getItem(slot) != null) {
				server.print("  " + slot + ": " + opened.getItem(slot));
			}
		}
		return new InventoryView() {
		};
	}

	public void closeInventory() {
		if (window != null) {
			server.print("[" + name + "] window closed");
		}
		window = null;
	}

	private class Own extends StandinInventory implements PlayerInventory {
		Own() {
			super("Inventory", 36);
		}

		/** The held slot is 0; an empty hand holds air. */
		public ItemStack getItemInMainHand() {
			return getItem(0) != null ? getItem(0) : new ItemStack(Material.AIR, 0, (short) 0);
		}

		public void setItemInMainHand(ItemStack item) {
			setItem(0, item);
		}

		@Override
		public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
			for (ItemStack item : items) {
				server.print("[" + name + "] receives " + item);
			}
			return super.addItem(items);
		}
	}
}
