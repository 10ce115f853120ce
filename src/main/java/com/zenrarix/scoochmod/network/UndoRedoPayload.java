/*
 * Asks the server to step the sender's scooch history one way; ScoochNetworking performs it and
 * answers with an action-bar message saying whether the step happened.
 */
package com.zenrarix.scoochmod.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Client -> server: undo (redo=false) or redo (redo=true) in the player's scooch history. */
public record UndoRedoPayload(boolean redo) implements CustomPacketPayload {

    /**
     * Routing key scoochmod:undo_redo, registered play-to-server.
     */
    public static final Type<UndoRedoPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("scoochmod", "undo_redo"));

    /**
     * Encoded as one boolean byte that decoding passes straight to the record constructor.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, UndoRedoPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.BOOL, UndoRedoPayload::redo,
                    UndoRedoPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
