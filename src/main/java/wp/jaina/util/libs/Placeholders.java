/*
 * Expands placeholder tokens in a player-facing message into live values about the player, their
 * world and the server. replacePlaceholders first runs the text through PlaceholderAPI when that
 * plugin is enabled. It then swaps each built-in token with plain String.replace, using small
 * helpers for biome, compass direction, clock time and player stats. On class load, the server
 * version is checked and Player getters looked up by reflection are cached in static fields. The
 * stat helpers call those cached methods when set and otherwise fall back to direct calls or "0",
 * reporting failures to the console instead of throwing.
 */
package wp.jaina.util.libs;

import java.lang.reflect.Method;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.block.Biome;
import org.bukkit.entity.Player;

import static wp.jaina.util.messages.MessageUtils.getColoredMessage;

public class Placeholders {

    /**
     * These stay null until setupReflectionMethods assigns them, and a null field makes the
     * matching helper take its fallback path.
     */
    private static Method getExpMethod;
    private static Method getExpToLevelMethod;
    private static Method getHealthMethod;
    private static Method getHealthScaleMethod;
    private static Method getPingMethod;

    /**
     * This initializer sits above the static block, so it runs first; setupReflectionMethods reads
     * serverVersion and would see null if the order were swapped.
     */
    private static String serverVersion = Bukkit.getBukkitVersion();

    // Static block to setup reflection methods
    static {
        setupReflectionMethods();
    }

    // Method to check if the server version is at least a given version
    public static boolean isVersionAtLeast(String version) {
        // Drops everything from the first '-' and splits on dots, so "1.20.4-R0.1" becomes [1, 20,
        // 4]. A non-numeric part makes Integer.parseInt throw NumberFormatException.
        String[] server = serverVersion.split("-")[0].split("\\.");
        String[] wanted = version.split("\\.");
        // Missing parts count as 0, so "1.8" against "1.8.0" compares equal. The first differing
        // part decides: server 1.20.4 against "1.8" gives 1 == 1, then 20 > 8, which returns true.
        for (int i = 0; i < Math.max(server.length, wanted.length); i++) {
            int serverPart = i < server.length ? Integer.parseInt(server[i]) : 0;
            int wantedPart = i < wanted.length ? Integer.parseInt(wanted[i]) : 0;
            if (serverPart != wantedPart) {
                return serverPart > wantedPart;
            }
        }
        // All parts are equal, and an equal version counts as "at least".
        return true;
    }

    // Setup reflection methods
    public static void setupReflectionMethods() {
        try {
            // When the version check fails, the fields stay null and every helper uses its direct
            // or constant fallback.
            if (isVersionAtLeast("1.8")) {
                // getMethod throws NoSuchMethodException when the running API lacks a method. The
                // lookups run in order, so one failure skips the remaining assignments and leaves
                // those fields null.
                getExpMethod = Player.class.getMethod("getExp");
                getExpToLevelMethod = Player.class.getMethod("getExpToLevel");
                getHealthMethod = Player.class.getMethod("getHealth");
                getHealthScaleMethod = Player.class.getMethod("getHealthScale");
                getPingMethod = Player.class.getMethod("getPing");
            }
        } catch (Exception e) {
            // The error is only logged. Whatever lookups succeeded before the failure stay in use.
            Bukkit.getConsoleSender().sendMessage(getColoredMessage("&8[&aWelcome&ar&9Plus&8] &cError initializing reflection methods: &e" + e.getMessage()));
        }
    }

