// Stand-in for Minecraft's client: its registered keys, its ticks and its player. With the
// integrated server the player is the connection's server-side player.
package net.minecraft.client;

import java.util.*;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    public ServerPlayer player;

    public static Minecraft getInstance() { return INSTANCE; }

    /** A key press clicks every registered mapping bound to that key. */
    public void press(int key) { keyMappings.stream().filter(m -> m.key == key).forEach(m -> m.clickCount++); }

    public void tick() { NeoForge.EVENT_BUS.post(new ClientTickEvent.Post()); }
}
