// Stand-in for Forge 47, not the real thing: a living entity is about to lose health.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Event;

public class LivingDamageEvent extends Event {
    private final LivingEntity entity;
    /**
     * No setAmount here, unlike Forge.
     */
    private final float amount;

    public LivingDamageEvent(LivingEntity entity, DamageSource source, float amount) {
        this.entity = entity;
        this.amount = amount;
    }

    public LivingEntity getEntity() {
        return entity;
    }

    public float getAmount() {
        return amount;
    }
}
