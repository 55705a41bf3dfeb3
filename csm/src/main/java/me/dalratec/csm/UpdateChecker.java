package me.dalratec.csm;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.function.Consumer;

import org.bukkit.Bukkit;

/**
 * Asks the plugin site's version service for the latest version of a resource. The address is
 * the system property csm.update-url, by default the public service, with the resource id
 * appended.
 */
public class UpdateChecker {
	private Main plugin;
	private int resourceId;

	public UpdateChecker(Main plugin, int resourceId) {
		this.plugin = plugin;
		this.resourceId = resourceId;
	}

	/**
	 * Runs asynchronously, so enabling does not wait on the network. The consumer gets the first
	 * word of the answer; when the request fails, the console gets one line instead.
	 */
	public void getVersion(final Consumer<String> consumer) {
		Bukkit.getScheduler().runTaskAsynchronously(this.plugin, () -> {
			String url = System.getProperty("csm.update-url", "https://api.spigotmc.org/legacy/update.php?resource=")
					+ this.resourceId;
			try (InputStream in = new URL(url).openStream(); Scanner scanner = new Scanner(in)) {
				consumer.accept(scanner.next());
			} catch (IOException e) {
				plugin.getServer().getConsoleSender().sendMessage(Utils.CC("&bCSM&7>> &4The update check failed: " + e));
			}
		});
	}
}
