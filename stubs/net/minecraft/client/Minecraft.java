// Stand-in for Minecraft 1.20.1, not the real game: the one client, its font and open screen.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.level.ServerPlayer;

public class Minecraft {
    public static final int GUI_WIDTH = 960;
    public static final int GUI_HEIGHT = 540;
    private static final Minecraft INSTANCE = new Minecraft();

    public final Font font = new Font();
    public Screen screen;
    /** Client and server share one JVM: this is the server's player that this client plays as. */
    public ServerPlayer player;
    /** The ticks of time between the last frame and this one; the host sets it as it draws. */
    public float deltaFrameTime;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public float m_91297_() {
        return deltaFrameTime;
    }

    /** Opens a screen at the window's GUI size; null closes it. */
    public void m_91152_(Screen screen) {
        // Null just closes here; Minecraft, with no level loaded, opens the title screen instead.
        this.screen = screen;
        if (screen != null) screen.init(this, GUI_WIDTH, GUI_HEIGHT);
    }
}
