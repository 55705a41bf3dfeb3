/*
 * Handles /broadcast. The sender needs the configured permission and the feature must be enabled.
 * The arguments are joined with single spaces and sent to every online player after the configured
 * prefix and a reset code. A sender without the permission gets the no-permission message, and an
 * empty argument list gets a usage line.
 */
package me.dalratec.csm;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BroadcastCommand implements CommandExecutor {
	Main instance = Main.getPlugin(Main.class);
	private Main plugin;

	public BroadcastCommand(Main pl) {
		this.plugin = pl;

	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		CommandSender p = sender;
		String noperms = this.plugin.getMessages().getString("No-Permissions");
		noperms = noperms.replaceAll("%player_name%", p.getName());

		String ua = this.plugin.getMessages().getString("Command-Unknown-arguments");
		ua = ua.replaceAll("%player_name%", p.getName());
		String bm = this.plugin.config.getString("Commands.Broadcast.Prefix");
		bm = bm.replaceAll("%player_name%", p.getName());
		String bperms = this.plugin.config.getString("Commands.Broadcast.Permission-ToUse");
		if (cmd.getName().equalsIgnoreCase("broadcast") && p.hasPermission(bperms)) {
			// When the feature is disabled, the command sends nothing at all.
			if (this.plugin.config.getBoolean("Commands.Broadcast.Enable")) {
				if (args.length == 0) {
					p.sendMessage(Utils.CC("&7/&bbroadcast &7[&bMESSAGE&7]"));
				} else {
					String message = "";
					for (String part : args) {
						// A space is added only before the second and later parts, so the args
						// "hello" and "world" give "hello world".
						if (message != "") {
							message = (message + " ");
						}
						message = (message + part);
					}
					for (Player plist : Bukkit.getOnlinePlayers())
						plist.sendMessage(Utils.CC(bm + " &r" + message));
				}
			}
		} else {
			p.sendMessage(Utils.CC(noperms));
		}
		return true;
	}
}
