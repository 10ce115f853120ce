/*
 * Loads the mod and checks what it registers: the Schoocher and the goggles in two creative tabs,
 * two attachment types, the step data component, five network payloads, the undo and redo key
 * mappings, and block models wrapped in OffsetBakedModel. A second test runs the model-baking
 * handler on an item model and checks that the model is left as it was.
 */
package com.zenrarix.scoochmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenrarix.scoochmod.client.OffsetBakedModel;
import com.zenrarix.scoochmod.client.ScoochKeybinds;
import com.zenrarix.scoochmod.client.ScoochModelBakingHandler;
import com.zenrarix.scoochmod.item.SchoocherItem;
import com.zenrarix.scoochmod.registry.ModItems;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.client.resources.model.SimpleBakedModel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.junit.jupiter.api.Test;

/** What loading the mod registers and wires. */
class LoadingTest {
    /**
     * Every id the mod registers uses the scoochmod namespace.
     */
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("scoochmod", path);
    }

    private static List<Item> items(ResourceLocation tab) {
        // Maps a tab's display items to their items while keeping order, so the assertions check
        // order as well as membership.
        return BuiltInRegistries.CREATIVE_MODE_TAB.get(tab).getDisplayItems().stream().map(ItemStack::getItem).toList();
    }

    @Test
    void theLoaderRegistersTheModsPartsAndWiresTheClient() {
        ModLoader.load();
        assertInstanceOf(SchoocherItem.class, BuiltInRegistries.ITEM.get(id("schoocher")));
        List<Item> both = List.of(ModItems.SCHOOCHER.get(), ModItems.SCOOCH_GOGGLES.get());
        // Both items, Schoocher first, appear in the mod's own tab and in the vanilla tools and
        // utilities tab.
        assertEquals(both, items(id("scooch")));
        assertEquals(both, items(ResourceLocation.withDefaultNamespace("tools_and_utilities")));
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(id("scooch"));
        assertEquals("Scooch", tab.getDisplayName().getString());
        // The tab is titled "Scooch" and shows the Schoocher as its icon.
        assertTrue(tab.getIconItem().is(ModItems.SCHOOCHER.get()));

        assertNotNull(NeoForgeRegistries.ATTACHMENT_TYPES.get(id("scooch_data")));
        assertNotNull(NeoForgeRegistries.ATTACHMENT_TYPES.get(id("entity_scooch_offset")));
        assertNotNull(BuiltInRegistries.DATA_COMPONENT_TYPE.get(id("scooch_step_index")));
        for (String payload : List.of("cycle_step", "undo_redo", "scooch_update", "scooch_chunk_sync", "entity_scooch_update")) {
            // The payload name is passed as the assertion message, so a failure says which id is
            // missing.
            assertTrue(PayloadRegistrar.REGISTERED.containsKey(id(payload)), payload);
        }

        assertTrue(KeyMapping.ALL.containsAll(List.of(ScoochKeybinds.UNDO, ScoochKeybinds.REDO)));
        BakedModel stone = Minecraft.getInstance().getBlockRenderer().getBlockModel(Blocks.STONE.defaultBlockState());
        // A vanilla block model comes back wrapped, so scooch offsets apply to ordinary blocks
        // too.
        assertInstanceOf(OffsetBakedModel.class, stone);
    }

    @Test
    void itemModelsStayUnwrapped() {
        ModLoader.load();
        // The map holds only an inventory-variant item model, and the handler is called directly
        // with it rather than through the loader.
        Map<ModelResourceLocation, BakedModel> models = new HashMap<>();
        ModelResourceLocation inventory = new ModelResourceLocation(id("schoocher"), "inventory");
        models.put(inventory, new SimpleBakedModel(id("schoocher")));
        ScoochModelBakingHandler.onModifyBakingResult(new ModelEvent.ModifyBakingResult(models));
        // The entry is still the plain SimpleBakedModel, so item models are not drawn through the
        // offset wrapper.
        assertFalse(models.get(inventory) instanceof OffsetBakedModel);
    }
}
