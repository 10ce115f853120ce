package com.zenrarix.scoochmod.api;

import com.zenrarix.scoochmod.scooch.ScoochQuery;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec3;

/**
 * Public query API for other mods to check whether blocks have been scooched.
 *
 * <pre>{@code
 * Vec3 scoochOffset = ScoochAPI.getOffset(level, blockPos);
 * // scoochOffset is null if the block has not been scooched
 * }</pre>
 */
public final class ScoochAPI {

    /**
     * This class holds only static methods, so it is never instantiated.
     */
    private ScoochAPI() {}

    /**
     * Returns the current scooch offset of the block at {@code pos},
     * or {@code null} if the block has not been scooched.
     */
    @Nullable
    public static Vec3 getOffset(BlockGetter level, BlockPos pos) {
        // This delegates to ScoochQuery. Null means no offset is recorded for this position.
        return ScoochQuery.offset(level, pos);
    }

    /**
     * Convenience predicate: returns {@code true} if the block at {@code pos} has been
     * scooched, regardless of which direction.
     */
    public static boolean isScooched(BlockGetter level, BlockPos pos) {
        // It uses the same lookup as getOffset, so both methods give the same answer for a
        // position at a given moment.
        return ScoochQuery.offset(level, pos) != null;
    }
}
