// Stand-in of the Bukkit 1.12 server, written for running and testing ShopCash here; not a real server.
package org.bukkit.standin;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** A window or a player's inventory: numbered slots, null when empty. */
public class StandinInventory implements Inventory {
	private final String name;
	private final ItemStack[] items;

	public StandinInventory(String name, int size) {
		this.name = name;
		this.items = new ItemStack[size];
	}

	public String getName() {
		return name;
	}

	public int getSize() {
		return items.length;
	}

	public void setItem(int index, ItemStack item) {
		items[index] = item;
	}

	public ItemStack getItem(int index) {
		return items[index];
	}

	public void clear() {
		Arrays.fill(items, null);
	}

	/** Puts each item in the first empty slot; what finds none is given back. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... added) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < added.length; i++) {
			int free = Arrays.asList(items).indexOf(null);
			if (free < 0) {
				left.put(i, added[i]);
			} else {
				items[free] = added[i];
			}
		}
		return left;
	}
}
