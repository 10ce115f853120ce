/* Stand-in for NeoForge 21.1 (host stub, not the real loader). */
package net.neoforged.neoforge.event.level;

import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.LevelChunk;

public abstract class ChunkEvent extends LevelEvent {
    private final ChunkAccess chunk;

    protected ChunkEvent(LevelChunk chunk) {
        super(chunk.getLevel());
        this.chunk = chunk;
    }

    public ChunkAccess getChunk() {
        return chunk;
    }

    /**
     * NeoForge's Load also reports isNewChunk; this stub does not.
     */
    public static class Load extends ChunkEvent {
        public Load(LevelChunk chunk) {
            super(chunk);
        }
    }

    public static class Unload extends ChunkEvent {
        public Unload(LevelChunk chunk) {
            super(chunk);
        }
    }
}
