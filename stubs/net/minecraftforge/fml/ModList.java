// Stand-in for Forge 47, not the real thing: the loaded mods' instances by id.
package net.minecraftforge.fml;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    final Map<String, Object> mods = new HashMap<>();

    public static ModList get() {
        return INSTANCE;
    }

    public Optional<Object> getModObjectById(String modId) {
        return Optional.ofNullable(mods.get(modId));
    }
}
