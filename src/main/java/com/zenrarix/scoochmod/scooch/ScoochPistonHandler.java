package com.zenrarix.scoochmod.scooch;

import com.zenrarix.scoochmod.ScoochMod;
import com.zenrarix.scoochmod.registry.ModAttachments;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.piston.PistonStructureResolver;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.level.PistonEvent;

/**
 * Moves scooch offsets along with blocks moved by pistons.
 */
public final class ScoochPistonHandler {

    @SubscribeEvent
    public void onPistonPost(PistonEvent.Post event) {
        Level level = (Level) event.getLevel();
        // Offsets migrate only on the server. Clients learn of them through the broadcasts below.
        if (level.isClientSide()) return;

        PistonStructureResolver resolver = event.getStructureHelper();
        // If the structure cannot be resolved, nothing moved and no offset migrates.
        if (resolver == null || !resolver.resolve()) return;

        Direction moveDir = moveDirection(event);
        Map<BlockPos, Vec3> migrating = new HashMap<>();

        // First pass: collect the offsets of every scooched block being moved.
        for (BlockPos src : resolver.getToPush()) {
            Vec3 offset = ScoochStorage.get(level, src);
            if (offset == null) continue;
            // Keys are made immutable because the resolver's positions could otherwise change
            // under the map.
            migrating.put(src.immutable(), offset);
        }
        if (migrating.isEmpty()) return;

        // Clear sources first so a chain like [A→B, B→C] doesn't have A's write
        // to B clobber B's pending migration.
        for (BlockPos src : migrating.keySet()) {
            ScoochStorage.remove(level, src);
            // Broadcasting needs a ServerLevel; storage writes happen either way.
            if (level instanceof ServerLevel sl) {
                ScoochInteractions.broadcastUpdate(sl, src, Optional.empty());
            }
        }
        for (Map.Entry<BlockPos, Vec3> e : migrating.entrySet()) {
            // Each moved block lands one block along the move direction.
            BlockPos dest = e.getKey().relative(moveDir);
            // Sources are already cleared at this point, so this fires only for an entry the moved
            // set did not vacate. The write still proceeds.
            if (hasEntry(level, dest)) {
                ScoochMod.LOGGER.warn(
                    "[ScoochMod] Piston migration overwrites scooch offset at {}", dest);
            }
            ScoochStorage.put(level, dest, e.getValue());
            if (level instanceof ServerLevel sl) {
                ScoochInteractions.broadcastUpdate(sl, dest, Optional.of(e.getValue()));
            }
        }
    }

    /** RETRACT moves opposite to the event direction; anything else moves along it. */
    private static Direction moveDirection(PistonEvent.Post event) {
        return switch (event.getPistonMoveType()) {
            // On retraction, blocks are pulled back toward the piston, opposite the event
            // direction.
            case RETRACT -> event.getDirection().getOpposite();
            default -> event.getDirection();
        };
    }

    /** Checks the loaded chunk's scooch attachment for an entry at {@code pos}. */
    private static boolean hasEntry(Level level, BlockPos pos) {
        // An unloaded chunk counts as having no entry, so the check never loads one.
        if (!level.hasChunk(pos.getX() >> 4, pos.getZ() >> 4)) return false;
        LevelChunk chunk = level.getChunkAt(pos);
        return chunk.getExistingData(ModAttachments.SCOOCH_DATA)
            .map(d -> d.has(pos))
            .orElse(false);
    }
}
