/* Stand-in for Minecraft 1.21.1 (host stub, not the real game). */
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

import java.util.Map;
import java.util.Optional;
import java.util.function.IntFunction;

public final class ByteBufCodecs {
    private ByteBufCodecs() {}

    public static final StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    public static final StreamCodec<ByteBuf, Double> DOUBLE = StreamCodec.of(ByteBuf::writeDouble, ByteBuf::readDouble);
    public static final StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of((buf, v) -> {
        int i = v;
        while ((i & ~0x7F) != 0) {
            buf.writeByte(i & 0x7F | 0x80);
            i >>>= 7;
        }
        buf.writeByte(i);
    }, buf -> {
        int value = 0, shift = 0;
        byte b;
        // Reads continuation bytes without limit, unlike the game, which throws once a varint runs
        // past five bytes.
        do {
            b = buf.readByte();
            value |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return value;
    });

    public static <B extends ByteBuf, V> StreamCodec<B, Optional<V>> optional(StreamCodec<? super B, V> codec) {
        return StreamCodec.of((buf, v) -> {
            buf.writeBoolean(v.isPresent());
            v.ifPresent(value -> codec.encode(buf, value));
        }, buf -> buf.readBoolean() ? Optional.of(codec.decode(buf)) : Optional.empty());
    }

    public static <B extends ByteBuf, K, V, M extends Map<K, V>> StreamCodec<B, M> map(
            IntFunction<? extends M> factory, StreamCodec<? super B, K> keys, StreamCodec<? super B, V> values) {
        return StreamCodec.of((buf, m) -> {
            VAR_INT.encode(buf, m.size());
            m.forEach((k, v) -> {
                keys.encode(buf, k);
                values.encode(buf, v);
            });
        }, buf -> {
            int n = VAR_INT.decode(buf);
            M m = factory.apply(n);
            for (int i = 0; i < n; i++) m.put(keys.decode(buf), values.decode(buf));
            return m;
        });
    }
}
