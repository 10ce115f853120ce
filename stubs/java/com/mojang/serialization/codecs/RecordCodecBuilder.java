/* Small working replacement of DataFixerUpper's RecordCodecBuilder: records as maps of named fields. */
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

public record RecordCodecBuilder<O, F>(String name, Codec<F> codec, Function<O, F> getter) {

    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    Object encodeField(O value, Map<String, Object> out) {
        return out.put(name, codec.encode(getter.apply(value)));
    }

    F decodeField(Object data) {
        Object field = ((Map<?, ?>) data).get(name);
        // A missing field throws here, where the library reports it as an error result.
        if (field == null) throw new IllegalArgumentException("No field " + name);
        return codec.decode(field);
    }

    public static final class Instance<O> {
        /**
         * Only two-field groups exist here, while the library allows up to sixteen.
         */
        public <F1, F2> P2<O, F1, F2> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
            return new P2<>(f1, f2);
        }
    }

    public record P2<O, F1, F2>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
        public Codec<O> apply(Instance<O> instance, BiFunction<F1, F2, O> constructor) {
            return Codec.of(value -> {
                Map<String, Object> out = new LinkedHashMap<>();
                f1.encodeField(value, out);
                f2.encodeField(value, out);
                return out;
            }, data -> constructor.apply(f1.decodeField(data), f2.decodeField(data)));
        }
    }
}
