// Stand-in for org.bukkit.FireworkEffect (the Bukkit API is not served here).
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only type and colours; Bukkit's also keeps flicker, trail and fade colours.
 */
public record FireworkEffect(Type type, List<Color> colors) {

    public enum Type { BALL, BALL_LARGE, STAR, BURST, CREEPER }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private Type type = Type.BALL;
        private final List<Color> colors = new ArrayList<>();

        public Builder with(Type type) {
            this.type = type;
            return this;
        }

        public Builder withColor(Color color) {
            colors.add(color);
            return this;
        }

        public FireworkEffect build() {
            return new FireworkEffect(type, List.copyOf(colors));
        }
    }
}
