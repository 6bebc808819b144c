/*
 * Plays the join or quit sound either to the player alone or, when the broadcast option is on, to
 * every online player. Each call goes through SoundManager, which checks the enabled flag again
 * and applies the permission check to the listener it is given.
 */
package wp.jaina.listeners.events;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import wp.jaina.Main;
import wp.jaina.config.MainConfigManager;
import wp.jaina.util.actions.SoundManager;

public class SoundHandler {

    private final Main plugin;

    public SoundHandler(Main plugin) {
        this.plugin = plugin;
    }

    public void handleJoinSound(Player player) {
        MainConfigManager mainConfigManager = plugin.getMainConfigManager();
        if (mainConfigManager.getSoundJoinEnabled()) {
            if (mainConfigManager.getSoundJoinBroadcast()) {
                // In broadcast mode SoundManager checks each listener's own permission and plays
                // at that listener's own position when the location is Player, not at the joining
                // player's position.
                for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
                    SoundManager.playJoinSound(onlinePlayer, plugin);
                }
            } else {
                SoundManager.playJoinSound(player, plugin);
            }
        }
    }

    public void handleQuitSound(Player player) {
        MainConfigManager mainConfigManager = plugin.getMainConfigManager();
        if (mainConfigManager.getSoundQuitEnabled()) {
            if (mainConfigManager.getSoundQuitBroadcast()) {
                // The quit broadcast follows the same rules: the permission and Player-relative
                // position belong to each listener.
                for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
                    SoundManager.playQuitSound(onlinePlayer, plugin);
                }
            } else {
                SoundManager.playQuitSound(player, plugin);
            }
        }
    }
}
