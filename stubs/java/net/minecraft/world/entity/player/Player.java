/* Stand-in for Minecraft 1.21.1 (host stub, not the real game). */
package net.minecraft.world.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public abstract class Player extends LivingEntity {
    protected Player(Level level) {
        super(level, 0.6F, 1.8F);
    }

    @Override
    public float getEyeHeight() {
        return 1.62F;
    }

    public abstract void displayClientMessage(Component message, boolean overlay);

    public double blockInteractionRange() {
        // Fixed here; the game reads the block interaction range attribute.
        return 4.5;
    }

    public boolean canInteractWithBlock(BlockPos pos, double additionalRange) {
        double range = blockInteractionRange() + additionalRange;
        return new AABB(pos).distanceToSqr(getEyePosition()) < range * range;
    }
}
