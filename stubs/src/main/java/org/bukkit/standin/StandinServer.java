// Stand-in of the Bukkit 1.12 server, written for running and testing ShopCash here; not a real server.
package org.bukkit.standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Loads the plugin that plugin.yml names, as a server does, and takes typed lines:
 * join NAME [PERMISSION...], NAME hold MATERIAL [AMOUNT], NAME /COMMAND ARGS..., NAME click SLOT [right|number_key|drop], stop.
 */
public class StandinServer implements Server, PluginManager, ConsoleCommandSender {
	private final File pluginsFolder;
	private final PrintStream out;
	private final Map<String, StandinPlayer> players = new LinkedHashMap<String, StandinPlayer>();
	private final Map<String, PluginCommand> commands = new LinkedHashMap<String, PluginCommand>();
	private final List<Object[]> handlers = new ArrayList<Object[]>();
	private JavaPlugin plugin;
	private boolean stopped;

	public StandinServer(File pluginsFolder, PrintStream out) {
		this.pluginsFolder = pluginsFolder;
		this.out = out;
	}

	/** Reads plugin.yml, creates its main class with its data folder and commands, and enables it. */
	@SuppressWarnings("unchecked")
	public JavaPlugin load() throws ReflectiveOperationException {
		Bukkit.setServer(this);
		Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		for (Map.Entry<String, Map<String, Object>> command : declared.entrySet()) {
			commands.put(command.getKey(), new PluginCommand(command.getKey(), (String) command.getValue().get("usage")));
		}
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(pluginsFolder, (String) description.get("name")), commands);
		plugin.onEnable();
		return plugin;
	}

	public StandinPlayer player(String name) {
		StandinPlayer player = players.get(name);
		if (player == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}

	/** Does what one typed line says. */
	public void line(String line) {
		String[] words = line.trim().split("\\s+");
		if (words[0].isEmpty()) {
			return;
		}
		if (words[0].equals("stop")) {
			stopped = true;
			plugin.onDisable();
		} else if (words[0].equals("join")) {
			StandinPlayer player = new StandinPlayer(this, words[1], Arrays.copyOfRange(words, 2, words.length));
			players.put(words[1], player);
			print(words[1] + " joined");
			fire(new PlayerJoinEvent(player));
		} else if (words.length > 1 && words[1].startsWith("/")) {
			String label = words[1].substring(1);
			PluginCommand command = commands.get(label);
			if (command == null) {
				player(words[0]).sendMessage("Unknown command.");
			} else {
				command.execute(player(words[0]), label, Arrays.copyOfRange(words, 2, words.length));
			}
		} else if (words.length > 2 && words[1].equals("hold")) {
			int amount = words.length > 3 ? Integer.parseInt(words[3]) : 1;
			ItemStack item = new ItemStack(Material.valueOf(words[2].toUpperCase()), amount, (short) 0);
			player(words[0]).getInventory().setItemInMainHand(item);
			print("[" + words[0] + "] holds " + item);
		} else if (words.length > 2 && words[1].equals("click")) {
			click(player(words[0]), Integer.parseInt(words[2]), words.length > 3 ? words[3] : "left");
		} else {
			throw new IllegalArgumentException("Unknown line: " + line);
		}
	}

	/**
	 * A slot past the open window's size is in the player's own inventory. A click on a window's
	 * item that no handler cancels takes the item into the player's own inventory.
	 */
	private void click(StandinPlayer player, int slot, String kind) {
		Inventory own = player.getInventory();
		Inventory window = player.getWindow() != null ? player.getWindow() : own;
		Inventory clicked = slot < window.getSize() ? window : own;
		InventoryClickEvent event = new InventoryClickEvent(player, window, clicked, clicked == window ? slot : slot - window.getSize(), kind);
		fire(event);
		// Unlike a real server, where an uncancelled left click lifts the item onto the cursor,
		// here any click kind moves the window's item straight into the player's own inventory.
		if (!event.isCancelled() && clicked != own && player.getWindow() == window && window.getItem(slot) != null) {
			own.addItem(window.getItem(slot));
			window.setItem(slot, null);
		}
	}

	/** Hands the event to each registered handler that takes its type. */
	public void fire(Object event) {
		for (Object[] handler : handlers) {
			Method method = (Method) handler[1];
			if (method.getParameterTypes()[0].isInstance(event)) {
				try {
					method.invoke(handler[0], event);
				} catch (InvocationTargetException e) {
					// A handler's exception stops this event and reaches the caller here, whereas
					// Bukkit logs it and goes on to the remaining handlers.
					throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName(), e.getCause());
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}

	public void registerEvents(Listener listener, Plugin owner) {
		// The owner argument is ignored and neither priority nor ignoreCancelled is read, so
		// handlers run in registration order and one marked ignoreCancelled still gets cancelled
		// events, unlike Bukkit.
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1) {
				handlers.add(new Object[] { listener, method });
			}
		}
	}

	void print(String text) {
		out.println(text.replaceAll("§.", ""));
	}

	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		// The holder is dropped and the size is not checked, whereas Bukkit keeps the holder for
		// getHolder and rejects sizes that are not a multiple of nine.
		return new StandinInventory(title, size);
	}

	public Collection<? extends Player> getOnlinePlayers() {
		return players.values();
	}

	public Logger getLogger() {
		return Logger.getLogger("Server");
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public ConsoleCommandSender getConsoleSender() {
		return this;
	}

	public void sendMessage(String message) {
		print("[console] " + message);
	}

	public String getName() {
		return "CONSOLE";
	}

	public boolean hasPermission(String permission) {
		return true;
	}

	public static void main(String[] args) throws Exception {
		StandinServer server = new StandinServer(new File("plugins"), System.out);
		server.load();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while (!server.stopped && (line = in.readLine()) != null) {
			try {
				server.line(line);
			} catch (RuntimeException e) {
				e.printStackTrace(System.out);
			}
		}
		if (!server.stopped) {
			server.line("stop");
		}
	}
}
