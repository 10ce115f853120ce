package com.zenrarix.scoochmod.scooch;

import com.zenrarix.scoochmod.item.SchoocherItem;
import com.zenrarix.scoochmod.network.CycleStepPayload;
import com.zenrarix.scoochmod.registry.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Client input hook: sneak + mouse wheel with the Schoocher in hand changes its step size. The
 * server does the change; the client shows the new step at once.
 */
public final class SchoocherInteractionHandler {
    @SubscribeEvent
    public void onMouseScroll(InputEvent.MouseScrollingEvent event) {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null || !player.isShiftKeyDown() || event.getScrollDeltaY() == 0) return;

        // The same hand the server picks: the main hand first, then the off hand.
        ItemStack stack = player.getMainHandItem();
        if (!stack.is(ModItems.SCHOOCHER.get())) {
            stack = player.getOffhandItem();
            if (!stack.is(ModItems.SCHOOCHER.get())) return;
        }

        // Wheel up is the next step, wheel down the previous one.
        boolean reverse = event.getScrollDeltaY() < 0;
        ScoochStep current = SchoocherItem.getStep(stack);
        ScoochStep next = reverse ? current.prev() : current.next();
        PacketDistributor.sendToServer(new CycleStepPayload(reverse));
        SchoocherItem.sendStepFeedback(player, next);
        // Cancelled so the hotbar selection does not scroll too.
        event.setCanceled(true);
    }
}
