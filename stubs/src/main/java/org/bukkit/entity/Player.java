/* Stand-in for the Bukkit server API (not the real one): a player of the stand-in's console. */
package org.bukkit.entity;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final Server server;
	private final String name;
	private boolean op;

	public Player(Server server, String name) {
		this.server = server;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Player getPlayer() {
		return this;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	/** Ops hold every permission, and other players none. */
	public boolean hasPermission(String permission) {
		return op;
	}

	@Override
	public void sendMessage(String message) {
		server.print(name, message);
	}

	public void sendTitle(String title, String subtitle) {
		server.print(name, "title: " + title + " / " + subtitle);
	}

	public void kickPlayer(String message) {
		server.kick(this, message);
	}
}
