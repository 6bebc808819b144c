// Stand-in for org.bukkit.block.Biome (the Bukkit API is not served here).
package org.bukkit.block;

public enum Biome { PLAINS }
