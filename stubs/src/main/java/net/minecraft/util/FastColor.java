// Stand-in for Minecraft's FastColor: only what Nigredo calls (the game itself cannot be had here).
package net.minecraft.util;

public final class FastColor {
    public static final class ARGB32 {
        public static int red(int color) {
            return color >> 16 & 0xFF;
        }

        public static int green(int color) {
            return color >> 8 & 0xFF;
        }

        public static int blue(int color) {
            return color & 0xFF;
        }

        public static int color(int alpha, int red, int green, int blue) {
            return alpha << 24 | red << 16 | green << 8 | blue;
        }

        private ARGB32() {
        }
    }

    private FastColor() {
    }
}
