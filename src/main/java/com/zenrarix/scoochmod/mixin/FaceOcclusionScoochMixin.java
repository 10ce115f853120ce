/*
 * Keeps faces beside a scooched cell from being culled on the render side: a state's face
 * occlusion shape is reported empty whenever its own position or the neighbouring position in the
 * queried direction holds a non-zero offset in ClientScoochCache.
 */
package com.zenrarix.scoochmod.mixin;

import com.zenrarix.scoochmod.client.ClientScoochCache;
import com.zenrarix.scoochmod.scooch.ScoochQuery;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Scooch'd blocks don't occlude neighbors' faces — force the result empty whenever either
 * side is scooch'd. Only applies to block getters that are not a {@link Level}, such as
 * render regions.
 */
@Mixin(BlockBehaviour.BlockStateBase.class)
public class FaceOcclusionScoochMixin {
    @Inject(method = "getFaceOcclusionShape",
            at = @At("HEAD"), cancellable = true)
    private void scoochmod$noOccludeWhenScooched(BlockGetter level, BlockPos pos, Direction direction,
                                                 CallbackInfoReturnable<VoxelShape> cir) {
        if (level instanceof Level) return;
        if (!ScoochQuery.isActive()) return;
        // Checking the neighbour as well means a still block's face toward a scooched neighbour is
        // not hidden, and a scooched block's faces are not hidden by still neighbours.
        if (scoochmod$isScooched(pos) || scoochmod$isScooched(pos.relative(direction))) {
            cir.setReturnValue(Shapes.empty());
        }
    }

    @Unique
    private static boolean scoochmod$isScooched(BlockPos pos) {
        // A missing entry and a zero offset both count as not scooched, so a cell reset to (0,0,0)
        // occludes normally again.
        Vec3 offset = ClientScoochCache.get(pos);
        return offset != null && !ScoochQuery.isZero(offset);
    }
}
