package com.zenrarix.scoochmod.mixin;

import com.zenrarix.scoochmod.client.ClientScoochCache;
import com.zenrarix.scoochmod.scooch.ScoochQuery;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Forces a face to render when either the block or its neighbour on that side is scooched,
 * so faces are not culled against a neighbour that is no longer in its grid cell.
 * <p>
 * Only applies to block getters that are not a {@link Level}, such as render regions.
 */
@Mixin(Block.class)
public class BlockShouldRenderFaceMixin {
    @Inject(method = "shouldRenderFace", at = @At("HEAD"), cancellable = true)
    private static void scoochmod$forceWhenScooched(BlockState state, BlockGetter level, BlockPos pos,
                                                    Direction face, BlockPos relativePos,
                                                    CallbackInfoReturnable<Boolean> cir) {
        // A Level is left to vanilla; only render-region style getters are handled here.
        if (level instanceof Level) return;
        // Only true is ever forced; when neither side is scooched, vanilla culling decides as
        // usual.
        if (isScooched(pos) || isScooched(relativePos)) {
            cir.setReturnValue(true);
        }
    }

    /**
     * A cached zero offset counts as not scooched.
     */
    private static boolean isScooched(BlockPos pos) {
        Vec3 offset = ClientScoochCache.get(pos);
        return offset != null && !ScoochQuery.isZero(offset);
    }
}
