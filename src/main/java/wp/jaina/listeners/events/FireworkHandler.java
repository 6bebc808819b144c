/*
 * Decides whether a player gets the custom firework. Nothing happens unless fireworks are enabled,
 * and when the permission gate is on, the player must hold the configured node under the
 * welcomerplus. prefix.
 */
package wp.jaina.listeners.events;

import org.bukkit.entity.Player;

import wp.jaina.Main;
import wp.jaina.config.MainConfigManager;
import wp.jaina.util.actions.FireworkManager;

public class FireworkHandler {

    private final Main plugin;

    public FireworkHandler(Main plugin) {
        this.plugin = plugin;
    }

    public void handleFirework(Player player) {
        MainConfigManager mainConfigManager = plugin.getMainConfigManager();
        if (mainConfigManager.getFireworkEnabled()) {
            if (mainConfigManager.getFireworkPermEnabled()) {
                String fireworkPerm = mainConfigManager.getFireworkPerm();
                // A blank name, or a name with a space, cannot form one permission node, so no one
                // gets a firework and a warning is logged on every call; for example, "vip" checks
                // welcomerplus.vip.
                if (!fireworkPerm.isEmpty() && !fireworkPerm.contains(" ")) {
                    if (player.hasPermission("welcomerplus." + fireworkPerm)) {
                        FireworkManager.spawnCustomFirework(player, plugin);
                    }
                } else {
                    plugin.getLogger().warning("[WelcomerPlus] The firework permit is enabled, but no valid permit has been provided!");
                }
            } else {
                // With the permission gate off, every player passed in gets the firework.
                FireworkManager.spawnCustomFirework(player, plugin);
            }
        }
    }
}
