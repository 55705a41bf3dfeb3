/*
 * Listens for player join, quit and death and, for each message whose Enable switch in the
 * plugin's config is true, takes the configured text, puts the player's name in place of
 * %player_name%, turns colour codes through Utils.CC, and then either sets it on the event, so the
 * server shows it to everyone, or sends it to that player alone. Each handler reads plugin.config
 * at the moment of the event, so a config object that Main swaps in on reload is used from the
 * next event on.
 */
package me.dalratec.csm;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Join broadcast, join message and title, leave and death messages. A switch that is off leaves
 * the server's own message.
 */
public class Events implements Listener {
	Main instance = Main.getPlugin(Main.class);
	private Main plugin;

	public Events(Main pl) {
		// Every handler reaches the config through this Main, never through the instance field.
		this.plugin = pl;

	}

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		// The join broadcast is the event's join message, which everyone sees.
		if (this.plugin.config.getBoolean("Join-Broadcast.Enable")) {
			String joinb = this.plugin.config.getString("Join-Broadcast.Message");
			// replaceAll reads its first argument as a regular expression; %player_name% holds no
			// special characters, so it matches literally.
			joinb = joinb.replaceAll("%player_name%", p.getName());
			e.setJoinMessage(Utils.CC(joinb));
		}
		// The join message goes to the joining player alone.
		if (this.plugin.config.getBoolean("JoinMessage.Enable")) {
			String join = this.plugin.config.getString("JoinMessage.Message");
			join = join.replaceAll("%player_name%", p.getName());
			p.sendMessage(Utils.CC(join));
		}
		if (this.plugin.config.getBoolean("JoinTitle.Enable")) {
			String title = this.plugin.config.getString("JoinTitle.Title");
			title = title.replaceAll("%player_name%", p.getName());
			String subtitle = this.plugin.config.getString("JoinTitle.SubTitle");
			subtitle = subtitle.replaceAll("%player_name%", p.getName());
			// Title and subtitle go out in one call, so the subtitle has its name substituted and
			// its colours translated the same way as the title.
			p.sendTitle(Utils.CC(title), Utils.CC(subtitle));
		}
	}

	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		if (this.plugin.config.getBoolean("LeaveMessage.Enable")) {
			String leave = this.plugin.config.getString("LeaveMessage.Message");
			leave = leave.replaceAll("%player_name%", p.getName());
			e.setQuitMessage(Utils.CC(leave));
		}
	}

	@EventHandler
	public void onDeath(PlayerDeathEvent e) {
		Player p = e.getEntity();
		if (this.plugin.config.getBoolean("DeathMessage.Enable")) {
			String death = this.plugin.config.getString("DeathMessage.Message");
			death = death.replaceAll("%player_name%", p.getName());
			e.setDeathMessage(Utils.CC(death));
		}
	}
}
