/*
 * Handles the /csm command for players only, refusing console and other non-player senders. The
 * first argument picks one action, tested in a chain of independent if-blocks where at most one
 * subcommand name matches and unknown names send nothing. Help and about print fixed text, and the
 * gm* subcommands read a message from the plugin's config, fill in the sender's name and show it
 * only to the sender. Reload and togglechat/tc check permissions first; the toggle flips the
 * plugin's shared chatStop flag and broadcasts the new state.
 */
package me.dalratec.csm;

import me.dalratec.Tools.Utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor {
	
	/**
	 * The initializer looks up the loaded Main instance, but the constructor then replaces it with
	 * the instance it is given.
	 */
	private Main plugin = Main.getPlugin(Main.class);
	
	public Commands(Main plugin) {
		this.plugin = plugin;
	}

	public static Commands config;
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandlabel, String[] args) {
		
		
		// The cast to Player below relies on this check, so non-player senders stop here after the
		// refusal.
		if(!(sender instanceof Player)) {
       
			sender.sendMessage(ChatColor.RED + "Only players can use CSM commands!");
			return true;
		}
		
		Player p = (Player) sender;
		if(cmd.getName().equalsIgnoreCase("csm")){
			// With no arguments the same list as help is shown; every later block also checks the
			// argument count because args[0] would otherwise throw.
			if (args.length == 0) {
				
				p.sendMessage(Utils.CC("&0======================="));
				p.sendMessage(Utils.CC("       &0*&b&lCSM Commands&0*   "));
				p.sendMessage(Utils.CC("&0======================="));
				p.sendMessage(Utils.CC("&b/csm help: Display this list!"));
				p.sendMessage(Utils.CC("&b/csm about: CSM Information"));
				p.sendMessage(Utils.CC("&b/csm getmessage: Get Config Messages"));
				p.sendMessage(Utils.CC("&b/csm togglechat: Toggle chat ON!/OFF!"));
				p.sendMessage(Utils.CC("&b/csm reload: Reload CSM Config File!"));
				p.sendMessage(Utils.CC("&0======================="));
			}
			
			 else if(args[0].equalsIgnoreCase("help")) {
				 p.sendMessage(Utils.CC("&0======================="));
				 p.sendMessage(Utils.CC("       &0*&b&lCSM Commands&0*   "));
				 p.sendMessage(Utils.CC("&0======================="));
				 p.sendMessage(Utils.CC("&b/csm help: Display this list!"));
				 p.sendMessage(Utils.CC("&b/csm about: CSM Information"));
				 p.sendMessage(Utils.CC("&b/csm getmessage: Get Config Messages"));
				 p.sendMessage(Utils.CC("&b/csm togglechat: Toggle chat ON! or OFF!"));
				 p.sendMessage(Utils.CC("&b/csm reload: Reload CSM Config File!"));
				 p.sendMessage(Utils.CC("&0======================="));
			 }
			
			
		}
		
		// Requiring at least one argument keeps the args[0] lookup below from indexing an empty
		// array.
		if (cmd.getName().equalsIgnoreCase("csm") && args.length != 0) {
			
			if(args[0].equalsIgnoreCase("about")) {
			
			p.sendMessage(Utils.CC("&0============================================"));
			p.sendMessage(Utils.CC("&0*&b&lCUSTOM-SERVER-MESSAGES Plugin By. EXAMPLEDEV*"));
			p.sendMessage(Utils.CC("&0*&b&lCSM Version: 1.4&0*"));
			p.sendMessage(Utils.CC("&0============================================"));
			
		    }
			
		}
		
		if (cmd.getName().equalsIgnoreCase("csm") && args.length != 0) {
			
			if(args[0].equalsIgnoreCase("getmessage")) {
				
				p.sendMessage(Utils.CC("&0======================="));
				p.sendMessage(Utils.CC("       &0*&b&lCSM Messages&0*   "));
				p.sendMessage(Utils.CC("&0======================="));
				// The gm prefix is joined to a message name, so the real subcommands are gmjoin,
				// gmjoinbroadcast, gmleave and gmdeath.
				p.sendMessage(Utils.CC("&b/csm gm[join,joinbroadcast,Leave,death]"));
				p.sendMessage(Utils.CC("&0======================="));
			}
		}  
			if (cmd.getName().equalsIgnoreCase("csm") && args.length != 0) {
				
				if(args[0].equalsIgnoreCase("gmjoin")) {
				// The Join-Message key must exist, because replace is called directly on the
				// returned string; e.g. "&aWelcome %player_name%" for a player named Steve becomes
				// "Welcome Steve" in green.
				String mess1 = plugin.getConfig().getString("Join-Message").replace("%player_name%", p.getPlayer().getName());
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', mess1));
				}
				
				}
			
			
			if (cmd.getName().equalsIgnoreCase("csm") && args.length != 0) {
				
				if(args[0].equalsIgnoreCase("gmjoinbroadcast")) {
				// Same substitution as gmjoin, read from the Join-Broadcast-Message key and shown
				// only to the sender, not broadcast.
				String mess2 = plugin.getConfig().getString("Join-Broadcast-Message").replace("%player_name%", p.getPlayer().getName());
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', mess2));
				}
				
				}
			
			
             
			if (cmd.getName().equalsIgnoreCase("csm") && args.length != 0) {
				
				if(args[0].equalsIgnoreCase("gmleave")) {
				// Reads Leave-Message and shows it, with the name filled in, to the sender only.
				String mess3 = plugin.getConfig().getString("Leave-Message").replace("%player_name%", p.getPlayer().getName());
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', mess3));
				}
				
				}
			
			
			if (cmd.getName().equalsIgnoreCase("csm") && args.length != 0) {
				
				if(args[0].equalsIgnoreCase("gmdeath")) {
				// Reads Death-Message the same way as the other gm* previews.
				String mess4 = plugin.getConfig().getString("Death-Message").replace("%player_name%", p.getPlayer().getName());
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', mess4));
				}
				
				}
			
			if (cmd.getName().equalsIgnoreCase("csm") && args.length != 0) {
				
				if(args[0].equalsIgnoreCase("reload")) {
				// Without csm.reload nothing is reloaded and the sender only gets the refusal.
				if(p.hasPermission("csm.reload")) {
			
	              plugin.reloadConfiguration();
					
					//send the player a message to let them know the reload was complete
					p.sendMessage(Utils.CC("&0[&b&lCSM&0] &bConfig has been reloaded successfully!"));	
					
				} else {
					
					p.sendMessage(Utils.CC("&bYou dont have Permission!"));	
				}
				
				}
				
				}
			
			
			if (cmd.getName().equalsIgnoreCase("csm") && args.length != 0) {
				
				if(args[0].equalsIgnoreCase("togglechat")) {
				if (p.hasPermission("csm.chattoggle")) {
					
					// chatStop is a field on the plugin shared with other code; true is announced
					// as chat Disabled, so each use flips it and tells every online player.
					if (plugin.chatStop) {
						plugin.chatStop = false;
						Bukkit.getServer().broadcastMessage(Utils.CC("&0[&b&lCSM&0] &bChat has been Enabled!"));
						
					} else if (!plugin.chatStop){
						// The else-if test is always true when reached, so this branch works as a
						// plain else.
						plugin.chatStop = true;
						Bukkit.getServer().broadcastMessage(Utils.CC("&0[&b&lCSM&0] &bChat has been Disabled!"));
					} 
					
				}  else {
					
					p.sendMessage(Utils.CC("&bYou dont have Permission!"));
				}
			  } else if (args[0].equalsIgnoreCase("tc")) {
				
				if (p.hasPermission("csm.chattoggle")) {
					
					if (plugin.chatStop) {
						plugin.chatStop = false;
						Bukkit.getServer().broadcastMessage(Utils.CC("&0[&b&lCSM&0] &bChat has been Enabled!"));
						
					} else if (!plugin.chatStop){
						plugin.chatStop = true;
						Bukkit.getServer().broadcastMessage(Utils.CC("&0[&b&lCSM&0] &bChat has been Disabled!"));
					}
				}  else {
					
					p.sendMessage(Utils.CC("&bYou dont have Permission!"));
				}
			        }
				
				}
			
		

		// Returning true keeps Bukkit from also showing the usage text registered for the command.
		return true;
	}

}
