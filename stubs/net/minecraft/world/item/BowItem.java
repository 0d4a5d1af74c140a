// Stand-in for Minecraft 1.20.1, not the real game: the bow.
package net.minecraft.world.item;

public class BowItem extends Item {
}
