/* Stand-in for Minecraft 1.21.1 (host stub, not the real game). */
package net.minecraft.core;

public final class SectionPos {
    private SectionPos() {}

    public static long asLong(BlockPos pos) {
        return ((long) (pos.getX() >> 4) & 0x3FFFFFL) << 42 | ((long) (pos.getZ() >> 4) & 0x3FFFFFL) << 20
                | ((long) (pos.getY() >> 4) & 0xFFFFFL);
    }
}
