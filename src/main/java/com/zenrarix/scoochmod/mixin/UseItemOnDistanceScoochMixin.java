package com.zenrarix.scoochmod.mixin;

import com.zenrarix.scoochmod.scooch.ScoochQuery;

import net.minecraft.server.network.ServerGamePacketListenerImpl;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Widens the server's bound on how far a use-item hit location may lie from the targeted block by
 * two blocks while scooching is active, so moved blocks can be built against. Block-interaction
 * range is handled by {@link PlayerInteractRangeScoochMixin}.
 */
@Mixin(ServerGamePacketListenerImpl.class)
public class UseItemOnDistanceScoochMixin {

    /**
     * Matches the literal 1.0000001 in handleUseItemOn and stops applying if that constant
     * changes. While scooching is active the bound becomes 3.0000001.
     */
    @ModifyConstant(method = "handleUseItemOn", constant = @Constant(doubleValue = 1.0000001D))
    private double scoochmod$relaxHitLocationBound(double original) {
        return ScoochQuery.isActive() ? original + 2.0D : original;
    }
}
