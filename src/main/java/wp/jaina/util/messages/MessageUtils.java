/*
 * Turns colour markup in a message into the server's colour codes, hex colours first and then
 * ampersand codes.
 */
package wp.jaina.util.messages;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.md_5.bungee.api.ChatColor;

public class MessageUtils {

    static final Pattern HEX_PATTERN = Pattern.compile("#[a-fA-F0-9]{6}");

    // Turns #RRGGBB hex colours and & codes into the server's colour codes
    public static String getColoredMessage(String message) {
        Matcher matcher = HEX_PATTERN.matcher(message);
        StringBuilder buffer = new StringBuilder();
        while (matcher.find()) {
            // Each match is replaced by the colour that ChatColor.of builds from it. This step
            // must run before the & step, which does not recognise hex codes.
            matcher.appendReplacement(buffer, ChatColor.of(matcher.group()).toString());
        }
        matcher.appendTail(buffer);
        return ChatColor.translateAlternateColorCodes('&', buffer.toString());
    }
}
