/* Stand-in for Minecraft 1.21.1 (host stub, not the real game). */
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    public final ServerGamePacketListenerImpl connection;
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode();

    public ServerPlayer(MinecraftServer server, ServerLevel level) {
        super(level);
        this.server = server;
        this.connection = new ServerGamePacketListenerImpl(this);
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    /** Sent to this player's client, when it is the one connected here. */
    @Override
    public void displayClientMessage(Component message, boolean overlay) {
        Minecraft mc = Minecraft.getInstance();
        // Handed straight to the local client player when it mirrors this one, where the game
        // sends a chat packet over the connection.
        if (mc.player != null && mc.player.serverPlayer() == this) mc.player.displayClientMessage(message, overlay);
    }
}
