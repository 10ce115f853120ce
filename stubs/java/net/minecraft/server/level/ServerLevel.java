/* Stand-in for Minecraft 1.21.1 (host stub, not the real game): scheduled block ticks, chunk storage, updates to the client. */
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.ChunkEvent;

public class ServerLevel extends Level {
    private record ScheduledTick(BlockPos pos, Block block, long time) {}

    private final MinecraftServer server;
    private final List<ScheduledTick> scheduled = new ArrayList<>();
    private final Map<ChunkPos, Map<String, Object>> savedChunks = new HashMap<>();
    private final RandomSource random = RandomSource.create();
    private long gameTime;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public List<ServerPlayer> players() {
        return server.getPlayers().stream().filter(p -> p.level() == this).toList();
    }

    public void scheduleTick(BlockPos pos, Block block, int delay) {
        scheduled.add(new ScheduledTick(pos.immutable(), block, gameTime + delay));
    }

    /** One game tick: the due block ticks, then the entities. */
    public void tick() {
        gameTime++;
        for (ScheduledTick tick : new ArrayList<>(scheduled)) {
            if (tick.time() > gameTime) continue;
            scheduled.remove(tick);
            BlockState state = getBlockState(tick.pos());
            if (state.is(tick.block())) state.tick(this, tick.pos(), random);
        }
        getEntities().forEach(Entity::tick);
    }

    public int sendParticles(ParticleOptions type, double x, double y, double z, int count,
                             double dx, double dy, double dz, double speed) {
        // Sends nothing and returns the count asked for; the game sends to each nearby player and
        // returns how many received it.
        return count;
    }

    @Override
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        Minecraft mc = Minecraft.getInstance();
        // Writes the new state straight into the client level of the same dimension, where the
        // game sends a block update packet to watching players.
        if (mc.level != null && mc.level.dimension() == dimension()) mc.level.setBlock(pos, newState, flags);
    }

    @Override
    public boolean addFreshEntity(Entity entity) {
        super.addFreshEntity(entity);
        Minecraft mc = Minecraft.getInstance();
        if (mc.level != null && mc.level.dimension() == dimension()) mc.level.addServerEntity(entity);
        // Always true here; the game refuses an entity whose UUID is already in the level.
        return true;
    }

    /** Loads a chunk from storage when it was saved before; the game then posts ChunkEvent.Load. */
    @Override
    protected void onChunkLoaded(LevelChunk chunk) {
        Map<String, Object> saved = savedChunks.remove(chunk.getPos());
        if (saved != null) chunk.load(saved);
        NeoForge.EVENT_BUS.post(new ChunkEvent.Load(chunk));
    }

    /** Saves the chunk with its attachments and drops it, as the game does for chunks nobody is near. */
    public void unloadChunk(ChunkPos pos) {
        LevelChunk chunk = chunks.get(pos);
        if (chunk == null) return;
        NeoForge.EVENT_BUS.post(new ChunkEvent.Unload(chunk));
        if (chunk.isUnsaved()) savedChunks.put(pos, chunk.save());
        chunks.remove(pos);
    }
}
