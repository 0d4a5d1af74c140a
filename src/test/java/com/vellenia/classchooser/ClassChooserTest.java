/*
 * Exercises the class-choosing mod through the shared ExampleHost: it posts join, tick, clone and
 * interaction events, sends packets on the mod's channel, runs commands through the host's
 * dispatcher and clicks the open screen. The host and the loaded mod are static and live for the
 * whole JVM, so each test starts with a fresh player who has not chosen a class. A test that needs
 * a second player calls joinNewPlayer again itself.
 */
package com.vellenia.classchooser;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import example.ExampleHost;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.ModList;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Drives the mod through the example host: events on the Forge bus, packets, commands and the screen. */
class ClassChooserTest {
    private static final ExampleHost host = ExampleHost.HOST;
    /**
     * Cast from the instance the host loaded, so tests read the chosen class straight from the
     * mod.
     */
    private static final ClassChooserMod mod = (ClassChooserMod) ModList.get().getModObjectById("classchooser").orElseThrow();

    /**
     * Permission 0 keeps dumpnbt unusable until a test raises it. The previous player's screen is
     * closed before the join, which freezes the new player and opens the chooser.
     */
    @BeforeEach
    void joinNewPlayer() {
        host.permission = 0;
        host.client.m_91152_(null);
        host.join(new ServerPlayer(host.level));
    }

    // ── One test a job ──────────────────────────────────────────────────────

    @Test
    void startRegistersMessagesAndCommands() throws CommandSyntaxException {
        // Indexes follow registration order on the channel: OpenGuiPacket first, then
        // ClassChosenPacket.
        assertEquals(0, NetworkHandler.INSTANCE.getCHANNEL().indexOf(OpenGuiPacket.class));
        assertEquals(1, NetworkHandler.INSTANCE.getCHANNEL().indexOf(ClassChosenPacket.class));
        // A console source at level 4 passes every requirement, so an empty prefix lists both root
        // commands in registration order.
        assertEquals(List.of("chooseclass", "dumpnbt"), host.commands.complete("", new CommandSourceStack(null, 4)));
    }

    @Test
    void firstJoinFreezesAndOpensTheScreen() {
        assertEquals(0.0, value(Attributes.f_22279_));
        assertTrue(host.player.getActiveEffects().stream().anyMatch(e -> e.effect() == MobEffects.f_19606_ && e.amplifier() == 255));
        assertInstanceOf(ClassSelectionScreen.class, host.client.screen);
        host.client.m_91152_(null);
        // Sending OpenGuiPacket toward the server must not reopen the screen; only the join opens
        // it.
        NetworkHandler.INSTANCE.getCHANNEL().sendToServer(new OpenGuiPacket());
        assertNull(host.client.screen);
    }

    @Test
    void screenClickOnCardThenConfirmChoosesTheClass() {
        // On the 960 by 540 GUI, the first click selects the card at (300, 250), the heavy one,
        // and the second hits confirm, which closes the screen.
        host.click(300, 250);
        host.click(480, 390);
        assertNull(host.client.screen);
        assertEquals("heavy", mod.getPlayerClass(host.player));
    }

    @Test
    void packetAppliesTheClass() {
        NetworkHandler.INSTANCE.getCHANNEL().sendToServer(new ClassChosenPacket("thief"));
        assertEquals(12.0, value(Attributes.f_22276_));
        assertEquals(0.115, value(Attributes.f_22279_), 1e-9);
        assertEquals(0.8, value(Attributes.f_22281_), 1e-9);
        assertFalse(host.player.m_21023_(MobEffects.f_19606_));
        assertEquals("[1 minecraft:leather_chestplate, 6 minecraft:apple, 1 epicfight:skillbook {skill:\"epicfight:roll\"}]",
                host.player.m_150109_().items.subList(0, 3).toString());
    }

    @Test
    void chooseClassCommandAppliesTheClass() throws CommandSyntaxException {
        assertEquals(1, run("chooseclass warrior"));
        assertEquals(16.0, value(Attributes.f_22276_));
        assertChat("You are now a Warrior!", ChatFormatting.GREEN, ChatFormatting.BOLD);
    }

    @Test
    void dumpNbtSendsTheHeldItemsNbt() throws CommandSyntaxException {
        run("chooseclass warrior");
        host.permission = 2;
        // Selects slot 2, where the warrior kit's skill book lands, so the dump prints that book's
        // tag.
        host.player.m_150109_().selected = 2;
        assertEquals(1, run("dumpnbt"));
        assertChat("{skill:\"epicfight:roll\"}", ChatFormatting.GRAY);
    }

