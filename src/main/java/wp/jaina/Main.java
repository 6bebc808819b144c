/*
 * Entry point of the plugin on the server. On enable it stores the static instance and builds the
 * config manager and update checker. It then registers the welcomerplus command and the player
 * listener, logs a startup line and runs the update check. After that it probes for placeholder
 * and permission plugins, and starts metrics only when the config allows it. INSTANCE is assigned
 * before any other step, and onDisable cancels every task this plugin scheduled, including the
 * repeating update check.
 */
package wp.jaina;

import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;

import wp.jaina.commands.config.CommandTabCompleter;
import wp.jaina.commands.config.MainCommand;
import wp.jaina.config.MainConfigManager;
import wp.jaina.external.bStats;
import wp.jaina.listeners.PlayerListeners;
import wp.jaina.util.main.PluginManager;
import wp.jaina.util.main.UpdateChecker;
import wp.jaina.util.messages.MessageUtils;

@SuppressWarnings("all")
public class Main extends JavaPlugin {

    /**
     * Legacy &-coded tag that MessageUtils translates into colours when sent.
     */
    public static final String prefix = "&8[&aWelcome&ar&9Plus&8] ";
    /**
     * Set in onEnable and handed out through INSTANCE().
     */
    private static Main INSTANCE;

    private MainConfigManager mainConfigManager;
    /**
     * Stays null until an update check stores a result, and it is written from an async task when
     * periodic checking is on.
     */
    private Boolean isUpdated;
    private UpdateChecker updateChecker;

    @Override
    public void onEnable() {
        INSTANCE = this;

        this.mainConfigManager = new MainConfigManager(this);
        PluginManager pluginManager = new PluginManager();
        updateChecker = new UpdateChecker(this);

        registerCommands();
        registerEvents();

        Bukkit.getConsoleSender().sendMessage(MessageUtils.getColoredMessage("&8[&aWelcome&ar&9Plus&8] &eThe plugin and files have been uploaded successfully. &7&o( Version: &6&o" + getDescription().getVersion() + "&7&o )"));
        // Runs after mainConfigManager and updateChecker are built, because handleUpdateCheck
        // reads both.
        handleUpdateCheck();
        pluginManager.checkPlaceholderAPI();
        pluginManager.checkPermissionPlugins();

        // With metrics off, no bStats object is created and two console lines explain how to turn
        // it on.
        if (mainConfigManager.getMetricsToggle()) {
            new bStats(this);
        } else {

            String warningMessage = "&8[&aWelcome&ar&9Plus&8] &cMetrics are disabled in your configuration.";
            String enableMessage = "&cYou can enable metrics in the &econfig.yml &cto support the development.";

            Bukkit.getConsoleSender().sendMessage(MessageUtils.getColoredMessage(warningMessage));
            Bukkit.getConsoleSender().sendMessage(MessageUtils.getColoredMessage(enableMessage));
        }
    }

    @Override
    public void onDisable() {
        // Stops the repeating async update check started in handleUpdateCheck, along with any
        // other task of this plugin.
        Bukkit.getScheduler().cancelTasks(this);
        Bukkit.getConsoleSender().sendMessage(MessageUtils.getColoredMessage("&8[&aWelcome&ar&9Plus&8] &eThe plugin and files have been saved. &7&o( Version: &6&o" + getDescription().getVersion() + "&7&o )"));
    }

    private void registerCommands() {

        // getCommand returns null when plugin.yml does not declare welcomerplus, so enabling would
        // fail here with a NullPointerException.
        Objects.requireNonNull(this.getCommand("welcomerplus")).setTabCompleter(new CommandTabCompleter());
        Objects.requireNonNull(this.getCommand("welcomerplus")).setExecutor(new MainCommand(this));
    }

    private void registerEvents() {
        getServer().getPluginManager().registerEvents(new PlayerListeners(this), this);
    }

    private void handleUpdateCheck() {
        String actualVersion = getDescription().getVersion();
        // The test is case-insensitive, so "1.2-ALPHA" lowercases to "1.2-alpha" and gets one
        // immediate check whatever the config says.
        if (actualVersion.toLowerCase().contains("-alpha") || actualVersion.toLowerCase().contains("-prerelease")) {
            isUpdated = updateChecker.isPluginUpdated();
        } else {
            if (mainConfigManager.getCheckUpdates()) {
                // 20 ticks per second × 3600 seconds × 3 hours = 216000, so the timer runs at once
                // and then every three hours off the main thread.
                final int ticksInThreeHours = 216000;
                Bukkit.getScheduler().runTaskTimerAsynchronously(this, () -> isUpdated = updateChecker.isPluginUpdated(), 0, ticksInThreeHours);
            } else {
                // With check-updates off, the version is still checked once at enable.
                isUpdated = updateChecker.isPluginUpdated();
            }
        }
    }

    public MainConfigManager getMainConfigManager() {
        return this.mainConfigManager;
    }

    public static Main INSTANCE() {
        return INSTANCE;
    }

    /**
     * Unboxes the stored Boolean.
     */
    public boolean isUpdated() {
        return this.isUpdated;
    }

    public String getNewVersion() {
        return this.updateChecker.getNewVersion();
    }
}
