/*
 * Checks the Schoocher from a player's use down to storage: a use adds an offset to both
 * ScoochStorage and ClientScoochCache, a sneaking use removes it, steps stop at a limit, a full
 * chunk turns away new entries, scooched sand still falls and steps wrap. JUnit makes a new
 * instance, and so a new Game, for every test, and close() runs after each one.
 */
package com.zenrarix.scoochmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenrarix.scoochmod.client.ClientScoochCache;
import com.zenrarix.scoochmod.scooch.ScoochInteractions;
import com.zenrarix.scoochmod.scooch.ScoochStep;
import com.zenrarix.scoochmod.scooch.ScoochStorage;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The Schoocher on a block. */
class SchoocherTest {
    private final Game game = new Game();

    @AfterEach
    void close() {
        game.close();
    }

    @Test
    void useMovesAwayFromTheFaceAndSneakMovesBackUntilTheEntryIsGone() {
        BlockPos pos = game.place(0, 64, 2, Blocks.STONE);
        game.holdSchoocher();

        // The north face is the block's -z side, so the expected push is toward +z by one 1/64
        // step.
        game.use(pos, Direction.NORTH);
        Vec3 moved = new Vec3(0, 0, 1 / 64.0);
        assertEquals(moved, ScoochStorage.get(game.level, pos));
        assertEquals(moved, ClientScoochCache.get(pos));

        // Sneaking reverses the step and brings the offset to zero, after which no entry may
        // remain on either side.
        game.player.setShiftKeyDown(true);
        game.use(pos, Direction.NORTH);
        assertNull(ScoochStorage.get(game.level, pos));
        assertNull(ClientScoochCache.get(pos));
    }

    @Test
    void offsetsClampAtTwoBlocks() {
        BlockPos pos = game.place(0, 64, 2, Blocks.STONE);
        // Ten quarters would give 10 × 0.25 = 2.5; the expected 2 shows that each axis stops at
        // two blocks.
        for (int i = 0; i < 10; i++) ScoochInteractions.apply(game.level, pos, ScoochStep.QUARTER, Direction.UP);
        assertEquals(new Vec3(0, 2, 0), ScoochStorage.get(game.level, pos));
    }

    @Test
    void aFullChunkRefusesANewEntryAndSaysSo() {
        for (int i = 0; i < ScoochInteractions.MAX_SCOOCH_PER_CHUNK; i++) {
            // Every position lands inside chunk (0, 0) and none repeats: for example, i = 300
            // gives (12, 71, 2).
            ScoochStorage.put(game.level, new BlockPos(i % 16, 70 + i / 256, i / 16 % 16), new Vec3(0.25, 0, 0));
        }
        BlockPos pos = game.place(3, 64, 3, Blocks.STONE);
        game.holdSchoocher();
        game.use(pos, Direction.UP);
        assertNull(ScoochStorage.get(game.level, pos));
        // The expected text hard-codes 512 rather than reading MAX_SCOOCH_PER_CHUNK.
        assertEquals("This chunk already holds 512 scooched blocks", game.actionBar());
    }

    @Test
    void aScoochedFallingBlockGetsATick() {
        game.place(0, 63, 2, Blocks.STONE);
        BlockPos sand = game.place(0, 64, 2, Blocks.SAND);
        ScoochInteractions.apply(game.level, sand, ScoochStep.QUARTER, Direction.EAST);
        // With its support turned to air, the scooched sand must still fall, leaving its cell
        // empty after two server ticks.
        game.place(0, 63, 2, Blocks.AIR);
        game.server.tick();
        game.server.tick();
        assertTrue(game.level.getBlockState(sand).isAir());
    }

    @Test
    void stepsWrapBothWays() {
        assertEquals(ScoochStep.SIXTY_FOURTH, ScoochStep.QUARTER.next());
        assertEquals(ScoochStep.QUARTER, ScoochStep.SIXTY_FOURTH.prev());
        // An index past the end wraps to SIXTY_FOURTH.
        assertEquals(ScoochStep.SIXTY_FOURTH, ScoochStep.fromIndex(9));
    }
}
