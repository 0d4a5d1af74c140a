/*
 * Lets each player pick one of five fixed classes, stores the choice in the player's persistent
 * data, and turns it into attribute changes, a starting kit, timed effects and combat rules. A
 * player with no stored class is frozen by applyChoosingMode on joining a level and sent an
 * open-screen message. The freeze lasts until applyClass runs from the chooseclass command, which
 * stores the class, lifts the lock, rebuilds attributes and hands out items. Handlers read the
 * choice back through getPlayerClass and isChoosing, so the three tag keys are the shared state,
 * and onPlayerClone copies them when the player entity is replaced. Attribute modifiers use fixed
 * UUIDs so they can be found and removed before being added again, and a second command, dumpnbt,
 * prints the held item's tag in chunks.
 */
package com.vellenia.classchooser;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * MODID is the id Forge matches this class to, and the prefix of the class-name translation keys
 * built in the chooseclass command.
 */
@Mod(ClassChooserMod.MODID)
public class ClassChooserMod {
    public static final String MODID = "classchooser";
    /**
     * Keys in the player's persistent data. getPlayerClass treats a missing CLASS_TAG as no class,
     * and that absence is what makes the join handler open the chooser.
     */
    static final String CLASS_TAG = "ClassMod_PlayerClass";
    static final String ITEMS_GIVEN_TAG = "ClassMod_ItemsGiven";
    /**
     * isChoosing needs both this key and a true value; removeChoosingMode deletes the key
     * outright.
     */
    static final String CHOOSING_TAG = "ClassMod_Choosing";
    // The five class names that the command and the screen's packet accept.
    static final String[] CLASSES = {"warrior", "heavy", "thief", "worker", "archer"};

    /**
     * Each modifier has its own fixed UUID so removeAllClassAttributes can remove it by id.
     * Changing one would leave modifiers stored under the old id beyond this code's reach.
     */
    static final UUID HEAVY_MOVEMENT_UUID = UUID.fromString("ad8e7254-2060-4540-a4b7-0e3b1a1d2c3c");
    static final UUID HEAVY_DAMAGE_UUID = UUID.fromString("d45a1d3a-bb23-4282-95e1-9f9f1c48fb29");
    static final UUID THIEF_SPEED_UUID = UUID.fromString("a57f78e0-c1a0-4e7a-9a3e-e1d5f2c6b8d9");
    static final UUID THIEF_DAMAGE_UUID = UUID.fromString("1c01e06f-70b0-435d-babc-e7a3703aa5c7");
    static final UUID WORKER_MOVEMENT_UUID = UUID.fromString("3075bf81-61bf-4503-93a8-54c96bb1255c");
    static final UUID LOCK_MOVEMENT_UUID = UUID.fromString("aae9bb7f-b71a-4c30-8d6b-000d3a0a1399");

    public ClassChooserMod() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        NetworkHandler.INSTANCE.register(modBus);
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onPlayerClone(PlayerEvent.Clone event) {
        // Copies each of the three keys the old entity has onto the new one, so class, item flag
        // and choosing state survive. Keys the old entity lacks stay unset, so a player with no
        // class is locked again on the next join.
        CompoundTag original = event.getOriginal().getPersistentData();
        CompoundTag data = event.getEntity().getPersistentData();
        if (original.m_128441_(CLASS_TAG)) data.m_128359_(CLASS_TAG, original.m_128461_(CLASS_TAG));
        if (original.m_128441_(ITEMS_GIVEN_TAG)) data.m_128379_(ITEMS_GIVEN_TAG, original.m_128471_(ITEMS_GIVEN_TAG));
        if (original.m_128441_(CHOOSING_TAG)) data.m_128379_(CHOOSING_TAG, original.m_128471_(CHOOSING_TAG));
    }

