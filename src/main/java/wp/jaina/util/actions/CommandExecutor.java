/*
 * Runs a configured list of "type: payload" action strings for one player, one entry at a time and
 * in list order. Each entry's payload has its placeholders filled in with the online-player count
 * and the player's unique-join count, and its type picks what happens: a command, a message, a
 * title, a game mode change or a potion change. A "wait" entry hands the rest of the list to the
 * scheduler and stops the current pass, and every other entry goes straight on to the next index.
 * Malformed entries are logged as warnings and skipped.
 */
package wp.jaina.util.actions;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

import wp.jaina.Main;
import wp.jaina.util.libs.Placeholders;
import wp.jaina.util.libs.PlayerUtils;
import wp.jaina.util.messages.CenteredMessage;
import wp.jaina.util.messages.MessageUtils;

public class CommandExecutor {

    /**
     * Starts the sequence at the first entry.
     */
    public static void executeCommands(Player player, List<String> commands) {
        executeCommands(player, commands, 0);
    }

    /**
     * Handles the entry at index, then recurses with index + 1, either directly or after a
     * scheduled delay, until index passes the end of the list.
     */
    public static void executeCommands(Player player, List<String> commands, int index) {
        if (index >= commands.size()) {
            return;
        }

        // Recomputed for every entry, so entries run after a wait see the counts at that later
        // moment.
        int online = Bukkit.getServer().getOnlinePlayers().size();
        PlayerUtils.PlayerJoinInfo playerInfo = PlayerUtils.getPlayerJoinInfo(player);
        int uniqueJoin = playerInfo.uniquePlayers();

        String command = commands.get(index);
        // Exactly one ": " is required. For example, "message: Hi: there" splits into three parts
        // and is rejected as an invalid format.
        String[] parts = command.split(": ");
        if (parts.length == 2) {
            // Lowercased so that "MESSAGE" and "message" match the same case.
            String senderType = parts[0].toLowerCase();
            String commandToExecute = Placeholders.replacePlaceholders(player, parts[1], online, uniqueJoin);

            switch (senderType) {
                case "player_bypass":
                    executePlayerBypassCommand(player, commandToExecute);
                    break;
                case "player":
                    executePlayerCommand(player, commandToExecute);
                    break;
                case "message":
                    player.sendMessage(MessageUtils.getColoredMessage(commandToExecute));
                    break;
                case "centered_message":
                    player.sendMessage(MessageUtils.getColoredMessage(CenteredMessage.getCenteredMessage(commandToExecute)));
                    break;
                case "console_message":
                    Bukkit.getConsoleSender().sendMessage(MessageUtils.getColoredMessage(commandToExecute));
                    break;
                case "console":
                    executeConsoleCommand(commandToExecute);
                    break;
                case "gamemode":
                    executePlayerGamemode(player, commandToExecute);
                    break;
                case "give_potion_effect":
                    executePotionEffectCommand(player, commandToExecute);
                    break;
                case "remove_potion_effect":
                    executeRemovePotionEffectCommand(player, commandToExecute);
                    break;
                case "title":
                    executeTitleCommand(player, commandToExecute);
                    break;
                case "send":
                    // Deferred to a later tick. Entries after it that are not waits run now, so
                    // the chat can happen after them.
                    Bukkit.getScheduler().runTask(Main.INSTANCE(), () -> executePlayerSend(player, commandToExecute));
                    break;
                case "wait":
                    try {
                        int waitSeconds = Integer.parseInt(commandToExecute);
                        // Seconds become ticks at 20 per second, so "3" gives 60 ticks. The return
                        // keeps the recursion below from running the rest of the list at once; the
                        // scheduled task resumes at index + 1.
                        Bukkit.getScheduler().runTaskLater(Main.INSTANCE(), () -> executeCommands(player, commands, index + 1), waitSeconds * 20L);
                        return; // Exit the current method to wait for the delay
                    } catch (NumberFormatException e) {
                        // A non-numeric wait is skipped, and the following entries run without
                        // delay.
                        Bukkit.getLogger().warning("[WelcomerPlus] Invalid wait time in command: " + commandToExecute);
                    }
                    break;
                default:
                    Bukkit.getLogger().warning("[WelcomerPlus] Invalid sender type in command: " + commandToExecute);
                    break;
            }
        } else {
            Bukkit.getLogger().warning("[WelcomerPlus] Invalid command format: " + command);
        }
        // Reached for every entry except a valid wait, so one bad entry does not stop the rest of
        // the list.
        executeCommands(player, commands, index + 1);
    }

