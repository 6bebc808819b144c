// Stand-in for org.bukkit.Color (the Bukkit API is not served here).
package org.bukkit;

public record Color(int rgb) {

    public static Color fromRGB(int rgb) {
        return new Color(rgb);
    }

    @Override
    public String toString() {
        return String.format("#%06X", rgb);
    }
}
