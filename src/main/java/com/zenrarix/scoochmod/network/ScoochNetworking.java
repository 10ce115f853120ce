/*
 * Registers two client-to-server and three server-to-client payloads under one protocol version
 * and handles the two server-bound ones. Each server handler defers to the main thread, ignores
 * senders that aren't ServerPlayers, and acts on the sender's held schoocher or scooch history.
 */
package com.zenrarix.scoochmod.network;

import com.zenrarix.scoochmod.item.SchoocherItem;
import com.zenrarix.scoochmod.registry.ModItems;
import com.zenrarix.scoochmod.scooch.ScoochHistory;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** Registers and routes the scooch packets. */
@EventBusSubscriber(modid = "scoochmod")
public final class ScoochNetworking {

    /**
     * Version string given to the registrar; client and server must agree on it, so change it
     * whenever a payload's wire format changes.
     */
    private static final String VERSION = "3";

    private ScoochNetworking() {}

    /**
     * Runs at payload registration; every payload here is play-phase only.
     */
    @SubscribeEvent
    public static void onRegisterPayloadHandlers(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar(VERSION);

        // Client -> server
        registrar.playToServer(CycleStepPayload.TYPE, CycleStepPayload.STREAM_CODEC, ScoochNetworking::handleCycleStep);
        registrar.playToServer(UndoRedoPayload.TYPE, UndoRedoPayload.STREAM_CODEC, ScoochNetworking::handleUndoRedo);

        // Server -> client
        registrar.playToClient(ScoochUpdatePayload.TYPE, ScoochUpdatePayload.STREAM_CODEC,
                ScoochClientPayloadHandlers::handleScoochUpdate);
        registrar.playToClient(ScoochChunkSyncPayload.TYPE, ScoochChunkSyncPayload.STREAM_CODEC,
                ScoochClientPayloadHandlers::handleChunkSync);
        registrar.playToClient(EntityScoochUpdatePayload.TYPE, EntityScoochUpdatePayload.STREAM_CODEC,
                ScoochClientPayloadHandlers::handleEntityScoochUpdate);
    }

    /**
     * Prefers a schoocher in the main hand and falls back to the off hand; if neither hand holds
     * one, the packet is ignored.
     */
    private static void handleCycleStep(CycleStepPayload payload, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            if (ctx.player() instanceof ServerPlayer sp) {
                ItemStack stack = sp.getItemInHand(InteractionHand.MAIN_HAND);
                if (!stack.is(ModItems.SCHOOCHER.get())) {
                    stack = sp.getItemInHand(InteractionHand.OFF_HAND);
                    if (!stack.is(ModItems.SCHOOCHER.get())) return;
                }
                SchoocherItem.cycle(stack, payload.reverse());
            }
        });
    }

    private static void handleUndoRedo(UndoRedoPayload payload, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            if (ctx.player() instanceof ServerPlayer sp) {
                // Undo and redo report whether anything was applied; a false result picks the
                // _empty key, so an undo with nothing recorded shows message.scoochmod.undo_empty.
                boolean ok = payload.redo() ? ScoochHistory.redo(sp) : ScoochHistory.undo(sp);
                String key = payload.redo()
                        ? (ok ? "message.scoochmod.redo" : "message.scoochmod.redo_empty")
                        : (ok ? "message.scoochmod.undo" : "message.scoochmod.undo_empty");
                // Passing true shows the text on the action bar instead of in chat.
                sp.displayClientMessage(Component.translatable(key), true);
            }
        });
    }
}
