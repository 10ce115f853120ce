package com.zenrarix.scoochmod.item;

import com.zenrarix.scoochmod.registry.ModDataComponents;
import com.zenrarix.scoochmod.scooch.ScoochHistory;
import com.zenrarix.scoochmod.scooch.ScoochInteractions;
import com.zenrarix.scoochmod.scooch.ScoochStep;
import com.zenrarix.scoochmod.scooch.ScoochStorage;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.Vec3;

/**
 * Scooch manipulator. Using it on a block scooches the block by the current step size,
 * away from the clicked face; with shift held, toward the clicked face.
 */
public class SchoocherItem extends Item {
    public SchoocherItem(Properties properties) {
        super(properties);
    }

    /** Reads the current step from the stack's data component (defaults to index 0). */
    public static ScoochStep getStep(ItemStack stack) {
        Integer idx = stack.get(ModDataComponents.SCOOCH_STEP_INDEX.get());
        // A stack without the component uses step index 0.
        return ScoochStep.fromIndex(idx == null ? 0 : idx);
    }

    /** Persists the given step in the stack's data component. */
    public static void setStep(ItemStack stack, ScoochStep step) {
        // The enum ordinal is what gets stored, so the saved value depends on the declaration
        // order of ScoochStep.
        stack.set(ModDataComponents.SCOOCH_STEP_INDEX.get(), step.ordinal());
    }

    /**
     * Cycles one step (forward or backward) and persists the result.
     *
     * @return the newly-set step
     */
    public static ScoochStep cycle(ItemStack stack, boolean reverse) {
        ScoochStep current = getStep(stack);
        ScoochStep next = reverse ? current.prev() : current.next();
        setStep(stack, next);
        return next;
    }

    /** Shows the current step size as an action-bar message. */
    public static void sendStepFeedback(Player player, ScoochStep step) {
        // The true flag shows the message on the action bar instead of in chat.
        player.displayClientMessage(Component.translatable("message.scoochmod.step_size", step.label), true);
    }

    /**
     * Handles the click before the clicked block's own interaction, consuming it.
     */
    @Override
    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) {
        Player player = context.getPlayer();
        // With no player there is no one to give feedback or history to, so the use is passed on
        // untouched.
        if (player == null) {
            return InteractionResult.PASS;
        }

        // Edits happen only on the server. The client does not edit, but it still returns CONSUME
        // below, so the block's own interaction is skipped on both sides.
        if (context.getLevel() instanceof ServerLevel serverLevel) {
            BlockPos pos = context.getClickedPos();
            Direction clickedFace = context.getClickedFace();
            // Shift reverses the scooch direction: toward the clicked face instead of into the block.
            boolean isShift = player.isShiftKeyDown();
            Direction scoochDir = isShift ? clickedFace : clickedFace.getOpposite();

            // Group the edit so a single use is a single undo step.
            ServerPlayer serverPlayer = player instanceof ServerPlayer sp ? sp : null;
            // Only a ServerPlayer opens a group, and endGroup below checks the same condition, so
            // begin and end stay paired.
            if (serverPlayer != null) ScoochHistory.beginGroup(serverPlayer);

            // Snapshot before and after so the history records the change.
            Vec3 before = ScoochStorage.get(serverLevel, pos);
            ScoochInteractions.ScoochOutcome outcome = ScoochInteractions.apply(serverLevel, pos, getStep(stack), scoochDir);
            ScoochInteractions.displayOutcome(player, outcome);
            // Only these two outcomes record history; any other outcome adds nothing.
            if (outcome == ScoochInteractions.ScoochOutcome.APPLIED
                    || outcome == ScoochInteractions.ScoochOutcome.RESET) {
                Vec3 after = ScoochStorage.get(serverLevel, pos);
                ScoochHistory.recordEdit(serverLevel, pos, before, after);
            }

            if (serverPlayer != null) ScoochHistory.endGroup();
        }
        return InteractionResult.CONSUME;
    }
}
