// Stand-in for org.bukkit.Sound (the Bukkit API is not served here): a few of the game's sounds.
package org.bukkit;

public enum Sound { BLOCK_NOTE_BLOCK_PLING, BLOCK_NOTE_BLOCK_BELL, BLOCK_NOTE_BLOCK_BASS, ENTITY_PLAYER_LEVELUP, ENTITY_EXPERIENCE_ORB_PICKUP }
