package com.zenrarix.scoochmod.scooch;

import com.zenrarix.scoochmod.network.ScoochUpdatePayload;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Central place for scooch mutations: the per-chunk limit, the reset-on-zero
 * rule, the server-side state write, and the broadcast to tracking clients.
 */
public final class ScoochInteractions {
    private ScoochInteractions() {}

    /**
     * The per-chunk limit is checked only when a position has no entry yet. Existing entries in a
     * full chunk can still be adjusted or reset.
     * <p>
     * Counts only the entries held in the level's index for that chunk, via
     * ScoochStorage.chunkCount.
     */
    public static final int MAX_SCOOCH_PER_CHUNK = 512;
    /**
     * Per-axis bound in blocks. 2.0 equals 128 steps of 1/64, so a clamped value still lies on the
     * snap grid.
     */
    public static final double MAX_SCOOCH_RANGE = 2.0;
    /** All offsets snap to this grid (1/64 of a block). */
    private static final double SNAP = 64.0;

    public enum ScoochOutcome {
        APPLIED,
        /** Offset came back to zero; any stored entry was removed. */
        RESET,
        /** New offset would push the chunk over {@link #MAX_SCOOCH_PER_CHUNK}; rejected. */
        CHUNK_FULL
    }

    /**
     * Apply a directional scooch step to the offset stored for {@code pos}. If
     * the result is zero, the offset is removed instead.
     *
     * @return the outcome (caller decides whether to message the player)
     */
    public static ScoochOutcome apply(
        ServerLevel level,
        BlockPos pos,
        ScoochStep step,
        Direction direction
    ) {
        Vec3 current = ScoochStorage.get(level, pos);
        boolean isNew = current == null;

        // Fails before any write, so a full chunk leaves storage and clients untouched.
        if (isNew && ScoochStorage.chunkCount(level, pos) >= MAX_SCOOCH_PER_CHUNK) {
            playFail(level, pos);
            return ScoochOutcome.CHUNK_FULL;
        }

        Vec3 base = isNew ? Vec3.ZERO : current;
        // Snap runs before clamp. Repeated adds drift in floating point, and snapping pulls the
        // sum back onto the 1/64 grid. Clamping afterwards cannot leave the grid, because ±2.0 is
        // itself a grid value.
        Vec3 proposed = clampToRange(snap(base.add(
            direction.getStepX() * step.size,
            direction.getStepY() * step.size,
            direction.getStepZ() * step.size)));

        // Zero means the block is back in place, so it is stored as absence rather than as a zero
        // entry.
        if (isZero(proposed)) {
            // With no prior entry there is nothing to remove or tell clients. Only the sound
            // plays.
            if (!isNew) {
                ScoochStorage.remove(level, pos);
                broadcastUpdate(level, pos, Optional.empty());
            }
            playSuccess(level, pos);
            return ScoochOutcome.RESET;
        }

        // Storage is written before the broadcast, so clients never hear of an offset the server
        // lacks.
        ScoochStorage.put(level, pos, proposed);
        broadcastUpdate(level, pos, Optional.of(proposed));
        playSuccess(level, pos);
        // If the scooched block itself is a falling block, schedule a tick for it.
        BlockState state = level.getBlockState(pos);
        if (state.getBlock() instanceof FallingBlock fb) {
            // The delay is two game ticks. Only falling blocks get a tick; other blocks are left
            // alone.
            level.scheduleTick(pos, fb, 2);
        }
        return ScoochOutcome.APPLIED;
    }

    /**
     * Only CHUNK_FULL shows a message, on the action bar. APPLIED and RESET get only sound and
     * particles.
     */
    public static void displayOutcome(Player player, ScoochOutcome outcome) {
        if (outcome == ScoochOutcome.CHUNK_FULL) {
            player.displayClientMessage(
                Component.translatable("message.scoochmod.chunk_full", MAX_SCOOCH_PER_CHUNK),
                true);
        }
    }

    /**
     * An empty Optional tells tracking clients to drop their entry for pos. Only players tracking
     * the chunk that holds pos receive it.
     */
    public static void broadcastUpdate(ServerLevel level, BlockPos pos, Optional<Vec3> offset) {
        PacketDistributor.sendToPlayersTrackingChunk(
            level, new ChunkPos(pos), new ScoochUpdatePayload(pos, offset));
    }

    /**
     * Rounds each axis to the nearest 1/64. Example: 0.3 * 64 = 19.2, which rounds to 19, giving
     * 0.296875.
     */
    private static Vec3 snap(Vec3 v) {
        return new Vec3(
            Math.round(v.x * SNAP) / SNAP,
            Math.round(v.y * SNAP) / SNAP,
            Math.round(v.z * SNAP) / SNAP);
    }

    private static Vec3 clampToRange(Vec3 v) {
        return new Vec3(
            Mth.clamp(v.x, -MAX_SCOOCH_RANGE, MAX_SCOOCH_RANGE),
            Mth.clamp(v.y, -MAX_SCOOCH_RANGE, MAX_SCOOCH_RANGE),
            Mth.clamp(v.z, -MAX_SCOOCH_RANGE, MAX_SCOOCH_RANGE));
    }

    private static boolean isZero(Vec3 v) {
        // Exact comparison works here because snapped values are multiples of 1/64, which doubles
        // hold exactly.
        return v.x == 0.0 && v.y == 0.0 && v.z == 0.0;
    }

    private static void playSuccess(ServerLevel level, BlockPos pos) {
        // A null player sends the sound to everyone nearby, including the player who scooched.
        level.playSound(null, pos, SoundEvents.ITEM_FRAME_ADD_ITEM, SoundSource.PLAYERS, 0.35F, 1.4F);
        level.sendParticles(
            ParticleTypes.HAPPY_VILLAGER,
            pos.getX() + 0.5, pos.getY() + 0.6, pos.getZ() + 0.5,
            3, 0.18, 0.18, 0.18, 0.0);
    }

    private static void playFail(ServerLevel level, BlockPos pos) {
        level.playSound(null, pos, SoundEvents.NOTE_BLOCK_BASS.value(), SoundSource.PLAYERS, 0.3F, 0.6F);
    }
}
