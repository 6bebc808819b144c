/*
 * Runs the configured join or quit command list for a player, fetching the list from the plugin's
 * config manager at the time of each call and leaving the actual dispatch to CommandExecutor.
 */
package wp.jaina.listeners.events;

import java.util.List;

import org.bukkit.entity.Player;

import wp.jaina.Main;
import wp.jaina.config.MainConfigManager;
import wp.jaina.util.actions.CommandExecutor;

public class CommandHandler {

    private final Main plugin;

    public CommandHandler(Main plugin) {
        this.plugin = plugin;
    }

    /**
     * Join and quit differ only in which config list is passed on.
     */
    public void handleJoinCommands(Player player) {
        MainConfigManager mainConfigManager = plugin.getMainConfigManager();
        List<String> joinCommands = mainConfigManager.getCommandsJoin();
        CommandExecutor.executeCommands(player, joinCommands);
    }

    public void handleQuitCommands(Player player) {
        MainConfigManager mainConfigManager = plugin.getMainConfigManager();
        List<String> quitCommands = mainConfigManager.getCommandsQuit();
        CommandExecutor.executeCommands(player, quitCommands);
    }
}
