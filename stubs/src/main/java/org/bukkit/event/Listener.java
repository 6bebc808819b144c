// Stand-in for org.bukkit.event.Listener (the Bukkit API is not served here).
package org.bukkit.event;

public interface Listener {
}
