package com.zenrarix.scoochmod.client;

import net.minecraft.world.phys.Vec3;

/**
 * Holds the offset particles are currently shifted by: set with {@link #begin}, cleared with
 * {@link #end}; outside a bracket the shift is zero.
 */
public final class ScoochParticleShift {

    private ScoochParticleShift() {}

    private static Vec3 current = null;

    /**
     * Brackets do not nest: a second begin replaces the offset, and end always resets the shift to
     * zero. Passing null behaves as zero.
     */
    public static void begin(Vec3 offset) {
        current = offset;
    }

    public static void end() {
        current = null;
    }

    public static double x() { return current == null ? 0.0 : current.x; }
    public static double y() { return current == null ? 0.0 : current.y; }
    public static double z() { return current == null ? 0.0 : current.z; }
}
