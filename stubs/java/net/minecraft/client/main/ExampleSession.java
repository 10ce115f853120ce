/* Stand-in for Minecraft 1.21.1 (host stub, not the real game): a short scripted session of the integrated game with the loaded mods. */
package net.minecraft.client.main;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.lwjgl.glfw.GLFW;

public final class ExampleSession {
    private ExampleSession() {}

    public static void main(String[] args) {
        ModLoader.load();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.overworld();
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 3; z++) level.setBlock(new BlockPos(x, 63, z), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        }
        BlockPos target = new BlockPos(0, 65, 2);
        level.setBlock(target, Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);

        Minecraft mc = Minecraft.getInstance();
        mc.joinWorld(server.addPlayer(0.5, 64, 0.5));
        LocalPlayer player = mc.player;
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(
                BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("scoochmod", "schoocher"))));
        player.setRot(0, 0);

        click(mc, "use on the north face", level, target);
        player.setShiftKeyDown(true);
        click(mc, "sneak + use", level, target);
        NeoForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent(0, 1));
        show("sneak + wheel up", level, target);
        player.setShiftKeyDown(false);
        click(mc, "use", level, target);
        click(mc, "use", level, target);
        press(GLFW.GLFW_KEY_DELETE, "Delete", level, target);
        press(GLFW.GLFW_KEY_INSERT, "Insert", level, target);
        mc.leaveWorld();
        server.close();
    }

    private static void click(Minecraft mc, String action, ServerLevel level, BlockPos pos) {
        mc.pick();
        mc.startUseItem();
        show(action, level, pos);
    }

    private static void press(int key, String action, ServerLevel level, BlockPos pos) {
        KeyMapping.click(key);
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        show(action, level, pos);
    }

    /** The block's outline as the game now sees it (a full cube, so its low corner is the offset), and the action bar. */
    private static void show(String action, ServerLevel level, BlockPos pos) {
        AABB box = level.getBlockState(pos).getShape(level, pos).bounds();
        System.out.printf("%-22s offset (%.6f, %.6f, %.6f)   action bar: %s%n", action, box.minX, box.minY, box.minZ,
                Minecraft.getInstance().gui.overlayMessage == null ? "-" : Minecraft.getInstance().gui.overlayMessage);
    }
}
