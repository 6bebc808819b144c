// Stand-in for org.bukkit.Location (the Bukkit API is not served here).
package org.bukkit;

import org.bukkit.block.Block;

public class Location {

    private final World world;
    private final double x;
    private final double y;
    private final double z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    /**
     * Yaw and pitch are always 0 in this stub, unlike Bukkit, which stores them.
     */
    public float getYaw() {
        return 0;
    }

    public float getPitch() {
        return 0;
    }

    public Block getBlock() {
        return new Block();
    }

    @Override
    public String toString() {
        return x + "," + y + "," + z + "," + (world == null ? null : world.getName());
    }
}
