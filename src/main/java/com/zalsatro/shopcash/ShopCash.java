/*
 * Bukkit plugin entry point: on enable it announces itself on the console, loads every data file,
 * registers the executor for the shop command and then the join and block-interaction listeners.
 * Files are loaded first, so the handlers registered afterwards start with the data already read.
 */
package com.zalsatro.shopcash;

import com.zalsatro.shopcash.commands.CommandsCash;
import com.zalsatro.shopcash.events.PlayerInteractBlock;
import com.zalsatro.shopcash.events.PlayerJoinFirst;
import com.zalsatro.shopcash.files.FilesConfig;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class ShopCash extends JavaPlugin {
	
	public Logger log = Logger.getLogger("ShopCash");
	public ShopCash plugin = this;
	
	@Override
	public void onEnable() {
		Bukkit.getConsoleSender().sendMessage("§l§2["+ this.log.getName() +"§l§2] Enabled!");
		this.files();
		this.commands();
		this.eventsShop();
	}
	
	@Override
	public void onDisable() {
		Bukkit.getConsoleSender().sendMessage("§l§2["+ this.log.getName() +"§l§2] Disabled!");
	}
	
	
	public void commands() {
		getCommand("shop").setExecutor(new CommandsCash(plugin));
	}
	
	public void files() {
		FilesConfig files = new FilesConfig(plugin);
		
		files.reloadItensConfig(plugin);
		files.reloadPlayesConfig(plugin);
		files.reloadLanguageConfig(plugin);
		files.reloadCodigosConfig(plugin);
		files.reloadVipConfig(plugin);
		files.reloadKeyConfig(plugin);
		
		// The VIP claim list is blanked and written back through saveVipConfig on each enable, so
		// every player can claim the VIP reward again after each start.
		files.getVipConfig().set("Lista", "");
		files.getKeyConfig().set("Keys", "");
		
		files.saveVipConfig();
		
		// The bundled default config is copied only when config.yml is absent, so an edited file
		// is kept.
		if(!new File(getDataFolder(), "config.yml").exists()) {
			saveDefaultConfig();
		}
	}
	
	public void eventsShop() {
		Bukkit.getPluginManager().registerEvents(new PlayerJoinFirst(plugin), plugin);
		Bukkit.getPluginManager().registerEvents(new PlayerInteractBlock(plugin), plugin);
	}

}
