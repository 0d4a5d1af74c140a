// Stand-in for Minecraft 1.20.1, not the real game: a player's food, inventory and messages.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final FoodData foodData = new FoodData();
    private final Inventory inventory = new Inventory();
    /** What the player was sent, kept for the host to show. */
    public final List<Component> chat = new ArrayList<>();
    public final List<Component> actionBar = new ArrayList<>();

    public Player(Level level) {
        super(level);
    }

    public FoodData m_36324_() {
        return foodData;
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public boolean m_36356_(ItemStack stack) {
        return inventory.add(stack);
    }

    public ItemStack m_21205_() {
        return inventory.items.get(inventory.selected);
    }

    public void m_5661_(Component message, boolean toActionBar) {
        (toActionBar ? actionBar : chat).add(message);
    }
}
