/*
 * Toggles a server-wide chat mute with /mutechat and blocks chat while it is on. The flag is
 * static, so the command handler and the chat listener share it. Each toggle broadcasts the
 * configured mute or unmute message. While chat is muted, messages from players without the bypass
 * permission are cancelled and the sender is told so.
 */
package me.dalratec.csm;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatMute implements Listener, CommandExecutor {
	Main instance = Main.getPlugin(Main.class);
	private Main plugin;

	public ChatMute(Main pl) {
		this.plugin = pl;

	}

	/**
	 * Starts false, so chat stays open until the first /mutechat flips it.
	 */
	public static boolean globalmute = false;

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		CommandSender p = sender;
		String noperms = this.plugin.getMessages().getString("No-Permissions");
		noperms = noperms.replaceAll("%player_name%", p.getName());

		String ua = this.plugin.getMessages().getString("Command-Unknown-arguments");
		ua = ua.replaceAll("%player_name%", p.getName());
		String muteperms = this.plugin.config.getString("Commands.MuteChat.Permission-ToUse");
		String mc = this.plugin.getMessages().getString("Mute-Message");
		String umc = this.plugin.getMessages().getString("unMute-Message");
		mc = mc.replaceAll("%player_name%", p.getName());
		umc = umc.replaceAll("%player_name%", p.getName());
		if (cmd.getName().equalsIgnoreCase("mutechat")) {
			// Any argument brings the unknown-arguments message. With no arguments and the feature
			// disabled, the command does nothing.
			if (args.length == 0) {
				if (plugin.config.getBoolean("Commands.MuteChat.Enable")) {
					if (p.hasPermission(muteperms)) {
						// The flag flips each time, so two calls in a row mute and then unmute,
						// and each call announces the new state to everyone.
						if (!globalmute) {
							Bukkit.broadcastMessage(Utils.CC(mc));
							globalmute = true;
						} else if (globalmute) {
							Bukkit.broadcastMessage(Utils.CC(umc));
							globalmute = false;
						}

					} else {
						p.sendMessage(Utils.CC(noperms));
					}
				}

			} else {
				p.sendMessage(Utils.CC(ua));
			}
		}

		// Returning true keeps Bukkit from also sending the command's usage text.
		return true;
	}

	@EventHandler
	public void OnChat(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		String bperms = this.plugin.config.getString("Commands.MuteChat.Permission-ToBypass");
		String om = this.plugin.config.getString("Commands.MuteChat.Message");
		om = om.replaceAll("%player_name%", p.getName());

		// Holders of the bypass permission can chat whatever the flag says.
		if (!p.hasPermission(bperms)) {
			if (this.globalmute) {
				e.setCancelled(true);
				p.sendMessage(Utils.CC(om));
			}
		}

	}
}
