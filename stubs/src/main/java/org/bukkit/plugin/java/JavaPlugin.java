// Stand-in of the Bukkit 1.12 API, written for running and testing ShopCash here; not Bukkit's source.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private File dataFolder;
	private Map<String, PluginCommand> commands;
	private FileConfiguration config;

	/** Called by the server before onEnable: what the plugin gets from its host. */
	public final void init(Server server, File dataFolder, Map<String, PluginCommand> commands) {
		this.server = server;
		this.dataFolder = dataFolder;
		this.commands = commands;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Server getServer() {
		return server;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	/** The command that plugin.yml declares, null for any other. */
	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	/** The data folder's config.yml, loaded once; the bundled one while that file is missing. */
	public FileConfiguration getConfig() {
		if (config != null) {
			return config;
		}
		File file = new File(dataFolder, "config.yml");
		if (file.exists()) {
			return config = YamlConfiguration.loadConfiguration(file);
		}
		try (InputStream in = resource("config.yml")) {
			return YamlConfiguration.loadConfiguration(new InputStreamReader(in, StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public void saveDefaultConfig() {
		saveResource("config.yml", false);
	}

	/** Copies a file bundled in the jar into the data folder, keeping an existing one unless replace. */
	public void saveResource(String resourcePath, boolean replace) {
		File out = new File(dataFolder, resourcePath);
		try (InputStream in = resource(resourcePath)) {
			if (replace || !out.exists()) {
				out.getParentFile().mkdirs();
				Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		} catch (IOException e) {
			throw new IllegalStateException("Could not save " + out, e);
		}
	}

	private InputStream resource(String name) {
		InputStream in = getClass().getClassLoader().getResourceAsStream(name);
		if (in == null) {
			throw new IllegalArgumentException("The embedded resource '" + name + "' cannot be found");
		}
		return in;
	}
}
