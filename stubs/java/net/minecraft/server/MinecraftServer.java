/* Stand-in for Minecraft 1.21.1 (host stub, not the real game): the integrated server with its levels and players. */
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.LevelEvent;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final List<ServerPlayer> players = new ArrayList<>();

    public MinecraftServer() {
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD));
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    @Nullable
    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    /** A player joins the overworld at the given place; the chunks within two of it load. */
    public ServerPlayer addPlayer(double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(this, overworld());
        player.setPos(x, y, z);
        int cx = player.blockPosition().getX() >> 4, cz = player.blockPosition().getZ() >> 4;
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) overworld().getChunk(cx + dx, cz + dz);
        }
        players.add(player);
        overworld().addFreshEntity(player);
        return player;
    }

    public void tick() {
        levels.values().forEach(ServerLevel::tick);
    }

    /** Stops the server: its levels unload. */
    public void close() {
        levels.values().forEach(level -> NeoForge.EVENT_BUS.post(new LevelEvent.Unload(level)));
    }
}
