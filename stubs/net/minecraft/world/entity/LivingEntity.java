// Stand-in for Minecraft 1.20.1, not the real game: a living entity's attributes, health, effects and hurt.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health;
    /** The damage of the last hit taken. */
    public float lastHurt;

    public LivingEntity(Level level) {
        super(level);
        for (Attribute attribute : Attributes.ALL) attributes.put(attribute, new AttributeInstance(attribute));
        health = m_21233_();
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.get(attribute);
    }

    public float m_21223_() {
        return health;
    }

    public float m_21233_() {
        return (float) m_21051_(Attributes.f_22276_).getValue();
    }

    public void m_21153_(float health) {
        this.health = Math.max(0, Math.min(health, m_21233_()));
    }

    /**
     * Replaces any effect of the same kind, unlike the game, which merges the two and keeps the
     * higher amplifier or the longer duration.
     */
    public boolean m_7292_(MobEffectInstance effect) {
        effects.put(effect.effect(), effect);
        return true;
    }

    public boolean m_21195_(MobEffect effect) {
        return effects.remove(effect) != null;
    }

    public boolean m_21023_(MobEffect effect) {
        return effects.containsKey(effect);
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return effects.values();
    }

    /** Forge's hurt then damage events, each of which may change or cancel the hit, then the health loss. */
    public boolean hurt(DamageSource source, float amount) {
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt)) return false;
        // Passes the hurt event's amount straight to the damage event, unlike the game, which
        // lowers it by armor, effects and absorption between the two events.
        LivingDamageEvent damage = new LivingDamageEvent(this, source, hurt.getAmount());
        if (MinecraftForge.EVENT_BUS.post(damage)) return false;
        lastHurt = damage.getAmount();
        m_21153_(health - lastHurt);
        return true;
    }
}
