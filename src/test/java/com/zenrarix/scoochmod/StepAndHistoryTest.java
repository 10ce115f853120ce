/*
 * Drives client input through events and checks the effect on the server: sneaking with the wheel
 * cycles the step kept on the held Schoocher, and Delete and Insert undo and redo whole uses, with
 * history dropped at logout. press() counts a key click and fires a client tick so that the key
 * handling sees it, then returns the action bar text.
 */
package com.zenrarix.scoochmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenrarix.scoochmod.item.SchoocherItem;
import com.zenrarix.scoochmod.scooch.ScoochHistory;
import com.zenrarix.scoochmod.scooch.ScoochInteractions;
import com.zenrarix.scoochmod.scooch.ScoochStep;
import com.zenrarix.scoochmod.scooch.ScoochStorage;

import net.minecraft.client.KeyMapping;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** The step size from the mouse wheel, and undo / redo from the keys. */
class StepAndHistoryTest {
    private final Game game = new Game();

    @AfterEach
    void close() {
        game.close();
    }

    private InputEvent.MouseScrollingEvent scroll(double delta) {
        // NeoForge's post hands back the posted event once handlers have run, so callers can read
        // isCanceled.
        return NeoForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent(0, delta));
    }

    private String press(int key) {
        // Only key mappings registered with this key code count the click; if there are none, the
        // tick sees nothing.
        KeyMapping.click(key);
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        return game.actionBar();
    }

    @Test
    void sneakAndWheelCycleTheHeldStepOnTheServer() {
        ItemStack stack = game.holdSchoocher();
        game.mc.player.setShiftKeyDown(true);
        // Sneaking turns the wheel into a step change and cancels the event; one notch up from the
        // starting 1/64 gives 1/32.
        assertTrue(scroll(1).isCanceled());
        assertEquals(ScoochStep.THIRTY_SECOND, SchoocherItem.getStep(stack));
        assertEquals("Step size: 1/32", game.actionBar());
        // Going back down gives 1/64, then one more notch wraps to QUARTER, as SIXTY_FOURTH.prev()
        // does.
        scroll(-1);
        scroll(-1);
        assertEquals(ScoochStep.QUARTER, SchoocherItem.getStep(stack));
    }

    @Test
    void theWheelTakesTheOffHandOnlyWhenTheMainHandHasNoSchoocher() {
        game.player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.STONE));
        ItemStack offHand = game.holdSchoocher();
        // The stack from holdSchoocher moves to the off hand while stone fills the main hand.
        game.player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.STONE));
        game.player.setItemSlot(EquipmentSlot.OFFHAND, offHand);
        // When the player is not sneaking, the wheel is left alone and the event passes.
        assertFalse(scroll(1).isCanceled());
        game.mc.player.setShiftKeyDown(true);
        scroll(1);
        assertEquals(ScoochStep.THIRTY_SECOND, SchoocherItem.getStep(offHand));
    }

    @Test
    void deleteAndInsertUndoAndRedoWholeUses() {
        BlockPos pos = game.place(0, 64, 2, Blocks.STONE);
        game.holdSchoocher();
        game.use(pos, Direction.NORTH);
        game.use(pos, Direction.NORTH);
        // After two 1/64 uses, undo steps back one use to 1/64, the next undo to no entry, and a
        // third finds nothing.
        assertEquals("Scooch undone", press(GLFW.GLFW_KEY_DELETE));
        assertEquals(new Vec3(0, 0, 1 / 64.0), ScoochStorage.get(game.level, pos));
        press(GLFW.GLFW_KEY_DELETE);
        assertNull(ScoochStorage.get(game.level, pos));
        assertEquals("Nothing to undo", press(GLFW.GLFW_KEY_DELETE));
        // Redo replays in order: 1/64 first, then 2/64, after which nothing is left to redo.
        assertEquals("Scooch redone", press(GLFW.GLFW_KEY_INSERT));
        assertEquals(new Vec3(0, 0, 1 / 64.0), ScoochStorage.get(game.level, pos));
        press(GLFW.GLFW_KEY_INSERT);
        assertEquals("Nothing to redo", press(GLFW.GLFW_KEY_INSERT));
    }

    @Test
    void undoOfAGroupThatMovedOneBlockTwiceRestoresItsFirstOffset() {
        BlockPos pos = game.place(0, 64, 2, Blocks.STONE);
        game.holdSchoocher();
        // Both edits fall in one group: the first goes from null to 0.25, the second from 0.25 to
        // 0.5.
        ScoochHistory.beginGroup(game.player);
        for (int i = 0; i < 2; i++) {
            Vec3 before = ScoochStorage.get(game.level, pos);
            ScoochInteractions.apply(game.level, pos, ScoochStep.QUARTER, Direction.EAST);
            ScoochHistory.recordEdit(game.level, pos, before, ScoochStorage.get(game.level, pos));
        }
        ScoochHistory.endGroup();
        // Undoing the group restores the first edit's before value, null, and redo brings back the
        // last edit's after value, 0.5.
        press(GLFW.GLFW_KEY_DELETE);
        assertNull(ScoochStorage.get(game.level, pos));
        press(GLFW.GLFW_KEY_INSERT);
        assertEquals(new Vec3(0.5, 0, 0), ScoochStorage.get(game.level, pos));
    }

    @Test
    void historyIsDroppedAtLogoutAndKeysNeedTheSchoocherInHand() {
        BlockPos pos = game.place(0, 64, 2, Blocks.STONE);
        game.holdSchoocher();
        game.use(pos, Direction.NORTH);
        // After logout, the use made before it can no longer be undone, though its offset stays.
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(game.player));
        assertEquals("Nothing to undo", press(GLFW.GLFW_KEY_DELETE));

        game.use(pos, Direction.NORTH);
        game.player.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        // The 1/64 from before logout plus this use makes 2/64, and with an empty main hand Delete
        // must leave it.
        press(GLFW.GLFW_KEY_DELETE);
        assertEquals(new Vec3(0, 0, 2 / 64.0), ScoochStorage.get(game.level, pos));
    }
}
