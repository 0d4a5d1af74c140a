// The example that plays the host's part, a server with one player and that player's client in one
// JVM, on the stand-in of stubs/ (not the real Minecraft or Forge). It reads one action a line.
package example;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.vellenia.classchooser.ClassChooserMod;
import com.vellenia.classchooser.ClassChosenPacket;
import com.vellenia.classchooser.NetworkHandler;
import com.vellenia.classchooser.OpenGuiPacket;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

public class ExampleHost {
    /** The mod loads once a JVM, as in a game. */
    public static final ExampleHost HOST = new ExampleHost();

    public final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    public final Level level = new Level(false);
    public final Minecraft client = Minecraft.m_91087_();
    public ServerPlayer player;
    public int permission;
    private int mouseX;
    private int mouseY;

    private ExampleHost() {
        // Stands in for the Epic Fight mod, whose skill book the class kits hand out.
        ForgeRegistries.ITEMS.register(new ResourceLocation("epicfight:skillbook"), new Item());
        try {
            ModLoader.load(ClassChooserMod.class);
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException(e);
        }
        // The event is posted once here; Forge posts RegisterCommandsEvent again on each data
        // reload.
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
    }

    public void join(ServerPlayer joining) {
        player = joining;
        client.player = joining;
        // Only EntityJoinLevelEvent is posted; a Forge server also posts PlayerLoggedInEvent when
        // a player logs in, which never happens here.
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(joining, level));
    }

    /** The same player leaves and joins again, with all that was saved of it. */
    public void rejoin() {
        client.m_91152_(null);
        // The same entity object joins again, whereas the game loads a new one from saved data, so
        // state kept only in memory survives here.
        join(player);
    }

    /** The player dies; a new entity is cloned from it and joins. */
    public void respawn() {
        client.m_91152_(null);
        ServerPlayer respawned = new ServerPlayer(level);
        // Only Clone is posted before the join; Forge's respawn also posts PlayerRespawnEvent,
        // which this host never sends.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(respawned, player));
        join(respawned);
    }

    public CommandSourceStack source() {
        return new CommandSourceStack(player, permission);
    }

    /** Right-click with the held item; returns whether that was cancelled. */
    public boolean use() {
        return MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player));
    }

    /** An arrow the player shot hits a mob; returns the damage dealt. */
    public float shoot(float damage) {
        LivingEntity mob = new LivingEntity(level);
        AbstractArrow arrow = new AbstractArrow(level, player);
        // The damage comes straight from the argument, whereas in the game an arrow's damage is
        // worked out from its speed and base damage.
        mob.hurt(new DamageSource(arrow, arrow.getOwner()), damage);
        return mob.lastHurt;
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
    }

    public void click(int x, int y) {
        mouseX = x;
        mouseY = y;
        client.screen.m_6375_(x, y, 0);
    }

    /** One frame, drawn a second (20 ticks) after the last. */
    public void render(File png) throws IOException {
        BufferedImage image = new BufferedImage(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT, BufferedImage.TYPE_INT_ARGB);
        client.deltaFrameTime = 20f;
        client.screen.m_88315_(new GuiGraphics(image), mouseX, mouseY, 0f);
        ImageIO.write(image, "png", png);
    }

    public static void main(String[] args) throws IOException, CommandSyntaxException {
        ExampleHost host = HOST;
        System.out.println("loaded classchooser; messages: OpenGuiPacket " + NetworkHandler.INSTANCE.getCHANNEL().indexOf(OpenGuiPacket.class)
                + ", ClassChosenPacket " + NetworkHandler.INSTANCE.getCHANNEL().indexOf(ClassChosenPacket.class));
        System.out.println("commands: " + host.commands.complete("", new CommandSourceStack(null, 4)));
        host.join(new ServerPlayer(host.level));
        System.out.println("player joined");
        host.report(null);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            Screen before = host.client.screen;
            try {
                host.act(line.trim());
            } catch (RuntimeException | IOException | CommandSyntaxException e) {
                System.out.println("failed: " + e);
            }
            host.report(before);
        }
    }

    private void act(String line) throws IOException, CommandSyntaxException {
        String[] words = line.split(" ");
        String rest = line.substring(words[0].length()).trim();
        switch (words[0]) {
            case "console" -> command(rest, new CommandSourceStack(null, 4));
            case "tab" -> System.out.println(commands.complete(rest.substring(1), source()));
            case "op" -> permission = 2;
            case "click" -> click(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
            case "esc" -> client.screen.keyPressed(Screen.KEY_ESCAPE, 0, 0);
            case "render" -> render(new File(rest));
            case "hold" -> player.m_150109_().selected = Integer.parseInt(rest);
            case "use" -> System.out.println(use() ? "use cancelled" : "used");
            case "shoot" -> System.out.println("damage dealt: " + shoot(Float.parseFloat(rest)));
            case "hurt" -> player.hurt(new DamageSource(null, null), Float.parseFloat(rest));
            case "tick" -> tick();
            case "rejoin" -> rejoin();
            case "respawn" -> respawn();
            case "status" -> status();
            default -> command(line, source());
        }
    }

    private void command(String line, CommandSourceStack source) throws CommandSyntaxException {
        System.out.println("result: " + commands.execute(line.substring(1), source));
    }

    private void status() {
        System.out.println("persistent data: " + player.getPersistentData());
        System.out.printf("health: %s/%s%n", player.m_21223_(), player.m_21233_());
        for (Attribute attribute : Attributes.ALL) System.out.println(attribute.name() + ": " + player.m_21051_(attribute).getValue());
        for (MobEffectInstance effect : player.getActiveEffects()) System.out.println("effect: " + effect.effect().name() + " " + effect.amplifier());
        System.out.println("food: " + player.m_36324_().m_38702_());
        for (int slot = 0; slot < 36; slot++) {
            ItemStack stack = player.m_150109_().items.get(slot);
            if (!stack.m_41619_()) System.out.println("slot " + slot + ": " + stack);
        }
    }

    private void report(Screen before) {
        for (Component message : player.chat) System.out.println("chat: " + message.getString() + " " + message.style);
        for (Component message : player.actionBar) System.out.println("action bar: " + message.getString() + " " + message.style);
        player.chat.clear();
        player.actionBar.clear();
        if (client.screen != before)
            System.out.println(client.screen == null ? "screen closed" : "screen opened: " + client.screen.getClass().getSimpleName());
    }
}
