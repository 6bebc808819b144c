// Stand-in for org.bukkit.entity.Player (the Bukkit API is not served here): a player on the
// stand-in server. What the player's client would show is printed as a line of the server's output.
package org.bukkit.entity;

import java.net.InetSocketAddress;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * A player whose client output is printed as server lines; location, health, experience, level and
 * ping are fixed values rather than the live state Bukkit tracks, addPotionEffect always reports
 * success, and setGameMode and the potion methods only print, changing nothing the stub later
 * reads.
 */
public class Player extends OfflinePlayer implements CommandSender {

    public final Set<String> grants = new HashSet<>();
    public boolean op;
    private final Location location = new Location(Bukkit.getWorld("world"), 0.5, 64, 0.5);

    public Player(String name) {
        super(name);
    }

    private void show(String what, Object text) {
        Bukkit.getServer().print("[" + what + " " + getName() + "] " + text);
    }

    @Override
    public void sendMessage(String message) {
        show("message", message);
    }

    // A grant, else the default that plugin.yml declares; an undeclared permission is for ops
    @Override
    public boolean hasPermission(String name) {
        if (grants.contains(name)) {
            return true;
        }
        return switch (Bukkit.getPluginManager().permissionDefault(name)) {
            case "true" -> true;
            case "false" -> false;
            case "not op" -> !op;
            default -> op;
        };
    }

    @Override
    public boolean isOp() {
        return op;
    }

    public String getDisplayName() {
        return getName();
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    // No network connection stands behind a stand-in player
    public InetSocketAddress getAddress() {
        return null;
    }

    // A stand-in player's round trip, in milliseconds
    public int getPing() {
        return 25;
    }

    public int getLevel() {
        return 0;
    }

    public float getExp() {
        return 0;
    }

    public int getExpToLevel() {
        return 7;
    }

    public int getTotalExperience() {
        return 0;
    }

    public double getHealth() {
        return 20;
    }

    public double getMaxHealth() {
        return 20;
    }

    public double getHealthScale() {
        return 20;
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        show("title", title + " | " + subtitle + " (" + fadeIn + "/" + stay + "/" + fadeOut + ")");
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        show("sound", sound + " at " + location + " volume " + volume + " pitch " + pitch);
    }

    public void setGameMode(GameMode mode) {
        show("gamemode", mode);
    }

    public boolean addPotionEffect(PotionEffect effect) {
        show("potion", "+" + effect);
        return true;
    }

    public void removePotionEffect(PotionEffectType type) {
        show("potion", "-" + type);
    }

    public boolean performCommand(String command) {
        return Bukkit.dispatchCommand(this, command);
    }

    public void chat(String message) {
        if (message.startsWith("/")) {
            performCommand(message.substring(1));
        } else {
            Bukkit.getServer().print("[chat] <" + getName() + "> " + message);
        }
    }
}
