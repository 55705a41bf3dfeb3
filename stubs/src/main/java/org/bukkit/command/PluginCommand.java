/* Stand-in for the Bukkit server API (not the real one): a plugin.yml command and its executor. */
package org.bukkit.command;

public class PluginCommand extends Command {
	private CommandExecutor executor;

	/** The owning plug-in executes the command until another executor is set. */
	public PluginCommand(String name, CommandExecutor owner) {
		super(name);
		this.executor = owner;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public boolean execute(CommandSender sender, String label, String[] args) {
		return executor.onCommand(sender, this, label, args);
	}
}
