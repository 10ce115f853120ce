/* Stand-in for Minecraft 1.21.1 (host stub, not the real game): a frame hanging on a block face. */
package net.minecraft.world.entity.decoration;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ItemFrame extends Entity {
    private final Direction direction;

    public ItemFrame(Level level, BlockPos pos, Direction direction) {
        super(level, 0.75F, 0.75F);
        this.direction = direction;
        // The facing's Y step is ignored here, so floor and ceiling frames sit at mid-height,
        // unlike the game.
        setPos(pos.getX() + 0.5 - direction.getStepX() * 0.46875, pos.getY() + 0.5, pos.getZ() + 0.5 - direction.getStepZ() * 0.46875);
    }

    public Direction getDirection() {
        return direction;
    }

    @Override
    public Entity createClientCopy(Level clientLevel) {
        ItemFrame copy = new ItemFrame(clientLevel, blockPosition(), direction);
        copy.setPos(getX(), getY(), getZ());
        return copy;
    }
}
