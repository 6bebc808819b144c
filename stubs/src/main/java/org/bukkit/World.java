// Stand-in for org.bukkit.World (the Bukkit API is not served here): the server's one world.
package org.bukkit;

import org.bukkit.entity.Firework;

public class World {

    public enum Environment { NORMAL, NETHER, THE_END }

    private final String name;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Environment getEnvironment() {
        return Environment.NORMAL;
    }

    public long getTime() {
        return Bukkit.getServer().tick % 24000;
    }

    // Only fireworks are spawned by the plug-in
    public <T> T spawn(Location location, Class<T> type) {
        return type.cast(new Firework(location));
    }
}
