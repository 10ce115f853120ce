package com.zenrarix.scoochmod.scooch;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.phys.Vec3;

/** Stream codecs shared by the scooch payloads and ScoochData. */
public final class ScoochCodecs {
    private ScoochCodecs() {}

    /** A Vec3 on the wire: x, y and z as three doubles. */
    public static final StreamCodec<ByteBuf, Vec3> VEC3 = StreamCodec.of(
            (buf, v) -> {
                buf.writeDouble(v.x);
                buf.writeDouble(v.y);
                buf.writeDouble(v.z);
            },
            buf -> new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble()));
}
