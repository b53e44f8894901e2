/*
 * Keeps one file handle and one parsed YAML configuration for each data file in the plugin folder:
 * items, keys, VIPs, codes, players and language. Each file has three steps. Reload builds the
 * File, copies the bundled resource of the same name if the file is absent, and parses it. The
 * getter returns that parsed copy. Save writes it back and logs a severe message on IOException. A
 * getter returns null until its reload has run on the same instance, and save depends on that
 * reload too.
 */
package com.zalsatro.shopcash.files;

import com.zalsatro.shopcash.ShopCash;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class FilesConfig {

	private File itens;
	private FileConfiguration itensFc;

	private File keys;
	private FileConfiguration keysFc;

	private File vips;
	private FileConfiguration vipsFc;

	private File codigos;
	private FileConfiguration codigosFc;

	private File players;
	private FileConfiguration playersFc;

	private File language;
	private FileConfiguration languageFc;

	private ShopCash plugin;
	

	public FilesConfig(ShopCash plugin) {
		this.plugin = plugin;
		// Each construction replaces the shared instance, so load() returns the most recently
		// built FilesConfig, whose files may not have been reloaded yet.
		FilesConfig.load = this;
	}

	private static FilesConfig load;

	public static FilesConfig load() {
		return FilesConfig.load;
	}


	// Metodos itensConfig.yml

	public void reloadItensConfig(Plugin plugin) {
		// The data folder comes from the Plugin argument, not from the stored field.
		this.itens = new File(plugin.getDataFolder(), "itensConfig.yml");

		if (!itens.exists()) {
			// With replace set to false, saveResource does not overwrite an existing file.
			plugin.saveResource("itensConfig.yml", false);
		}
		// Parsing starts afresh, so changes to the previous in-memory copy that were not saved are
		// dropped.
		this.itensFc = YamlConfiguration.loadConfiguration(this.itens);
	}

	public FileConfiguration getItensConfig() {

		return this.itensFc;
	}

	public void saveItensConfig() {

		try {
			// The whole in-memory configuration is written, replacing any edits made on disk since
			// the last reload.
			itensFc.save(this.itens);
		} catch (IOException e) {
			Bukkit.getServer().getLogger()
					.severe("itensConfig.yml Não esta na pasta");
		}
	}

	// Metodos players.yml

	public void reloadPlayesConfig(Plugin plugin) {

		this.players = new File(plugin.getDataFolder(), "players.yml");

		if (!players.exists()) {
			plugin.saveResource("players.yml", false);
		}
		// Every reload replaces the in-memory player data, so callers reload right before reading
		// balances.
		this.playersFc = YamlConfiguration.loadConfiguration(this.players);
	}

	public FileConfiguration getPlayesConfig() {

		return this.playersFc;
	}

	public void savePlayesConfig() {

		try {
			// Values set through getPlayesConfig persist only once this save runs.
			this.playersFc.save(this.players);
		} catch (IOException e) {
			Bukkit.getServer().getLogger()
					.severe("players.yml Não esta na pasta");
		}
	}

	// Metodos do arquivo de idioma (ShopConfig.language)

	public void reloadLanguageConfig(Plugin plugin) {
		// The language file name is ShopConfig.language plus ".yml", e.g. "en" gives en.yml. A
		// bundled resource with that name must exist for the copy to work when the file is absent.
		String lang = plugin.getConfig().getString("ShopConfig.language");

		this.language = new File(plugin.getDataFolder(), lang + ".yml");

		if (!this.language.exists()) {
			plugin.saveResource(lang + ".yml", false);
		}
		this.languageFc = YamlConfiguration.loadConfiguration(this.language);
	}

	public FileConfiguration getLanguageConfig() {

		return this.languageFc;
	}

	public void saveLanguageConfig() {

		// The language setting is read again only for the log message. The file written is the one
		// chosen at the last reload.
		String lang = plugin.getConfig().getString("ShopConfig.language");
		
		try {
			this.languageFc.save(this.language);
		} catch (IOException e) {
			Bukkit.getServer().getLogger().severe(
					lang + ".yml" + " Não esta na pasta");
		}
	}

	// Métodos codigos.yml

	public void reloadCodigosConfig(Plugin plugin) {

		this.codigos = new File(plugin.getDataFolder(), "codigos.yml");

		if (!this.codigos.exists()) {
			plugin.saveResource("codigos.yml", false);
		}
		// Like the other files, the codes configuration is replaced on each reload.
		this.codigosFc = YamlConfiguration.loadConfiguration(this.codigos);
	}

	public FileConfiguration getCodigosConfig() {

		return this.codigosFc;
	}

	public void saveCodigosConfig() {

		try {
			this.codigosFc.save(this.codigos);
		} catch (IOException e) {
			Bukkit.getServer().getLogger()
					.severe("codigos.yml Não esta na pasta");
		}
	}
	
		// Métodos vips.yml

		public void reloadVipConfig(Plugin plugin) {

			this.vips = new File(plugin.getDataFolder(), "vips.yml");

			if (!vips.exists()) {
				plugin.saveResource("vips.yml", false);
			}
			// The VIP data is parsed fresh from vips.yml each time.
			this.vipsFc = YamlConfiguration.loadConfiguration(this.vips);
		}

		public FileConfiguration getVipConfig() {

			return this.vipsFc;
		}

		public void saveVipConfig() {

			try {
				this.vipsFc.save(this.vips);
			} catch (IOException e) {
				Bukkit.getServer().getLogger()
						.severe("vips.yml Não esta na pasta");
			}
		}
		
			// Métodos keys.yml

			public void reloadKeyConfig(Plugin plugin) {

				this.keys = new File(plugin.getDataFolder(), "keys.yml");

				if (!keys.exists()) {
					plugin.saveResource("keys.yml", false);
				}
				// The keys data is read from keys.yml, which is copied from the bundled resource
				// when it is absent.
				this.keysFc = YamlConfiguration.loadConfiguration(this.keys);
			}

			public FileConfiguration getKeyConfig() {

				return this.keysFc;
			}

			public void saveKeyConfig() {

				try {
					this.keysFc.save(this.keys);
				} catch (IOException e) {
					Bukkit.getServer().getLogger()
							.severe("keys.yml Não esta na pasta");
				}
			}
}
