// Stand-in for Minecraft 1.20.1, not the real game: an entity with its level and persistent data.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

public class Entity {
    private final Level level;
    private final CompoundTag persistentData = new CompoundTag();

    public Entity(Level level) {
        this.level = level;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public Level m_9236_() {
        return level;
    }
}