    @Test
    void bowIsCancelledForNonArchers() throws CommandSyntaxException {
        run("chooseclass warrior");
        hold(new ItemStack(Items.f_42411_));
        assertTrue(host.use());
        assertEquals("Only archers can use bows.", host.player.actionBar.get(0).getString());
        assertEquals(List.of(ChatFormatting.RED), host.player.actionBar.get(0).style);
    }

    @Test
    void ticksGiveWorkerHasteAndThiefLuck() throws CommandSyntaxException {
        run("chooseclass worker");
        host.tick();
        assertTrue(host.player.m_21023_(MobEffects.f_19598_));
        // A class can be chosen only once, so the second class needs a fresh player.
        joinNewPlayer();
        run("chooseclass thief");
        host.tick();
        assertTrue(host.player.m_21023_(MobEffects.f_19621_));
    }

    @Test
    void archerArrowsHitHarder() throws CommandSyntaxException {
        run("chooseclass archer");
        // An arrow owned by an archer with 10 damage must deal 13.
        assertEquals(13f, host.shoot(10f), 1e-4);
    }

    @Test
    void heavyAndWorkerLoseFoodWhenHurt() throws CommandSyntaxException {
        for (String cls : List.of("heavy", "worker")) {
            joinNewPlayer();
            run("chooseclass " + cls);
            hurt();
            // Food starts at 20 and one hurt costs one point; cls names the failing class.
            assertEquals(19, host.player.m_36324_().m_38702_(), cls);
        }
    }

    @Test
    void classSurvivesRespawnWithItsAttributes() throws CommandSyntaxException {
        run("chooseclass heavy");
        ServerPlayer before = host.player;
        host.respawn();
        // Respawn builds a new entity, so the class must be carried over through the Clone event.
        assertNotSame(before, host.player);
        assertEquals("heavy", mod.getPlayerClass(host.player));
        assertEquals(24.0, value(Attributes.f_22276_));
        assertEquals(24f, host.player.m_21223_());
        assertEquals(0.07, value(Attributes.f_22279_), 1e-9);
        // A player who already has a class gets no chooser when the new entity joins.
        assertNull(host.client.screen);
    }

    // ── The rules the jobs rest on ──────────────────────────────────────────

    @Test
    void packetIgnoresUnknownNamesAndASecondChoice() {
        NetworkHandler.INSTANCE.getCHANNEL().sendToServer(new ClassChosenPacket("mage"));
        // An unknown name is dropped: no class is stored and the player stays frozen at 0.
        assertNull(mod.getPlayerClass(host.player));
        assertEquals(0.0, value(Attributes.f_22279_));
        NetworkHandler.INSTANCE.getCHANNEL().sendToServer(new ClassChosenPacket("warrior"));
        NetworkHandler.INSTANCE.getCHANNEL().sendToServer(new ClassChosenPacket("archer"));
        assertEquals("warrior", mod.getPlayerClass(host.player));
    }

    @Test
    void chooseClassUnknownNameSecondTimeFromConsoleAndCompletions() throws CommandSyntaxException {
        assertEquals(0, run("chooseclass mage"));
        assertNull(mod.getPlayerClass(host.player));
        assertChat("There is no class called mage.", ChatFormatting.RED);
        run("chooseclass thief");
        // A second choice still returns 1, but it keeps the first class and only sends a red
        // notice.
        assertEquals(1, run("chooseclass archer"));
        assertEquals("thief", mod.getPlayerClass(host.player));
        assertChat("You have already chosen a class.", ChatFormatting.RED);
        // The console has no player, so choosing from it returns 0 even at level 4.
        assertEquals(0, host.commands.execute("chooseclass warrior", new CommandSourceStack(null, 4)));
        assertEquals(List.of("warrior", "worker"), host.commands.complete("chooseclass w", host.source()));
    }

