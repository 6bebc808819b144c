package wp.jaina.external;

import org.bstats.bukkit.Metrics;

import wp.jaina.Main;

public class bStats {

    // WelcomerPlus's service id on bStats (bstats.org); 0 until the registered id is filled in
    public static final int SERVICE_ID = 0;

    public bStats(Main plugin) {
        new Metrics(plugin, SERVICE_ID);
    }
}
