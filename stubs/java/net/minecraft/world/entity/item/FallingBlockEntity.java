/* Stand-in for Minecraft 1.21.1 (host stub, not the real game): a block falling as an entity until it lands. */
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class FallingBlockEntity extends Entity {
    private final BlockState blockState;
    private double motionY;

    private FallingBlockEntity(Level level, double x, double y, double z, BlockState state) {
        super(level, 0.98F, 0.98F);
        this.blockState = state;
        setPos(x, y, z);
    }

    public static FallingBlockEntity fall(Level level, BlockPos pos, BlockState state) {
        FallingBlockEntity entity = new FallingBlockEntity(level, pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, state);
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        level.addFreshEntity(entity);
        return entity;
    }

    @Override
    public void tick() {
        // No 0.98 drag is applied each tick, unlike the game.
        motionY -= 0.04;
        moveVertically(motionY);
        if (onGround) {
            BlockPos pos = blockPosition();
            if (level().getBlockState(pos).canBeReplaced()) level().setBlock(pos, blockState, Block.UPDATE_ALL);
            // A block that cannot be placed just vanishes here; the game drops it as an item.
            discard();
        }
    }
}
