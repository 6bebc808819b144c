/*
 * Counts the distinct names among all players the server has on record and reports whether the
 * given player has played before, returning both in one record. If any exception occurs, it
 * returns -1 and false instead.
 */
package wp.jaina.util.libs;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class PlayerUtils {

    public record PlayerJoinInfo(int uniquePlayers, boolean hasJoined) { }

    public static PlayerJoinInfo getPlayerJoinInfo(Player player) {
        try {
            OfflinePlayer[] offlinePlayers = Bukkit.getOfflinePlayers();

            // Names go into a set, so a name shared by several records counts only once.
            Set<String> uniquePlayers = new HashSet<>();
            for (OfflinePlayer offlinePlayer : offlinePlayers) {
                uniquePlayers.add(offlinePlayer.getName());
            }

            UUID playerUUID = player.getUniqueId();
            // Looked up by UUID, so the result follows the account even if its name has changed.
            boolean hasJoined = Bukkit.getOfflinePlayer(playerUUID).hasPlayedBefore();

            return new PlayerJoinInfo(uniquePlayers.size(), hasJoined);
        } catch (Exception e) {
            Bukkit.getLogger().warning("[WelcomerPlus] Unknown error when trying to get the number of unique players on the server!");
            // -1 marks a failed count.
            return new PlayerJoinInfo(-1, false);
        }
    }
}
