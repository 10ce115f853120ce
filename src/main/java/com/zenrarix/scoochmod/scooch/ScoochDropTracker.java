/*
 * Remembers the offset of a block whose entry was just removed, keyed by dimension and position,
 * so that later code in the same tick can still look it up. offsetFor prefers the live stored
 * offset and falls back to the pending one. ScoochEventHandler empties the pending map after every
 * server tick.
 */
package com.zenrarix.scoochmod.scooch;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class ScoochDropTracker {
    private ScoochDropTracker() {}

    private record Key(ResourceKey<Level> dimension, BlockPos pos) {}

    private static final Map<Key, Vec3> PENDING = new ConcurrentHashMap<>();

    public static void record(Level level, BlockPos pos, Vec3 offset) {
        PENDING.put(new Key(level.dimension(), pos.immutable()), offset);
    }

    @Nullable
    public static Vec3 offsetFor(Level level, BlockPos pos) {
        Vec3 live = ScoochStorage.get(level, pos);
        if (live != null) return live;
        // The key record compares BlockPos by value, so a mutable pos still finds an entry
        // recorded with an immutable copy.
        return PENDING.get(new Key(level.dimension(), pos));
    }

    public static void clear() {
        PENDING.clear();
    }
}
