// Stand-in for Minecraft's ServerPlayer: keeps the messages, sounds and particles it gets, and
// respawns after death as the server's player list does.
package net.minecraft.server.level;

import java.util.*;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends Player {
    public final List<Component> messages = new ArrayList<>();
    public final List<SoundEvent> sounds = new ArrayList<>();
    public final List<Vec3> particles = new ArrayList<>();

    public ServerPlayer(ServerLevel level, String name) { super(level, name); }

    public MinecraftServer getServer() { return ((ServerLevel) level()).getServer(); }

    @Override
    public void displayClientMessage(Component message, boolean actionBar) { messages.add(message); }

    /** After death: a new player with the same profile that keeps only copyOnDeath attachments. */
    public ServerPlayer respawn() {
        remove(RemovalReason.DISCARDED);
        ServerPlayer respawned = new ServerPlayer((ServerLevel) level(), getName().getString());
        attachments.forEach((type, data) -> { if (type.copyOnDeath) respawned.attachments.put(type, data); });
        level().addFreshEntity(respawned);
        return respawned;
    }
}
