/*
 * Exposes UseOnContext's private hitResult field through a Mixin accessor, so code can cast a
 * context to this interface and read the exact click.
 */
package com.zenrarix.scoochmod.mixin;

import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(UseOnContext.class)
public interface UseOnContextAccessor {
    /**
     * The name must match the field declared in UseOnContext for Mixin to generate this getter.
     */
    @Accessor("hitResult")
    BlockHitResult scoochmod$getHitResult();
}
