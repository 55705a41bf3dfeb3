/*
 * Lets holders of csm.use list the configured swear words with /swear list, and censors those
 * words in chat. For each word, the listener checks the message case-insensitively for the word
 * and, failing that, for its letter-spaced form. A match from a sender without the bypass
 * permission either kicks them or replaces the match with censor characters. Replacements build up
 * in finalMsg from one word to the next.
 */
package me.dalratec.csm;

import java.util.List;
import java.util.regex.Pattern;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;

public class AntiSwear implements Listener, CommandExecutor {
	Main instance = Main.getPlugin(Main.class);
	private Main plugin;

	public AntiSwear(Main pl) {
		this.plugin = pl;

	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		CommandSender p = sender;
		if (cmd.getName().equalsIgnoreCase("swear")) {
			// With no arguments, or with any arguments other than a single "list", the sender gets
			// the configured unknown-arguments message.
			if (args.length == 0) {
				String ua = this.plugin.getMessages().getString("Command-Unknown-arguments");
				ua = ua.replaceAll("%player_name%", p.getName());
				p.sendMessage(Utils.CC(ua));
			} else if (args.length == 1 && args[0].equalsIgnoreCase("list")) {
				if (p.hasPermission("csm.use")) {
					List<String> list = plugin.config.getStringList("AntiSwear.SwearWords");
					for (String s : list)
						p.sendMessage(s);
				} else {
					p.sendMessage(Utils.CC("no perms"));
				}
			} else {
				String ua = this.plugin.getMessages().getString("Command-Unknown-arguments");
				ua = ua.replaceAll("%player_name%", p.getName());
				p.sendMessage(Utils.CC(ua));
			}

		}
		return true;
	}

	boolean enableSwearing = false;

	@EventHandler
	public void onChat(PlayerChatEvent e) {
		String bp = this.plugin.config.getString("AntiSwear.Permission-ToBypass");
		Player p = e.getPlayer();
		String msg = e.getMessage();
		List<String> list = plugin.config.getStringList("AntiSwear.SwearWords");
		// "none" means nothing has been censored yet. The first censoring works on the original
		// message, and each later one works on the previous result.
		String finalMsg = "none";
		for (String s : list) {
			// the swear word with a space after every letter but the last
			String withSpaces = s.replaceAll(".(?=.)", "$0 ");
			if (!this.enableSwearing) {
				if (this.plugin.config.getBoolean("AntiSwear.Enable")) {
					if (msg.toLowerCase().contains(s.toLowerCase())) {
						if (!p.hasPermission(bp)) {
							if (this.plugin.config.getBoolean("AntiSwear.kickOnSwear")) {
								// Kicking also cancels the chat event so the message is not
								// delivered, but the loop still goes on to the remaining words.
								p.kickPlayer(Utils.CC(plugin.config.getString("AntiSwear.kickMessage")));
								e.setCancelled(true);
							} else {

								// Every character of the word becomes the configured censor
								// string, so "bad" with "*" gives "***". Pattern.quote makes regex
								// symbols in the word match literally.
								String censored = s.replaceAll("(?s).",
										this.plugin.config.getString("AntiSwear.censorChar"));
								if (finalMsg == "none") {
									finalMsg = msg.replaceAll("(?i)" + Pattern.quote(s), censored);
								} else {
									finalMsg = finalMsg.replaceAll("(?i)" + Pattern.quote(s), censored);
								}
							}

						} else {
							e.setCancelled(false);
						}
					} else if (msg.toLowerCase().contains(withSpaces.toLowerCase())) {
						if (!p.hasPermission(bp)) {
							if (this.plugin.config.getBoolean("AntiSwear.kickOnSwear")) {
								p.kickPlayer(Utils.CC(plugin.config.getString("AntiSwear.kickMessage")));
								e.setCancelled(true);
							} else {

								// Spaces are censored too, so "b a d" becomes "*****".
								String censored = withSpaces.replaceAll("(?s).",
										this.plugin.config.getString("AntiSwear.censorChar"));
								if (finalMsg == "none") {
									finalMsg = msg.replaceAll("(?i)" + Pattern.quote(withSpaces), censored);
								} else {
									finalMsg = finalMsg.replaceAll("(?i)" + Pattern.quote(withSpaces), censored);
								}
							}
						} else {
							e.setCancelled(false);
						}

					}
				} else {
					e.setCancelled(false);
				}
			}
			// Inside the loop, the message is reset after each word, so it ends up with every
			// replacement made so far.
			if (!(finalMsg == "none"))
				e.setMessage(finalMsg);
		}
	}

}
