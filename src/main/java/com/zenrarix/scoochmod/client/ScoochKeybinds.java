/*
 * Registers two rebindable in-game keys and, on each client tick, drains their queued presses and
 * sends an undo or redo payload to the server, but only while the local player holds the Scoocher
 * in either hand. The keys reach the game only through onRegisterKeyMappings, and presses are read
 * only after init adds the tick listener.
 */
package com.zenrarix.scoochmod.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.zenrarix.scoochmod.network.UndoRedoPayload;
import com.zenrarix.scoochmod.registry.ModItems;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.settings.KeyConflictContext;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;

import org.lwjgl.glfw.GLFW;

/**
 * Client-side (rebindable) undo/redo keys. The press is only relayed to the server while
 * holding the Scoocher.
 */
public final class ScoochKeybinds {

    private static final String CATEGORY = "key.categories.scoochmod";

    public static final KeyMapping UNDO = new KeyMapping(
            "key.scoochmod.undo", KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_DELETE, CATEGORY);
    public static final KeyMapping REDO = new KeyMapping(
            "key.scoochmod.redo", KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_INSERT, CATEGORY);

    private ScoochKeybinds() {}

    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(UNDO);
        event.register(REDO);
    }

    public static void init() {
        NeoForge.EVENT_BUS.addListener(ScoochKeybinds::onClientTick);
    }

    private static void onClientTick(ClientTickEvent.Post event) {
        boolean undo = false, redo = false;
        while (UNDO.consumeClick()) undo = true;
        while (REDO.consumeClick()) redo = true;
        if (!undo && !redo) return;

        LocalPlayer player = Minecraft.getInstance().player;
        // Clicks were already consumed above, so presses made without the Scoocher are dropped,
        // not kept for later.
        if (player == null || !holdingScoocher(player)) return;

        // If both keys fired in one tick, undo goes first; the payload flag is true only for redo.
        if (undo) PacketDistributor.sendToServer(new UndoRedoPayload(false));
        if (redo) PacketDistributor.sendToServer(new UndoRedoPayload(true));
    }

    private static boolean holdingScoocher(LocalPlayer player) {
        return player.getMainHandItem().is(ModItems.SCHOOCHER.get())
                || player.getOffhandItem().is(ModItems.SCHOOCHER.get());
    }
}
