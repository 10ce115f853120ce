package com.zenrarix.scoochmod.client;

import com.zenrarix.scoochmod.mixin.ModelDataManagerAccessor;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.model.data.ModelData;
import net.neoforged.neoforge.client.model.data.ModelDataManager;

/**
 * Applies and removes {@link ScoochModelProperties#SCOOCH_OFFSET} in NeoForge's
 * model data store, writing directly to its {@code modelDataCache} via
 * {@link ModelDataManagerAccessor}.
 */
public final class ClientModelDataBridge {

    private ClientModelDataBridge() {}

    /**
     * Derives the current model data for {@code pos} from the cache, adds
     * {@code SCOOCH_OFFSET = offset}, and writes it back.  If no model data is
     * cached yet, a new entry is created.  A null or zero offset clears the entry instead.
     */
    public static void apply(BlockPos pos, Vec3 offset) {
        // A zero offset is handled like no offset, so this method never writes a zero
        // SCOOCH_OFFSET into the cache.
        if (offset == null || Vec3.ZERO.equals(offset)) {
            clear(pos);
            return;
        }
        ModelDataManager manager = managerOrNull();
        // If no client level is loaded there is nothing to write to, and the call does nothing.
        if (manager == null) return;
        // Reading the entry runs a block-entity refresh still pending for it, such as the one clear
        // requests, so that refresh cannot later overwrite the offset written below.
        manager.getAt(pos);

        Long2ObjectMap<Long2ObjectMap<ModelData>> cache =
                ((ModelDataManagerAccessor) (Object) manager).scoochmod$getModelDataCache();

        // The cache has two levels: a packed section key maps to a map keyed by the packed block
        // position. apply, clear and get must all build both keys the same way.
        long sectionKey = SectionPos.asLong(pos);
        Long2ObjectMap<ModelData> section = cache.get(sectionKey);
        if (section == null) {
            section = new Long2ObjectOpenHashMap<>();
            cache.put(sectionKey, section);
        }
        ModelData existing = section.get(pos.asLong());
        // Existing data, such as data from a block entity, is kept. derive() only adds or replaces
        // SCOOCH_OFFSET on top of it.
        ModelData base = existing != null ? existing : ModelData.EMPTY;
        section.put(pos.asLong(),
                base.derive().with(ScoochModelProperties.SCOOCH_OFFSET, offset).build());
    }

    /**
     * Removes the cached model data for {@code pos}.
     *
     * <p>If a block entity is loaded at {@code pos}, a refresh is requested for it so the
     * cache is rebuilt through the normal block-entity path.  Otherwise the cache entry is
     * removed directly, along with its section map once that becomes empty.
     */
    public static void clear(BlockPos pos) {
        ModelDataManager manager = managerOrNull();
        if (manager == null) return;

        ClientLevel level = Minecraft.getInstance().level;
        BlockEntity be = level != null ? level.getBlockEntity(pos) : null;
        if (be != null) {
            // Block-entity path: the refresh updates modelDataCache.
            manager.requestRefresh(be);
            return;
        }

        // No block entity loaded: remove the entry from the cache map directly.
        Long2ObjectMap<Long2ObjectMap<ModelData>> cache =
                ((ModelDataManagerAccessor) (Object) manager).scoochmod$getModelDataCache();

        long sectionKey = SectionPos.asLong(pos);
        Long2ObjectMap<ModelData> section = cache.get(sectionKey);
        if (section == null) return;

        // Dropping a section map once it is empty stops the outer cache from filling up with empty
        // entries.
        section.remove(pos.asLong());
        if (section.isEmpty())
            cache.remove(sectionKey);
    }

    /**
     * Returns the model data currently stored for {@code pos}, or {@link ModelData#EMPTY}
     * if none is present.
     */
    public static ModelData get(BlockPos pos) {
        ModelDataManager manager = managerOrNull();
        if (manager == null) return ModelData.EMPTY;
        Long2ObjectMap<Long2ObjectMap<ModelData>> cache =
                ((ModelDataManagerAccessor) (Object) manager).scoochmod$getModelDataCache();
        Long2ObjectMap<ModelData> section = cache.get(SectionPos.asLong(pos));
        if (section == null) return ModelData.EMPTY;
        ModelData data = section.get(pos.asLong());
        return data != null ? data : ModelData.EMPTY;
    }

    /**
     * This returns null when no client level is loaded, and every caller checks for that before
     * using the result.
     */
    private static ModelDataManager managerOrNull() {
        ClientLevel level = Minecraft.getInstance().level;
        return level == null ? null : level.getModelDataManager();
    }
}
