package com.zenrarix.scoochmod.client;

import com.zenrarix.scoochmod.scooch.ScoochQuery;

import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Registry for context-aware visual adjustments. When a block has a neighbour
 * (horizontally or vertically) in a different scooch state, a registered
 * adjuster may swap in a different block state for rendering.
 * <p>
 * Participants register with {@link #register}: a block-state predicate
 * and a transform that takes the detached faces and returns the
 * adjusted state.
 */
public final class ScoochVisualDetach {
    private ScoochVisualDetach() {}

    @FunctionalInterface
    public interface Adjuster {
        /**
         * @param state    the base blockstate
         * @param detached the set of faces whose neighbour is in a
         *                 different scooch state
         * @return the adjusted state, or {@code state} unchanged
         */
        BlockState adjust(BlockState state, Set<Direction> detached);
    }

    private record Entry(Predicate<BlockState> applies, Adjuster adjuster) {}

    /**
     * Registration can happen while adjust() is iterating on another thread; the copy-on-write
     * list iterates over a snapshot, so that never throws ConcurrentModificationException.
     */
    private static final List<Entry> ENTRIES = new CopyOnWriteArrayList<>();

    public static void register(Predicate<BlockState> applies, Adjuster adjuster) {
        ENTRIES.add(new Entry(applies, adjuster));
    }

    /**
     * @return the adjusted blockstate, or {@code null} if no adjustment
     */
    @Nullable
    public static BlockState adjust(BlockState state, BlockPos pos) {
        if (ENTRIES.isEmpty() || !ScoochQuery.isActive()) return null;

        // Only the first registered entry whose predicate accepts the state is used, so
        // registration order decides priority between overlapping predicates.
        Entry match = null;
        for (Entry e : ENTRIES) {
            if (e.applies().test(state)) { match = e; break; }
        }
        if (match == null) return null;

        // The set is created only once the first differing neighbour is found, so a fully attached
        // block allocates nothing and returns null.
        Set<Direction> detached = null;
        Vec3 self = normalized(ClientScoochCache.get(pos));
        for (Direction d : Direction.values()) {
            Vec3 neighbour = normalized(ClientScoochCache.get(pos.relative(d)));
            // Both sides pass through normalized(), so an absent offset and a zero offset count as
            // the same scooch state.
            if (!Objects.equals(self, neighbour)) {
                if (detached == null) detached = EnumSet.noneOf(Direction.class);
                detached.add(d);
            }
        }
        if (detached == null) return null;

        BlockState adjusted = match.adjuster().adjust(state, detached);
        // This is an identity comparison: an adjuster must return the very same instance to signal
        // "no change", and the caller then gets null.
        return adjusted == state ? null : adjusted;
    }

    /** True iff the neighbour in the given direction is in a different scooch state. */
    public static boolean isDetached(BlockPos pos, Direction d) {
        if (!ScoochQuery.isActive()) return false;
        return !Objects.equals(
            normalized(ClientScoochCache.get(pos)),
            normalized(ClientScoochCache.get(pos.relative(d))));
    }

    /**
     * Maps a zero offset to null so it compares equal to an uncached position.
     */
    @Nullable
    private static Vec3 normalized(@Nullable Vec3 v) {
        return (v == null || ScoochQuery.isZero(v)) ? null : v;
    }
}
