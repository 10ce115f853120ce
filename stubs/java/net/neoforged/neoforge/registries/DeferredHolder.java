/* Stand-in for NeoForge 21.1 (host stub, not the real loader). */
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final ResourceKey<R> key;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        // Looks the value up on every call, rather than binding and caching the holder as NeoForge
        // does.
        Registry<R> registry = BuiltInRegistries.get(ResourceKey.createRegistryKey(key.registry()));
        T value = registry == null ? null : (T) registry.get(key.location());
        if (value == null) throw new NullPointerException("Trying to access unbound value: " + key.location());
        return value;
    }
}
