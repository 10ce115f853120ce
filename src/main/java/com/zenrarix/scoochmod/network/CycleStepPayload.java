/*
 * Asks the server to step the setting of whichever schoocher the sender holds, main hand first;
 * the packet is dropped if neither hand holds one.
 */
package com.zenrarix.scoochmod.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Client -> server: cycle the held schoocher's setting forward or in reverse. */
public record CycleStepPayload(boolean reverse) implements CustomPacketPayload {

    /**
     * Routing key scoochmod:cycle_step; both sides must register this same type for the packet to
     * be routed.
     */
    public static final Type<CycleStepPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("scoochmod", "cycle_step"));

    /**
     * The wire form is only the reverse flag as one boolean byte.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, CycleStepPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.BOOL, CycleStepPayload::reverse,
                    CycleStepPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
