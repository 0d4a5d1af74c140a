// Stand-in for Minecraft 1.20.1, not the real game: measures and wraps text in the AWT font GuiGraphics draws with.
package net.minecraft.client.gui;

import java.awt.FontMetrics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    final java.awt.Font awtFont = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 9);
    private final FontMetrics metrics =
            new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(awtFont);

    public int m_92852_(Component text) {
        return m_92895_(text.getString());
    }

    public int m_92895_(String text) {
        return metrics.stringWidth(text);
    }

    /** Word wrap: a line breaks before the word that would make it wider than maxWidth. */
    public List<FormattedCharSequence> m_92923_(Component text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        String line = "";
        for (String word : text.getString().split(" ")) {
            String longer = line.isEmpty() ? word : line + " " + word;
            // A word wider than maxWidth stays whole on its own line; Minecraft splits it.
            if (!line.isEmpty() && m_92895_(longer) > maxWidth) {
                lines.add(new FormattedCharSequence(line));
                line = word;
            } else {
                line = longer;
            }
        }
        lines.add(new FormattedCharSequence(line));
        return lines;
    }
}
