/*
 * Sets the broadcast join and quit lines and sends a delayed private join MOTD, all taken from
 * config. Placeholders are filled with the online count and the unique-player count before colours
 * are applied. A first-time player, as judged by PlayerUtils join info, gets the first-join text
 * when that option is on. Otherwise a player with the silent permission has the line blanked.
 * Turning either feature off blanks the server's default line rather than leaving it in place.
 */
package wp.jaina.listeners.events;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

import wp.jaina.Main;
import wp.jaina.config.MainConfigManager;
import wp.jaina.util.libs.Placeholders;
import wp.jaina.util.libs.PlayerUtils;
import wp.jaina.util.messages.CenteredMessage;
import wp.jaina.util.messages.MessageUtils;

public class MessageHandler {

    private final Main plugin;

    public MessageHandler(Main plugin) {
        this.plugin = plugin;
    }

    public void handleJoinMessage(PlayerJoinEvent event, Player player) {
        MainConfigManager mainConfigManager = plugin.getMainConfigManager();
        // This count is taken at join time and captured by the MOTD task below, so the MOTD shows
        // the count from the moment of joining, not from when it is sent.
        int online = Bukkit.getServer().getOnlinePlayers().size();

        PlayerUtils.PlayerJoinInfo playerInfo = PlayerUtils.getPlayerJoinInfo(player);
        boolean hasJoined = playerInfo.hasJoined();
        int uniqueJoin = playerInfo.uniquePlayers();

        if (mainConfigManager.getJoinEnabled()) {
            try {
                String joinMessage;
                // The first-join branch is checked before the silent permission, so a silent
                // player on their first join still has the first-join message broadcast.
                if (mainConfigManager.getFirstJoinEnabled() && !hasJoined) {
                    joinMessage = mainConfigManager.getFirstJoin();
                } else {
                    if (player.hasPermission("welcomerplus.silent.join")) {
                        event.setJoinMessage(""); // Disable join message for players with permission
                        return;
                    }
                    joinMessage = mainConfigManager.getJoinMessages();
                }

                String formattedMessage = Placeholders.replacePlaceholders(player, joinMessage, online, uniqueJoin);
                event.setJoinMessage(MessageUtils.getColoredMessage(formattedMessage));
            } catch (Exception e) {
                System.out.println(MessageUtils.getColoredMessage(mainConfigManager.getPrefix() + "&c Exception while handling join event: &4&l" + e.getMessage()));
            }
        } else {
            event.setJoinMessage(""); // Disable join message if joinEnabled is false
        }

        // Handle join MOTD with delay
        if (mainConfigManager.getJoinMotdEnabled()) {
            // The MOTD list is read inside the task, so it reflects the config at send time, while
            // online and uniqueJoin stay fixed at their join-time values.
            int joinMotdDelay = mainConfigManager.getJoinMotdDelay();
            Bukkit.getScheduler().runTaskLater(plugin, () -> {
                List<String> message = mainConfigManager.getJoinMotd();
                for (String m : message) {
                    // Lines with this prefix are centred on the raw text first, and placeholders
                    // and colours are applied afterwards; for example, "centered_message:&aHi"
                    // centres "&aHi".
                    if (m.startsWith("centered_message:")) {
                        String centeredText = m.substring("centered_message:".length());
                        String centeredMessage = CenteredMessage.getCenteredMessage(centeredText);
                        String formattedMessage = Placeholders.replacePlaceholders(player, centeredMessage, online, uniqueJoin);
                        player.sendMessage(MessageUtils.getColoredMessage(formattedMessage));
                    } else {
                        String formattedMessage = Placeholders.replacePlaceholders(player, m, online, uniqueJoin);
                        player.sendMessage(MessageUtils.getColoredMessage(formattedMessage));
                    }
                }
            }, joinMotdDelay); // Delay in ticks
        }
    }

    public void handleQuitMessage(PlayerQuitEvent event, Player player) {
        MainConfigManager mainConfigManager = plugin.getMainConfigManager();
        // For example, 5 listed players gives 4 in the quit message.
        int online = Bukkit.getServer().getOnlinePlayers().size() - 1; // Subtract 1 to account for the player leaving

        PlayerUtils.PlayerJoinInfo playerInfo = PlayerUtils.getPlayerJoinInfo(player);

        int uniqueJoin = playerInfo.uniquePlayers();

        if (mainConfigManager.getQuitEnabled()) {
            // Quit has no first-time branch; silent players have the line blanked rather than left
            // at the server default.
            if (!player.hasPermission("welcomerplus.silent.leave")) {
                String quitMessage = mainConfigManager.getQuitMessages();
                String formattedMessage = Placeholders.replacePlaceholders(player, quitMessage, online, uniqueJoin);
                event.setQuitMessage(MessageUtils.getColoredMessage(formattedMessage));
            } else {
                event.setQuitMessage(""); // Disable quit message for players with permission
            }
        } else {
            event.setQuitMessage(""); // Disable quit message if quitEnabled is false
        }
    }

}
