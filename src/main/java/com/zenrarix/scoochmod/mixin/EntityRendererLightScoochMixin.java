package com.zenrarix.scoochmod.mixin;

import com.zenrarix.scoochmod.client.ClientScoochCache;
import com.zenrarix.scoochmod.scooch.ScoochQuery;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * For an entity whose light probe sits in a scooched cell, uses the brightest block and sky
 * light of the non-scooched neighbouring cells instead of the cell's own light.
 */
@Mixin(EntityRenderer.class)
public abstract class EntityRendererLightScoochMixin<T extends Entity> {
    @Shadow protected abstract int getBlockLightLevel(T entity, BlockPos pos);
    @Shadow protected abstract int getSkyLightLevel(T entity, BlockPos pos);

    @Inject(method = "getPackedLightCoords",
            at = @At("HEAD"),
            cancellable = true)
    private void scoochmod$lightFromNeighbours(T entity, float partialTick, CallbackInfoReturnable<Integer> cir) {
        if (!ScoochQuery.isActive()) return;
        // Only entities whose light probe cell is scooched are affected.
        BlockPos probe = BlockPos.containing(entity.getLightProbePosition(partialTick));
        // Any cached entry counts here, including a zero offset.
        if (ClientScoochCache.get(probe) == null) return;
        // Both start at 0, so if all six neighbours are scooched the entity is lit at block 0, sky
        // 0.
        int block = 0;
        int sky = 0;
        for (Direction d : Direction.values()) {
            BlockPos n = probe.relative(d);
            // Scooched neighbours are skipped. The block and sky maxima may come from different
            // neighbours.
            if (ClientScoochCache.get(n) == null) {
                block = Math.max(block, getBlockLightLevel(entity, n));
                sky = Math.max(sky, getSkyLightLevel(entity, n));
            }
        }
        cir.setReturnValue(LightTexture.pack(block, sky));
    }
}
