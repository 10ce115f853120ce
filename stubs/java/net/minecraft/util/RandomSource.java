/* Stand-in for Minecraft 1.21.1 (host stub, not the real game). */
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    int nextInt(int bound);

    static RandomSource create(long seed) {
        Random random = new Random(seed);
        return random::nextInt;
    }

    static RandomSource create() {
        return create(System.nanoTime());
    }
}
