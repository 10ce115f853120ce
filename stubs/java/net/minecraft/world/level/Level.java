/* Stand-in for Minecraft 1.21.1 (host stub, not the real game): block states in loaded chunks, block entities by position, entities by id. */
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(
            ResourceKey.<Level>createRegistryKey(ResourceLocation.withDefaultNamespace("dimension")),
            ResourceLocation.withDefaultNamespace("overworld"));

    private final ResourceKey<Level> dimension;
    private final boolean clientSide;
    protected final Map<ChunkPos, LevelChunk> chunks = new LinkedHashMap<>();
    protected final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.clientSide = clientSide;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    @Override
    public boolean isClientSide() {
        return clientSide;
    }

    public int getMinBuildHeight() {
        // Fixed for every dimension; the game reads it from the dimension type.
        return -64;
    }

    public boolean hasChunk(int x, int z) {
        return chunks.containsKey(new ChunkPos(x, z));
    }

    public boolean hasChunkAt(BlockPos pos) {
        return hasChunk(pos.getX() >> 4, pos.getZ() >> 4);
    }

    /** The chunk at x/z, loaded (made) first if need be. */
    public LevelChunk getChunk(int x, int z) {
        ChunkPos pos = new ChunkPos(x, z);
        LevelChunk chunk = chunks.get(pos);
        if (chunk == null) {
            chunk = new LevelChunk(this, pos);
            chunks.put(pos, chunk);
            onChunkLoaded(chunk);
        }
        return chunk;
    }

    protected void onChunkLoaded(LevelChunk chunk) {}

    public Collection<LevelChunk> getLoadedChunks() {
        return chunks.values();
    }

    public LevelChunk getChunkAt(BlockPos pos) {
        return getChunk(pos.getX() >> 4, pos.getZ() >> 4);
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        LevelChunk chunk = chunks.get(new ChunkPos(pos));
        return chunk == null ? Blocks.AIR.defaultBlockState() : chunk.getBlockState(pos);
    }

    @Override
    @Nullable
    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void setBlockEntity(BlockEntity blockEntity) {
        blockEntities.put(blockEntity.getBlockPos(), blockEntity);
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        getChunkAt(pos).setBlockState(pos, state);
        // Flags only reach this hook; no neighbours are notified, unlike the game with flag 1.
        sendBlockUpdated(pos, old, state, flags);
        // Always true, even when nothing changed; the game returns false for an unchanged state or
        // a position outside the world.
        return true;
    }

    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}

    public void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}

    @Nullable
    public Entity getEntity(int id) {
        return entities.get(id);
    }

    public List<Entity> getEntities() {
        return new ArrayList<>(entities.values());
    }

    public boolean addFreshEntity(Entity entity) {
        entities.put(entity.getId(), entity);
        return true;
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity.getId());
    }

    /** Block light is what the block in the cell gives off; sky light is full where no block stands above. */
    public int getBrightness(LightLayer layer, BlockPos pos) {
        // Only the block's own emission counts; the game spreads light from nearby sources with
        // falloff.
        if (layer == LightLayer.BLOCK) return getBlockState(pos).getLightEmission();
        for (BlockPos p = pos.above(); p.getY() < 320; p = p.above()) {
            // Any non-air block above gives 0, even glass; the game's sky light passes through
            // some blocks and spreads sideways.
            if (!getBlockState(p).isAir()) return 0;
        }
        return 15;
    }

    /** The collision shapes, in world space, that meet the box; cells beside it count for large shapes. */
    public List<VoxelShape> getBlockCollisions(@Nullable Entity entity, AABB box) {
        return new ArrayList<>(collidingCells(entity, box).values());
    }

    private Map<BlockPos, VoxelShape> collidingCells(@Nullable Entity entity, AABB box) {
        Map<BlockPos, VoxelShape> out = new LinkedHashMap<>();
        CollisionContext ctx = entity == null ? CollisionContext.empty() : CollisionContext.of(entity);
        int x0 = Mth.floor(box.minX), x1 = Mth.floor(box.maxX - 1.0E-7);
        int y0 = Mth.floor(box.minY), y1 = Mth.floor(box.maxY - 1.0E-7);
        int z0 = Mth.floor(box.minZ), z1 = Mth.floor(box.maxZ - 1.0E-7);
        for (int x = x0 - 1; x <= x1 + 1; x++) {
            for (int y = y0 - 1; y <= y1 + 1; y++) {
                for (int z = z0 - 1; z <= z1 + 1; z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = getBlockState(pos);
                    boolean inside = x >= x0 && x <= x1 && y >= y0 && y <= y1 && z >= z0 && z <= z1;
                    if (state.isAir() || !inside && !state.hasLargeCollisionShape()) continue;
                    VoxelShape shape = state.getCollisionShape(this, pos, ctx).move(x, y, z);
                    if (shape.toAabbs().stream().anyMatch(box::intersects)) out.put(pos, shape);
                }
            }
        }
        return out;
    }

    public boolean noCollision(AABB box) {
        return getBlockCollisions(null, box).isEmpty();
    }

    public boolean collidesWithSuffocatingBlock(@Nullable Entity entity, AABB box) {
        return collidingCells(entity, box).keySet().stream().anyMatch(pos -> getBlockState(pos).isSuffocating(this, pos));
    }

    /** Walks the cells along the segment and returns the first outline shape hit. */
    public BlockHitResult clip(Vec3 from, Vec3 to) {
        Vec3 d = to.subtract(from);
        // Samples 16 points per block, so a segment grazing a cell's corner can skip it; the game
        // walks every cell exactly.
        int steps = (int) Math.ceil(d.length() * 16) + 1;
        BlockPos last = null;
        for (int i = 0; i <= steps; i++) {
            BlockPos pos = BlockPos.containing(from.add(d.scale((double) i / steps)));
            if (pos.equals(last)) continue;
            last = pos;
            BlockHitResult hit = getBlockState(pos).getShape(this, pos).clip(from, to, pos);
            if (hit != null) return hit;
        }
        return BlockHitResult.miss(to, Direction.UP, BlockPos.containing(to));
    }
}
