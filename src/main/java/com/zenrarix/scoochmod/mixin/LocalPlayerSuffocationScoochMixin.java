package com.zenrarix.scoochmod.mixin;

import com.zenrarix.scoochmod.scooch.ScoochQuery;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Replaces the local player's suffocation test for a cell with an exact one: the cell's column over
 * the player's vertical extent is intersected with the player's box, and only that overlap is
 * checked for suffocating blocks.
 */
@Mixin(LocalPlayer.class)
public class LocalPlayerSuffocationScoochMixin {

    @Inject(method = "suffocatesAt", at = @At("HEAD"), cancellable = true)
    private void scoochmod$exactSuffocation(BlockPos pos, CallbackInfoReturnable<Boolean> cir) {
        if (!ScoochQuery.isActive()) return;

        LocalPlayer self = (LocalPlayer) (Object) this;
        AABB playerBox = self.getBoundingBox();

        // Same horizontal footprint vanilla builds, but the player's full vertical extent.
        AABB column = new AABB(pos.getX(), playerBox.minY, pos.getZ(),
                pos.getX() + 1.0D, playerBox.maxY, pos.getZ() + 1.0D);
        // The column shares the player's Y range, so this fails only when the cell lies fully
        // beside the box. Faces that merely touch count as apart.
        if (!column.intersects(playerBox)) {
            cir.setReturnValue(false);
            return;
        }

        // Deflate by a hair so mere face or edge contact doesn't count as overlapping.
        AABB overlap = column.intersect(playerBox).deflate(1.0E-7D);

        // Only blocks inside the overlap are tested. For example, a player box spanning X 0.7 to
        // 1.3 against the cell at X 1 checks only X 1 to 1.3.
        cir.setReturnValue(self.level().collidesWithSuffocatingBlock(self, overlap));
    }
}
