/*
 * Lets code read ModelDataManager's private modelDataCache field, a map from long keys to inner
 * maps of long keys to ModelData.
 */
package com.zenrarix.scoochmod.mixin;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;

import net.neoforged.neoforge.client.model.data.ModelData;
import net.neoforged.neoforge.client.model.data.ModelDataManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ModelDataManager.class)
public interface ModelDataManagerAccessor {

    @Accessor("modelDataCache")
    Long2ObjectMap<Long2ObjectMap<ModelData>> scoochmod$getModelDataCache();
}
