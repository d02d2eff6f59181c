// Stand-in for DataFixerUpper's RecordCodecBuilder: a record of one field, as a plain map.
package com.mojang.serialization.codecs;

import java.util.*;
import java.util.function.Function;

import com.mojang.serialization.*;

public class RecordCodecBuilder<O, F> {
    private final Function<O, F> getter;
    private final MapCodec<F> field;

    public RecordCodecBuilder(Function<O, F> getter, MapCodec<F> field) { this.getter = getter; this.field = field; }

    @SuppressWarnings("unchecked")
    public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        MapCodec<O> record = builder.apply(new Instance<>()).field;
        return new Codec<>() {
            public Object encode(O value) { Map<String, Object> map = new HashMap<>(); record.encode(value, map); return map; }

            public O decode(Object data) { return record.decode((Map<String, Object>) data); }
        };
    }

    public static class Instance<O> {
        public <F1> P1<O, F1> group(RecordCodecBuilder<O, F1> first) { return new P1<>(first); }
    }

    /**
     * Only one-field records can be built here; the library's Instance.group accepts up to sixteen
     * fields.
     */
    public record P1<O, F1>(RecordCodecBuilder<O, F1> first) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function<F1, O> constructor) {
            return new RecordCodecBuilder<>(Function.identity(), new MapCodec<>() {
                public void encode(O value, Map<String, Object> map) { first.field.encode(first.getter.apply(value), map); }

                public O decode(Map<String, Object> map) { return constructor.apply(first.field.decode(map)); }
            });
        }
    }
}
