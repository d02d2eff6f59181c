/*
 * Registers the single whistle payload on the mod's channel and wraps the distributor's send
 * helpers. The registrar is versioned with PROTOCOL_VERSION and marked optional, so the channel is
 * not required on the other side. WhistlePacket is registered as client-to-server only, and
 * WhistlePacket::handle runs when it arrives.
 */
package net.beltelix.whistlemount.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class NetworkHandler {
    /**
     * Both sides must register the same version string for their channel registrations to match.
     */
    private static final String PROTOCOL_VERSION = "1";
    
    public static void register() {
    }
    
    public static void onRegisterPayloadHandler(final RegisterPayloadHandlersEvent event) {
        final PayloadRegistrar registrar = event.registrar("whistlemount")
            .versioned(PROTOCOL_VERSION)
            .optional();
        
        registrar.playToServer(
            WhistlePacket.TYPE,
            WhistlePacket.STREAM_CODEC,
            WhistlePacket::handle
        );
    }
    
    public static <T extends CustomPacketPayload> void sendToServer(T packet) {
        PacketDistributor.sendToServer(packet);
    }
    
    public static <T extends CustomPacketPayload> void sendToPlayer(ServerPlayer player, T packet) {
        PacketDistributor.sendToPlayer(player, packet);
    }
}
