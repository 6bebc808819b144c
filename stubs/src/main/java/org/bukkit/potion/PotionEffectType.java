// Stand-in for org.bukkit.potion.PotionEffectType (the Bukkit API is not served here): a few effects.
package org.bukkit.potion;

public enum PotionEffectType {
    SPEED, SLOWNESS, JUMP_BOOST, REGENERATION, NIGHT_VISION, BLINDNESS, INVISIBILITY;

    // Null for an unknown name
    public static PotionEffectType getByName(String name) {
        for (PotionEffectType type : values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return null;
    }
}
