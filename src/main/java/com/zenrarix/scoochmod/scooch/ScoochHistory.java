/*
 * Keeps per-player undo and redo of offset edits. A caller opens a group with beginGroup, each
 * recordEdit on the same thread adds a before/after pair, and endGroup pushes the group as one
 * undo step, keeps at most 64 steps and clears that player's redo stack. undo and redo pop a
 * group, apply its before or after values through ScoochStorage, broadcast them, and push the
 * group onto the opposite stack.
 */
package com.zenrarix.scoochmod.scooch;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class ScoochHistory {
    private ScoochHistory() {}

    private static final int MAX_DEPTH = 64;

    private record Edit(ResourceKey<Level> dimension, BlockPos pos,
                        @Nullable Vec3 before, @Nullable Vec3 after) {}

    private static final Map<UUID, Deque<List<Edit>>> UNDO = new ConcurrentHashMap<>();
    private static final Map<UUID, Deque<List<Edit>>> REDO = new ConcurrentHashMap<>();

    /**
     * These are thread-local, so groups open on different threads do not mix. recordEdit called
     * with no open group is ignored.
     */
    private static final ThreadLocal<ServerPlayer> CURRENT_PLAYER = new ThreadLocal<>();
    private static final ThreadLocal<List<Edit>> CURRENT_GROUP = new ThreadLocal<>();

    public static void beginGroup(ServerPlayer player) {
        CURRENT_PLAYER.set(player);
        CURRENT_GROUP.set(new ArrayList<>());
    }

    public static void recordEdit(ServerLevel level, BlockPos pos,
                                  @Nullable Vec3 before, @Nullable Vec3 after) {
        List<Edit> group = CURRENT_GROUP.get();
        if (group == null) return;
        // Edits that change nothing, including null to null, are dropped. A group left empty is
        // then discarded by endGroup.
        if (Objects.equals(before, after)) return;
        group.add(new Edit(level.dimension(), pos.immutable(), before, after));
    }

    public static void endGroup() {
        ServerPlayer player = CURRENT_PLAYER.get();
        List<Edit> group = CURRENT_GROUP.get();
        // The thread locals are removed before any early return, so a finished group never carries
        // into the next one.
        CURRENT_PLAYER.remove();
        CURRENT_GROUP.remove();
        if (player == null || group == null || group.isEmpty()) return;

        Deque<List<Edit>> undo = UNDO.computeIfAbsent(player.getUUID(), k -> new ArrayDeque<>());
        undo.push(group);
        while (undo.size() > MAX_DEPTH) undo.removeLast();
        // A new edit invalidates the player's redo history.
        REDO.remove(player.getUUID());
    }

    public static boolean undo(ServerPlayer player) {
        return step(player, UNDO.get(player.getUUID()), REDO, true);
    }

    public static boolean redo(ServerPlayer player) {
        return step(player, REDO.get(player.getUUID()), UNDO, false);
    }

    private static boolean step(ServerPlayer player,
                                @Nullable Deque<List<Edit>> from,
                                Map<UUID, Deque<List<Edit>>> toStacks,
                                boolean undo) {
        // Returns false and changes nothing when the player has no history in that direction or no
        // server.
        if (from == null || from.isEmpty() || player.getServer() == null) return false;
        List<Edit> group = from.pop();
        // Undo restores the group newest-first, so a position edited twice ends at its first
        // "before"; redo replays it oldest-first.
        for (int i = 0; i < group.size(); i++) {
            Edit edit = group.get(undo ? group.size() - 1 - i : i);
            ServerLevel level = player.getServer().getLevel(edit.dimension());
            // Edits in unloaded chunks or missing dimensions are skipped, but the whole group
            // still moves to the other stack.
            if (level == null || !level.hasChunkAt(edit.pos())) continue;
            set(level, edit.pos(), undo ? edit.before() : edit.after());
        }
        toStacks.computeIfAbsent(player.getUUID(), k -> new ArrayDeque<>()).push(group);
        return true;
    }

    private static void set(ServerLevel level, BlockPos pos, @Nullable Vec3 offset) {
        // Null and an exact zero offset both mean removal, so restoring a null before value
        // deletes the entry.
        if (offset == null || isZero(offset)) {
            ScoochStorage.remove(level, pos);
            ScoochInteractions.broadcastUpdate(level, pos, Optional.empty());
        } else {
            ScoochStorage.put(level, pos, offset);
            ScoochInteractions.broadcastUpdate(level, pos, Optional.of(offset));
        }
    }

    public static void clear(UUID playerId) {
        UNDO.remove(playerId);
        REDO.remove(playerId);
    }

    private static boolean isZero(Vec3 v) {
        return v.x == 0 && v.y == 0 && v.z == 0;
    }
}
