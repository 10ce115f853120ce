/*
 * After the vanilla pick returns, rebuilds the same ray from the entity's eye position along its
 * view vector out to hitDistance and passes it, with the vanilla hit, to ScoochQuery.pickOverride;
 * a non-null result replaces the hit, while null or inactive scooching leaves the vanilla hit
 * untouched.
 */
package com.zenrarix.scoochmod.mixin;

import com.zenrarix.scoochmod.scooch.ScoochQuery;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * After {@code Entity.pick}, lets {@link ScoochQuery#pickOverride} replace the hit so the
 * crosshair targets blocks at their scooched position.
 */
@Mixin(Entity.class)
public class EntityPickScoochMixin {
    @Inject(method = "pick(DFZ)Lnet/minecraft/world/phys/HitResult;",
            at = @At("RETURN"),
            cancellable = true)
    private void scoochmod$pickScooched(double hitDistance, float partialTicks, boolean hitFluids,
                                        CallbackInfoReturnable<HitResult> cir) {
        if (!ScoochQuery.isActive()) return;
        Entity self = (Entity) (Object) this;
        Vec3 from = self.getEyePosition(partialTicks);
        Vec3 view = self.getViewVector(partialTicks);
        // The unit view vector is scaled by hitDistance so the ray ends at the pick range, e.g.
        // view (0,0,1) and distance 5 give to = from + (0,0,5).
        Vec3 to = from.add(view.x * hitDistance, view.y * hitDistance, view.z * hitDistance);
        HitResult replacement = ScoochQuery.pickOverride(self.level(), from, to, cir.getReturnValue());
        if (replacement != null) cir.setReturnValue(replacement);
    }
}
