/*
 * Plays the join or quit sound for one player from config strings. The sound spec has the form
 * "NAME;volume;pitch". A malformed spec falls back to a version-dependent default sound with
 * volume 10 and pitch 0.1, and parsed values are clamped to 0–10 for volume and 0–2 for pitch. The
 * location is either Player, meaning the listener's own position, or "x,y,z,world"; a bad location
 * logs a warning and plays nothing. The server version is read once when the class loads and is
 * used only to choose the default sounds.
 */
package wp.jaina.util.actions;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

import wp.jaina.Main;
import wp.jaina.config.MainConfigManager;

public class SoundManager {

    /**
     * Holds every Sound constant the running server defines; a name parsed from config is checked
     * against it.
     */
    private static final Set<Sound> AVAILABLE_SOUNDS = new HashSet<>(Arrays.asList(Sound.values()));
    /**
     * This is the part of the Bukkit version before the first hyphen, and it is only compared
     * against the 1.8 prefix.
     */
    private static final String VERSION = Bukkit.getBukkitVersion().split("-")[0];

    public static void playJoinSound(Player player, Main plugin) {
        MainConfigManager mainConfigManager = plugin.getMainConfigManager();
        // The permission is required only when the join permission option is on; otherwise every
        // listener hears the sound.
        if (mainConfigManager.getSoundJoinEnabled() &&
                (!mainConfigManager.getSoundJoinPermission() || player.hasPermission("welcomerplus.sound.join"))) {
            String soundString = mainConfigManager.getSoundJoinPlay_Sound();
            String[] soundData = soundString.split(";");
            // Defaults are set before parsing so any failure still leaves a sound to play.
            Sound sound = getDefaultJoinSound();
            float volume = 10.0f;
            float pitch = 0.1f;

            // Exactly three semicolon-separated parts are required, so "X;1" or "X;1;1;1" goes
            // straight to the defaults.
            if (soundData.length == 3) {
                try {
                    sound = Sound.valueOf(soundData[0]);
                    if (!AVAILABLE_SOUNDS.contains(sound)) {
                        throw new IllegalArgumentException("[WelcomerPlus] Sound not available in this Minecraft version.");
                    }
                    // For example, a volume of 15 becomes 10, a pitch of -1 becomes 0, and a pitch
                    // of 3 becomes 2.
                    volume = Math.min(Math.max(Float.parseFloat(soundData[1]), 0.0f), 10.0f); // Ensure volume is within the valid range
                    pitch = Math.min(Math.max(Float.parseFloat(soundData[2]), 0.0f), 2.0f); // Ensure pitch is within the valid range
                } catch (IllegalArgumentException e) {
                    Bukkit.getLogger().warning("[WelcomerPlus] Invalid sound configuration for join event. Using default sound.");
                }
            } else {
                Bukkit.getLogger().warning("[WelcomerPlus] Invalid sound configuration for join event. Using default sound.");
            }

            String locationString = mainConfigManager.getSoundJoinLocation();
            playSound(player, sound, volume, pitch, locationString);
        }
    }

    public static void playQuitSound(Player player, Main plugin) {
        MainConfigManager mainConfigManager = plugin.getMainConfigManager();
        // Mirrors the join path, using the quit settings and the welcomerplus.sound.leave
        // permission.
        if (mainConfigManager.getSoundQuitEnabled() &&
                (!mainConfigManager.getSoundQuitPermission() || player.hasPermission("welcomerplus.sound.leave"))) {
            String soundString = mainConfigManager.getSoundQuitPlay_Sound();
            String[] soundData = soundString.split(";");
            Sound sound = getDefaultQuitSound();
            float volume = 10.0f;
            float pitch = 0.1f;

            if (soundData.length == 3) {
                try {
                    sound = Sound.valueOf(soundData[0]);
                    if (!AVAILABLE_SOUNDS.contains(sound)) {
                        throw new IllegalArgumentException("[WelcomerPlus] Sound not available in this Minecraft version.");
                    }
                    volume = Math.min(Math.max(Float.parseFloat(soundData[1]), 0.0f), 10.0f); // Ensure volume is within the valid range
                    pitch = Math.min(Math.max(Float.parseFloat(soundData[2]), 0.0f), 2.0f); // Ensure pitch is within the valid range
                } catch (IllegalArgumentException e) {
                    Bukkit.getLogger().warning("[WelcomerPlus] Invalid sound configuration for quit event. Using default sound.");
                }
            } else {
                Bukkit.getLogger().warning("[WelcomerPlus] Invalid sound configuration for quit event. Using default sound.");
            }

            String locationString = mainConfigManager.getSoundQuitLocation();
            playSound(player, sound, volume, pitch, locationString);
        }
    }

    private static void playSound(Player player, Sound sound, float volume, float pitch, String locationString) {
        // The match ignores case, so "player" or "PLAYER" also plays at the listener's own
        // position.
        if (locationString.equalsIgnoreCase("Player")) {
            player.playSound(player.getLocation(), sound, volume, pitch);
        } else {
            // For example, "100,64,-20,world" plays at (100, 64, -20) in the world named world.
            // parseDouble tolerates surrounding spaces, and the world name is trimmed explicitly.
            String[] locationData = locationString.split(",");
            if (locationData.length == 4) {
                try {
                    double x = Double.parseDouble(locationData[0]);
                    double y = Double.parseDouble(locationData[1]);
                    double z = Double.parseDouble(locationData[2]);
                    String worldName = locationData[3].trim();
                    Location soundLocation = new Location(Bukkit.getWorld(worldName), x, y, z);
                    player.playSound(soundLocation, sound, volume, pitch);
                } catch (NumberFormatException e) {
                    Bukkit.getLogger().warning("[WelcomerPlus] Invalid coordinates in sound location configuration.");
                }
            } else {
                Bukkit.getLogger().warning("[WelcomerPlus] Invalid sound location configuration.");
            }
        }
    }

    private static Sound getDefaultJoinSound() {
        // On servers whose version starts with 1.8, the legacy name is looked up by string, so
        // this class needs no compile-time field for it.
        if (VERSION.startsWith("1.8")) {
            return Sound.valueOf("NOTE_PLING");
        } else {
            // Default sound for later versions
            return Sound.BLOCK_NOTE_BLOCK_PLING;
        }
    }

    private static Sound getDefaultQuitSound() {
        // The quit default uses the same version split, with the legacy name chosen for 1.8.
        if (VERSION.startsWith("1.8")) {
            return Sound.valueOf("NOTE_BASS");
        } else {
            // Default sound for later versions
            return Sound.BLOCK_NOTE_BLOCK_BELL;
        }
    }
}
