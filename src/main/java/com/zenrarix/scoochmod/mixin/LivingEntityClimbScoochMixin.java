package com.zenrarix.scoochmod.mixin;

import com.zenrarix.scoochmod.scooch.ScoochQuery;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Climbing follows the scooched visual: a climbable at the feet that has been scooched away no
 * longer counts, while a scooched climbable whose visual cell overlaps the entity does.
 */
@Mixin(LivingEntity.class)
public abstract class LivingEntityClimbScoochMixin {

    @Shadow private Optional<BlockPos> lastClimbablePos;

    /**
     * Runs at RETURN, so vanilla's answer and any lastClimbablePos it set are already known and
     * can be overridden.
     */
    @Inject(method = "onClimbable", at = @At("RETURN"), cancellable = true)
    private void scoochmod$climbScoochedVisual(CallbackInfoReturnable<Boolean> cir) {
        if (!ScoochQuery.isActive()) return;
        LivingEntity self = (LivingEntity) (Object) this;
        if (self.isSpectator()) return;

        Level level = self.level();
        if (cir.getReturnValueZ()) {
            // Vanilla declared climbable: a scooched ladder/vine at the feet may actually have moved
            // aside, so it no longer counts.
            BlockPos feet = self.blockPosition();
            // Only a scooched climbable at the feet cancels vanilla's answer. Any other reason
            // vanilla found for climbing is kept.
            if (!level.getBlockState(feet).is(BlockTags.CLIMBABLE) || ScoochQuery.offset(level, feet) == null) {
                return;
            }
            // Does not return here: the search below may still find the same block if its visual
            // cell overlaps the entity.
            cir.setReturnValue(false);
        }

        // Look for a nearby scooched climbable whose visual cell overlaps the entity.
        AABB box = self.getBoundingBox();
        AABB region = box.inflate(2.0);
        // A one-element array lets the lambda keep the first match. The early return skips all
        // later ones.
        BlockPos[] hit = new BlockPos[1];
        ScoochQuery.forEachScoochedNear(level, region, (pos, off) -> {
                if (hit[0] != null) return;
                BlockState state = level.getBlockState(pos);
                if (!state.is(BlockTags.CLIMBABLE)) return;
                // The home cell shifted by the offset, i.e. where the block is drawn. For example,
                // pos (3,64,5) with offset (0.5,0,0) spans X 3.5 to 4.5.
                AABB visualCell = new AABB(pos).move(off.x, off.y, off.z);
                if (visualCell.intersects(box)) {
                    hit[0] = pos.immutable();
                }
            });
        if (hit[0] != null) {
            // Recorded so vanilla's climbing code treats the scooched block as the one being
            // climbed.
            lastClimbablePos = Optional.of(hit[0]);
            cir.setReturnValue(true);
        }
    }
}
