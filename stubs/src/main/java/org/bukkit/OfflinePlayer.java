// Stand-in for org.bukkit.OfflinePlayer (the Bukkit API is not served here): someone who has joined.
package org.bukkit;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class OfflinePlayer {

    private final String name;
    boolean playedBefore;

    public OfflinePlayer(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    // An offline-mode server's id: taken from the name
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    // False on the first join, true on every join after it
    public boolean hasPlayedBefore() {
        return playedBefore;
    }
}
