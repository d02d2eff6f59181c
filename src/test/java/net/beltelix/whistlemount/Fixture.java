package net.beltelix.whistlemount;

import java.util.UUID;

import com.mojang.blaze3d.platform.InputConstants;

import net.beltelix.whistlemount.attachment.ModAttachments;
import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

/** The mod loaded once as a client with its integrated server; a new server for each test. */
class Fixture {
    private static int players;
    final MinecraftServer server = new MinecraftServer();
    final ServerLevel level = server.getLevel(Level.OVERWORLD);

    static {
        try {
            ModLoader.load(Dist.CLIENT);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** A new player (the whistle's cooldown is per player) at (0.5, 64, 0.5), facing +z. */
    ServerPlayer player() {
        ServerPlayer player = new ServerPlayer(level, "Player" + ++players);
        player.setPos(0.5, 64, 0.5);
        level.addFreshEntity(player);
        return player;
    }

    static Horse horse(ServerPlayer owner, Level level, double x, double y, double z) {
        Horse horse = new Horse(EntityType.HORSE, level);
        horse.setPos(x, y, z);
        horse.tameWithName(owner);
        level.addFreshEntity(horse);
        return horse;
    }

    static void sneakClick(ServerPlayer player, Entity target) {
        player.setShiftKeyDown(true);
        player.interactOn(target);
    }

    static UUID bond(ServerPlayer player) {
        return player.getData(ModAttachments.HORSE_DATA).getBondedHorseUUID();
    }

    /** Presses Q on this player's client, ticks it, and answers the last message. */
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
