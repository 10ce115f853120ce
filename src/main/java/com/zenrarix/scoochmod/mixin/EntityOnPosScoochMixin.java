package com.zenrarix.scoochmod.mixin;

import com.zenrarix.scoochmod.scooch.ScoochQuery;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Makes entities standing on a scooched block treat that block as their supporting block,
 * and makes {@link Entity#getOnPos(float)} return it instead of the grid cell below.
 * <p>
 * Both injections bail immediately when {@link ScoochQuery#isActive()} is {@code false}.
 */
@Mixin(Entity.class)
public abstract class EntityOnPosScoochMixin {
    /**
     * After vanilla's supporting-block search, looks for scooched blocks near the entity whose
     * offset collision shape overlaps a thin slab just below the entity's feet, and sets
     * {@code mainSupportingBlockPos} to the closest one.
     */
    @Inject(method = "checkSupportingBlock(ZLnet/minecraft/world/phys/Vec3;)V",
            at = @At("TAIL"))
    private void scoochmod$findScoochedSupportingBlock(boolean onGround, @Nullable Vec3 movement, CallbackInfo ci) {
        // Airborne entities keep vanilla's result.
        if (!ScoochQuery.isActive() || !onGround) return;
        Entity self = (Entity) (Object) this;
        AABB box = self.getBoundingBox();
        // Thin slab directly under the entity's feet.
        final double EPSILON = 1.0E-6;
        // The slab runs from 1.0E-6 below the feet up to the feet, so only shapes touching the
        // sole count.
        AABB below = new AABB(box.minX, box.minY - EPSILON, box.minZ,
                              box.maxX, box.minY, box.maxZ);
        // Grow the search region so scooched blocks whose grid cell is away from the
        // entity's feet are still considered.
        AABB region = below.inflate(2.0);

        // Single-element arrays let the lambda update the best match, since captured locals must
        // be effectively final.
        BlockPos[] best = new BlockPos[1];
        double[] bestDistSqr = {Double.MAX_VALUE};
        ScoochQuery.forEachScoochedNear(self.level(), region, (pos, offset) -> {
            // The collision shape already includes the scooch offset.
            BlockState state = self.level().getBlockState(pos);
            VoxelShape shape = state.getCollisionShape(self.level(), pos, CollisionContext.empty());
            if (shape.isEmpty()) return;
            // The shape is cell-local; moving it by the cell position puts it in world coordinates
            // to compare with the slab.
            VoxelShape world = shape.move(pos.getX(), pos.getY(), pos.getZ());
            // Only the shape's bounding box is tested, not its individual voxels.
            if (!world.bounds().intersects(below)) return;
            double d = pos.distToCenterSqr(self.position());
            // A strict less-than keeps the first position found when distances tie.
            if (d < bestDistSqr[0]) {
                bestDistSqr[0] = d;
                best[0] = pos.immutable();
            }
        });
        // When nothing matches, vanilla's supporting block is kept.
        if (best[0] != null) self.mainSupportingBlockPos = Optional.of(best[0]);
    }

    @Inject(method = "getOnPos(F)Lnet/minecraft/core/BlockPos;",
            at = @At("RETURN"), cancellable = true)
    private void scoochmod$trustSupportingBlockWhenScooched(float insetBelow, CallbackInfoReturnable<BlockPos> cir) {
        if (!ScoochQuery.isActive()) return;
        Entity self = (Entity) (Object) this;
        Optional<BlockPos> supportingOpt = self.mainSupportingBlockPos;
        if (supportingOpt.isEmpty()) return;
        BlockPos supporting = supportingOpt.get();
        if (supporting.equals(cir.getReturnValue())) return;
        // Only a scooched supporting block overrides vanilla's position; insetBelow does not
        // affect the override.
        if (ScoochQuery.offset(self.level(), supporting) == null) return;
        cir.setReturnValue(supporting);
    }
}
