package net.beltelix.whistlemount;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

/** The mod loaded once as a client with its integrated server; a new server for each test. */
class Fixture {
    private static boolean loaded;
    private static int players;
    final MinecraftServer server = new MinecraftServer();
    final ServerLevel level = server.getLevel(Level.OVERWORLD);

    Fixture() throws Exception {
        if (!loaded) ModLoader.load(Dist.CLIENT);
        loaded = true;
    }

    /** A new player (the whistle's cooldown is per player) at (0.5, 64, 0.5), facing +z. */
    ServerPlayer player() {
        ServerPlayer player = new ServerPlayer(level, "Player" + ++players);
        player.setPos(0.5, 64, 0.5);
        level.addFreshEntity(player);
        return player;
    }

    /** Presses Q on the client of this player, ticks it, and answers the last message. */
    static String whistle(ServerPlayer player) {
        Minecraft.getInstance().player = player;
        Minecraft.getInstance().press(InputConstants.KEY_Q);
        Minecraft.getInstance().tick();
        return last(player);
    }

    static String last(ServerPlayer player) {
        return player.messages.isEmpty() ? null : player.messages.get(player.messages.size() - 1).getString();
    }
}