    @Test
    void dumpNbtPermissionEmptyHandNoNbtAndLongTags() throws CommandSyntaxException {
        // At permission 0 the requirement hides the command, so the dispatcher throws instead of
        // running it.
        assertThrows(CommandSyntaxException.class, () -> run("dumpnbt"));
        host.permission = 2;
        run("dumpnbt");
        assertEquals("You are not holding an item.", lastChat().getString());
        hold(new ItemStack(Items.f_42410_));
        run("dumpnbt");
        assertEquals("This item has no NBT.", lastChat().getString());
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("k", "x".repeat(444));
        host.player.m_21205_().m_41751_(tag);
        host.player.chat.clear();
        run("dumpnbt");
        // The tag prints as {k:"…"} with 4 characters before the 444 x's and 2 after, 450 in all,
        // sent in chunks of at most 200: 200, 200 and 50.
        assertEquals(List.of(200, 200, 50), host.player.chat.stream().map(c -> c.getString().length()).toList());
    }

    @Test
    void bowIsAllowedForArchersAndWhileChoosing() throws CommandSyntaxException {
        hold(new ItemStack(Items.f_42411_));
        assertFalse(host.use());
        run("chooseclass archer");
        // Choosing hands out the kit into the first slots, so the item is put back in the selected
        // slot before the second use.
        hold(new ItemStack(Items.f_42411_));
        assertFalse(host.use());
    }

    @Test
    void meleeHitsAndMobArrowsKeepTheirDamage() throws CommandSyntaxException {
        run("chooseclass archer");
        LivingEntity mob = new LivingEntity(host.level);
        // A melee hit comes straight from the archer, not from an arrow, so 10 stays 10.
        mob.hurt(new DamageSource(host.player, host.player), 10f);
        assertEquals(10f, mob.lastHurt);
        host.player.hurt(new DamageSource(new AbstractArrow(host.level, mob), mob), 3f);
        assertEquals(3f, host.player.lastHurt);
    }

    @Test
    void foodStaysAtZeroAndIsKeptWhileChoosingOrForOtherClasses() throws CommandSyntaxException {
        hurt();
        assertEquals(20, host.player.m_36324_().m_38702_());
        run("chooseclass heavy");
        host.player.m_36324_().m_38705_(0);
        hurt();
        assertEquals(0, host.player.m_36324_().m_38702_());
        joinNewPlayer();
        run("chooseclass thief");
        hurt();
        assertEquals(20, host.player.m_36324_().m_38702_());
    }

    @Test
    void choosingPlayerStaysFrozenOnTickAndRejoin() {
        // Removing the freeze effect and ticking shows that the tick restores it for a player
        // still choosing.
        host.player.m_21195_(MobEffects.f_19606_);
        host.tick();
        assertTrue(host.player.m_21023_(MobEffects.f_19606_));
        Screen first = host.client.screen;
        host.rejoin();
        assertEquals(0.0, value(Attributes.f_22279_));
        assertNotSame(first, host.client.screen);
        assertInstanceOf(ClassSelectionScreen.class, host.client.screen);
    }

    @Test
    void rejoinRebuildsClassModifiersWithoutStackingOrHealing() throws CommandSyntaxException {
        run("chooseclass heavy");
        hurt();
        host.rejoin();
        // From 24, one point of hurt leaves 23, and the rejoin keeps it at 23. The modifiers give
        // the same values as before, so they were not added twice.
        assertEquals(23f, host.player.m_21223_());
        assertEquals(0.07, value(Attributes.f_22279_), 1e-9);
        assertEquals(3.0, value(Attributes.f_22281_));
        assertNull(host.client.screen);
    }

    @Test
    void escapeLeavesTheScreenOpen() {
        Screen screen = host.client.screen;
        // Escape is refused, so the chooser cannot be closed without choosing.
        assertFalse(screen.keyPressed(Screen.KEY_ESCAPE, 0, 0));
        assertSame(screen, host.client.screen);
    }

    private static double value(Attribute attribute) {
        return host.player.m_21051_(attribute).getValue();
    }

    private static int run(String command) throws CommandSyntaxException {
        // Runs as the current player at the host's permission level.
        return host.commands.execute(command, host.source());
    }

    private static void hold(ItemStack stack) {
        host.player.m_150109_().items.set(host.player.m_150109_().selected, stack);
    }

    private static void hurt() {
        host.player.hurt(new DamageSource(null, null), 1f);
    }

    private static Component lastChat() {
        return host.player.chat.get(host.player.chat.size() - 1);
    }

    private static void assertChat(String text, ChatFormatting... style) {
        assertEquals(text, lastChat().getString());
        assertEquals(List.of(style), lastChat().style);
    }
}
