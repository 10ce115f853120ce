/*
 * Follows scooch offsets through the server's life cycle: saving in the chunk attachment
 * scoochmod:scooch_data and reloading with the chunk, clearing on chunk and level unload, and
 * pushing to the client cache when a chunk is sent. It also covers clearing when the cell gets
 * another block or air, travel with pistons, and reads through ScoochAPI on both sides. Tests post
 * NeoForge events straight to the bus, and most start from moved(), so EAST is the offset they
 * expect.
 */
package com.zenrarix.scoochmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenrarix.scoochmod.api.ScoochAPI;
import com.zenrarix.scoochmod.client.ClientScoochCache;
import com.zenrarix.scoochmod.scooch.ScoochDropTracker;
import com.zenrarix.scoochmod.scooch.ScoochInteractions;
import com.zenrarix.scoochmod.scooch.ScoochStep;
import com.zenrarix.scoochmod.scooch.ScoochStorage;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.BlockSnapshot;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.ChunkWatchEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.level.PistonEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Persistence, chunk sync, clearing, pistons and the public API. */
class ServerTest {
    private static final Vec3 EAST = new Vec3(0.25, 0, 0);

    private final Game game = new Game();

    @AfterEach
    void close() {
        game.close();
    }

    /**
     * Places stone and applies one quarter step east directly, without going through the item.
     */
    private BlockPos moved(int x, int y, int z) {
        BlockPos pos = game.place(x, y, z, Blocks.STONE);
        ScoochInteractions.apply(game.level, pos, ScoochStep.QUARTER, Direction.EAST);
        return pos;
    }

    @Test
    void offsetsAreSavedAndLoadedWithTheirChunk() {
        BlockPos pos = moved(20, 64, 20);
        // The stub codecs encode to plain lists and maps, so the saved form compares equal to
        // List.of and Map.of values, whatever the key order.
        assertEquals(List.of(Map.of("pos", List.of(20, 64, 20), "offset", List.of(0.25, 0.0, 0.0))),
                game.level.getChunkAt(pos).serializeAttachments().get("scoochmod:scooch_data"));
        game.level.unloadChunk(new ChunkPos(pos));
        assertNull(ScoochStorage.get(game.level, pos));
        // Chunk (1, 1) holds the block, since 20 >> 4 = 1 on both x and z; loading it must bring
        // the offset back from the attachment.
        game.level.getChunk(1, 1);
        assertEquals(EAST, ScoochStorage.get(game.level, pos));
        NeoForge.EVENT_BUS.post(new LevelEvent.Unload(game.level));
        assertNull(ScoochStorage.get(game.level, pos));
    }

    @Test
    void aChunkSentToAPlayerReplacesThatChunkInTheClientCache() {
        BlockPos pos = moved(-5, 64, -5);
        // Both -5 and -3 shift right by 4 to -1, so the stale entry sits in the same chunk (-1,
        // -1) as the real one.
        BlockPos stale = new BlockPos(-3, 64, -3);
        // Removing the real entry first shows that the send puts it back, while the stale one must
        // be gone.
        ClientScoochCache.remove(pos);
        ClientScoochCache.put(stale, EAST);
        NeoForge.EVENT_BUS.post(new ChunkWatchEvent.Sent(game.player, game.level.getChunkAt(pos), game.level));
        assertEquals(EAST, ClientScoochCache.get(pos));
        assertNull(ClientScoochCache.get(stale));
    }

    @Test
    void breakingABlockClearsItsOffsetButKeepsItForTheRestOfTheTick() {
        BlockPos pos = moved(0, 64, 2);
        NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(game.level, pos, game.level.getBlockState(pos), game.player));
        assertNull(ScoochStorage.get(game.level, pos));
        assertNull(ClientScoochCache.get(pos));
        // The drop tracker still answers for the broken cell until the server tick ends.
        assertEquals(EAST, ScoochDropTracker.offsetFor(game.level, pos));
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(game.server));
        assertNull(ScoochDropTracker.offsetFor(game.level, pos));
    }

    @Test
    void onlyAnotherBlockOrAirInTheCellClearsItsOffset() {
        BlockPos same = moved(0, 64, 2);
        BlockSnapshot before = BlockSnapshot.create(game.level, same);
        NeoForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(before, Blocks.STONE.defaultBlockState(), game.player));
        assertEquals(EAST, ScoochStorage.get(game.level, same));
        game.place(0, 64, 2, Blocks.DIRT);
        // This event matches the first; only the block the level now holds differs, so clearing
        // follows the level's block, not the event's state.
        NeoForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(before, Blocks.STONE.defaultBlockState(), game.player));
        assertNull(ScoochStorage.get(game.level, same));

        BlockPos neighbour = moved(0, 64, 3);
        NeoForge.EVENT_BUS.post(new BlockEvent.NeighborNotifyEvent(game.level, neighbour, game.level.getBlockState(neighbour)));
        assertEquals(EAST, ScoochStorage.get(game.level, neighbour));
        game.place(0, 64, 3, Blocks.AIR);
        // Same pattern: the notify clears only once the cell really holds air.
        NeoForge.EVENT_BUS.post(new BlockEvent.NeighborNotifyEvent(game.level, neighbour, game.level.getBlockState(neighbour)));
        assertNull(ScoochStorage.get(game.level, neighbour));
    }

    @Test
    void pistonsCarryOffsetsWithTheBlocksTheyMove() {
        BlockPos first = moved(1, 64, 5);
        BlockPos second = moved(2, 64, 5);
        // The extra quarter up makes the second offset (0.25, 0.25, 0), distinct from the first,
        // so the shift can be seen.
        ScoochInteractions.apply(game.level, second, ScoochStep.QUARTER, Direction.UP);
        // Pushing east by one cell moves the first offset to (2, 64, 5) and the second to (3, 64,
        // 5), leaving the first cell without one.
        NeoForge.EVENT_BUS.post(new PistonEvent.Post(game.level, new BlockPos(0, 64, 5), Direction.EAST, PistonEvent.PistonMoveType.EXTEND));
        assertNull(ScoochStorage.get(game.level, first));
        assertEquals(EAST, ScoochStorage.get(game.level, second));
        assertEquals(new Vec3(0.25, 0.25, 0), ScoochStorage.get(game.level, new BlockPos(3, 64, 5)));
        assertEquals(new Vec3(0.25, 0.25, 0), ClientScoochCache.get(new BlockPos(3, 64, 5)));

        BlockPos pulled = moved(2, 64, 8);
        // Retracting pulls the block at (2, 64, 8) one cell toward the piston, to (1, 64, 8), with
        // its offset.
        NeoForge.EVENT_BUS.post(new PistonEvent.Post(game.level, new BlockPos(0, 64, 8), Direction.EAST, PistonEvent.PistonMoveType.RETRACT));
        assertNull(ScoochStorage.get(game.level, pulled));
        assertEquals(EAST, ScoochStorage.get(game.level, new BlockPos(1, 64, 8)));
    }

    @Test
    void theApiAnswersOnServerAndClientLevels() {
        BlockPos pos = moved(0, 64, 2);
        assertEquals(EAST, ScoochAPI.getOffset(game.level, pos));
        // game.mc.level is the client's level, and the API must give the same answer there.
        assertEquals(EAST, ScoochAPI.getOffset(game.mc.level, pos));
        assertTrue(ScoochAPI.isScooched(game.mc.level, pos));
        assertFalse(ScoochAPI.isScooched(game.level, pos.above()));
    }
}
