/*
 * Stand-in for the Bukkit server API (not the real one): the synchronous chat event, fired after
 * AsyncPlayerChatEvent. Handlers are matched by exact event class, so the two stay apart.
 */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerChatEvent extends AsyncPlayerChatEvent {
	public PlayerChatEvent(Player player, String message) {
		super(player, message);
	}
}
