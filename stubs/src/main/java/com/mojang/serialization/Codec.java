// Stand-in for DataFixerUpper's Codec: encodes to plain maps and strings, decodes back.
package com.mojang.serialization;

import java.util.*;

public interface Codec<A> {
    Codec<String> STRING = new Codec<>() {
        public Object encode(String value) { return value; }

        // Non-strings throw ClassCastException here; the library's STRING returns an error result.
        public String decode(Object data) { return (String) data; }
    };

    Object encode(A value);

    A decode(Object data);

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return new MapCodec<>() {
            public void encode(Optional<A> value, Map<String, Object> map) { value.ifPresent(v -> map.put(name, Codec.this.encode(v))); }

            public Optional<A> decode(Map<String, Object> map) { return Optional.ofNullable(map.get(name)).map(Codec.this::decode); }
        };
    }
}
