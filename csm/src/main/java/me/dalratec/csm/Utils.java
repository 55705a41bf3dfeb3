/*
 * Static helper that turns & colour codes into Bukkit chat colours, giving an empty string for
 * null.
 */
package me.dalratec.csm;

import org.bukkit.ChatColor;

public class Utils {

    public Utils() {
        throw new RuntimeException("Utils class should not be instantiated!");
    }

    public static String CC(String s) {
        if (s == null) return "";
        return ChatColor.translateAlternateColorCodes('&', s);
    }
}
