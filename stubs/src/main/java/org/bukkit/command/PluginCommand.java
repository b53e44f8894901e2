// Stand-in of the Bukkit 1.12 API, written for running and testing ShopCash here; not Bukkit's source.
package org.bukkit.command;

/** A command that plugin.yml declares; its executor is set by the plugin. */
public final class PluginCommand extends Command {
	private CommandExecutor executor;

	public PluginCommand(String name, String usage) {
		super(name, usage);
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/** Runs the executor; when it returns false the sender gets the usage text. */
	@Override
	public boolean execute(CommandSender sender, String label, String[] args) {
		boolean handled = executor.onCommand(sender, this, label, args);
		if (!handled && getUsage() != null) {
			sender.sendMessage(getUsage().replace("<command>", label));
		}
		return handled;
	}
}
