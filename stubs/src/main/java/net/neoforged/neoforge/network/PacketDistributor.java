// Stand-in for NeoForge's PacketDistributor: a payload sent to the server is encoded with its
// registered codec over a netty buffer, decoded, and handled for the client's player.
package net.neoforged.neoforge.network;

import io.netty.buffer.*;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class PacketDistributor {
    public static void sendToServer(CustomPacketPayload payload) {
        PayloadRegistrar.ServerBound<?> registered = PayloadRegistrar.SERVER_BOUND.get(payload.type().id());
        if (registered == null) throw new IllegalStateException("No server-bound payload " + payload.type().id());
        receive(registered, payload, Minecraft.getInstance().player);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        throw new IllegalStateException("No client-bound payload " + payload.type().id());
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void receive(PayloadRegistrar.ServerBound<T> registered, CustomPacketPayload payload, ServerPlayer sender) {
        ByteBuf buffer = Unpooled.buffer();
        registered.codec().encode(buffer, (T) payload);
        registered.handler().accept(registered.codec().decode(buffer), () -> sender);
    }
}
