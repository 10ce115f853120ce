/*
 * Registers one item data component, an integer step index that an item stack can carry. It is
 * saved with the INT codec and synced to clients as a variable-length int. register must hook the
 * deferred register to the mod event bus before the supplier can be used.
 */
package com.zenrarix.scoochmod.registry;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModDataComponents {
    public static final DeferredRegister.DataComponents COMPONENTS =
            DeferredRegister.createDataComponents(Registries.DATA_COMPONENT_TYPE, "scoochmod");

    public static final Supplier<DataComponentType<Integer>> SCOOCH_STEP_INDEX =
            COMPONENTS.registerComponentType("scooch_step_index", builder -> builder
                    .persistent(Codec.INT)
                    .networkSynchronized(ByteBufCodecs.VAR_INT));

    private ModDataComponents() {}

    public static void register(IEventBus modEventBus) {
        COMPONENTS.register(modEventBus);
    }
}
