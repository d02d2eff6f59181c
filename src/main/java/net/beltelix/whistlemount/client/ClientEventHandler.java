/*
 * Client-side wiring for the whistle key: at startup the mod bus registers the mapping, and after
 * every client tick the game-bus handler drains the presses queued since the last tick. It sends
 * one WhistlePacket per press, so two quick presses within one tick send two.
 */
package net.beltelix.whistlemount.client;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.beltelix.whistlemount.network.NetworkHandler;
import net.beltelix.whistlemount.network.WhistlePacket;

@EventBusSubscriber(modid = "whistlemount", value = Dist.CLIENT)
public class ClientEventHandler {
    
    /**
     * Each press of the whistle key since the last tick sends one whistle to the server.
     */
    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        while (KeyBindings.WHISTLE_KEY.consumeClick()) {
            NetworkHandler.sendToServer(new WhistlePacket());
        }
    }
    
    /**
     * Key mappings are registered through a mod-bus event, so this needs its own subscriber; the
     * outer class listens on the game bus.
     */
    @EventBusSubscriber(modid = "whistlemount", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ModBusEvents {
        
        @SubscribeEvent
        public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
            event.register(KeyBindings.WHISTLE_KEY);
        }
    }
}
