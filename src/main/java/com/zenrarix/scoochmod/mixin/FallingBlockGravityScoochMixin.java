package com.zenrarix.scoochmod.mixin;

import com.zenrarix.scoochmod.scooch.ScoochFallingAccess;
import com.zenrarix.scoochmod.scooch.ScoochGravity;
import com.zenrarix.scoochmod.scooch.ScoochQuery;
import com.zenrarix.scoochmod.scooch.ScoochStorage;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces the vanilla gravity tick for scooched gravity blocks: such a block stays put while
 * {@link ScoochGravity#isSupported} says its moved shape is supported, and otherwise turns into a
 * {@link FallingBlockEntity} that records the column it fell from. Unscooched blocks keep the
 * vanilla tick.
 */
@Mixin(FallingBlock.class)
public abstract class FallingBlockGravityScoochMixin {

    /**
     * Vanilla's hook for a freshly spawned falling entity, shadowed so overrides in block
     * subclasses still run for entities spawned on the scooched path.
     */
    @Shadow
    protected abstract void falling(FallingBlockEntity entity);

    /**
     * Injected at HEAD so the scooched path decides before any vanilla gravity logic; it must be
     * cancellable because scooched blocks skip that logic entirely.
     */
    @Inject(method = "tick(Lnet/minecraft/world/level/block/state/BlockState;Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/core/BlockPos;Lnet/minecraft/util/RandomSource;)V",
            at = @At("HEAD"), cancellable = true)
    private void scoochmod$movedShapeSupportCheck(BlockState state, ServerLevel level, BlockPos pos,
            RandomSource random, CallbackInfo ci) {

        // With scooching inactive, every block keeps the vanilla tick.
        if (!ScoochQuery.isActive()) {
            return;
        }
        // Server-side storage lookup; a null offset marks a block that was never scooched.
        Vec3 offset = ScoochStorage.get(level, pos);
        if (offset == null) {
            return; // Non-scooched block: vanilla tick logic runs untouched.
        }

        // From here on the block is scooched: the vanilla tick never runs.
        ci.cancel();
        // Below the minimum build height nothing happens at all, because the vanilla tick was
        // already cancelled above.
        if (pos.getY() < level.getMinBuildHeight()) {
            return;
        }
        if (ScoochGravity.isSupported(level, pos, state)) {
            return; // Suspended: the moved shape still supports this block.
        }

        // No support: drop it as a falling entity and remember the column it fell from.
        FallingBlockEntity entity = FallingBlockEntity.fall(level, pos, state);
        ((ScoochFallingAccess) entity).scoochmod$setFallColumn(Mth.floor(entity.getX()), Mth.floor(entity.getZ()));
        // Runs only after the fall column is recorded, so the hook always sees an entity that
        // already carries it.
        falling(entity);
    }
}
