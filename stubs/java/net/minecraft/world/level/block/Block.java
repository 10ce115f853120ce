/* Stand-in for Minecraft 1.21.1 (host stub, not the real game). */
package net.minecraft.world.level.block;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends BlockBehaviour {
    public static final int UPDATE_ALL = 3;

    public final Set<TagKey<Block>> tags = new HashSet<>();
    public boolean isAir;
    private final BlockState defaultState = new BlockState(this);
    private String name = "unnamed";

    public Block(Properties properties) {
        super(properties);
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    public String getName() {
        return name;
    }

    public Block named(String name) {
        this.name = name;
        return this;
    }

    public boolean hidesNeighborFace(BlockGetter level, BlockPos pos, BlockState state, BlockState neighborState, Direction dir) {
        return false;
    }

    /** Whether the face of state at pos toward neighborPos is drawn. */
    public static boolean shouldRenderFace(BlockState state, BlockGetter level, BlockPos pos, Direction face, BlockPos neighborPos) {
        BlockState neighbor = level.getBlockState(neighborPos);
        if (state.skipRendering(neighbor, face)) return false;
        if (neighbor.hidesNeighborFace(level, neighborPos, state, face.getOpposite())) return false;
        if (!neighbor.canOcclude()) return true;
        // With both shapes non-empty the face is hidden; the game still draws it if its shape
        // reaches past the neighbour's.
        return state.getFaceOcclusionShape(level, pos, face).isEmpty()
                || neighbor.getFaceOcclusionShape(level, neighborPos, face.getOpposite()).isEmpty();
    }
}
