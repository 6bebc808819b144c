// Stand-in for org.bukkit.GameMode (the Bukkit API is not served here).
package org.bukkit;

public enum GameMode { SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR }
