package com.zenrarix.scoochmod.scooch;

/**
 * The fraction of a block each scooch keypress shifts. Powers of two so
 * stacking steps stays on a clean grid.
 */
public enum ScoochStep {
    /**
     * Every size is a multiple of 1/64 and exact in binary, so any sum of steps stays on the snap
     * grid.
     */
    SIXTY_FOURTH(0.015625, "1/64"),
    THIRTY_SECOND(0.03125, "1/32"),
    SIXTEENTH(0.0625, "1/16"),
    EIGHTH(0.125, "1/8"),
    QUARTER(0.25, "1/4");

    public final double size;
    public final String label;

    ScoochStep(double size, String label) {
        this.size = size;
        this.label = label;
    }

    public ScoochStep next() {
        ScoochStep[] v = values();
        // Wraps around: QUARTER goes to SIXTY_FOURTH.
        return v[(ordinal() + 1) % v.length];
    }

    public ScoochStep prev() {
        ScoochStep[] v = values();
        // Adding length keeps the modulo non-negative. From ordinal 0: (0 + 5 - 1) % 5 = 4, which
        // is QUARTER.
        return v[(ordinal() + v.length - 1) % v.length];
    }

    public static ScoochStep fromIndex(int idx) {
        ScoochStep[] v = values();
        // An index out of range falls back to SIXTY_FOURTH.
        return (idx >= 0 && idx < v.length) ? v[idx] : v[0];
    }
}
