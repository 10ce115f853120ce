/* Stand-in for Minecraft 1.21.1 (host stub, not the real game): a registry of named entries. */
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    /**
     * An instance method here; the game registers through the static Registry.register and refuses
     * entries once a registry is frozen.
     */
    public <V extends T> V register(ResourceLocation id, V value) {
        if (entries.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate entry " + id);
        return value;
    }

    public T get(ResourceLocation id) {
        return entries.get(id);
    }

    public Map<ResourceLocation, T> entries() {
        return entries;
    }
}
