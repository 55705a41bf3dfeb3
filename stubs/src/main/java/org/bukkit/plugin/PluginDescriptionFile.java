/* Stand-in for the Bukkit server API (not the real one): what plugin.yml says. */
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final Map<?, ?> yaml;

	public PluginDescriptionFile(InputStream in) {
		yaml = new Yaml().load(in);
	}

	public String getName() {
		// A missing key gives the text null here, while Bukkit rejects a plugin.yml that has no
		// name.
		return String.valueOf(yaml.get("name"));
	}

	public String getVersion() {
		return String.valueOf(yaml.get("version"));
	}

	public String getMain() {
		return String.valueOf(yaml.get("main"));
	}

	public Set<?> getCommands() {
		Object commands = yaml.get("commands");
		return commands instanceof Map ? ((Map<?, ?>) commands).keySet() : Collections.emptySet();
	}
}
