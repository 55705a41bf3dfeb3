/* Stand-in for the Bukkit server API (not the real one): parses with snakeyaml. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {
	/** Reads the file; on a read or parse failure the trace is printed and the result is empty. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			config.load(file);
		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
		}
		return config;
	}

	@Override
	protected Map<?, ?> loadFromString(String contents) throws InvalidConfigurationException {
		Object root;
		try {
			root = new Yaml().load(contents);
		} catch (YAMLException e) {
			throw new InvalidConfigurationException(e.getMessage());
		}
		if (root == null) {
			return new HashMap<>();
		}
		if (!(root instanceof Map)) {
			throw new InvalidConfigurationException("The top level is not a map of keys");
		}
		return (Map<?, ?>) root;
	}
}
