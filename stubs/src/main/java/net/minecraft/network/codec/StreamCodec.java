// Stand-in for Minecraft's StreamCodec.
package net.minecraft.network.codec;

public interface StreamCodec<B, V> {
    void encode(B buffer, V value);

    V decode(B buffer);

    /** Writes nothing and always reads back the one instance. */
    static <B, V> StreamCodec<B, V> unit(V instance) {
        return new StreamCodec<>() {
            public void encode(B buffer, V value) { if (!value.equals(instance)) throw new IllegalStateException("Can't encode " + value); }

            public V decode(B buffer) { return instance; }
        };
    }
}
