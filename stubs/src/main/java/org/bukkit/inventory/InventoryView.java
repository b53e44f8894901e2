// Stand-in of the Bukkit 1.12 API, written for running and testing ShopCash here; not Bukkit's source.
package org.bukkit.inventory;

/** The window a player has open. */
public abstract class InventoryView {
}
