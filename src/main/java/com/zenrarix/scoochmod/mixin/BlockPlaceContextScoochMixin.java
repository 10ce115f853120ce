package com.zenrarix.scoochmod.mixin;

import com.zenrarix.scoochmod.scooch.ScoochQuery;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BlockPlaceContext.class)
public class BlockPlaceContextScoochMixin {

    /** When the targeted block is scooched, the result of {@code getClickedPos}
     *  is redirected to the cell adjacent to the block's *visible* location.
     *  The placement position is re-derived from the hit point, nudged a tiny
     *  step along the clicked face. */
    @Inject(method = "getClickedPos", at = @At("RETURN"), cancellable = true)
    private void scoochmod$placeAgainstVisual(CallbackInfoReturnable<BlockPos> cir) {
        if (!ScoochQuery.isActive()) return;
        BlockPlaceContext self = (BlockPlaceContext) (Object) this;
        BlockHitResult hit = ((UseOnContextAccessor) self).scoochmod$getHitResult();
        BlockPos origin = hit.getBlockPos();
        // Unscooched blocks keep vanilla placement.
        if (ScoochQuery.offset(self.getLevel(), origin) == null) return;
        // Equal positions mean vanilla is replacing the clicked block itself, so there is no
        // adjacent cell to redirect.
        if (origin.equals(cir.getReturnValue())) return;
        // Place the new block in the cell just outside the clicked face —
        // i.e. adjacent to the block we *see* — not Minecraft's adjacency to the
        // scooched origin.
        Direction face = hit.getDirection();
        // A hit point lies on the face plane, e.g. x = 5.0 on a west face, and containing would
        // floor it back into the clicked cell. Stepping 1e-4 outward gives 4.9999, which floors to
        // 4.
        final double eps = 1e-4;
        Vec3 justOutside = hit.getLocation().add(
                face.getStepX() * eps, face.getStepY() * eps, face.getStepZ() * eps);
        cir.setReturnValue(BlockPos.containing(justOutside));
    }
}
