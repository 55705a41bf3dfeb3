/*
 * Answers /info with no arguments by sending the configured info message, with the sender's name
 * filled in, when the feature is enabled and the sender holds the configured permission.
 */
package me.dalratec.csm;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Shows the configured server info message to players with the configured permission.
 */
public class InfoCommand implements CommandExecutor {
	Main instance = Main.getPlugin(Main.class);
	private Main plugin;

	public InfoCommand(Main pl) {
		this.plugin = pl;

	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		CommandSender p = sender;
		String noperms = this.plugin.getMessages().getString("No-Permissions");
		noperms = noperms.replaceAll("%player_name%", p.getName());

		String ua = this.plugin.getMessages().getString("Command-Unknown-arguments");
		ua = ua.replaceAll("%player_name%", p.getName());
		if (cmd.getName().equalsIgnoreCase("info")) {
			if (args.length == 0) {
				// The text and the permission are both read through getConfig(), and %player_name%
				// becomes the sender's name.
				String info = this.plugin.getConfig().getString("Commands.info.Message");
				info = info.replaceAll("%player_name%", p.getName());
				String infoperms = this.plugin.getConfig().getString("Commands.info.Permission-ToUse");
				// Treated as enabled when the key is missing.
				if (this.plugin.getConfig().getBoolean("Commands.info.Enable", true)) {
					// When Enable is false, neither the info text nor the no-permission reply is
					// sent.
					if (p.hasPermission(infoperms)) {
						p.sendMessage(Utils.CC(info));
					} else {
						p.sendMessage(Utils.CC(noperms));
					}
				}
			} else if (args.length == 1) {
				// One argument gets the unknown-arguments reply; with two or more, nothing is
				// sent.
				p.sendMessage(Utils.CC(ua));
			}
		}

		return true;
	}
}
