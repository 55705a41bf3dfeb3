/*
 * Starts the plugin. On enable it registers listeners and command executors, loads Messages.yml
 * and config.yml from the data folder, adds default config keys and runs an update check. Both
 * YAML files are read into the config and messages fields, which the overridden getConfig and
 * getMessages return, so code holding this instance sees whatever the last load produced. Each
 * file carries a version key; a missing, empty or non-"1" value makes the file be deleted and
 * replaced by the bundled copy. reloadConfiguration repeats the messages, config and defaults
 * steps in the same order as onEnable.
 */
package me.dalratec.csm;

import java.io.File;
import java.io.IOException;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public final class Main extends JavaPlugin {
    private File configFile;
    /**
     * Field initializers run when the plugin object is built, before onEnable; createConfig and
     * createMessages later assign new YamlConfiguration objects to these fields.
     */
    FileConfiguration config = this.getConfig();

    private File messagesFile;
    FileConfiguration messages = this.getMessages();

    PluginManager pluginManager = this.getServer().getPluginManager();

    /**
     * Chat toggle of the older /csm executor, Commands.
     */
    boolean chatStop = false;

    @Override
    public void onEnable() {

        getServer().getConsoleSender().sendMessage(Utils.CC("&4--------------------------"));
        getServer().getConsoleSender().sendMessage(Utils.CC("&aCSM has been Enabled..."));
        getServer().getConsoleSender().sendMessage(Utils.CC("&4--------------------------"));
        // Define Events
        Events();
        Commands();
        createMessages();
        createConfig();
        // Defaults must follow createConfig, because it adds keys to whatever object config refers
        // to and createConfig replaces that object.
        Defaults();
        UpdateChecker();
        // createConfig has already written config.yml by now, and saveDefaultConfig does not
        // overwrite an existing file, so it leaves that file as it is.
        saveDefaultConfig();
    }

    @Override
    public void onDisable() {
        getServer().getConsoleSender().sendMessage(Utils.CC("&4--------------------------"));
        getServer().getConsoleSender().sendMessage(Utils.CC("&4CSM has been Disabled..."));
        getServer().getConsoleSender().sendMessage(Utils.CC("&4--------------------------"));
    }

    public void UpdateChecker() {
        // The callback runs whenever UpdateChecker hands back a version string, and the 66239 is
        // passed to it as given. Only exact equality with the plugin.yml version, ignoring case,
        // counts as up to date, so any other string, older ones included, is reported as a new
        // update.
        new UpdateChecker(this, 66239).getVersion(version -> {
            if (this.getDescription().getVersion().equalsIgnoreCase(version)) {
                getServer().getConsoleSender().sendMessage(Utils.CC("&bCSM&7>> &4There is no new update available."));
            } else {
                getServer().getConsoleSender().sendMessage(Utils.CC("&bCSM&7>> &4There is a new update available. " + version));
            }
        });
    }

    //Register Events
    public void Events() {
        // ChatMute and AntiSwear are built here and again in Commands, so each listener and its
        // command executor are separate objects.
        pluginManager.registerEvents(new Events(this), this);
        pluginManager.registerEvents(new ChatMute(this), this);
        pluginManager.registerEvents(new AntiCap(this), this);
        pluginManager.registerEvents(new KickMessage(this), this);
        pluginManager.registerEvents(new AntiSwear(this), this);
    }
    //Register Commands
    public void Commands() {
        getCommand("csm").setExecutor(new CsmCommand(this));
        getCommand("swear").setExecutor(new AntiSwear(this));
        getCommand("mutechat").setExecutor(new ChatMute(this));
        getCommand("broadcast").setExecutor(new BroadcastCommand(this));
        getCommand("info").setExecutor(new InfoCommand(this));
    }

    //Add Defaults
    public void Defaults() {
        config.addDefault("Commands.info.Enable", true);
        config.addDefault("KickMessage.WhiteList.Enable", true);
        config.addDefault("KickMessage.ServerFull.Enable", true);
        config.addDefault("Commands.MuteChat.Enable", true);
        config.addDefault("Commands.Broadcast.Enable", true);
        config.addDefault("Join-Broadcast.Enable", true);
        config.addDefault("AntiCaps.Enable", true);
        config.addDefault("First-Join-Broadcast", true);
        config.addDefault("JoinMessage.Enable", true);
        config.addDefault("LeaveMessage.Enable", true);
        config.addDefault("JoinTitle.Enable", true);
        config.addDefault("DeathMessage.Enable", true);
        config.addDefault("FirstJoin.Enable", true);
        config.addDefault("AntiSwear.Enable", true);
        config.addDefault("AntiSwear.kickOnSwear", false);
        // copyDefaults makes each default show up as a value in the in-memory config wherever the
        // loaded file has no value for that key. Nothing is written to disk here.
        config.options().copyDefaults(true);

    }

    /**
     * Overrides JavaPlugin.getConfig, so callers get the YamlConfiguration last loaded by
     * createConfig and not Bukkit's own copy.
     */
    public FileConfiguration getConfig() {
        return config;
    }

    private void createConfig() {
        configFile = new File(getDataFolder(), "config.yml");
        if (!configFile.exists()) {
            configFile.getParentFile().mkdirs();
            saveResource("config.yml", false);
        }
        // If load throws, the stack trace is printed and config stays an empty YamlConfiguration,
        // which the version check below then treats as having no version.
        config = new YamlConfiguration();
        try {
            config.load(configFile);
        } catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }
        // StringUtils.isEmpty is true for both null and "", so a missing key lands here. That lets
        // the later branches call equalsIgnoreCase without a null check.
        if (configFile.exists() && StringUtils.isEmpty(getConfig().getString("config-version"))) {
            Bukkit.getConsoleSender().sendMessage(Utils.CC("&bCSM&7» &b[&4WARNING&b] Config version doesn't match, deleting and recreating..."));
            // saveResource with false never overwrites an existing file, so the delete must come
            // first. config is then read again from the new file.
            configFile.delete();
            saveResource("config.yml", false);
            config = YamlConfiguration.loadConfiguration(configFile);
            Bukkit.getConsoleSender().sendMessage(Utils.CC("&bCSM&7» &bSuccessfully deleted and recreated the config."));
        } else if (configFile.exists() && !getConfig().getString("config-version").equalsIgnoreCase("1")) {
            Bukkit.getConsoleSender().sendMessage(Utils.CC("&bCSM&7» &b[&4WARNING&b] Config version doesn't match, deleting and recreating..."));
            configFile.delete();
            saveResource("config.yml", false);
            config = YamlConfiguration.loadConfiguration(configFile);
            Bukkit.getConsoleSender().sendMessage(Utils.CC("&bCSM&7» &bSuccessfully deleted and recreated the config."));
        } else if (configFile.exists() && getConfig().getString("config-version").equalsIgnoreCase("1")) {
            Bukkit.getConsoleSender().sendMessage(Utils.CC("&bCSM&7» &bConfig version matched, processing load... Success"));
        }
    }

    /**
     * Reads Messages.yml and config.yml again, the way onEnable does.
     */
    public void reloadConfiguration() {
        // Listeners and commands are not registered again; only the two files and the defaults are
        // refreshed.
        createMessages();
        createConfig();
        Defaults();
    }

    public FileConfiguration getMessages() {
        return messages;
    }

    /**
     * Works like createConfig, but for Messages.yml and its Messages-version key, and it stores
     * the result in messages.
     */
    private void createMessages() {
        messagesFile = new File(getDataFolder(), "Messages.yml");
        if (!messagesFile.exists()) {
         messagesFile.getParentFile().mkdirs();
         saveResource("Messages.yml", false);
        }
        messages = new YamlConfiguration();
        try {
            messages.load(messagesFile);
        } catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }
        // A Messages.yml that fails to parse also reaches this branch, because messages is then
        // left empty.
        if (messagesFile.exists() && StringUtils.isEmpty(getMessages().getString("Messages-version"))) {
            Bukkit.getConsoleSender().sendMessage(Utils.CC("&bCSM&7» &b[&4WARNING&b] Messages version doesn't match, deleting and recreating..."));
            messagesFile.delete();
            saveResource("Messages.yml", false);
            messages = YamlConfiguration.loadConfiguration(messagesFile);
            Bukkit.getConsoleSender().sendMessage(Utils.CC("&bCSM&7» &bSuccessfully deleted and recreated the Messages."));
        } else if (messagesFile.exists() && !getMessages().getString("Messages-version").equalsIgnoreCase("1")) {
            Bukkit.getConsoleSender().sendMessage(Utils.CC("&bCSM&7» &b[&4WARNING&b] Messages version doesn't match, deleting and recreating..."));
            messagesFile.delete();
            saveResource("Messages.yml", false);
            messages = YamlConfiguration.loadConfiguration(messagesFile);
            Bukkit.getConsoleSender().sendMessage(Utils.CC("&bCSM&7» &bSuccessfully deleted and recreated the Messages."));
        } else if (messagesFile.exists() && getMessages().getString("Messages-version").equalsIgnoreCase("1")) {
            Bukkit.getConsoleSender().sendMessage(Utils.CC("&bCSM&7» &bMessages version matched, processing load... Success"));
        }
    }
}
