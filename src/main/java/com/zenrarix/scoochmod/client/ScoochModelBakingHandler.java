package com.zenrarix.scoochmod.client;

import com.zenrarix.scoochmod.ScoochMod;

import java.util.Map;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ModelEvent;

/**
 * Wraps every baked model with {@link OffsetBakedModel} so scooched blocks render shifted.
 * Skips models that are already wrapped, item models in the {@code inventory} variant, and
 * custom-renderer models; models that throw while being checked or wrapped are left as they are.
 */
@EventBusSubscriber(modid = "scoochmod", value = Dist.CLIENT)
public final class ScoochModelBakingHandler {

    private ScoochModelBakingHandler() {}

    @SubscribeEvent
    public static void onModifyBakingResult(ModelEvent.ModifyBakingResult event) {
        Map<ModelResourceLocation, BakedModel> models = event.getModels();
        for (Map.Entry<ModelResourceLocation, BakedModel> entry : models.entrySet()) {
            ModelResourceLocation mrl = entry.getKey();
            BakedModel current = entry.getValue();
            // Already-wrapped models are skipped, so an event that fires again never wraps a model
            // twice.
            if (current instanceof OffsetBakedModel) continue;
            // Item models in the inventory variant stay unwrapped, so items render without a
            // shift.
            if ("inventory".equals(mrl.getVariant())) continue;
            try {
                // This call sits inside the try because isCustomRenderer can throw for some
                // models; those models stay unwrapped and are logged at debug level.
                if (current.isCustomRenderer()) continue;
                // setValue replaces the value in place, so the map is not structurally changed
                // while it is being iterated.
                entry.setValue(new OffsetBakedModel(current));
            } catch (Throwable t) {
                ScoochMod.LOGGER.debug("[ScoochMod] Skipped wrapping model {} ({}): {}",
                        mrl, current.getClass().getName(), t.toString());
            }
        }
    }
}
