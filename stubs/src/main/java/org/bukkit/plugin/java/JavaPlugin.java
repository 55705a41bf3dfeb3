/*
 * Stand-in for the Bukkit server API (not the real one): a plug-in loaded from a jar with its
 * plugin.yml. The server, description and data folder are set before the subclass's fields.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements CommandExecutor {
	private static final Map<Class<?>, JavaPlugin> loaded = new HashMap<>();
	private static PluginDescriptionFile loadingDescription;
	private static File loadingFolder;

	private final Server server = Bukkit.getServer();
	private final PluginDescriptionFile description = loadingDescription;
	private final File dataFolder = loadingFolder;
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private FileConfiguration config;

	protected JavaPlugin() {
		for (Object name : description.getCommands()) {
			commands.put(name.toString(), new PluginCommand(name.toString(), this));
		}
		loaded.put(getClass(), this);
	}

	/** Loads the plug-in in a jar (or classes folder) through a class loader of its own. */
	public static JavaPlugin load(File file, File pluginsFolder) throws ReflectiveOperationException, IOException {
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, JavaPlugin.class.getClassLoader());
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			loadingDescription = new PluginDescriptionFile(in);
		}
		loadingFolder = new File(pluginsFolder, loadingDescription.getName());
		return (JavaPlugin) loader.loadClass(loadingDescription.getMain()).getDeclaredConstructor().newInstance();
	}

	public static <T extends JavaPlugin> T getPlugin(Class<T> type) {
		return type.cast(loaded.get(type));
	}

	public Server getServer() {
		return server;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public PluginCommand getCommand(String name) {
		// Names match exactly here, while Bukkit lowercases the name and also tries it with the
		// plugin's name as a prefix.
		return commands.get(name);
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			// Unlike Bukkit, the jar's own config.yml is not set as defaults, so keys absent from
			// the file stay unset.
			config = new YamlConfiguration();
			File file = new File(dataFolder, "config.yml");
			try {
				if (file.exists()) {
					config.load(file);
				}
			} catch (IOException | InvalidConfigurationException e) {
				e.printStackTrace();
			}
		}
		return config;
	}

	public void saveDefaultConfig() {
		saveResource("config.yml", false);
	}

	/** Copies a resource of the jar into the data folder; an existing file stays unless replace. */
	public void saveResource(String name, boolean replace) {
		File out = new File(dataFolder, name);
		if (out.exists() && !replace) {
			return;
		}
		out.getParentFile().mkdirs();
		// A name absent from the jar gives a null stream, and Files.copy throws
		// NullPointerException, where Bukkit throws IllegalArgumentException.
		try (InputStream in = getClass().getClassLoader().getResourceAsStream(name)) {
			Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
