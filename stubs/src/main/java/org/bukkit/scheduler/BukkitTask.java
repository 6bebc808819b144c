// Stand-in for org.bukkit.scheduler.BukkitTask (the Bukkit API is not served here).
package org.bukkit.scheduler;

public interface BukkitTask {
}