    // The main method to replace placeholders
    public static String replacePlaceholders(Player player, String message, int online, int uniqueJoin) {
        int max = Bukkit.getServer().getMaxPlayers();

        // External placeholders are resolved before the built-in ones, so any built-in token still
        // left in the text afterwards is then replaced below.
        if (Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) {
            message = PlaceholderAPI.setPlaceholders(player, message);
        }

        // Each replace swaps every literal occurrence. Tokens that share a prefix do not collide,
        // because each token includes its closing '%'. Every value is computed even when its token
        // is absent from the message.
        message = message
                .replace("%player%", player.getName())
                .replace("%display_name%", player.getDisplayName())
                .replace("%online%", String.valueOf(online))
                .replace("%max%", String.valueOf(max))
                .replace("%player_biome%", getPlayerBiome(player))
                .replace("%player_direction%", getPlayerDirection(player))
                .replace("%player_direction_xz%", getPlayerDirectionXZ(player))
                .replace("%player_exp%", getExp(player))
                .replace("%player_exp_to_level%", getExpToLevel(player))
                .replace("%player_health%", getHealth(player))
                .replace("%player_health_boost%", getHealthScale(player))
                .replace("%player_health_rounded%", String.valueOf(Math.round(Float.parseFloat(getHealth(player)))))
                .replace("%player_health_scale%", getHealthScale(player))
                .replace("%player_ip%", player.getAddress() != null ? player.getAddress().getAddress().getHostAddress() : "unknown")
                .replace("%player_level%", String.valueOf(player.getLevel()))
                .replace("%player_max_health%", String.valueOf(player.getMaxHealth()))
                .replace("%player_max_health_rounded%", String.valueOf(Math.round(player.getMaxHealth())))
                .replace("%player_ping%", getPing(player))
                .replace("%player_total_exp%", String.valueOf(player.getTotalExperience()))
                .replace("%player_uuid%", player.getUniqueId().toString())
                .replace("%player_world%", player.getWorld().getName())
                .replace("%player_world_type%", player.getWorld().getEnvironment().toString())
                .replace("%player_world_time_12%", formatTime(player.getWorld().getTime(), true))
                .replace("%player_world_time_24%", formatTime(player.getWorld().getTime(), false))
                .replace("%player_x%", String.format("%.2f", player.getLocation().getX()))
                .replace("%player_y%", String.format("%.2f", player.getLocation().getY()))
                .replace("%player_z%", String.format("%.2f", player.getLocation().getZ()))
                .replace("%player_yaw%", String.format("%.2f", player.getLocation().getYaw()))
                .replace("%player_pitch%", String.format("%.2f", player.getLocation().getPitch()))
                .replace("%unique%", String.valueOf(uniqueJoin));

        return message;
    }

    // Helper to get player's biome
    private static String getPlayerBiome(Player player) {
        Biome biome = player.getLocation().getBlock().getBiome();
        return biome.toString();
    }

    // Helper to get player's direction
    private static String getPlayerDirection(Player player) {
        float yaw = player.getLocation().getYaw();
        // Adding 360 once maps yaw from -180..0 into 180..360, for example -90 becomes 270, which
        // is East.
        if (yaw < 0) {
            yaw += 360;
        }
        // Splits the circle into four 90-degree sectors, and yaw 315..360 together with 0..45
        // falls into the final else as South.
        if (yaw >= 45 && yaw < 135) {
            return "West";
        } else if (yaw >= 135 && yaw < 225) {
            return "North";
        } else if (yaw >= 225 && yaw < 315) {
            return "East";
        } else {
            return "South";
        }
    }

    // Helper to get player's direction with XZ plane
    private static String getPlayerDirectionXZ(Player player) {
        float yaw = player.getLocation().getYaw();
        if (yaw < 0) {
            yaw += 360;
        }
        // Uses eight 45-degree sectors centred on the cardinal and diagonal directions, for
        // example yaw 100 lands in 67.5..112.5 as West.
        if (yaw >= 22.5 && yaw < 67.5) {
            return "Southwest";
        } else if (yaw >= 67.5 && yaw < 112.5) {
            return "West";
        } else if (yaw >= 112.5 && yaw < 157.5) {
            return "Northwest";
        } else if (yaw >= 157.5 && yaw < 202.5) {
            return "North";
        } else if (yaw >= 202.5 && yaw < 247.5) {
            return "Northeast";
        } else if (yaw >= 247.5 && yaw < 292.5) {
            return "East";
        } else if (yaw >= 292.5 && yaw < 337.5) {
            return "Southeast";
        } else {
            return "South";
        }
    }

