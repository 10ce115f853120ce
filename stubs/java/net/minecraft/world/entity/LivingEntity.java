/* Stand-in for Minecraft 1.21.1 (host stub, not the real game). */
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private Optional<BlockPos> lastClimbablePos = Optional.empty();

    protected LivingEntity(Level level, float width, float height) {
        super(level, width, height);
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }

    public ItemStack getOffhandItem() {
        return getItemInHand(InteractionHand.OFF_HAND);
    }

    /**
     * Only the climbable tag counts here; the game also treats an open trapdoor above a ladder as
     * climbable.
     */
    public boolean onClimbable() {
        if (isSpectator()) return false;
        BlockPos pos = blockPosition();
        if (level().getBlockState(pos).is(BlockTags.CLIMBABLE)) {
            lastClimbablePos = Optional.of(pos);
            return true;
        }
        return false;
    }

    public Optional<BlockPos> getLastClimbablePos() {
        return lastClimbablePos;
    }
}
