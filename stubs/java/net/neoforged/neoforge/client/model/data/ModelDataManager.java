/* Stand-in for NeoForge 21.1 (host stub, not the real loader): model data of a client level, by section and position. */
package net.neoforged.neoforge.client.model.data;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ModelDataManager {
    private final Long2ObjectMap<Long2ObjectMap<ModelData>> modelDataCache = new Long2ObjectOpenHashMap<>();
    private final Set<BlockEntity> needRefresh = new LinkedHashSet<>();

    /** The block entity's own model data replaces its entry at the next read. */
    public void requestRefresh(BlockEntity blockEntity) {
        needRefresh.add(blockEntity);
    }

    public ModelData getAt(BlockPos pos) {
        for (BlockEntity be : needRefresh) {
            modelDataCache.computeIfAbsent(SectionPos.asLong(be.getBlockPos()), k -> new Long2ObjectOpenHashMap<>())
                    .put(be.getBlockPos().asLong(), be.getModelData());
        }
        needRefresh.clear();
        Long2ObjectMap<ModelData> section = modelDataCache.get(SectionPos.asLong(pos));
        ModelData data = section == null ? null : section.get(pos.asLong());
        return data == null ? ModelData.EMPTY : data;
    }
}
