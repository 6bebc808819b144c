/*
 * Sends the configured join title through TitleManager, passing whether this is the player's first
 * join as judged by PlayerUtils. Players holding the silent join permission are skipped.
 */
package wp.jaina.listeners.events;

import org.bukkit.entity.Player;

import wp.jaina.Main;
import wp.jaina.config.MainConfigManager;
import wp.jaina.util.actions.TitleManager;
import wp.jaina.util.libs.PlayerUtils;

public class TitleHandler {

    private final Main plugin;

    public TitleHandler(Main plugin) {
        this.plugin = plugin;
    }

    public void handleTitle(Player player) {
        MainConfigManager mainConfigManager = plugin.getMainConfigManager();
        if (mainConfigManager.getTitleEnabled()) {
            PlayerUtils.PlayerJoinInfo playerInfo = PlayerUtils.getPlayerJoinInfo(player);
            boolean hasJoined = playerInfo.hasJoined();
            // This is the same silent permission used by the join message, and here it applies
            // even on a first join.
            if (!player.hasPermission("welcomerplus.silent.join")) {
                TitleManager.sendTitle(player, mainConfigManager, !hasJoined);
            }
        }
    }
}
