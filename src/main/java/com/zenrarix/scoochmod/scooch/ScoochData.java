/*
 * Holds a map from block positions to Vec3 offsets and converts it to and from saved data and
 * network packets. On disk it is a list of pos/offset entries; over the network it is a map
 * written with BlockPos and ScoochCodecs.VEC3 stream codecs. Keys are stored immutable, so a
 * mutable BlockPos cannot change after it is inserted.
 */
package com.zenrarix.scoochmod.scooch;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.phys.Vec3;

public final class ScoochData {
    private record Entry(BlockPos pos, Vec3 offset) {
        static final Codec<Entry> CODEC = RecordCodecBuilder.create(i -> i.group(
                BlockPos.CODEC.fieldOf("pos").forGetter(Entry::pos),
                Vec3.CODEC.fieldOf("offset").forGetter(Entry::offset)
        ).apply(i, Entry::new));
    }

    /**
     * Decoding fills a fresh map, so if a position appears twice in the list, the later entry's
     * offset wins. Encoding follows HashMap iteration order.
     */
    public static final Codec<ScoochData> CODEC = Entry.CODEC.listOf().xmap(
            list -> {
                ScoochData d = new ScoochData();
                for (Entry e : list) d.offsets.put(e.pos().immutable(), e.offset());
                return d;
            },
            d -> {
                List<Entry> out = new ArrayList<>(d.offsets.size());
                d.offsets.forEach((p, o) -> out.add(new Entry(p, o)));
                return out;
            }
    );

    /**
     * fromMap copies the decoded map, so each instance owns its own HashMap.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ScoochData> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.map(HashMap::new, BlockPos.STREAM_CODEC, ScoochCodecs.VEC3),
            d -> d.offsets,
            ScoochData::fromMap
    );

    private final Map<BlockPos, Vec3> offsets;

    public ScoochData() {
        this.offsets = new HashMap<>();
    }

    private ScoochData(Map<BlockPos, Vec3> source) {
        this.offsets = new HashMap<>(source);
    }

    private static ScoochData fromMap(Map<BlockPos, Vec3> source) {
        return new ScoochData(source);
    }

    /**
     * Returns null for a position with no entry, which lets callers tell an absent offset from a
     * stored zero.
     */
    public Vec3 get(BlockPos pos) {
        return offsets.get(pos);
    }

    public boolean has(BlockPos pos) {
        return offsets.containsKey(pos);
    }

    public void put(BlockPos pos, Vec3 offset) {
        offsets.put(pos.immutable(), offset);
    }

    public Vec3 remove(BlockPos pos) {
        return offsets.remove(pos);
    }

    /**
     * Returns the live backing map, so changes made through it alter this data. ScoochEventHandler
     * copies it before sending.
     */
    public Map<BlockPos, Vec3> view() {
        return offsets;
    }

    public int size() {
        return offsets.size();
    }

    public boolean isEmpty() {
        return offsets.isEmpty();
    }
}
