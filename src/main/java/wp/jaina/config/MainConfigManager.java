/*
 * Gives access to config.yml in the plugin's data folder, with one getter for each setting, each
 * keyed by a fixed dotted path. The constructor writes the bundled default file if there is none
 * and then loads it. reloadConfig replaces the loaded configuration, so edits to the file show up
 * only after a reload. Every getter reads the current configuration directly and keeps no cache. A
 * missing key gives null for text, false for switches, 0 for numbers and an empty list for lists.
 */
package wp.jaina.config;

import java.io.File;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;

import wp.jaina.Main;

public class MainConfigManager {

    private final Main plugin;
    /**
     * Nothing writes to this field except reloadConfig, which replaces it with a fresh copy read
     * from disk.
     */
    private YamlConfiguration config;

    public MainConfigManager(Main plugin) {
        this.plugin = plugin;
        plugin.saveDefaultConfig(); // Writes the default config.yml when there is none
        // This has to follow saveDefaultConfig, so that a first start reads the freshly written
        // defaults rather than a missing file.
        reloadConfig();
    }

    // Re-reads config.yml; every getter reads the values read last
    public void reloadConfig() {
        // The file is read straight from disk with no defaults attached, so a key that is absent
        // from the file is not filled in from the bundled copy.
        config = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "config.yml"));
    }

    public String getPrefix() {
        return config.getString("config.prefix");
    }

    /**
     * A value that is not a YAML boolean, such as the quoted text "true", reads as false.
     */
    public boolean getCheckUpdates() {
        return config.getBoolean("config.check-updates");
    }

    /**
     * This is null when the key is unset; UpdateChecker treats null or an empty value as a reason
     * to skip the check.
     */
    public String getUpdateUrl() {
        return config.getString("config.update-url");
    }

    public boolean getMetricsToggle() {
        return config.getBoolean("config.metrics");
    }

    public String getNoPerms() {
        return config.getString("messages.no-permission");
    }

    public String getArgsNotFound() {
        return config.getString("messages.args-not-found");
    }

    public String getReloaded() {
        return config.getString("messages.reloaded");
    }

    /**
     * Each list entry becomes one element, and a missing key gives an empty list rather than null.
     */
    public List<String> getHelpCommand() {
        return config.getStringList("messages.help");
    }

    public boolean getJoinEnabled() {
        return config.getBoolean("join.enabled");
    }

    public String getJoinMessages() {
        return config.getString("join.message");
    }

    public boolean getFirstJoinEnabled() {
        return config.getBoolean("join.first-join.enabled");
    }

    public String getFirstJoin() {
        return config.getString("join.first-join.message");
    }

    public boolean getJoinMotdEnabled() {
        return config.getBoolean("join.motd.enabled");
    }

    /**
     * A decimal value such as 2.5 is truncated to 2, and a text value gives 0.
     */
    public int getJoinMotdDelay() {
        return config.getInt("join.motd.delay");
    }

    public List<String> getJoinMotd() {
        return config.getStringList("join.motd.lines");
    }

    public boolean getTitleEnabled() {
        return config.getBoolean("join.title.enabled");
    }

    public boolean getJoinTitleBroadcast() {
        return config.getBoolean("join.title.broadcast");
    }

    public String getTitleHeader() {
        return config.getString("join.title.title");
    }

    public String getTitleFooter() {
        return config.getString("join.title.subtitle");
    }

    public int getTitleFadein() {
        return config.getInt("join.title.fade-in");
    }

    public int getTitleStay() {
        return config.getInt("join.title.stay");
    }

    public int getTitleFadeout() {
        return config.getInt("join.title.fade-out");
    }

    public boolean getFirstJoinTitleBroadcast() {
        return config.getBoolean("join.first-join-title.broadcast");
    }

    public String getFirstJoinTitleHeader() {
        return config.getString("join.first-join-title.title");
    }

    public String getFirstJoinTitleFooter() {
        return config.getString("join.first-join-title.subtitle");
    }

    public int getFirstJoinTitleFadein() {
        return config.getInt("join.first-join-title.fade-in");
    }

    public int getFirstJoinTitleStay() {
        return config.getInt("join.first-join-title.stay");
    }

    public int getFirstJoinTitleFadeout() {
        return config.getInt("join.first-join-title.fade-out");
    }

    public boolean getSoundJoinEnabled() {
        return config.getBoolean("join.sound.enabled");
    }

    public boolean getSoundJoinBroadcast() {
        return config.getBoolean("join.sound.broadcast");
    }

    public boolean getSoundJoinPermission() {
        return config.getBoolean("join.sound.permission");
    }

    /**
     * The sound name comes back as plain text; it is not checked against any list of sounds here.
     */
    public String getSoundJoinPlay_Sound() {
        return config.getString("join.sound.sound");
    }

    public String getSoundJoinLocation() {
        return config.getString("join.sound.location");
    }

    public List<String> getCommandsJoin() {
        return config.getStringList("join.commands");
    }

    public boolean getFireworkEnabled() {
        return config.getBoolean("join.firework.enabled");
    }

    public boolean getFireworkPermEnabled() {
        return config.getBoolean("join.firework.permission.enabled");
    }

    public String getFireworkPerm() {
        return config.getString("join.firework.permission.node");
    }

    /**
     * FireworkManager upper-cases this text and looks it up as a firework effect type, so
     * "ball_large" works as well as "BALL_LARGE".
     */
    public String getFireworkType() {
        return config.getString("join.firework.type");
    }

    /**
     * Each entry should be a hex colour; FireworkManager strips the '#' and parses the rest in
     * base 16.
     */
    public List<String> getFireworkColors() {
        return config.getStringList("join.firework.colors");
    }

    public int getFireworkPower() {
        return config.getInt("join.firework.power");
    }

    public boolean getQuitEnabled() {
        return config.getBoolean("quit.enabled");
    }

    public String getQuitMessages() {
        return config.getString("quit.message");
    }

    public boolean getSoundQuitEnabled() {
        return config.getBoolean("quit.sound.enabled");
    }

    public boolean getSoundQuitBroadcast() {
        return config.getBoolean("quit.sound.broadcast");
    }

    public boolean getSoundQuitPermission() {
        return config.getBoolean("quit.sound.permission");
    }

    public String getSoundQuitPlay_Sound() {
        return config.getString("quit.sound.sound");
    }

    public String getSoundQuitLocation() {
        return config.getString("quit.sound.location");
    }

    public List<String> getCommandsQuit() {
        return config.getStringList("quit.commands");
    }
}
