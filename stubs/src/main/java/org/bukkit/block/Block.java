// Stand-in for org.bukkit.block.Block (the Bukkit API is not served here): the world is all plains.
package org.bukkit.block;

public class Block {

    public Biome getBiome() {
        return Biome.PLAINS;
    }
}
