// Stand-in for Minecraft 1.20.1, not the real game: a GUI screen.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    public static final int KEY_ESCAPE = 256;

    protected Minecraft f_96541_;
    protected Font f_96547_;
    public int f_96543_;
    public int f_96544_;

    protected Screen(Component title) {
    }

    public void init(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft;
        f_96547_ = minecraft.font;
        f_96543_ = width;
        f_96544_ = height;
        m_7856_();
    }

    protected void m_7856_() {
    }

    public boolean m_7043_() {
        return true;
    }

    public boolean m_6913_() {
        return true;
    }

    public void m_88315_(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
    }

    public void m_280273_(GuiGraphics gfx) {
        // Draws one flat translucent fill over the whole screen, unlike the game, which draws a
        // vertical gradient when a world is loaded.
        gfx.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010);
    }

    public boolean m_6375_(double mouseX, double mouseY, int button) {
        return false;
    }

    /** Escape closes the screen only when it allows it. */
    public boolean keyPressed(int key, int scanCode, int modifiers) {
        if (key != KEY_ESCAPE || !m_6913_()) return false;
        f_96541_.m_91152_(null);
        return true;
    }
}
