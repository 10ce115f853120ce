/*
 * Lets a player holding the Schoocher nudge item frames. Right-clicking a frame adds one step of
 * movement to the frame's offset attachment and sends the new total to every tracking client. Both
 * interaction events are cancelled while the Schoocher is held, so the normal entity interaction
 * does not run. Non-zero offsets are also sent to each player who later starts tracking a frame,
 * so clients that load it after the edit still see it moved.
 */
package com.zenrarix.scoochmod.scooch;

import com.zenrarix.scoochmod.item.SchoocherItem;
import com.zenrarix.scoochmod.network.EntityScoochUpdatePayload;
import com.zenrarix.scoochmod.registry.ModAttachments;
import com.zenrarix.scoochmod.registry.ModItems;

import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.PacketDistributor;

public final class EntityScoochHandler {
    @SubscribeEvent
    public void onEntityInteractSpecific(PlayerInteractEvent.EntityInteractSpecific event) {
        Player player = event.getEntity();
        if (player == null) return;

        ItemStack stack = player.getItemInHand(event.getHand());
        if (!stack.is(ModItems.SCHOOCHER.get())) return;

        // Cancelling on both sides, before the client check, makes client and server agree that
        // the click was consumed.
        event.setCancellationResult(InteractionResult.CONSUME);
        event.setCanceled(true);

        if (player.level().isClientSide()) return;

        if (event.getTarget() instanceof ItemFrame frame) {
            Direction facing = frame.getDirection();
            // Sneaking moves the frame along its facing direction, and a plain click moves it
            // against that direction. For a frame facing north, a sneak-click moves it north and a
            // plain click moves it south.
            Direction dir = player.isShiftKeyDown() ? facing : facing.getOpposite();
            applyEntityScooch((ServerLevel) player.level(), frame, SchoocherItem.getStep(stack), dir);
        }
    }

    @SubscribeEvent
    public void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        Player player = event.getEntity();
        if (player == null) return;
        if (!player.getItemInHand(event.getHand()).is(ModItems.SCHOOCHER.get())) return;
        event.setCancellationResult(InteractionResult.CONSUME);
        event.setCanceled(true);
    }

    @SubscribeEvent
    public void onStartTracking(PlayerEvent.StartTracking event) {
        if (!(event.getTarget() instanceof ItemFrame frame)) return;
        Vec3 offset = frame.getData(ModAttachments.ENTITY_SCOOCH_OFFSET.get());
        // A zero offset equals the attachment default, so frames that were never moved send
        // nothing.
        if (offset.equals(Vec3.ZERO)) return;
        if (event.getEntity() instanceof ServerPlayer sp) {
            PacketDistributor.sendToPlayer(sp, new EntityScoochUpdatePayload(frame.getId(), offset));
        }
    }

    private static void applyEntityScooch(ServerLevel level, Entity entity, ScoochStep step, Direction direction) {
        Vec3 current = entity.getData(ModAttachments.ENTITY_SCOOCH_OFFSET.get());
        // Offsets accumulate. Each click adds direction times step.size to the stored total; for
        // example, two clicks east with a size of 0.25 give (0.5, 0, 0).
        Vec3 updated = current.add(direction.getStepX() * step.size,
                direction.getStepY() * step.size,
                direction.getStepZ() * step.size);

        entity.setData(ModAttachments.ENTITY_SCOOCH_OFFSET.get(), updated);

        // The full new offset is sent, not the change, so every tracker ends with the same total.
        PacketDistributor.sendToPlayersTrackingEntity(entity,
                new EntityScoochUpdatePayload(entity.getId(), updated));

        level.playSound(null, entity.blockPosition(), SoundEvents.ITEM_FRAME_ADD_ITEM,
                SoundSource.PLAYERS, 0.35F, 1.4F);
        Vec3 p = entity.position();
        level.sendParticles(ParticleTypes.HAPPY_VILLAGER, p.x, p.y + 0.3, p.z, 3, 0.18, 0.18, 0.18, 0.0);
    }
}
