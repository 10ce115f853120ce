package com.zenrarix.scoochmod.registry;

import com.zenrarix.scoochmod.item.SchoocherItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Holds the mod's two items. Entries resolve only after register has been called with the mod
 * event bus.
 */
public final class ModItems {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(Registries.ITEM, "scoochmod");

    public static final DeferredHolder<Item, SchoocherItem> SCHOOCHER =
            ITEMS.register("schoocher", () -> new SchoocherItem(new Item.Properties().stacksTo(1)));

    /** Worn in the head slot, where GoggleDebugRenderer and the goggle layer look for it. */
    public static final DeferredHolder<Item, Item> SCOOCH_GOGGLES =
            ITEMS.register("scooch_goggles", () -> new Item(new Item.Properties().stacksTo(1)) {
                @Override
                public EquipmentSlot getEquipmentSlot(ItemStack stack) {
                    return EquipmentSlot.HEAD;
                }
            });

    private ModItems() {}

    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
    }
}
