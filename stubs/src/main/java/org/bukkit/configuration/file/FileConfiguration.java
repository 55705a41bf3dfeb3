/*
 * Stand-in for the Bukkit server API (not the real one): values read by dotted path from nested
 * sections, with addDefault values for keys that the file lacks.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;

public abstract class FileConfiguration {
	private Map<?, ?> values = new HashMap<>();
	private final Map<String, Object> defaults = new HashMap<>();
	private final Options options = new Options();

	public void load(File file) throws IOException, InvalidConfigurationException {
		values = loadFromString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}

	protected abstract Map<?, ?> loadFromString(String contents) throws InvalidConfigurationException;

	private Object get(String path) {
		Object value = values;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value == null ? defaults.get(path) : value;
	}

	/** The text of any value, so a number 1 reads "1". */
	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path) {
		return getBoolean(path, false);
	}

	public boolean getBoolean(String path, boolean def) {
		Object value = get(path);
		return value instanceof Boolean ? (Boolean) value : def;
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		Object value = get(path);
		if (value instanceof List) {
			for (Object item : (List<?>) value) {
				list.add(String.valueOf(item));
			}
		}
		return list;
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	public Options options() {
		return options;
	}

	public static class Options {
		/** Nothing in the stand-in saves a configuration, so this changes nothing. */
		public Options copyDefaults(boolean value) {
			return this;
		}
	}
}
