/* Small working replacement of DataFixerUpper's Codec: encodes to and decodes from plain Java data. */
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public interface Codec<A> {
    Codec<Integer> INT = of(v -> v, o -> ((Number) o).intValue());
    Codec<Double> DOUBLE = of(v -> v, o -> ((Number) o).doubleValue());

    /**
     * Plain encode and decode here; the library's Codec works through DynamicOps and returns
     * DataResult errors instead of throwing.
     */
    Object encode(A value);

    A decode(Object data);

    static <A> Codec<A> of(Function<A, Object> encoder, Function<Object, A> decoder) {
        return new Codec<>() {
            public Object encode(A value) { return encoder.apply(value); }
            public A decode(Object data) { return decoder.apply(data); }
        };
    }

    default Codec<List<A>> listOf() {
        return of(list -> {
            List<Object> out = new ArrayList<>();
            for (A a : list) out.add(encode(a));
            return out;
        }, data -> {
            List<A> out = new ArrayList<>();
            for (Object o : (List<?>) data) out.add(decode(o));
            return out;
        });
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(s -> encode(from.apply(s)), data -> to.apply(decode(data)));
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this);
    }
}