    /**
     * Payload is "fadeIn;stay;fadeOut;title;subtitle", with times in ticks. An empty or missing
     * field keeps its default of 10, 70 or 20, and "none" blanks a text. For example,
     * ";;;&aWelcome;none" uses the default timings, shows the title "&aWelcome" and shows no
     * subtitle.
     */
    private static void executeTitleCommand(Player player, String command) {
        String[] parts = command.split(";");
        int fadeIn = 10;
        int stay = 70;
        int fadeOut = 20;
        String title = "";
        String subtitle = "";

        try {
            if (parts.length > 0 && !parts[0].isEmpty()) {
                fadeIn = Integer.parseInt(parts[0]);
            }
            if (parts.length > 1 && !parts[1].isEmpty()) {
                stay = Integer.parseInt(parts[1]);
            }
            if (parts.length > 2 && !parts[2].isEmpty()) {
                fadeOut = Integer.parseInt(parts[2]);
            }
            if (parts.length > 3) {
                title = parts[3].equalsIgnoreCase("none") ? "" : parts[3];
            }
            if (parts.length > 4) {
                subtitle = parts[4].equalsIgnoreCase("none") ? "" : parts[4];
            }

            try {
                player.sendTitle(MessageUtils.getColoredMessage(title), MessageUtils.getColoredMessage(subtitle), fadeIn, stay, fadeOut);
            } catch (Exception e) {
                Bukkit.getLogger().warning("[WelcomerPlus] An error occurred while sending title: " + e.getMessage());
            }
        } catch (NumberFormatException e) {
            Bukkit.getLogger().warning("[WelcomerPlus] Invalid title command format: " + command);
        }
    }

    /**
     * Needs exactly four fields, "EFFECT;duration;amplifier;particles". For example,
     * "speed;200;1;true" gives SPEED for 200 ticks at amplifier 1, with particles and not ambient.
     */
    private static void executePotionEffectCommand(Player player, String command) {
        String[] parts = command.split(";");
        if (parts.length == 4) {
            String effectName = parts[0].toUpperCase();
            int duration;
            int level;
            try {
                duration = Integer.parseInt(parts[1]);
                level = Integer.parseInt(parts[2]);
            } catch (NumberFormatException e) {
                Bukkit.getLogger().warning("[WelcomerPlus] Invalid potion effect command format: " + command);
                return;
            }
            // Any text other than "true", in any letter case, turns particles off.
            boolean showParticles = Boolean.parseBoolean(parts[3]);

            PotionEffectType potionEffectType = PotionEffectType.getByName(effectName);
            if (potionEffectType != null) {

                PotionEffect potionEffect = new PotionEffect(potionEffectType, duration, level, false, showParticles);
                player.addPotionEffect(potionEffect);
            } else {
                Bukkit.getLogger().warning("[WelcomerPlus] Invalid potion effect specified: " + effectName);
            }
        } else {
            Bukkit.getLogger().warning("[WelcomerPlus] Invalid potion effect command format: " + command);
        }
    }

    /**
     * The whole payload is the effect name, uppercased before lookup, so "speed" finds SPEED.
     */
    private static void executeRemovePotionEffectCommand(Player player, String command) {
        String effectName = command.toUpperCase();
        PotionEffectType potionEffectType = PotionEffectType.getByName(effectName);
        if (potionEffectType != null) {
            player.removePotionEffect(potionEffectType);
        } else {
            Bukkit.getLogger().warning("[WelcomerPlus] Invalid potion effect specified for removal: " + effectName);
        }
    }

    /**
     * An unknown mode name falls back to ADVENTURE and tells the player, instead of leaving the
     * mode unchanged.
     */
    private static void executePlayerGamemode(Player player, String command) {
        GameMode gameMode;
        try {
            gameMode = GameMode.valueOf(command.toUpperCase());
        } catch (IllegalArgumentException e) {
            Bukkit.getLogger().warning("[WelcomerPlus] Invalid gamemode specified: " + command + ". Defaulting to ADVENTURE.");
            gameMode = GameMode.ADVENTURE;
            player.sendMessage("Invalid gamemode specified. Defaulting to ADVENTURE.");
        }
        player.setGameMode(gameMode);
    }

    /**
     * Sends the text as if the player typed it in chat.
     */
    private static void executePlayerSend(Player player, String command) {
        try {
            player.chat(command);
        } catch (Exception e) {
            System.err.println("[WelcomerPlus] Error executing player send: " + command);
        }
    }

    /**
     * Runs as the player, so the player's own permissions limit what the command can do.
     */
    private static void executePlayerCommand(Player player, String command) {
        try {
            player.performCommand(command);
        } catch (Exception e) {
            System.err.println("[WelcomerPlus] Error executing player command: " + command);
        }
    }

    private static void executeConsoleCommand(String command) {
        try {
            Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), command);
        } catch (Exception e) {
            System.err.println("[WelcomerPlus] Error executing console command: " + command);
        }
    }

    /**
     * Runs the command as the console, replacing any "%player%" still left in the text with the
     * player's name. The player is looked up by exact name first, and nothing runs if they are no
     * longer online.
     */
    private static void executePlayerBypassCommand(Player player, String command) {
        try {
            Player targetPlayer = Bukkit.getPlayerExact(player.getName());
            if (targetPlayer != null) {
                CommandSender consoleSender = Bukkit.getServer().getConsoleSender();
                Bukkit.dispatchCommand(consoleSender, command.replace("%player%", player.getName()));
            } else {
                System.err.println("[WelcomerPlus] Player is not online: " + player.getName());
            }
        } catch (Exception e) {
            System.err.println("[WelcomerPlus] Error executing player bypass command: " + command);
        }
    }
}
