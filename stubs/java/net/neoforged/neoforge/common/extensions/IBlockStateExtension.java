/* Stand-in for NeoForge 21.1 (host stub, not the real loader). */
package net.neoforged.neoforge.common.extensions;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

public interface IBlockStateExtension {
    private BlockState self() {
        return (BlockState) this;
    }

    /** Whether this state hides the face of its neighbour that looks at it from dir. */
    default boolean hidesNeighborFace(BlockGetter level, BlockPos pos, BlockState neighborState, Direction dir) {
        return self().getBlock().hidesNeighborFace(level, pos, self(), neighborState, dir);
    }
}
