/*
 * Runs on each join: it reloads players.yml and, if the player's lowercased name has no entry
 * under Players, writes ShopConfig.initialCash from the main config as their cash and saves the
 * file. A player who already has an entry keeps their balance.
 */
package com.zalsatro.shopcash.events;

import com.zalsatro.shopcash.ShopCash;
import com.zalsatro.shopcash.files.FilesConfig;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinFirst implements Listener {

	private ShopCash plugin;

	public PlayerJoinFirst(ShopCash plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void PlayerJoinEvent(PlayerJoinEvent event) {

		Player player = event.getPlayer();
		
		if (player == null) {
			return;
		}
		FilesConfig files = new FilesConfig(plugin);  
		files.reloadPlayesConfig(plugin);
		// Registra o jogador com o cash inicial caso ainda nao esteja registrado.
		if (files.getPlayesConfig().getConfigurationSection("") != null) {
			
			// When there is no Players section yet, the entry is written directly, and setting the
			// full path creates the section as well.
			if(files.getPlayesConfig().getConfigurationSection("Players") != null) {
				if (!(files.getPlayesConfig().getConfigurationSection("Players").getKeys(false).contains(player.getName().toLowerCase()))){
					
					// Names are stored lowercased, so a change in the letter case of a name maps
					// to the same balance.
					files.getPlayesConfig().set("Players." + player.getName().toLowerCase() + ".cash", plugin.getConfig().getInt("ShopConfig.initialCash"));
					files.savePlayesConfig();
				}
				
				
			}else{
				
				files.getPlayesConfig().set("Players." + player.getName().toLowerCase() + ".cash", plugin.getConfig().getInt("ShopConfig.initialCash"));
				files.savePlayesConfig();
				
			}
		}else{
			files.getPlayesConfig().set("Players." + player.getName().toLowerCase() + ".cash", plugin.getConfig().getInt("ShopConfig.initialCash"));
			files.savePlayesConfig();			
		}
	}
}
