/*
 * Decides whether a block's collision shape still rests on something, and schedules ticks for
 * falling blocks near a changed position. isSupported probes a thin slab just below the shape's
 * bottom, first against normal world collisions and then against ScoochQuery's colliders.
 */
package com.zenrarix.scoochmod.scooch;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class ScoochGravity {
    private static final double PROBE_DEPTH = 0.06;

    private ScoochGravity() {}

    public static boolean isSupported(ServerLevel level, BlockPos pos, BlockState state) {
        VoxelShape moved = state.getCollisionShape(level, pos);
        // A block with no collision shape counts as supported.
        if (moved.isEmpty()) return true;
        AABB bounds = moved.bounds().move(pos.getX(), pos.getY(), pos.getZ());
        // The probe is inset by 0.001 on X and Z so that side neighbours touching the edge do not
        // count. It reaches 0.06 below the bottom; for a full block at y=64, it spans y 63.94 to
        // 64.
        AABB probe = new AABB(
                bounds.minX + 0.001, bounds.minY - PROBE_DEPTH, bounds.minZ + 0.001,
                bounds.maxX - 0.001, bounds.minY,                bounds.maxZ - 0.001);
        if (!level.noCollision(probe)) return true;
        return !ScoochQuery.collectColliders(level, probe).isEmpty();
    }

    public static void scheduleChecksNear(ServerLevel level, BlockPos changed) {
        AABB around = new AABB(changed);
        ScoochStorage.forEachNear(level, around, (pos, offset) -> {
            BlockState state = level.getBlockState(pos);
            Block block = state.getBlock();
            if (block instanceof FallingBlock fallingBlock) {
                // Only falling blocks get a tick, scheduled 2 ticks ahead. Other blocks with
                // offsets near the change are left alone.
                level.scheduleTick(pos, fallingBlock, 2);
            }
        });
    }
}
