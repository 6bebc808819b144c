package wp.jaina.util.messages;

public class CenteredMessage {

    private static final int CENTER_PX = 154; // Half the chat box's width in pixels
    private static final int SPACE_PX = 4; // A space and the pixel after it

    // Pads the message with spaces so it sits in the middle of the chat box
    public static String getCenteredMessage(String message) {
        int messagePx = 0;
        boolean bold = false;
        for (int i = 0; i < message.length(); i++) {
            char c = message.charAt(i);
            if ((c == '&' || c == '§') && i + 1 < message.length()) {
                char code = Character.toLowerCase(message.charAt(++i));
                if (code == 'l') {
                    bold = true;
                } else if ("0123456789abcdefr".indexOf(code) >= 0) {
                    bold = false; // Colours and reset end bold text
                }
            } else if (c == '#' && MessageUtils.HEX_PATTERN.matcher(message).region(i, message.length()).lookingAt()) {
                i += 6;
                bold = false;
            } else {
                messagePx += getCharWidth(c) + (bold ? 1 : 0) + 1; // One pixel between characters
            }
        }

        StringBuilder padding = new StringBuilder();
        for (int compensated = 0; compensated < CENTER_PX - messagePx / 2; compensated += SPACE_PX) {
            padding.append(' ');
        }
        return padding + message;
    }

    // Widths of Minecraft's default font, in pixels
    private static int getCharWidth(char c) {
        return switch (c) {
            case 'i', '!', ',', '.', ':', ';', '|', '\'' -> 1;
            case 'l', '`' -> 2;
            case 'I', 't', '[', ']', ' ' -> 3;
            case 'f', 'k', '<', '>', '(', ')', '{', '}', '"', '*' -> 4;
            case '@', '~' -> 6;
            default -> 5;
        };
    }
}
