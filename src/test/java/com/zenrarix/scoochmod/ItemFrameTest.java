/*
 * Checks how the Schoocher moves item frames. A use on a frame sets its entity offset attachment
 * on the server and on the client copy, and a sneaking use resets it. A player who starts tracking
 * a frame receives its offset, and plain entity use is blocked while the Schoocher is held. Each
 * test builds its own Game and a frame that enters the level only when the test adds it.
 */
package com.zenrarix.scoochmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenrarix.scoochmod.registry.ModAttachments;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Item frames. */
class ItemFrameTest {
    private final Game game = new Game();
    /**
     * Hangs on (0, 65, 2) facing north.
     */
    private final ItemFrame frame = new ItemFrame(game.level, new BlockPos(0, 65, 2), Direction.NORTH);

    @AfterEach
    void close() {
        game.close();
    }

    private Vec3 clientOffset() {
        // Reads the attachment from the client level's entity that has the server frame's id.
        return game.mc.level.getEntity(frame.getId()).getData(ModAttachments.ENTITY_SCOOCH_OFFSET.get());
    }

    @Test
    void theSchoocherMovesAFrameAndTheClientsLearnIt() {
        game.level.addFreshEntity(frame);
        game.holdSchoocher();
        var event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteractSpecific(game.player, InteractionHand.MAIN_HAND, frame));
        assertTrue(event.isCanceled());
        // The event is cancelled with CONSUME, and the frame moves 1/64 of a block along +z.
        assertEquals(InteractionResult.CONSUME, event.getCancellationResult());
        Vec3 moved = new Vec3(0, 0, 1 / 64.0);
        assertEquals(moved, frame.getData(ModAttachments.ENTITY_SCOOCH_OFFSET.get()));
        assertEquals(moved, clientOffset());

        // A sneaking use puts the offset back to Vec3.ZERO.
        game.player.setShiftKeyDown(true);
        NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteractSpecific(game.player, InteractionHand.MAIN_HAND, frame));
        assertEquals(Vec3.ZERO, frame.getData(ModAttachments.ENTITY_SCOOCH_OFFSET.get()));
    }

    @Test
    void aPlayerWhoStartsTrackingAMovedFrameIsToldItsOffset() {
        game.level.addFreshEntity(frame);
        Vec3 moved = new Vec3(0.5, 0, 0);
        // The offset is written on the server copy only; the test expects the start-tracking event
        // to bring it to the client.
        frame.setData(ModAttachments.ENTITY_SCOOCH_OFFSET.get(), moved);
        NeoForge.EVENT_BUS.post(new PlayerEvent.StartTracking(game.player, frame));
        assertEquals(moved, clientOffset());
    }

    @Test
    void otherEntityUseIsBlockedOnlyWithTheSchoocherInHand() {
        // This frame is never added to the level. The EntityInteract event is cancelled only once
        // the Schoocher is in the main hand.
        Entity other = new ItemFrame(game.level, new BlockPos(1, 65, 2), Direction.NORTH);
        assertFalse(NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(game.player, InteractionHand.MAIN_HAND, other)).isCanceled());
        game.holdSchoocher();
        assertTrue(NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(game.player, InteractionHand.MAIN_HAND, other)).isCanceled());
    }
}
