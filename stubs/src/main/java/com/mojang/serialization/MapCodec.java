// Stand-in for DataFixerUpper's MapCodec: fields of a plain map.
package com.mojang.serialization;

import java.util.Map;
import java.util.function.Function;

import com.mojang.serialization.codecs.RecordCodecBuilder;

public abstract class MapCodec<A> {
    /**
     * Failures cannot be reported here, unlike DataFixerUpper's MapCodec, whose encode and decode
     * go through DynamicOps and return a DataResult.
     */
    public abstract void encode(A value, Map<String, Object> map);

    public abstract A decode(Map<String, Object> map);

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(getter, this); }
}
