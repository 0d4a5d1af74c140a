// Stand-in for Minecraft 1.20.1, not the real game: what dealt a hit, and who caused it.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Entity direct;
    private final Entity causing;

    public DamageSource(Entity direct, Entity causing) {
        this.direct = direct;
        this.causing = causing;
    }

    public Entity m_7640_() {
        return direct;
    }

    public Entity m_7639_() {
        return causing;
    }
}
