// Stand-in for PlaceholderAPI's me.clip.placeholderapi.PlaceholderAPI, which no registry here serves:
// replaces each %id% whose value the run registered.
package me.clip.placeholderapi;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class PlaceholderAPI {

    public static final Map<String, String> VALUES = new HashMap<>();

    public static String setPlaceholders(Player player, String text) {
        for (Map.Entry<String, String> value : VALUES.entrySet()) {
            text = text.replace("%" + value.getKey() + "%", value.getValue());
        }
        return text;
    }
}
