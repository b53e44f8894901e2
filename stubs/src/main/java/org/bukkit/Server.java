// Stand-in of the Bukkit 1.12 API, written for running and testing ShopCash here; not Bukkit's source.
package org.bukkit;

import java.util.Collection;
import java.util.logging.Logger;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;

public interface Server {
	Inventory createInventory(InventoryHolder owner, int size, String title);

	Collection<? extends Player> getOnlinePlayers();

	Logger getLogger();

	PluginManager getPluginManager();

	ConsoleCommandSender getConsoleSender();
}
