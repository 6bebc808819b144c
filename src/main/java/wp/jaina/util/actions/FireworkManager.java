/*
 * Builds one firework effect from the config settings and launches a firework carrying it at the
 * player's position.
 */
package wp.jaina.util.actions;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.FireworkMeta;

import wp.jaina.Main;
import wp.jaina.config.MainConfigManager;

public class FireworkManager {

    // Launches a firework at the player with the effect type, colours (#RRGGBB) and power from config.yml
    public static void spawnCustomFirework(Player player, Main plugin) {
        MainConfigManager mainConfigManager = plugin.getMainConfigManager();
        // The type text is upper-cased before valueOf, so "burst" works. A missing key makes
        // toUpperCase throw, and an unknown name makes valueOf throw IllegalArgumentException.
        FireworkEffect.Builder effect = FireworkEffect.builder().with(FireworkEffect.Type.valueOf(mainConfigManager.getFireworkType().toUpperCase()));
        for (String color : mainConfigManager.getFireworkColors()) {
            // "#FF8800" becomes FF8800, which parses in base 16 to 16746496; the '#' is optional.
            effect.withColor(Color.fromRGB(Integer.parseInt(color.replace("#", ""), 16)));
        }

        Firework firework = player.getWorld().spawn(player.getLocation(), Firework.class);
        FireworkMeta meta = firework.getFireworkMeta();
        meta.addEffect(effect.build());
        meta.setPower(mainConfigManager.getFireworkPower());
        firework.setFireworkMeta(meta);
    }
}
