// Stand-in for Minecraft's ServerLevel: particles reach every player in the level.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) { super(dimension, false); this.server = server; }

    public MinecraftServer getServer() { return server; }

    /**
     * Every player gets it whatever the distance, unlike Minecraft; count, spread and speed are
     * ignored.
     */
    public int sendParticles(ResourceLocation type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        List<Player> players = players();
        players.forEach(p -> ((ServerPlayer) p).particles.add(new Vec3(x, y, z)));
        return players.size();
    }
}
