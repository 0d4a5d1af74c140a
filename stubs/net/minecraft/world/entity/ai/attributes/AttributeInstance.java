// Stand-in for Minecraft 1.20.1, not the real game: one entity's base value and modifiers of an attribute.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private double baseValue;

    public AttributeInstance(Attribute attribute) {
        baseValue = attribute.defaultValue();
    }

    public void m_22100_(double baseValue) {
        this.baseValue = baseValue;
    }

    public void m_22118_(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.id(), modifier) != null)
            throw new IllegalArgumentException("A modifier with id " + modifier.id() + " is already applied");
    }

    public AttributeModifier m_22111_(UUID id) {
        return modifiers.get(id);
    }

    public void m_22130_(AttributeModifier modifier) {
        modifiers.remove(modifier.id());
    }

    /** (base + additions) * (1 + sum of MULTIPLY_BASE) * (1 + each MULTIPLY_TOTAL). */
    public double getValue() {
        // Never clamps the result, unlike the game, which keeps it within the attribute's range;
        // there, max health cannot fall below one.
        double base = baseValue;
        for (AttributeModifier m : modifiers.values()) if (m.operation() == AttributeModifier.Operation.ADDITION) base += m.amount();
        double value = base;
        for (AttributeModifier m : modifiers.values()) if (m.operation() == AttributeModifier.Operation.MULTIPLY_BASE) value += base * m.amount();
        for (AttributeModifier m : modifiers.values()) if (m.operation() == AttributeModifier.Operation.MULTIPLY_TOTAL) value *= 1 + m.amount();
        return value;
    }
}
