// Stand-in for NeoForge's AttachmentType, its own builder: a default value, an optional codec for
// saving, and whether the data is copied to the respawned player.
package net.neoforged.neoforge.attachment;

import java.util.function.Supplier;

import com.mojang.serialization.Codec;

public class AttachmentType<T> {
    public final Supplier<T> defaultValue;
    public Codec<T> codec;
    public boolean copyOnDeath;

    private AttachmentType(Supplier<T> defaultValue) { this.defaultValue = defaultValue; }

    public static <T> AttachmentType<T> builder(Supplier<T> defaultValue) { return new AttachmentType<>(defaultValue); }

    public AttachmentType<T> serialize(Codec<T> codec) { this.codec = codec; return this; }

    public AttachmentType<T> copyOnDeath() { copyOnDeath = true; return this; }

    public AttachmentType<T> build() { return this; }
}
