// Stand-in for Forge 47, not the real thing: a registry of ids to entries.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> {
    private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();
    private final Supplier<V> defaultValue;

    public ForgeRegistry(Supplier<V> defaultValue) {
        this.defaultValue = defaultValue;
    }

    /** An id that nothing registered answers the default entry. */
    public V getValue(ResourceLocation id) {
        V fallback = defaultValue.get();
        return entries.getOrDefault(id, fallback);
    }

    public ResourceLocation getKey(V value) {
        for (Map.Entry<ResourceLocation, V> entry : entries.entrySet()) if (entry.getValue() == value) return entry.getKey();
        return null;
    }

    public void register(ResourceLocation id, V value) {
        // Accepts entries at any time; Forge throws once the registry is frozen.
        entries.put(id, value);
    }
}
