/* Stand-in for Minecraft 1.21.1 (host stub, not the real game): a block that falls where nothing holds it. */
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Free below means air or replaceable only; the game also counts fire and liquids.
 */
public class FallingBlock extends Block {
    public FallingBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (isFree(level.getBlockState(pos.below())) && pos.getY() >= level.getMinBuildHeight()) {
            FallingBlockEntity entity = FallingBlockEntity.fall(level, pos, state);
            falling(entity);
        }
    }

    protected void falling(FallingBlockEntity entity) {}

    public static boolean isFree(BlockState state) {
        return state.isAir() || state.canBeReplaced();
    }
}
