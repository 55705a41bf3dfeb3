/*
 * Stand-in for the Bukkit server (not the real one). Started in a server folder, it loads each
 * plugins/*.jar, enables it and reads console lines that play players:
 *   join NAME | login NAME full|whitelist | op NAME | chat NAME TEXT | cmd NAME|console LINE
 *   quit NAME | die NAME | stop
 * Every message that a player or the console receives is printed as "[NAME] text".
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final File root;
	private final PrintStream out;
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	/** The console holds every permission. */
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			print("console", message);
		}

		public String getName() {
			return "CONSOLE";
		}

		public boolean hasPermission(String permission) {
			return true;
		}
	};

	public Server(File root, PrintStream out) {
		this.root = root;
		this.out = out;
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), System.out);
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			server.load(jar);
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && server.handle(line)) {
		}
		if (line == null) {
			server.handle("stop");
		}
	}

	/** Loads the plug-in in a jar or classes folder and enables it. */
	public void load(File file) throws Exception {
		JavaPlugin plugin = JavaPlugin.load(file, new File(root, "plugins"));
		plugins.add(plugin);
		pluginManager.enablePlugin(plugin);
	}

	/** Runs one console line; false once the server has stopped. */
	public boolean handle(String line) {
		String[] words = line.trim().split(" ", 3);
		String name = words.length > 1 ? words[1] : "";
		String rest = words.length > 2 ? words[2] : "";
		try {
			switch (words[0]) {
			case "join":
				Player joining = new Player(this, name);
				pluginManager.callEvent(new PlayerLoginEvent(joining, PlayerLoginEvent.Result.ALLOWED, ""));
				players.put(name, joining);
				broadcast(pluginManager.callEvent(new PlayerJoinEvent(joining, "\u00a7e" + name + " joined the game")).getJoinMessage());
				break;
			case "login":
				PlayerLoginEvent.Result result = PlayerLoginEvent.Result.valueOf("KICK_" + rest.toUpperCase());
				Player refused = new Player(this, name);
				String text = result == PlayerLoginEvent.Result.KICK_FULL ? "The server is full!" : "You are not white-listed on this server!";
				refused.kickPlayer(pluginManager.callEvent(new PlayerLoginEvent(refused, result, text)).getKickMessage());
				break;
			case "op":
				player(name).setOp(true);
				break;
			case "chat":
				Player chatting = player(name);
				AsyncPlayerChatEvent async = pluginManager.callEvent(new AsyncPlayerChatEvent(chatting, rest));
				PlayerChatEvent chat = new PlayerChatEvent(chatting, async.getMessage());
				chat.setCancelled(async.isCancelled());
				if (!pluginManager.callEvent(chat).isCancelled()) {
					// The line is always "<name> message" here; Bukkit builds it from the chat
					// event's format and sends it to the event's recipients.
					broadcastMessage("<" + name + "> " + chat.getMessage());
				}
				break;
			case "cmd":
				command(name.equals("console") ? console : player(name), rest.split(" "));
				break;
			case "quit":
				Player quitting = player(name);
				players.remove(name);
				broadcast(pluginManager.callEvent(new PlayerQuitEvent(quitting, "\u00a7e" + name + " left the game")).getQuitMessage());
				break;
			case "die":
				broadcast(pluginManager.callEvent(new PlayerDeathEvent(player(name), name + " died")).getDeathMessage());
				break;
			case "stop":
				scheduler.shutdown();
				for (JavaPlugin plugin : plugins) {
					pluginManager.disablePlugin(plugin);
				}
				return false;
			default:
				out.println("Lines: join NAME, login NAME full|whitelist, op NAME, chat NAME TEXT, cmd NAME|console LINE, quit NAME, die NAME, stop");
			}
		} catch (Exception e) {
			e.printStackTrace(out);
		}
		return true;
	}

	private Player player(String name) {
		Player player = players.get(name);
		if (player == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}

	private void command(CommandSender sender, String[] words) {
		for (JavaPlugin plugin : plugins) {
			PluginCommand command = plugin.getCommand(words[0]);
			if (command != null) {
				// The result is ignored here, while Bukkit sends the command's usage text when the
				// executor returns false.
				command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
				return;
			}
		}
		sender.sendMessage("Unknown command.");
	}

	private void broadcast(String message) {
		if (message != null) {
			broadcastMessage(message);
		}
	}

	public void print(String name, String message) {
		out.println("[" + name + "] " + message);
	}

	/** The player sees the kick text and leaves the online list. */
	public void kick(Player player, String message) {
		print(player.getName(), "kicked: " + message);
		// Unlike Bukkit, a kick here fires no PlayerKickEvent or PlayerQuitEvent; the name just
		// leaves the online list.
		players.remove(player.getName());
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	/**
	 * This returns nothing and checks no permission, while Bukkit's returns the number of
	 * recipients and sends only to holders of the broadcast permission.
	 */
	public void broadcastMessage(String message) {
		for (Player player : getOnlinePlayers()) {
			player.sendMessage(message);
		}
		console.sendMessage(message);
	}

	public Collection<Player> getOnlinePlayers() {
		return new ArrayList<>(players.values());
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}
}
