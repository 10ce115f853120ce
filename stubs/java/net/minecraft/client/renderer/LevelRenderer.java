/* Stand-in for Minecraft 1.21.1 (host stub, not the real game): records which sections are to be rebuilt. */
package net.minecraft.client.renderer;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;

public class LevelRenderer {
    public final Set<Long> dirtySections = new HashSet<>();

    public void setSectionDirty(int x, int y, int z) {
        dirtySections.add(SectionPos.asLong(new BlockPos(x << 4, y << 4, z << 4)));
    }
}
