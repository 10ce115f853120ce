/* Stand-in for Minecraft 1.21.1 (host stub, not the real game). */
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunk extends ChunkAccess {
    private final Level level;

    public LevelChunk(Level level, ChunkPos pos) {
        super(pos);
        this.level = level;
    }

    public Level getLevel() {
        return level;
    }

    public void setBlockState(BlockPos pos, BlockState state) {
        if (state.isAir()) states.remove(pos.immutable());
        else states.put(pos.immutable(), state);
        setUnsaved(true);
    }

    /** The chunk as the game writes it to disk: its blocks and its attachments as plain data. */
    public Map<String, Object> save() {
        Map<String, Object> out = new HashMap<>();
        out.put("blocks", new HashMap<>(states));
        out.put("attachments", serializeAttachments());
        return out;
    }

    @SuppressWarnings("unchecked")
    public void load(Map<String, Object> data) {
        states.putAll((Map<BlockPos, BlockState>) data.get("blocks"));
        deserializeAttachments((Map<String, Object>) data.get("attachments"));
    }
}
