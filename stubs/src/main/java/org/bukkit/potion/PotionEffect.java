// Stand-in for org.bukkit.potion.PotionEffect (the Bukkit API is not served here).
package org.bukkit.potion;

public record PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient, boolean particles) {
}
