/*
 * Sends a join or first-join title and subtitle to the joining player or to every online player.
 * The text comes from configuration, with placeholders filled in and colour codes applied. The
 * public sendTitle reads the online count and the unique-player count, picks the first-join or
 * normal texts, checks the matching permission and then takes either the single-player path or the
 * broadcast path. Both private senders pick fade timings the same way and schedule the display
 * about one second later. The title itself is shown through reflection, gated by a flag that is
 * probed once when the class loads.
 */
package wp.jaina.util.actions;

import java.lang.reflect.Method;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

import wp.jaina.config.MainConfigManager;
import wp.jaina.util.libs.Placeholders;
import wp.jaina.util.libs.PlayerUtils;

import static wp.jaina.Main.INSTANCE;
import static wp.jaina.util.messages.MessageUtils.getColoredMessage;

public class TitleManager {
    /**
     * Probed once when the class loads. When it is false, each scheduled send only logs a console
     * notice instead of showing a title.
     */
    private static final boolean SUPPORTS_TITLES = checkTitleSupport();

    public static void sendTitle(Player player, MainConfigManager configManager, boolean isFirstJoin) {
        // Counted when the join is handled, before the delayed send, so it reflects who is online
        // at that moment.
        int online = Bukkit.getServer().getOnlinePlayers().size();

        PlayerUtils.PlayerJoinInfo playerInfo = PlayerUtils.getPlayerJoinInfo(player);
        // This is -1 when the unique-player lookup fails, and that -1 is passed into the
        // placeholders unchanged.
        int uniqueJoin = playerInfo.uniquePlayers();

        String formattedMessageTitle;
        String formattedMessageSubtitle;

        if (isFirstJoin) {
            formattedMessageTitle = Placeholders.replacePlaceholders(player, configManager.getFirstJoinTitleHeader(), online, uniqueJoin);
            formattedMessageSubtitle = Placeholders.replacePlaceholders(player, configManager.getFirstJoinTitleFooter(), online, uniqueJoin);
        } else {
            formattedMessageTitle = Placeholders.replacePlaceholders(player, configManager.getTitleHeader(), online, uniqueJoin);
            formattedMessageSubtitle = Placeholders.replacePlaceholders(player, configManager.getTitleFooter(), online, uniqueJoin);
        }

        String titleText = getColoredMessage(formattedMessageTitle);
        String subtitleText = getColoredMessage(formattedMessageSubtitle);

        // Without the permission for this kind of join, nothing is sent at all, not even the
        // broadcast.
        if (hasPermission(player, isFirstJoin)) {
            // The normal broadcast flag also covers first joins. With join broadcast true and
            // first-join broadcast false, a first join is still shown to everyone; with both
            // false, it goes to the joining player alone.
            if (configManager.getJoinTitleBroadcast() || (isFirstJoin && configManager.getFirstJoinTitleBroadcast())) {
                sendTitleToAll(titleText, subtitleText, isFirstJoin, configManager);
            } else {
                sendTitle(player, titleText, subtitleText, isFirstJoin, configManager);
            }
        }
    }