    // Helper to format time in 12-hour or 24-hour format
    private static String formatTime(long time, boolean twelveHourFormat) {
        // Ticks run 1000 per hour, and tick 0 maps to 06:00 through the +6 offset. For example,
        // 13500 gives hours (13 + 6) % 24 = 19 and minutes 500 * 60 / 1000 = 30.
        long hours = ((time / 1000) + 6) % 24;
        long minutes = (time % 1000) * 60 / 1000;
        if (twelveHourFormat) {
            String period = hours >= 12 ? "PM" : "AM";
            // The period is chosen before subtracting 12, so 19:30 becomes "07:30 PM".
            hours = hours > 12 ? hours - 12 : hours;
            return String.format("%02d:%02d %s", hours, minutes, period);
        } else {
            return String.format("%02d:%02d", hours, minutes);
        }
    }

    // Helper to get player's experience
    private static String getExp(Player player) {
        try {
            // invoke returns the boxed result, and String.valueOf prints it with its toString, as
            // the direct call's value would be.
            if (getExpMethod != null) {
                return String.valueOf(getExpMethod.invoke(player));
            } else {
                return String.valueOf(player.getExp());
            }
        } catch (Exception e) {
            Bukkit.getConsoleSender().sendMessage(getColoredMessage("&8[&aWelcome&ar&9Plus&8] &cError retrieving player experience: &e" + e.getMessage()));
            // Every stat helper returns "0" on failure, so the placeholder always receives some
            // text.
            return "0";
        }
    }

    // Helper to get player's experience to level
    private static String getExpToLevel(Player player) {
        try {
            if (getExpToLevelMethod != null) {
                return String.valueOf(getExpToLevelMethod.invoke(player));
            } else {
                return String.valueOf(player.getExpToLevel());
            }
        } catch (Exception e) {
            Bukkit.getConsoleSender().sendMessage(getColoredMessage("&8[&aWelcome&ar&9Plus&8] &cError retrieving player experience to level: &e" + e.getMessage()));
            return "0";
        }
    }

    // Helper to get player's health
    private static String getHealth(Player player) {
        try {
            if (getHealthMethod != null) {
                return String.valueOf(getHealthMethod.invoke(player));
            } else {
                return String.valueOf(player.getHealth());
            }
        } catch (Exception e) {
            Bukkit.getConsoleSender().sendMessage(getColoredMessage("&8[&aWelcome&ar&9Plus&8] &cError retrieving player health: &e" + e.getMessage()));
            return "0";
        }
    }

    // Helper to get player's health scale
    private static String getHealthScale(Player player) {
        try {
            if (getHealthScaleMethod != null) {
                return String.valueOf(getHealthScaleMethod.invoke(player));
            } else {
                return String.valueOf(player.getHealthScale());
            }
        } catch (Exception e) {
            Bukkit.getConsoleSender().sendMessage(getColoredMessage("&8[&aWelcome&ar&9Plus&8] &cError retrieving player health scale: &e" + e.getMessage()));
            return "0";
        }
    }

    // Helper to get player's ping
    private static String getPing(Player player) {
        try {
            if (getPingMethod != null) {
                return String.valueOf(getPingMethod.invoke(player));
            } else {
                // Ping has no direct-call fallback, so without the reflected method the
                // placeholder shows "0".
                return "0";
            }
        } catch (Exception e) {
            Bukkit.getConsoleSender().sendMessage(getColoredMessage("&8[&aWelcome&ar&9Plus&8] &cError retrieving player ping: &e" + e.getMessage()));
            return "0";
        }
    }
}
