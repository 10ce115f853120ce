/* Stand-in for Minecraft 1.21.1 (host stub, not the real game). */
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    public static int floor(double v) {
        return (int) Math.floor(v);
    }

    public static double clamp(double v, double min, double max) {
        return v < min ? min : Math.min(v, max);
    }
}
