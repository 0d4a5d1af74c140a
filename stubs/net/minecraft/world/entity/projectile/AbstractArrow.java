// Stand-in for Minecraft 1.20.1, not the real game: an arrow and whoever shot it.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class AbstractArrow extends Entity {
    private final Entity owner;

    public AbstractArrow(Level level, Entity owner) {
        super(level);
        this.owner = owner;
    }

    public Entity getOwner() {
        return owner;
    }
}