    private static void sendTitle(Player player, String title, String subtitle, boolean isFirstJoin, MainConfigManager configManager) {
        int fadeInTime = isFirstJoin ? configManager.getFirstJoinTitleFadein() : configManager.getTitleFadein();
        int showTime = isFirstJoin ? configManager.getFirstJoinTitleStay() : configManager.getTitleStay();
        int fadeOutTime = isFirstJoin ? configManager.getFirstJoinTitleFadeout() : configManager.getTitleFadeout();

        // A text equal to "none" in any letter case, such as "NONE", becomes empty, so that line
        // of the title stays blank.
        title = title.equalsIgnoreCase("none") ? "" : title;
        subtitle = subtitle.equalsIgnoreCase("none") ? "" : subtitle;

        String finalTitle = title;
        String finalSubtitle = subtitle;
        new BukkitRunnable() {
            @Override
            public void run() {
                if (SUPPORTS_TITLES) {
                    try {
                        // The method is looked up again on every run. If the lookup fails, the
                        // server is reported as unsupported; any other failure, such as an
                        // exception from the invoked method, is logged with its message.
                        Method sendTitleMethod = Player.class.getMethod("sendTitle", String.class, String.class, int.class, int.class, int.class);
                        sendTitleMethod.invoke(player, getColoredMessage(finalTitle), getColoredMessage(finalSubtitle), fadeInTime, showTime, fadeOutTime);
                    } catch (NoSuchMethodException e) {
                        Bukkit.getConsoleSender().sendMessage(getColoredMessage("&8[&aWelcome&ar&9Plus&8] &eTitles are not supported for this server version."));
                    } catch (Exception e) {
                        Bukkit.getConsoleSender().sendMessage(getColoredMessage("&8[&aWelcome&ar&9Plus&8] &cAn error occurred while sending title: &e" + e.getMessage()));
                    }
                } else {
                    Bukkit.getConsoleSender().sendMessage(getColoredMessage("&8[&aWelcome&ar&9Plus&8] &eTitles are not supported for this server version."));
                }
            }
        }.runTaskLater(INSTANCE(), 20L);
    }

    private static void sendTitleToAll(String title, String subtitle, boolean isFirstJoin, MainConfigManager configManager) {
        int fadeInTime = isFirstJoin ? configManager.getFirstJoinTitleFadein() : configManager.getTitleFadein();
        int showTime = isFirstJoin ? configManager.getFirstJoinTitleStay() : configManager.getTitleStay();
        int fadeOutTime = isFirstJoin ? configManager.getFirstJoinTitleFadeout() : configManager.getTitleFadeout();

        title = title.equalsIgnoreCase("none") ? "" : title;
        subtitle = subtitle.equalsIgnoreCase("none") ? "" : subtitle;

        String finalTitle = title;
        String finalSubtitle = subtitle;
        new BukkitRunnable() {
            @Override
            public void run() {
                // Targets the players online when the task runs, not when the join was handled.
                // When titles are unsupported, the notice is logged once for each online player.
                for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
                    if (SUPPORTS_TITLES) {
                        try {
                            Method sendTitleMethod = Player.class.getMethod("sendTitle", String.class, String.class, int.class, int.class, int.class);
                            sendTitleMethod.invoke(onlinePlayer, getColoredMessage(finalTitle), getColoredMessage(finalSubtitle), fadeInTime, showTime, fadeOutTime);
                        } catch (NoSuchMethodException e) {
                            Bukkit.getConsoleSender().sendMessage(getColoredMessage("&8[&aWelcome&ar&9Plus&8] &eTitles are not supported for this server version."));
                        } catch (Exception e) {
                            Bukkit.getConsoleSender().sendMessage(getColoredMessage("&8[&aWelcome&ar&9Plus&8] &cAn error occurred while sending title: &e" + e.getMessage()));
                        }
                    } else {
                        Bukkit.getConsoleSender().sendMessage(getColoredMessage("&8[&aWelcome&ar&9Plus&8] &eTitles are not supported for this server version."));
                    }
                }
            }
        }.runTaskLater(INSTANCE(), 20L);
    }


    private static boolean hasPermission(Player player, boolean isFirstJoin) {
        // Each kind of join has its own permission node, so the two titles can be granted
        // separately.
        String permission = isFirstJoin ? "welcomerplus.title.firstjoin" : "welcomerplus.title.join";
        return player.hasPermission(permission);
    }

    /**
     * Looks for the five-argument Player.sendTitle (title, subtitle, fade-in, stay, fade-out). Any
     * other signature counts as unsupported.
     */
    private static boolean checkTitleSupport() {
        try {
            Player.class.getMethod("sendTitle", String.class, String.class, int.class, int.class, int.class);
            return true;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }
}
