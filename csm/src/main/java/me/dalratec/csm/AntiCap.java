/*
 * Lowercases chat messages judged to be all capitals and sends the sender the configured notice,
 * with %player_name% filled in, when AntiCaps is enabled in the config. Holders of the bypass
 * permission are left alone. The settings are read from the config on each chat event.
 */
package me.dalratec.csm;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class AntiCap implements Listener {
	Main instance = Main.getPlugin(Main.class);
	private final Main plugin;

	public AntiCap(Main pl) {
		this.plugin = pl;

	}

	public String upperCase;

	@EventHandler
	public void AntiCap(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		String msg = e.getMessage();
		String acm = this.plugin.config.getString("AntiCaps.Message");
		acm = acm.replaceAll("%player_name%", p.getName());
		String acperms = this.plugin.config.getString("AntiCaps.Permission-ToBypass");

		// The second test excludes text with no cased letters, such as "123!", because it equals
		// its own lowercase form.
		if (msg == msg.toUpperCase() && !msg.equals(msg.toLowerCase())) {
			if (this.plugin.config.getBoolean("AntiCaps.Enable")) {
				if (p.hasPermission(acperms)) {
					e.setCancelled(false);
				} else {
					p.sendMessage(Utils.CC(acm));
					e.setMessage(msg.toLowerCase());
				}
			}
		}
	}
}
