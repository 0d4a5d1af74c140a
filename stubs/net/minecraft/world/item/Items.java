// Stand-in for Minecraft 1.20.1, not the real game: air and the vanilla items the mod names, registered as minecraft:<name>.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * These items carry no properties, so bread, apple and cooked beef have no food values here,
 * unlike in the game.
 */
public class Items {
    public static final Item f_41852_ = register("air", new Item());
    public static final Item f_42406_ = register("bread", new Item());
    public static final Item f_42408_ = register("leather_chestplate", new Item());
    public static final Item f_42580_ = register("cooked_beef", new Item());
    public static final Item f_42465_ = register("chainmail_chestplate", new Item());
    public static final Item f_42740_ = register("shield", new Item());
    public static final Item f_42410_ = register("apple", new Item());
    public static final Item f_42428_ = register("stone_axe", new Item());
    public static final Item f_42427_ = register("stone_pickaxe", new Item());
    public static final Item f_42411_ = register("bow", new BowItem());
    public static final Item f_42412_ = register("arrow", new Item());
    public static final Item f_42383_ = register("iron_sword", new Item());
    public static final Item f_42402_ = register("feather", new Item());

    private static Item register(String name, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation(name), item);
        return item;
    }
}
