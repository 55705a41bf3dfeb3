/*
 * Answers /csm by branching on the argument count and the first argument. No argument or "help"
 * prints the command menu, "reload" restarts the plugin, and "info" shows the version. "cm" alone
 * lists the preview keys, and "cm" with a key sends that configured message back to the sender.
 * Every branch checks the csm.use permission and otherwise sends the configured no-permission
 * text. Both reply texts are read from the plugin's messages and given the sender's name before
 * any branch runs.
 */
package me.dalratec.csm;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Handles /csm: help menu, reload, plugin info, and previews of configured messages.
 */
public class CsmCommand implements CommandExecutor {
	Main instance = Main.getPlugin(Main.class);
	/**
	 * Source of the config and the messages file that every reply reads from; set once by the
	 * constructor.
	 */
	private Main plugin;

	public CsmCommand(Main pl) {
		this.plugin = pl;

	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		CommandSender p = sender;
		// Both replies are prepared before branching, with %player_name% replaced by the sender's
		// name, so each branch below can send them directly.
		String noperms = this.plugin.getMessages().getString("No-Permissions");
		noperms = noperms.replaceAll("%player_name%", p.getName());
		String ua = this.plugin.getMessages().getString("Command-Unknown-arguments");
		ua = ua.replaceAll("%player_name%", p.getName());

		if (cmd.getName().equalsIgnoreCase("csm")) {
			// No arguments and "help" show the same menu.
			if (args.length == 0) {
				// Holding csm.use is the only requirement checked in any /csm branch.
				if (p.hasPermission("csm.use")) {
					p.sendMessage(Utils.CC("&8-----------&bCSM Commands&8-----------"));
					p.sendMessage(Utils.CC("&8- &7/&bcsm help&8: &7Show this menu."));
					p.sendMessage(Utils.CC("&8- &7/&bcsm info&8: &7Show information about the plugin."));
					p.sendMessage(Utils.CC("&8- &7/&bcsm reload&8: &7Reload plugin Files."));
					p.sendMessage(Utils.CC("&8- &7/&bcsm cm&8: &7show config messages."));
					p.sendMessage(Utils.CC("&8- &7/&bmutechat&8: &7Mute the Chat."));
					p.sendMessage(Utils.CC("&8- &7/&binfo&8: &7show information about your server."));
					p.sendMessage(Utils.CC("&8- &7/&bbroadcast&8: &7Send Broadcast message to your server."));
					p.sendMessage(Utils.CC("&8- &7/&bswear list&8: &7show Swear Words."));
					p.sendMessage(Utils.CC("&8---------------------------------"));
				} else {
					p.sendMessage(Utils.CC(noperms));
				}
			} else if (args.length == 1 && args[0].equalsIgnoreCase("help")) {
				if (p.hasPermission("csm.use")) {
					p.sendMessage(Utils.CC("&8-----------&bCSM Commands&8-----------"));
					p.sendMessage(Utils.CC("&8- &7/&bcsm help&8: &7Show this menu."));
					p.sendMessage(Utils.CC("&8- &7/&bcsm info&8: &7Show information about the plugin."));
					p.sendMessage(Utils.CC("&8- &7/&bcsm reload&8: &7Reload plugin Files."));
					p.sendMessage(Utils.CC("&8- &7/&bcsm cm&8: &7show config messages."));
					p.sendMessage(Utils.CC("&8- &7/&bmutechat&8: &7Mute the Chat."));
					p.sendMessage(Utils.CC("&8- &7/&binfo&8: &7show information about your server."));
					p.sendMessage(Utils.CC("&8- &7/&bbroadcast&8: &7Send Broadcast message to your server."));
					p.sendMessage(Utils.CC("&8- &7/&bswear list&8: &7show Swear Words."));
					p.sendMessage(Utils.CC("&8---------------------------------"));
				} else {
					p.sendMessage(Utils.CC(noperms));
				}
			}
			// Reload Plugin Files Command
			else if (args[0].equalsIgnoreCase("reload")) {
				// Reached whenever the first argument is reload, whatever follows, so "/csm reload
				// now" also reloads; args[0] exists here because the zero-argument case was
				// handled first.
				if (p.hasPermission("csm.use")) {
					// Disabling and then enabling runs the plugin's disable and enable hooks in
					// that order.
					plugin.getServer().getPluginManager().disablePlugin(plugin);
					plugin.getServer().getPluginManager().enablePlugin(plugin);
					// The confirmation is sent once both calls have returned.
					p.sendMessage(Utils.CC("&bCSM&7» &bCSM files has been reloaded!"));
				} else {
					p.sendMessage(Utils.CC(noperms));
				}
			}
			// Info Plugin Command
			else if (args[0].equalsIgnoreCase("info")) {
				// Like reload, this matches on the first argument alone, so extra arguments after
				// "info" are ignored.
				if (p.hasPermission("csm.use")) {
					String version = this.plugin.getDescription().getVersion();
					// The version comes from the plugin description.
					p.sendMessage(Utils.CC("&bCSM&7» &bPlugin &7BY &bExampleDev&8! Version: &7" + version));
				} else {
					p.sendMessage(Utils.CC(noperms));
				}
			} else if (args.length == 1) {
				// Only single arguments other than help, reload and info get here; "cm" lists the
				// preview keys and any other word gets the unknown-arguments reply.
				if (args[0].equalsIgnoreCase("cm")) {
					if (p.hasPermission("csm.use")) {
						p.sendMessage(Utils.CC("&8-----------&bCSM Commands&8-----------"));
						p.sendMessage(Utils
								.CC("&8- &7/&bcsm cm&8: &7[&bjoin, joinb, leave, death, title, subtitle,"));
						p.sendMessage(Utils.CC("&8---------------------------------"));
					} else {
						p.sendMessage(Utils.CC(noperms));
					}

				} else {
					p.sendMessage(Utils.CC(ua));
				}
			} else if (args.length == 2 && args[0].equalsIgnoreCase("cm")) {
				// Show configs messages
				if (args[1].equalsIgnoreCase("join")) {
					// Each preview reads one config key, replaces %player_name% with the sender's
					// own name and sends the result only to the sender, e.g. "/csm cm leave" shows
					// LeaveMessage.Message.
					if (p.hasPermission("csm.use")) {
						String join = plugin.config.getString("JoinMessage.Message");
						join = join.replaceAll("%player_name%", p.getName());
						p.sendMessage(Utils.CC(join));
					} else {
						p.sendMessage(Utils.CC(noperms));
					}
				} else if (args[1].equalsIgnoreCase("joinb")) {
					if (p.hasPermission("csm.use")) {
						String joinb = plugin.config.getString("Join-Broadcast.Message");
						joinb = joinb.replaceAll("%player_name%", p.getName());
						p.sendMessage(Utils.CC(joinb));
					} else {
						p.sendMessage(Utils.CC(noperms));
					}
				} else if (args[1].equalsIgnoreCase("leave")) {
					if (p.hasPermission("csm.use")) {
						String leave = plugin.config.getString("LeaveMessage.Message");
						leave = leave.replaceAll("%player_name%", p.getName());
						p.sendMessage(Utils.CC(leave));
					} else {
						p.sendMessage(Utils.CC(noperms));
					}
				} else if (args[1].equalsIgnoreCase("death")) {
					if (p.hasPermission("csm.use")) {
						String death = plugin.config.getString("DeathMessage.Message");
						death = death.replaceAll("%player_name%", p.getName());
						p.sendMessage(Utils.CC(death));
					} else {
						p.sendMessage(Utils.CC(noperms));
					}
				} else if (args[1].equalsIgnoreCase("title")) {
					if (p.hasPermission("csm.use")) {
						// The title and subtitle previews send the join title texts as ordinary
						// chat lines.
						String title = plugin.config.getString("JoinTitle.Title");
						title = title.replaceAll("%player_name%", p.getName());
						p.sendMessage(Utils.CC(title));
					} else {
						p.sendMessage(Utils.CC(noperms));
					}
				} else if (args[1].equalsIgnoreCase("subtitle")) {
					if (p.hasPermission("csm.use")) {
						String subtitle = plugin.config.getString("JoinTitle.SubTitle");
						subtitle = subtitle.replaceAll("%player_name%", p.getName());
						p.sendMessage(Utils.CC(subtitle));
					} else {
						p.sendMessage(Utils.CC(noperms));
					}
				} else {
					// A preview key not in the list, e.g. "/csm cm quit", gets the
					// unknown-arguments reply.
					p.sendMessage(Utils.CC(ua));
				}
			}

		}

		// Always true, so Bukkit never adds the usage text.
		return true;
	}
}
