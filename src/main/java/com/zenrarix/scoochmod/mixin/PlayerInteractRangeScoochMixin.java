package com.zenrarix.scoochmod.mixin;

import com.zenrarix.scoochmod.scooch.ScoochQuery;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Block-interaction range follows a scooched block's <em>visual</em> box, so the player can reach
 * the block where it is shown rather than at its home cell. Untouched blocks keep vanilla's check.
 */
@Mixin(Player.class)
public abstract class PlayerInteractRangeScoochMixin {

    @Inject(method = "canInteractWithBlock", at = @At("HEAD"), cancellable = true)
    private void scoochmod$reachScoochedVisual(BlockPos pos, double additionalRange, CallbackInfoReturnable<Boolean> cir) {
        if (!ScoochQuery.isActive()) return;
        Player self = (Player) (Object) this;
        Vec3 offset = ScoochQuery.offset(self.level(), pos);
        // A null offset means the block is not scooched, so vanilla's check runs unchanged.
        if (offset == null) return;

        double range = self.blockInteractionRange() + additionalRange;
        AABB visual = new AABB(pos).move(offset.x, offset.y, offset.z);
        // Squared distances avoid a square root. For example, range 4.5 allows a squared
        // eye-to-box distance below 20.25. The distance is measured to the box's nearest point and
        // is zero with the eye inside.
        cir.setReturnValue(visual.distanceToSqr(self.getEyePosition()) < range * range);
    }
}
