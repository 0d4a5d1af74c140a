// Stand-in for Minecraft 1.20.1, not the real game: who runs a command, and where its feedback goes.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final ServerPlayer player;
    private final int permissionLevel;

    /** A player's source, or the console's when player is null. */
    public CommandSourceStack(ServerPlayer player, int permissionLevel) {
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    public ServerPlayer m_230896_() {
        return player;
    }

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    public void m_81352_(Component message) {
        show(message.m_130940_(ChatFormatting.RED));
    }

    /**
     * broadcastToOps is ignored; Minecraft would also tell online operators.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
        show(message.get());
    }

    private void show(Component message) {
        if (player != null) player.m_5661_(message, false);
        else System.out.println("[console] " + message.getString());
    }
}
