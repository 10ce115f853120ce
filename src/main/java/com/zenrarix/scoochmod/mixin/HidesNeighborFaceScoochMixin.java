package com.zenrarix.scoochmod.mixin;

import com.zenrarix.scoochmod.client.ClientScoochCache;
import com.zenrarix.scoochmod.scooch.ScoochQuery;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.extensions.IBlockStateExtension;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/**
 * Face culling works on the unscooched grid, so a face next to a moved block could be culled even
 * though it is visible. When the block or its neighbor is scooched (per the client cache), the face
 * is reported as not hidden; untouched cells keep vanilla behavior.
 */
@Mixin(BlockBehaviour.BlockStateBase.class)
public abstract class HidesNeighborFaceScoochMixin implements IBlockStateExtension {

    /**
     * Replaces the extension default for every block state. The super call keeps vanilla culling
     * for faces that touch no scooched cell.
     */
    @Override
    public boolean hidesNeighborFace(BlockGetter level, BlockPos pos, BlockState neighborState, Direction dir) {
        // Only non-server levels consult the client cache; server levels keep vanilla culling.
        if (!(level instanceof ServerLevel) && ScoochQuery.isActive()
                && (scoochmod$isScooched(pos) || scoochmod$isScooched(pos.relative(dir)))) {
            return false;
        }
        return IBlockStateExtension.super.hidesNeighborFace(level, pos, neighborState, dir);
    }

    /**
     * A missing entry and a cached zero offset both count as unscooched, so faces next to such
     * cells still cull normally.
     */
    @Unique
    private static boolean scoochmod$isScooched(BlockPos pos) {
        Vec3 offset = ClientScoochCache.get(pos);
        return offset != null && !ScoochQuery.isZero(offset);
    }
}
