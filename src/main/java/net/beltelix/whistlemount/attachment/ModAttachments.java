/*
 * Declares the per-player attachment that stores the bond and how it is saved. The deferred
 * register only takes effect once the mod constructor registers it on the mod bus. The codec
 * writes the UUID as an optional string field, so an unbonded player saves no field and loads back
 * with a null UUID.
 */
package net.beltelix.whistlemount.attachment;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;
import java.util.UUID;

import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class ModAttachments {
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES = 
        DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "whistlemount");
    
    // Create codec for HorseDataAttachment, storing the UUID as a String
    private static final Codec<HorseDataAttachment> HORSE_DATA_CODEC = RecordCodecBuilder.create(instance -> instance.group(
        Codec.STRING.optionalFieldOf("bondedHorse").forGetter(data -> 
            Optional.ofNullable(data.getBondedHorseUUID()).map(UUID::toString)
        )
    ).apply(instance, opt -> new HorseDataAttachment(opt.map(UUID::fromString).orElse(null))));
    
    /**
     * Every holder starts as an empty, unbonded attachment. copyOnDeath carries the bond over to
     * the player's respawned entity, so dying does not end it.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<HorseDataAttachment>> HORSE_DATA = 
        ATTACHMENT_TYPES.register("horse_data", () -> 
            AttachmentType.<HorseDataAttachment>builder(() -> new HorseDataAttachment())
                .serialize(HORSE_DATA_CODEC)
                .copyOnDeath()
                .build());
}
