/*
 * Gives each falling block entity a remembered X/Z block column through ScoochFallingAccess. The
 * scooched gravity tick sets it right after spawning the entity, and readers must check the flag
 * before using the coordinates.
 */
package com.zenrarix.scoochmod.mixin;

import com.zenrarix.scoochmod.scooch.ScoochFallingAccess;

import net.minecraft.world.entity.item.FallingBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/** Remembers the X/Z column a scooched block started falling from. */
@Mixin(FallingBlockEntity.class)
public class FallingBlockEntityPassThroughMixin implements ScoochFallingAccess {

    /**
     * Stays false until setFallColumn runs; until then the two coordinates are meaningless zeros.
     */
    @Unique private boolean scoochmod$hasColumn = false;
    @Unique private int scoochmod$cx;
    @Unique private int scoochmod$cz;

    @Override
    public boolean scoochmod$hasFallColumn() {
        return scoochmod$hasColumn;
    }

    @Override
    public int scoochmod$fallColumnX() {
        return scoochmod$cx;
    }

    @Override
    public int scoochmod$fallColumnZ() {
        return scoochmod$cz;
    }

    @Override
    public void scoochmod$setFallColumn(int x, int z) {
        scoochmod$cx = x;
        scoochmod$cz = z;
        scoochmod$hasColumn = true;
    }
}
