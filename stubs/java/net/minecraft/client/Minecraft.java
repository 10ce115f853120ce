/* Stand-in for Minecraft 1.21.1 (host stub, not the real game): the client of the integrated game. */
package net.minecraft.client;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.network.protocol.game.ServerboundUseItemOnPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.LevelEvent;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    @Nullable public ClientLevel level;
    @Nullable public LocalPlayer player;
    @Nullable public HitResult hitResult;
    public final LevelRenderer levelRenderer = new LevelRenderer();
    public final Gui gui = new Gui();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public RenderBuffers renderBuffers() { return renderBuffers; }
    public BlockRenderDispatcher getBlockRenderer() { return blockRenderer; }
    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }

    /** Connects this client to the integrated server as the given player: the client gets its own level and player. */
    public void joinWorld(ServerPlayer serverPlayer) {
        level = new ClientLevel(serverPlayer.level().dimension());
        serverPlayer.level().getLoadedChunks().forEach(chunk -> chunk.getBlockStates().forEach((pos, state) -> level.setBlock(pos, state, 3)));
        player = new LocalPlayer(level, serverPlayer);
        level.addFreshEntity(player);
        serverPlayer.level().getEntities().forEach(level::addServerEntity);
    }

    /** Leaves the world: the client level unloads. */
    public void leaveWorld() {
        if (level != null) NeoForge.EVENT_BUS.post(new LevelEvent.Unload(level));
        level = null;
        player = null;
        hitResult = null;
    }

    /** What the crosshair targets this frame. */
    public void pick() {
        hitResult = player.pick(player.blockInteractionRange(), 1.0F, false);
    }

    /** A right click on the targeted block, sent to the server as the game sends it. */
    public InteractionResult startUseItem() {
        if (!(hitResult instanceof BlockHitResult hit) || hit.getType() != HitResult.Type.BLOCK) return InteractionResult.PASS;
        return player.serverPlayer().connection.handleUseItemOn(new ServerboundUseItemOnPacket(InteractionHand.MAIN_HAND, hit));
    }
}