    @SubscribeEvent
    public void onEntityJoin(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        // Returns when the level's f_46443_ flag is set, the same test giveClassItems uses, so
        // only levels without it lock the player and send the packet.
        if (event.getLevel().f_46443_) return;

        CompoundTag tag = player.getPersistentData();
        // With no stored class, the player is locked and shown the chooser. With a class,
        // attributes are rebuilt on every join. applyClassAttributes resets them first, so
        // repeated joins do not stack modifiers. It also refills health, which only a player who
        // was full keeps: a relog or a change of dimension heals nobody.
        if (!tag.m_128441_(CLASS_TAG)) {
            tag.m_128379_(CHOOSING_TAG, true);
            applyChoosingMode(player);
            NetworkHandler.sendOpenGuiToClient((ServerPlayer) player);
        } else {
            // Health is read before the rebuild because applyClassAttributes overwrites it.
            float health = player.m_21223_();
            boolean full = health >= player.m_21233_();
            applyClassAttributes(player);
            if (!full) player.m_21153_(health);
        }
    }

    // Freezes the player in place until a class has been chosen
    void applyChoosingMode(Player player) {
        // MULTIPLY_TOTAL with -1.0 scales the final speed by (1 - 1) = 0, whatever other speed
        // modifiers exist. The fixed UUID is what lets removeChoosingMode and
        // removeAllClassAttributes find it again.
        // A returning player still has the saved lock, and the same id cannot be added twice.
        removeModifier(player, Attributes.f_22279_, LOCK_MOVEMENT_UUID);
        addModifier(player, Attributes.f_22279_, LOCK_MOVEMENT_UUID, "Lock movement", -1.0, AttributeModifier.Operation.MULTIPLY_TOTAL);
        // The effect runs for 1000000 ticks at amplifier 255 with no particles. onPlayerTick also
        // re-adds it with 600 ticks on each tick while the player is choosing, so it comes back if
        // removed.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 1000000, 255, false, false));
    }

    /**
     * Undoes applyChoosingMode and deletes CHOOSING_TAG. After that isChoosing returns false, and
     * the tick, interact and damage handlers start applying class rules.
     */
    void removeChoosingMode(Player player) {
        removeModifier(player, Attributes.f_22279_, LOCK_MOVEMENT_UUID);
        player.m_21195_(MobEffects.f_19606_);
        player.getPersistentData().m_128473_(CHOOSING_TAG);
    }

    @SubscribeEvent
    public void onPlayerInteract(PlayerInteractEvent event) {
        Player player = event.getEntity();
        // A player still choosing, or one with no class, is not restricted.
        if (isChoosing(player)) return;

        String cls = getPlayerClass(player);
        if (cls == null) return;

        // Only archers may use a held stack whose item is a BowItem. For every other class the
        // event is canceled and a red translated message is shown with m_5661_(…, true).
        if (!"archer".equals(cls) && event.getItemStack().m_41720_() instanceof BowItem) {
            event.setCanceled(true);
            player.m_5661_(
                    Component.m_237115_("msg.classchooser.no_bow").m_130940_(ChatFormatting.RED),
                    true
            );
        }
    }

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Acts once per tick, at the END phase and only when event.side is not the client.
        if (event.phase != TickEvent.Phase.END || event.side.isClient()) return;

