// Stand-in for NeoForge's PayloadRegistrar: keeps the server-bound payloads' codecs and
// handlers. Versions are not negotiated.
package net.neoforged.neoforge.network.registration;

import java.util.*;
import java.util.function.BiConsumer;

import io.netty.buffer.ByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * The versioned and optional methods ignore their arguments and return the same registrar. In
 * NeoForge they set the version and optional flag for the payloads registered after them.
 */
public class PayloadRegistrar {
    public static final Map<ResourceLocation, ServerBound<?>> SERVER_BOUND = new HashMap<>();

    public PayloadRegistrar versioned(String version) { return this; }

    public PayloadRegistrar optional() { return this; }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super ByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler) {
        SERVER_BOUND.put(type.id(), new ServerBound<>(codec, handler));
        return this;
    }

    public record ServerBound<T extends CustomPacketPayload>(StreamCodec<? super ByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler) {}
}
