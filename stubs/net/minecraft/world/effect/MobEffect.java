// Stand-in for Minecraft 1.20.1, not the real game: a kind of status effect.
package net.minecraft.world.effect;

public record MobEffect(String name) {
}
