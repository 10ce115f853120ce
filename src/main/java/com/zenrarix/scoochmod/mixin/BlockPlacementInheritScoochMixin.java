package com.zenrarix.scoochmod.mixin;

import com.zenrarix.scoochmod.scooch.ScoochInteractions;
import com.zenrarix.scoochmod.scooch.ScoochQuery;
import com.zenrarix.scoochmod.scooch.ScoochStorage;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * When a block is placed and the clicked face's supporting block is scooched, the new block
 * inherits the supporting block's scooch offset.
 */
@Mixin(BlockItem.class)
public class BlockPlacementInheritScoochMixin {
    /**
     * At RETURN the block is already in the level, so the state read below is the placed one.
     */
    @Inject(method = "place(Lnet/minecraft/world/item/context/BlockPlaceContext;)Lnet/minecraft/world/InteractionResult;",
            at = @At("RETURN"))
    private void scoochmod$inheritSupportOffset(BlockPlaceContext context,
                                                CallbackInfoReturnable<InteractionResult> cir) {
        // Only successful placements on the server side.
        if (!cir.getReturnValue().consumesAction()) return;
        if (!ScoochQuery.isActive()) return;
        if (!(context.getLevel() instanceof ServerLevel level)) return;

        // In a BlockPlaceContext this is the cell the new block went into.
        BlockPos placed = context.getClickedPos();
        BlockState placedState = level.getBlockState(placed);
        // The placement may have left the cell as air, which has nothing to offset.
        if (placedState.isAir()) return;
        // If the placed cell already has a stored offset, don't overwrite it.
        if (ScoochStorage.get(level, placed) != null) return;

        // Stepping back against the clicked face gives the block that was clicked on.
        BlockPos support = placed.relative(context.getClickedFace().getOpposite());
        Vec3 offset = ScoochStorage.get(level, support);
        // A zero offset is treated like none, so no zero entries get copied into storage.
        if (offset != null && (offset.x != 0.0 || offset.y != 0.0 || offset.z != 0.0)) {
            ScoochStorage.put(level, placed, offset);
            // The storage write is server-side only, so clients must be sent the new offset.
            ScoochInteractions.broadcastUpdate(level, placed, Optional.of(offset));
        }
    }
}
