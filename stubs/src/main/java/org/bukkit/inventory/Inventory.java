// Stand-in of the Bukkit 1.12 API, written for running and testing ShopCash here; not Bukkit's source.
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {
	String getName();

	int getSize();

	void setItem(int index, ItemStack item);

	ItemStack getItem(int index);

	void clear();

	HashMap<Integer, ItemStack> addItem(ItemStack... items);
}
