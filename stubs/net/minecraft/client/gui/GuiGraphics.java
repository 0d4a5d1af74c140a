// Stand-in for Minecraft 1.20.1, not the real game: draws fills and text into an image of the window.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final Graphics2D graphics;

    public GuiGraphics(BufferedImage image) {
        graphics = image.createGraphics();
    }

    /** Fills the rectangle, alpha blended over what is there. */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /**
     * shadow is ignored here; Minecraft then draws a darker offset copy beneath.
     */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        graphics.setFont(font.awtFont);
        graphics.setColor(new Color(color, true));
        graphics.drawString(text, x, y + 7);
        return x + font.m_92895_(text);
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, color, shadow);
    }

    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, text.text(), x, y, color, shadow);
    }

    /** Items have no textures here: a blank placeholder square. */
    public void m_280480_(ItemStack stack, int x, int y) {
        m_280509_(x, y, x + 16, y + 16, 0xFF8B8B8B);
    }
}
