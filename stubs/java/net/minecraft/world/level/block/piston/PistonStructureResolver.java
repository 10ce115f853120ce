/* Stand-in for Minecraft 1.21.1 (host stub, not the real game): the blocks a piston moves. */
package net.minecraft.world.level.block.piston;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

public class PistonStructureResolver {
    public static final int MAX_PUSH_DEPTH = 12;

    private final Level level;
    private final BlockPos startPos;
    private final Direction pushDirection;
    private final boolean extending;
    private final List<BlockPos> toPush = new ArrayList<>();

    public PistonStructureResolver(Level level, BlockPos pistonPos, Direction pistonDirection, boolean extending) {
        this.level = level;
        this.extending = extending;
        this.pushDirection = extending ? pistonDirection : pistonDirection.getOpposite();
        this.startPos = extending ? pistonPos.relative(pistonDirection) : pistonPos.relative(pistonDirection).relative(pistonDirection);
    }

    /** Extending pushes the line of blocks in front; retracting pulls the one block at the head. */
    public boolean resolve() {
        toPush.clear();
        for (BlockPos p = startPos; !level.getBlockState(p).isAir(); p = p.relative(pushDirection)) {
            if (toPush.size() >= MAX_PUSH_DEPTH) return false;
            toPush.add(p);
            if (!extending) break;
        }
        return true;
    }

    public List<BlockPos> getToPush() {
        return toPush;
    }
}
