package com.zenrarix.scoochmod.mixin;

import com.zenrarix.scoochmod.scooch.ScoochFallingAccess;
import com.zenrarix.scoochmod.scooch.ScoochQuery;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.EntityCollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Offsets the selection and collision shapes by the block's scooch offset, so the block is
 * hittable and collidable at its visually-scooched location rather than its grid cell. The
 * offset is only applied when this state is the one actually occupying the queried position.
 * <p>
 * Both the context-free and the {@link CollisionContext} overloads are covered. In the
 * contextual collision overload, falling blocks with a recorded fall column collide only with
 * cells in that column.
 */
@Mixin(BlockBehaviour.BlockStateBase.class)
public class BlockShapeScoochMixin {
    /**
     * Re-entry guard: each inject calls the original method on this state, which re-enters
     * the inject. While set, the inner call falls through to vanilla so the offset is applied
     * exactly once, at the outermost call.
     */
    @Unique
    private static final ThreadLocal<Boolean> scoochmod$bypass = ThreadLocal.withInitial(() -> Boolean.FALSE);

    /**
     * A null offset means no shift. Empty shapes are returned as-is because moving them changes
     * nothing.
     */
    @Unique
    private static VoxelShape scoochmod$shift(VoxelShape raw, Vec3 offset) {
        if (offset == null || raw.isEmpty()) return raw;
        return raw.move(offset.x, offset.y, offset.z);
    }

    /**
     * Shapes can be asked for a state at a position it doesn't occupy. Block states are shared
     * instances, so the identity check limits the offset to the real occupant.
     */
    @Unique
    private Vec3 scoochmod$offsetIfOccupant(BlockGetter level, BlockPos pos, Vec3 offset) {
        if (offset == null) return null;
        return level.getBlockState(pos) == (Object) this ? offset : null;
    }

    // Shifted shapes can extend past the grid cell.
    @Inject(method = "hasLargeCollisionShape", at = @At("HEAD"), cancellable = true)
    private void scoochmod$forceLargeCollisionShape(CallbackInfoReturnable<Boolean> cir) {
        // Every state reports a large shape while scooching is active, so collision searches also
        // visit cells whose shifted shape may reach into the entity's box.
        if (ScoochQuery.isActive()) cir.setReturnValue(Boolean.TRUE);
    }

    @Inject(method = "getShape(Lnet/minecraft/world/level/BlockGetter;Lnet/minecraft/core/BlockPos;)Lnet/minecraft/world/phys/shapes/VoxelShape;",
            at = @At("HEAD"), cancellable = true)
    private void scoochmod$getShape2(BlockGetter level, BlockPos pos, CallbackInfoReturnable<VoxelShape> cir) {
        // Inner re-entry from the call below: let vanilla compute the unshifted shape.
        if (scoochmod$bypass.get()) return;
        Vec3 offset = scoochmod$offsetIfOccupant(level, pos, ScoochQuery.offset(level, pos));
        // The flag is one per thread and shared by all four injects. Any shape query on any state
        // made during the vanilla call below is therefore also left unshifted.
        scoochmod$bypass.set(Boolean.TRUE);
        try {
            VoxelShape raw = ((BlockBehaviour.BlockStateBase) (Object) this).getShape(level, pos);
            cir.setReturnValue(scoochmod$shift(raw, offset));
        } finally {
            scoochmod$bypass.set(Boolean.FALSE);
        }
    }

    @Inject(method = "getShape(Lnet/minecraft/world/level/BlockGetter;Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/phys/shapes/CollisionContext;)Lnet/minecraft/world/phys/shapes/VoxelShape;",
            at = @At("HEAD"), cancellable = true)
    private void scoochmod$getShape3(BlockGetter level, BlockPos pos, CollisionContext ctx,
                                     CallbackInfoReturnable<VoxelShape> cir) {
        if (scoochmod$bypass.get()) return;
        Vec3 offset = scoochmod$offsetIfOccupant(level, pos, ScoochQuery.offset(level, pos));
        scoochmod$bypass.set(Boolean.TRUE);
        try {
            VoxelShape raw = ((BlockBehaviour.BlockStateBase) (Object) this).getShape(level, pos, ctx);
            cir.setReturnValue(scoochmod$shift(raw, offset));
        } finally {
            scoochmod$bypass.set(Boolean.FALSE);
        }
    }

    @Inject(method = "getCollisionShape(Lnet/minecraft/world/level/BlockGetter;Lnet/minecraft/core/BlockPos;)Lnet/minecraft/world/phys/shapes/VoxelShape;",
            at = @At("HEAD"), cancellable = true)
    private void scoochmod$getCollisionShape2(BlockGetter level, BlockPos pos,
                                              CallbackInfoReturnable<VoxelShape> cir) {
        if (scoochmod$bypass.get()) return;
        Vec3 offset = scoochmod$offsetIfOccupant(level, pos, ScoochQuery.offset(level, pos));
        scoochmod$bypass.set(Boolean.TRUE);
        try {
            VoxelShape raw = ((BlockBehaviour.BlockStateBase) (Object) this).getCollisionShape(level, pos);
            cir.setReturnValue(scoochmod$shift(raw, offset));
        } finally {
            scoochmod$bypass.set(Boolean.FALSE);
        }
    }

    @Inject(method = "getCollisionShape(Lnet/minecraft/world/level/BlockGetter;Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/phys/shapes/CollisionContext;)Lnet/minecraft/world/phys/shapes/VoxelShape;",
            at = @At("HEAD"), cancellable = true)
    private void scoochmod$getCollisionShape3(BlockGetter level, BlockPos pos, CollisionContext ctx,
                                              CallbackInfoReturnable<VoxelShape> cir) {
        // The fall-column test runs before the offset is applied; other columns get an empty shape
        // and are never shifted.
        if (scoochmod$bypass.get()) return;
        // Falling blocks with a recorded fall column (x, z) collide only with cells in that column.
        if (ScoochQuery.isActive()
                && ctx instanceof EntityCollisionContext ec
                && ec.getEntity() instanceof FallingBlockEntity fbe) {
            ScoochFallingAccess acc = (ScoochFallingAccess) fbe;
            if (acc.scoochmod$hasFallColumn()
                    && (pos.getX() != acc.scoochmod$fallColumnX()
                        || pos.getZ() != acc.scoochmod$fallColumnZ())) {
                cir.setReturnValue(Shapes.empty());
                return;
            }
        }
        // Same pattern as the other overloads: the offset is resolved first, then vanilla is
        // called once under the bypass flag.
        Vec3 offset = scoochmod$offsetIfOccupant(level, pos, ScoochQuery.offset(level, pos));
        scoochmod$bypass.set(Boolean.TRUE);
        try {
            VoxelShape raw = ((BlockBehaviour.BlockStateBase) (Object) this).getCollisionShape(level, pos, ctx);
            cir.setReturnValue(scoochmod$shift(raw, offset));
        } finally {
            scoochmod$bypass.set(Boolean.FALSE);
        }
    }
}
