/* Stand-in for NeoForge 21.1 (host stub, not the real loader): model data of a client level, by section and position. */
package net.neoforged.neoforge.client.model.data;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ModelDataManager {
    private final Long2ObjectMap<Long2ObjectMap<ModelData>> modelDataCache = new Long2ObjectOpenHashMap<>();

    /** Block entities are not simulated by the stand-in, so there is nothing to refresh from. */
    public void requestRefresh(BlockEntity blockEntity) {}

    public ModelData getAt(BlockPos pos) {
        Long2ObjectMap<ModelData> section = modelDataCache.get(SectionPos.asLong(pos));
        ModelData data = section == null ? null : section.get(pos.asLong());
        return data == null ? ModelData.EMPTY : data;
    }
}
