/*
 * Translates '&' color codes into Bukkit chat colors, returning an empty string for null input.
 */
package me.dalratec.Tools;

import org.bukkit.ChatColor;

public class Utils {

    public Utils() {
    	throw new RuntimeException("Utils class should not be instantiated!");	
    }

    public static String CC(final String s) {
		if (s == null) {
			return "";
		}
		return ChatColor.translateAlternateColorCodes('&', s);
	}
    
}
