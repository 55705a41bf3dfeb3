/*
 * Replaces the kick text shown when a login is refused for the whitelist or a full server, using
 * config messages with %player_name% filled in. Both handlers receive every login event, but each
 * acts only on its own result and only when its Enable key is true.
 */
package me.dalratec.csm;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

public class KickMessage implements Listener {
	Main instance = Main.getPlugin(Main.class);
	private Main plugin;

	public KickMessage(Main pl) {
		this.plugin = pl;

	}

	// KickMessage -> WhiteList
	@EventHandler
	public void whitelist(PlayerLoginEvent e) {
		Player p = e.getPlayer();
		String wl = this.plugin.config.getString("KickMessage.WhiteList.Message");
		wl = wl.replaceAll("%player_name%", p.getName());
		// Only the text is changed here; the login result stays as it is.
		if (e.getResult() == PlayerLoginEvent.Result.KICK_WHITELIST) {
			if (this.plugin.config.getBoolean("KickMessage.WhiteList.Enable")) {
				e.setKickMessage(Utils.CC(wl));
			} else {
				return;
			}
		}
	}

	// kickMessage -> ServerFull
	@EventHandler
	public void joinfull(PlayerLoginEvent e) {
		Player p = e.getPlayer();
		String sf = this.plugin.config.getString("KickMessage.ServerFull.Message");
		sf = sf.replaceAll("%player_name%", p.getName());
		// When the ServerFull entry is disabled, the server's default kick text is shown.
		if (e.getResult() == PlayerLoginEvent.Result.KICK_FULL) {
			if (this.plugin.config.getBoolean("KickMessage.ServerFull.Enable")) {
				e.setKickMessage(Utils.CC(sf));
			} else {
				return;
			}
		}
	}
}