        Player player = event.player;
        String cls = getPlayerClass(player);
        // While choosing, the effect from applyChoosingMode is re-added each tick and the class
        // effects are skipped.
        if (isChoosing(player)) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 600, 255, false, false));
            return;
        }
        if (cls == null) return;
        // Worker and thief effects last 1200 ticks and are re-added only when missing, so they are
        // not reset every tick. removeAllClassAttributes strips both whenever the class is
        // rebuilt.
        if ("worker".equals(cls) && !player.m_21023_(MobEffects.f_19598_))
            player.m_7292_(new MobEffectInstance(MobEffects.f_19598_, 1200, 0, false, false));
        if ("thief".equals(cls) && !player.m_21023_(MobEffects.f_19621_))
            player.m_7292_(new MobEffectInstance(MobEffects.f_19621_, 1200, 0, false, false));
    }

    @SubscribeEvent
    public void onLivingHurt(LivingHurtEvent event) {
        if (event.getSource() == null) return;
        // Only hits whose m_7640_ is an AbstractArrow and whose m_7639_ is a Player count. For an
        // archer the amount is multiplied by 1.3, so 6.0 becomes 7.8.
        if (!(event.getSource().m_7640_() instanceof AbstractArrow)) return;
        if (!(event.getSource().m_7639_() instanceof Player player)) return;

        String cls = getPlayerClass(player);
        if ("archer".equals(cls)) {
            event.setAmount(event.getAmount() * 1.3f);
        }
    }

    @SubscribeEvent
    public void onLivingDamage(LivingDamageEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (isChoosing(player)) return;

        String cls = getPlayerClass(player);
        if (cls == null) return;

        // Each damage event costs a heavy or worker one food level, down to 0: a level of 1 drops
        // to 0 and a level of 0 is left alone. Players still choosing lose nothing because of the
        // check above.
        if ("heavy".equals(cls) || "worker".equals(cls)) {
            FoodData food = player.m_36324_();
            if (food.m_38702_() > 0)
                food.m_38705_(food.m_38702_() - 1);
        }
    }

    @SubscribeEvent
    public void registerCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        // Tab completion offers the five names from CLASSES. The word argument still accepts any
        // word, so the list check below is what rejects other input.
        SuggestionProvider<CommandSourceStack> suggestions =
                (ctx, builder) -> SharedSuggestionProvider.m_82967_(CLASSES, builder);

        dispatcher.register(Commands.m_82127_("chooseclass")
                .then(Commands.m_82129_("class", StringArgumentType.word())
                        .suggests(suggestions)
                        .executes(ctx -> {
                            ServerPlayer player = ctx.getSource().m_230896_();
                            String clazz = ctx.getArgument("class", String.class);
                            // A source with no player behind it gets 0. A player who already has a
                            // class gets an error and no change, so a second kit is never handed
                            // out.
                            if (player == null) return 0;
                            if (getPlayerClass(player) != null) {
                                ctx.getSource().m_81352_(Component.m_237115_("msg.classchooser.already_chosen").m_130940_(ChatFormatting.RED));
                                return 1;
                            }
                            // Only the five class names are applied; any other word fails with 0.
                            if (!List.of(CLASSES).contains(clazz)) {
                                ctx.getSource().m_81352_(Component.m_237110_("msg.classchooser.unknown_class", clazz).m_130940_(ChatFormatting.RED));
                                return 0;
                            }
                            applyClass(player, clazz);
                            // The class name is shown through the key class.classchooser.<name>,
                            // for example class.classchooser.archer.
                            ctx.getSource().m_288197_(() -> Component.m_237110_("msg.classchooser.class_chosen", Component.m_237115_("class." + MODID + "." + clazz))
                                    .m_130944_(ChatFormatting.GREEN, ChatFormatting.BOLD), false);
                            return 1;
                        })
                )
        );

        dispatcher.register(Commands.m_82127_("dumpnbt")
                .requires(src -> src.m_6761_(2))
                .executes(ctx -> {
                    ServerPlayer player = ctx.getSource().m_230896_();
                    if (player == null) return 0;
                    ItemStack item = player.m_21205_();
                    // An empty hand and an item whose tag is null each get their own message and
                    // return 1.
                    if (item.m_41619_()) {
                        ctx.getSource().m_81352_(Component.m_237115_("msg.classchooser.no_item_in_hand"));
                        return 1;
                    }
                    CompoundTag tag = item.m_41783_();
                    if (tag == null) {
                        ctx.getSource().m_288197_(() -> Component.m_237115_("msg.classchooser.no_nbt"), false);
                        return 1;
                    }
                    String nbt = tag.toString();
                    // Chat lines are capped at 200 characters per message. For example, a
                    // 450-character tag is sent as 0-200, 200-400 and 400-450. start is copied
                    // because the lambda needs an effectively final value.
                    for (int i = 0; i < nbt.length(); i += 200) {
                        int end = Math.min(nbt.length(), i + 200);
                        final int start = i;
                        ctx.getSource().m_288197_(() -> Component.m_237113_(nbt.substring(start, end)).m_130940_(ChatFormatting.GRAY), false);
                    }
                    return 1;
                })
        );
    }

    /**
     * Order matters. The class is stored first because applyClassAttributes and giveClassItems
     * read it back and return early on null. The lock and the choosing flag are lifted before the
     * attributes are rebuilt.
     */
    public void applyClass(Player player, String clazz) {
        setPlayerClass(player, clazz);
        removeChoosingMode(player);
        applyClassAttributes(player);
        giveClassItems(player);
    }

    /**
     * Every class starts from the base values set by removeAllClassAttributes, then sets its own
     * max health base and fills health to it. MULTIPLY_TOTAL modifiers scale the final value by 1
     * + amount: heavy moves at 0.7 times, worker at 0.8, and thief at 1.15 with damage at 0.8,
     * while heavy's ADDITION adds 2.0 damage. A stored name outside the five cases matches no
     * branch and keeps the reset values.
     */
    void applyClassAttributes(Player player) {
        String cls = getPlayerClass(player);
        if (cls == null) return;

        removeAllClassAttributes(player);

        switch (cls) {
            case "warrior" -> {
                player.m_21051_(Attributes.f_22276_).m_22100_(16.0);
                player.m_21153_(player.m_21233_());
            }
            case "heavy" -> {
                player.m_21051_(Attributes.f_22276_).m_22100_(24.0);
                player.m_21153_(player.m_21233_());
                addModifier(player, Attributes.f_22279_, HEAVY_MOVEMENT_UUID, "Heavy speed", -0.3, AttributeModifier.Operation.MULTIPLY_TOTAL);
                addModifier(player, Attributes.f_22281_, HEAVY_DAMAGE_UUID, "Heavy dmg", 2.0, AttributeModifier.Operation.ADDITION);
                // Only heavy raises the f_22284_ base, to 4.0; the reset returns it to 0.0 for the
                // other classes.
                player.m_21051_(Attributes.f_22284_).m_22100_(4.0);
            }
            case "thief" -> {
                player.m_21051_(Attributes.f_22276_).m_22100_(12.0);
                player.m_21153_(player.m_21233_());
                addModifier(player, Attributes.f_22279_, THIEF_SPEED_UUID, "Thief speed", 0.15, AttributeModifier.Operation.MULTIPLY_TOTAL);
                addModifier(player, Attributes.f_22281_, THIEF_DAMAGE_UUID, "Thief dmg", -0.2, AttributeModifier.Operation.MULTIPLY_TOTAL);
            }
            case "worker" -> {
                player.m_21051_(Attributes.f_22276_).m_22100_(16.0);
                player.m_21153_(player.m_21233_());
                addModifier(player, Attributes.f_22279_, WORKER_MOVEMENT_UUID, "Worker speed", -0.2, AttributeModifier.Operation.MULTIPLY_TOTAL);
            }
            case "archer" -> {
                player.m_21051_(Attributes.f_22276_).m_22100_(10.0);
                player.m_21153_(player.m_21233_());
            }
        }
    }

    private void giveClassItems(Player player) {
        String cls = getPlayerClass(player);
        if (cls == null) return;

        // Skipped when the level's f_46443_ flag is set, matching the join handler's test.
        if (player.m_9236_().f_46443_) return;

        player.m_150109_().m_6211_();

        // The skill book is built once from the epicfight:skillbook registry entry, with a skill
        // key of epicfight:roll. Each branch adds m_41777_ of it rather than the template itself.
        ItemStack rollBook = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("epicfight:skillbook")));
        CompoundTag rollTag = new CompoundTag();
        rollTag.m_128359_("skill", "epicfight:roll");
        rollBook.m_41751_(rollTag);

        switch (cls) {
            case "warrior" -> {
                player.m_36356_(new ItemStack(Items.f_42406_, 6));
                player.m_36356_(new ItemStack(Items.f_42408_));
                player.m_36356_(rollBook.m_41777_());
            }
            case "heavy" -> {
                player.m_36356_(new ItemStack(Items.f_42580_, 6));
                player.m_36356_(new ItemStack(Items.f_42465_));
                player.m_36356_(new ItemStack(Items.f_42740_));
                player.m_36356_(rollBook.m_41777_());
            }
            case "thief" -> {
                player.m_36356_(new ItemStack(Items.f_42408_));
                player.m_36356_(new ItemStack(Items.f_42410_, 6));
                player.m_36356_(rollBook.m_41777_());
            }
            case "worker" -> {
                player.m_36356_(new ItemStack(Items.f_42428_));
                player.m_36356_(new ItemStack(Items.f_42427_));
                player.m_36356_(new ItemStack(Items.f_42406_, 4));
                player.m_36356_(rollBook.m_41777_());
            }
            case "archer" -> {
                player.m_36356_(new ItemStack(Items.f_42406_, 6));
                player.m_36356_(new ItemStack(Items.f_42411_));
                player.m_36356_(new ItemStack(Items.f_42412_, 16));
                player.m_36356_(rollBook.m_41777_());
            }
        }
    }

    /**
     * Sets the max health base to 20.0 and the f_22284_ base to 0.0. Then it removes all six known
     * modifiers by UUID, the lock included, and the two class effects. removeModifier skips any
     * modifier the player lacks.
     */
    private void removeAllClassAttributes(Player player) {
        player.m_21051_(Attributes.f_22276_).m_22100_(20.0);
        player.m_21051_(Attributes.f_22284_).m_22100_(0.0);

        removeModifier(player, Attributes.f_22279_, HEAVY_MOVEMENT_UUID);
        removeModifier(player, Attributes.f_22279_, THIEF_SPEED_UUID);
        removeModifier(player, Attributes.f_22279_, WORKER_MOVEMENT_UUID);
        removeModifier(player, Attributes.f_22279_, LOCK_MOVEMENT_UUID);
        removeModifier(player, Attributes.f_22281_, HEAVY_DAMAGE_UUID);
        removeModifier(player, Attributes.f_22281_, THIEF_DAMAGE_UUID);

        player.m_21195_(MobEffects.f_19621_);
        player.m_21195_(MobEffects.f_19598_);
    }

    /**
     * Returns without adding when the player has no instance of the attribute. Callers remove the
     * same UUID first, as applyChoosingMode does and as applyClassAttributes does through
     * removeAllClassAttributes.
     */
    private void addModifier(Player player, Attribute attr, UUID id, String name, double amount, AttributeModifier.Operation op) {
        AttributeInstance instance = player.m_21051_(attr);
        if (instance == null) return;

        instance.m_22118_(new AttributeModifier(id, name, amount, op));
    }

    /**
     * Looks the modifier up by UUID and removes only what it finds, so the call does nothing for a
     * player who never had it.
     */
    private void removeModifier(Player player, Attribute attr, UUID uuid) {
        AttributeInstance instance = player.m_21051_(attr);
        if (instance == null) return;

        AttributeModifier mod = instance.m_22111_(uuid);
        if (mod != null) instance.m_22130_(mod);
    }

    /**
     * A stored false counts as not choosing, the same as a missing key.
     */
    boolean isChoosing(Player player) {
        CompoundTag tag = player.getPersistentData();
        return tag.m_128441_(CHOOSING_TAG) && tag.m_128471_(CHOOSING_TAG);
    }

    /**
     * Null means no class yet. The handlers return early or skip their class rules on null, and
     * the join handler takes it as the cue to open the chooser.
     */
    String getPlayerClass(Player player) {
        CompoundTag tag = player.getPersistentData();
        return tag.m_128441_(CLASS_TAG) ? tag.m_128461_(CLASS_TAG) : null;
    }

    /**
     * ITEMS_GIVEN_TAG is written as true together with the class, and onPlayerClone carries both
     * over.
     */
    private void setPlayerClass(Player player, String clazz) {
        CompoundTag tag = player.getPersistentData();
        tag.m_128359_(CLASS_TAG, clazz);
        tag.m_128379_(ITEMS_GIVEN_TAG, true);
    }
}
