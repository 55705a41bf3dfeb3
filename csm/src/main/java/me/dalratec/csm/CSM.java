/*
 * Customizes join and quit messages from boolean switches and text in the plugin's config.yml. On
 * enable it adds defaults for three switches, registers itself as listener and writes the bundled
 * config. Each handler reads its switch and either sets the server-wide message to the player's
 * name plus configured text, or clears it with null.
 */
package me.dalratec.csm;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class CSM extends JavaPlugin implements Listener {

	/**
	 * Holds the switches the handlers read, while message texts are fetched through getConfig() on
	 * each call.
	 */
	FileConfiguration config = this.getConfig();
	@Override
	public void onEnable() {
		
		// In-memory defaults: a switch missing from config.yml reads as true, so each message is
		// on unless turned off.
		this.config.addDefault("Enable Join Message", true);
		this.config.addDefault("Enable Join BroudCast Message", true);
		this.config.addDefault("Enable Quit BroudCast Message", true);
		Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.GOLD + "CUSTOM.SERVER.MESSAGES Has Been Enabled!");
		getServer().getPluginManager().registerEvents(this, this);
		// Writes the bundled config.yml only when no file exists yet.
		this.saveDefaultConfig();
		
	}

	public void onReload() {
		this.saveDefaultConfig();
	}

	
    @EventHandler
	public void onBroudCastJoinMessage(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		if(this.config.getBoolean("Enable Join BroudCast Message")) {
			e.setJoinMessage(ChatColor.GREEN + p.getName() + " " + this.getConfig().getString("join broudcast message"));
		} else {
			// Null suppresses the broadcast entirely rather than sending an empty line.
			e.setJoinMessage(null);
		}
	}

	public boolean onCommandss(CommandSender sender, Command cmd, String commandlabel, String[] args) {
		
		if(cmd.getName().equalsIgnoreCase("join broudcast message")) {
			sender.sendMessage(ChatColor.GREEN + "MOTD: " + this.getConfig().getString("join broudcast message"));
			return true;
		}
		return true;
		
	}
    @EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		if(this.config.getBoolean("Enable Join Message")) {
			// Sent only to the joining player, e.g. text "Welcome" arrives as a green " Welcome".
			p.sendMessage(ChatColor.GREEN + " " + this.getConfig().getString("join message"));
		} else {
			// Also clears the broadcast text that onBroudCastJoinMessage sets on this same event.
			e.setJoinMessage(null);
		}
	}
    @Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandlabel, String[] args) {
		
		if(cmd.getName().equalsIgnoreCase("join message")) {
			sender.sendMessage(ChatColor.GREEN + "MOTD: " + this.getConfig().getString("join message"));
			return true;
		}
		// Returning true for every command means Bukkit never prints the usage text.
		return true;
		
	}
    @EventHandler
	public void onPlayerQuit(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		if(this.config.getBoolean("Enable Quit BroudCast Message")) {
			// Example: player Steve and quit message "left" give a green "Steve left".
			e.setQuitMessage(ChatColor.GREEN + p.getName() + " " +  this.getConfig().getString("quit message"));
		} else {
			e.setQuitMessage(null);
		}
	}

	public boolean onCommands(CommandSender sender, Command cmd, String commandlabel, String[] args) {
		
		if(cmd.getName().equalsIgnoreCase("quit message")) {
			sender.sendMessage(ChatColor.GREEN + "MOTD: " + this.getConfig().getString("quit message"));
			return true;
		}
		return true;
		
	}
	
}
