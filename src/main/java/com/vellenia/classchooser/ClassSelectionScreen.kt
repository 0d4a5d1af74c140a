/*
 * Shows a full-screen choice between five class cards and sends the chosen class id once the
 * player confirms. m_7856_ sizes every card to fit the longest stat list and the longest wrapped
 * lore, then centres the row; drawing and hit tests read the fields it sets, so it has to run
 * before the first frame. Each frame recomputes the hovered card, then draws the background, the
 * title, the cards and, once a card is selected, a badge under it and a confirm button that fades
 * in. Clicks and drawing share hoveredIndex and selectedIndex: a card click selects that card, and
 * a button click sends a ClassChosenPacket with its id.
 */
package com.vellenia.classchooser

import net.minecraft.client.gui.GuiGraphics
import net.minecraft.client.gui.screens.Screen
import net.minecraft.network.chat.Component
import net.minecraft.util.FormattedCharSequence
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import kotlin.math.sin

class ClassSelectionScreen : Screen(Component.m_237113_("")) {

    /**
     * The list index is the card's slot from left to right, and hit tests, badges and the confirm
     * button all look cards up by that index. The list must not be empty, because m_7856_ calls
     * first().
     */
    private val classes = listOf(
        ClassCard(
            id = "warrior", nameKey = "class.classchooser.warrior",
            titleKey = "class.classchooser.warrior.title",
            icon = ItemStack(Items.f_42383_), heartCount = 8, color = 0xFFCC3322.toInt(),
            stats = listOf(
                StatLine("stat.classchooser.hearts",  "stat.classchooser.hearts.8",       0xFFCCBBAA.toInt()),
                StatLine("stat.classchooser.bows",    "stat.classchooser.bows.forbidden",  0xFFCC4433.toInt()),
                StatLine("stat.classchooser.damage",  "stat.classchooser.damage.normal",   0xFFCCBBAA.toInt())
            ), loreKey = "lore.classchooser.warrior"
        ),
        ClassCard(
            id = "heavy", nameKey = "class.classchooser.heavy",
            titleKey = "class.classchooser.heavy.title",
            icon = ItemStack(Items.f_42740_), heartCount = 12, color = 0xFF885511.toInt(),
            stats = listOf(
                StatLine("stat.classchooser.hearts",  "stat.classchooser.hearts.12",       0xFFCCBBAA.toInt()),
                StatLine("stat.classchooser.bows",    "stat.classchooser.bows.forbidden",  0xFFCC4433.toInt()),
                StatLine("stat.classchooser.damage",  "stat.classchooser.damage.plus_2",   0xFF55CC55.toInt()),
                StatLine("stat.classchooser.armor",   "stat.classchooser.armor.plus_4",    0xFF55CC55.toInt()),
                StatLine("stat.classchooser.speed",   "stat.classchooser.speed.minus_30",  0xFFCC4433.toInt()),
                StatLine("stat.classchooser.hunger",  "stat.classchooser.hunger.fast",     0xFFCC8833.toInt())
            ), loreKey = "lore.classchooser.heavy"
        ),
        ClassCard(
            id = "thief", nameKey = "class.classchooser.thief",
            titleKey = "class.classchooser.thief.title",
            icon = ItemStack(Items.f_42402_), heartCount = 6, color = 0xFF227744.toInt(),
            stats = listOf(
                StatLine("stat.classchooser.hearts",  "stat.classchooser.hearts.6",        0xFFCCBBAA.toInt()),
                StatLine("stat.classchooser.bows",    "stat.classchooser.bows.forbidden",  0xFFCC4433.toInt()),
                StatLine("stat.classchooser.speed",   "stat.classchooser.speed.plus_15",   0xFF55CC55.toInt()),
                StatLine("stat.classchooser.luck",    "stat.classchooser.luck.perm",       0xFF55CC88.toInt()),
                StatLine("stat.classchooser.damage",  "stat.classchooser.damage.minus_20", 0xFFCC4433.toInt())
            ), loreKey = "lore.classchooser.thief"
        ),
        ClassCard(
            id = "worker", nameKey = "class.classchooser.worker",
            titleKey = "class.classchooser.worker.title",
            icon = ItemStack(Items.f_42427_), heartCount = 8, color = 0xFF557799.toInt(),
            stats = listOf(
                StatLine("stat.classchooser.hearts",  "stat.classchooser.hearts.8",        0xFFCCBBAA.toInt()),
                StatLine("stat.classchooser.bows",    "stat.classchooser.bows.forbidden",  0xFFCC4433.toInt()),
                StatLine("stat.classchooser.mining",  "stat.classchooser.mining.plus_50",  0xFF55CC55.toInt()),
                StatLine("stat.classchooser.speed",   "stat.classchooser.speed.minus_20",  0xFFCC4433.toInt()),
                StatLine("stat.classchooser.hunger",  "stat.classchooser.hunger.fast",     0xFFCC8833.toInt())
            ), loreKey = "lore.classchooser.worker"
        ),
        ClassCard(
            id = "archer", nameKey = "class.classchooser.archer",
            titleKey = "class.classchooser.archer.title",
            icon = ItemStack(Items.f_42411_), heartCount = 5, color = 0xFF996633.toInt(),
            stats = listOf(
                StatLine("stat.classchooser.hearts",       "stat.classchooser.hearts.5",        0xFFCCBBAA.toInt()),
                StatLine("stat.classchooser.bows",         "stat.classchooser.bows.allowed",    0xFF55CC88.toInt()),
                StatLine("stat.classchooser.bow_damage",   "stat.classchooser.bow_damage.plus_30", 0xFF55CC55.toInt())
            ), loreKey = "lore.classchooser.archer"
        )
    )

    // ── Layout constants ──────────────────────────────────────────────────────
    private val CARD_NAME_OFFSET = 8
    private val NAME_H           = 8
    private val LATIN_GAP        = 3
    private val LATIN_H          = 8
    private val DIVIDER_GAP      = 4
    private val ICON_GAP         = 4
    private val ICON_H           = 16
    private val ICON_PAD         = 4
    private val HEARTS_H         = 8
    private val HEARTS_PAD       = 10
    /**
     * Adds up the per-card header rows that renderCard steps curY through, plus the 1-pixel
     * divider: 8+8+3+8+4+1+4+16+4+8+10 = 74.
     */
    private val FIXED_HEADER_H   = CARD_NAME_OFFSET + NAME_H + LATIN_GAP + LATIN_H +
        DIVIDER_GAP + 1 + ICON_GAP + ICON_H + ICON_PAD + HEARTS_H + HEARTS_PAD

    private val STAT_LINE_H      = 10
    private val STATS_BOTTOM_PAD = 6

    private val LORE_DIVIDER_GAP = 5
    private val LORE_LINE_H      = 9
    private val LORE_BOTTOM_PAD  = 8

    private val BADGE_GAP  = 3
    private val BADGE_H    = 13

    // ── State ─────────────────────────────────────────────────────────────────
    private var hoveredIndex  = -1
    /**
     * Both indices use -1 for "none". selectedIndex stays at -1 until a card is clicked, and the
     * badge, button and confirm paths only run when it is 0 or more.
     */
    private var selectedIndex = -1
    private var animTick      = 0f
    /**
     * Fade of the confirm button, kept in 0..1 and reset to 0 whenever a different card is
     * selected.
     */
    private var confirmAlpha  = 0f

    /**
     * These stay 0 until m_7856_ fills them in.
     */
    private var cardW      = 0
    private var cardH      = 0
    private var cardSpacing = 0
    private var totalW     = 0
    private var startX     = 0
    private var cardsY     = 0

    override fun m_7856_() {
        cardW       = 128
        cardSpacing = 10

        val loreWidth    = cardW - 14

        // Takes the largest stats.size over all cards, so every card reserves the same stat area.
        // With the current list the largest count is 6, from the heavy card.
        val maxStatLines = classes.first().stats.size.let { first ->
            classes.drop(1).fold(first) { acc, c -> maxOf(acc, c.stats.size) }
        }

        // Measures each lore at the width drawWrappedText later uses (cardW - 14 = 114) and keeps
        // the highest line count. This way the lore of every card fits inside the shared cardH.
        val maxLoreLines = classes.first().let { first ->
            classes.drop(1).fold(estimateLoreLines(Component.m_237115_(first.loreKey), loreWidth)) { acc, c ->
                maxOf(acc, estimateLoreLines(Component.m_237115_(c.loreKey), loreWidth))
            }
        }

        // Worked example: 74 + 6*10 + 6 + 1 + 5 + 8 = 154 plus 9 per lore line, so four lore lines
        // give cardH = 190.
        cardH = FIXED_HEADER_H + maxStatLines * STAT_LINE_H + STATS_BOTTOM_PAD + 1 +
            LORE_DIVIDER_GAP + maxLoreLines * LORE_LINE_H + LORE_BOTTOM_PAD

        // Five cards of 128 with four gaps of 10 give 680. startX centres that span, and it goes
        // negative if f_96543_ is smaller.
        totalW = classes.size * cardW + (classes.size - 1) * cardSpacing
        startX = (f_96543_ - totalW) / 2

        // Reserves the card, the badge gap and height, and 28 more pixels below them. It centres
        // that block in f_96544_ and then moves it down 10, leaving room for the title above.
        val totalBlockH = cardH + BADGE_GAP + BADGE_H + 28
        cardsY = (f_96544_ - totalBlockH) / 2 + 10
    }

    /**
     * Uses the same wrapping call as drawWrappedText, so the line count it returns matches what is
     * drawn.
     */
    private fun estimateLoreLines(text: Component, maxWidth: Int): Int =
        f_96547_.m_92923_(text, maxWidth).size

    /**
     * Puts the button 8 pixels under the badge slot (3 gap + 13 badge). Drawing and click testing
     * both call this, so they stay aligned.
     */
    private fun confirmBtnY() = cardsY + cardH + BADGE_GAP + BADGE_H + 8

    override fun m_7043_() = false
    override fun m_6913_() = false

    override fun m_88315_(gfx: GuiGraphics, mouseX: Int, mouseY: Int, partialTick: Float) {
        // The animations advance by the ticks since the last frame, not by the partial tick.
        val frameTicks = f_96541_.m_91297_()
        animTick += frameTicks

        // Hover is recomputed every frame, testing the card hovered last frame at its lift. The
        // first card whose area contains the mouse wins, and the break keeps it at one hovered card.
        var hovered = -1
        for (i in classes.indices) {
            if (isMouseOverCard(i, mouseX, mouseY)) { hovered = i; break }
        }
        hoveredIndex = hovered

        // Background
        m_280273_(gfx)

        renderTitle(gfx)

        for (i in classes.indices) renderCard(gfx, i)

        if (selectedIndex >= 0) renderSelectedBadge(gfx, selectedIndex)

        if (selectedIndex >= 0) {
            // This advances the fade by 0.08 per tick and caps it at 1. So the button is fully
            // opaque after 12.5 ticks, about 0.6 seconds.
            confirmAlpha = minOf(confirmAlpha + frameTicks * 0.08f, 1f)
            renderConfirmButton(gfx, mouseX, mouseY)
        }

        super.m_88315_(gfx, mouseX, mouseY, partialTick)
    }

    override fun m_280273_(gfx: GuiGraphics) {
        // Paints an opaque base first, and the overlays below are blended onto it.
        gfx.m_280509_(0, 0, f_96543_, f_96544_, 0xFF000000.toInt())

        val cx = f_96543_ / 2
        val cy = f_96544_ / 2
        // Draws 19 nested squares from the largest (s = 18) inward, each at alpha 0xBB*(1 - t²).
        // The outermost square has alpha 0, and each inner one is drawn on top of the outer ones.
        // Its half-size r is s times maxOf(...)/36 using integer division, so for a largest side
        // of 854 the step is 23 and the outer half-size is 414. At s = 0 the square has no area.
        for (s in 18 downTo 0) {
            val t     = s / 18f
            val alpha = (0xBB * (1f - t * t)).toInt().coerceIn(0, 0xBB)
            val r     = s * (maxOf(f_96543_, f_96544_) / 36)
            gfx.m_280509_(cx - r, cy - r, cx + r, cy + r, alpha shl 24)
        }

        // Adds a 1-pixel band every 4 rows with alpha 0x08.
        for (y in 0 until f_96544_ step 4)
            gfx.m_280509_(0, y, f_96543_, y + 1, 0x08330000)

        val rc = 0x55882200
        // Each glyph is 16 pixels square, so width - 24 and height - 24 leave the same 8-pixel
        // margin as the top-left corner.
        drawRuneCorner(gfx, 8,                8,                rc)
        drawRuneCorner(gfx, f_96543_ - 24,    8,                rc)
        drawRuneCorner(gfx, 8,                f_96544_ - 24,    rc)
        drawRuneCorner(gfx, f_96543_ - 24,    f_96544_ - 24,    rc)
    }

    private fun drawRuneCorner(gfx: GuiGraphics, x: Int, y: Int, color: Int) {
        // Draws a 16x2 horizontal bar and a 2x16 vertical bar crossing at the centre of the 16x16
        // cell, with a 6x6 square on top of the crossing.
        gfx.m_280509_(x,              y + 7,   x + 16, y + 9,  color)
        gfx.m_280509_(x + 7,          y,       x + 9,  y + 16, color)
        gfx.m_280509_(x + 5,          y + 5,   x + 11, y + 11, color)
    }

    private fun renderTitle(gfx: GuiGraphics) {
        val topLine = Component.m_237115_("screen.classchooser.title")
        val subLine = Component.m_237115_("screen.classchooser.subtitle")

        // sin maps into 0..1 here. At 0.03 rad per tick one full cycle takes about 209 ticks.
        val pulse    = (sin(animTick * 0.03) * 0.5 + 0.5).toFloat()
        val topColor = lerpColor(0xFFCC2200.toInt(), 0xFFFF5500.toInt(), pulse)

        val titleY = cardsY - 34
        val topX   = (f_96543_ - f_96547_.m_92852_(topLine)) / 2
        // The two dark copies offset one pixel left and right, with the coloured copy one pixel
        // higher, give the title a dark edge.
        gfx.m_280614_(f_96547_, topLine, topX - 1, titleY,     0xFF440000.toInt(), false)
        gfx.m_280614_(f_96547_, topLine, topX + 1, titleY,     0xFF440000.toInt(), false)
        gfx.m_280614_(f_96547_, topLine, topX,     titleY - 1, topColor,           false)

        gfx.m_280614_(f_96547_, subLine,
            (f_96543_ - f_96547_.m_92852_(subLine)) / 2, titleY + 13,
            0xFF886644.toInt(), false)

        // Draws a rule 8 pixels above the cards, exactly as wide as the card row.
        val ruleY = cardsY - 8
        gfx.m_280509_(startX, ruleY, startX + totalW, ruleY + 1, 0xFF552200.toInt())
    }

    private fun renderCard(gfx: GuiGraphics, index: Int) {
        val cls        = classes[index]
        val x          = startX + index * (cardW + cardSpacing)
        val isHovered  = hoveredIndex  == index
        val isSelected = selectedIndex == index
        // The same 6-pixel lift is used by isMouseOverCard and by the badge line. A card that is
        // both hovered and selected is still only raised once.
        val yOffset    = if (isHovered || isSelected) -6 else 0
        val y          = cardsY + yOffset
        val accent     = cls.color

        val nameComp  = Component.m_237115_(cls.nameKey)
        val titleComp = Component.m_237115_(cls.titleKey)
        val loreComp  = Component.m_237115_(cls.loreKey)

        // Shadow
        gfx.m_280509_(x + 4, y + 6, x + cardW + 4, y + cardH + 6, 0x88000000.toInt())

        // Card fill
        gfx.m_280509_(x, y, x + cardW, y + cardH,
            when {
                isSelected -> 0xFF1A0D05.toInt()
                isHovered  -> 0xFF140A03.toInt()
                else       -> 0xFF0D0704.toInt()
            }
        )

        // Border
        val bA = if (isSelected) 0xFF else if (isHovered) 0xCC else 0x66
        val bC = (bA shl 24) or (accent and 0x00FFFFFF)
        gfx.m_280509_(x,            y,            x + cardW,      y + 1,           bC)
        gfx.m_280509_(x,            y + cardH-1,  x + cardW,      y + cardH,       bC)
        gfx.m_280509_(x,            y,            x + 1,          y + cardH,       bC)
        gfx.m_280509_(x + cardW-1,  y,            x + cardW,      y + cardH,       bC)
        val bI = ((bA / 3) shl 24) or (accent and 0x00FFFFFF)
        gfx.m_280509_(x+1,          y+1,          x+cardW-1,      y+2,             bI)
        gfx.m_280509_(x+1,          y+cardH-2,    x+cardW-1,      y+cardH-1,       bI)

        // Top accent band
        gfx.m_280509_(x + 2, y + 2, x + cardW - 2, y + 5,
            (accent and 0x00FFFFFF) or (0xAA shl 24))

        // Class name
        var curY = y + CARD_NAME_OFFSET
        // Raised cards move their name 35% of the way toward a pale cream, using lerpColor.
        val nameColor = if (isSelected || isHovered) lerpColor(accent, 0xFFFFEECC.toInt(), 0.35f) else accent
        val nameX = x + (cardW - f_96547_.m_92852_(nameComp)) / 2
        gfx.m_280614_(f_96547_, nameComp, nameX + 1, curY + 1, 0xFF110000.toInt(), false)
        gfx.m_280614_(f_96547_, nameComp, nameX,     curY,     nameColor,            false)
        curY += NAME_H + LATIN_GAP

        // Latin title
        val latinX = x + (cardW - f_96547_.m_92852_(titleComp)) / 2
        gfx.m_280614_(f_96547_, titleComp, latinX, curY, (accent and 0x00FFFFFF) or 0x66000000, false)
        curY += LATIN_H + DIVIDER_GAP

        // Divider
        gfx.m_280509_(x + 8, curY, x + cardW - 8, curY + 1, (accent and 0x00FFFFFF) or 0x44000000)
        curY += 1 + ICON_GAP

        // Icon glow + icon
        val iconX = x + (cardW - 16) / 2
        if (isHovered || isSelected) {
            // Runs from 0x22*0.2 to 0x22*1.0, so the glow alpha cycles between 6 and 34. It covers
            // 22x22 pixels around the 16-pixel icon.
            val gA = (0x22 * (0.6 + sin(animTick * 0.08) * 0.4)).toInt()
            gfx.m_280509_(iconX - 3, curY - 3, iconX + 19, curY + 19,
                (gA shl 24) or (accent and 0x00FFFFFF))
        }
        gfx.m_280480_(cls.icon, iconX, curY)
        curY += ICON_H + ICON_PAD

        // Hearts
        val heartStr = "♥".repeat(cls.heartCount)
        gfx.m_280056_(f_96547_, heartStr,
            x + (cardW - f_96547_.m_92895_(heartStr)) / 2, curY, 0xFFCC1111.toInt(), false)
        curY += HEARTS_H + HEARTS_PAD

        // Stats line
        gfx.m_280509_(x + 8, curY - 4, x + cardW - 8, curY - 3, 0x22882200)

        for (stat in cls.stats) {
            val labelComp = Component.m_237115_(stat.labelKey)
            val valueComp = Component.m_237115_(stat.valueKey)
            gfx.m_280614_(f_96547_, labelComp, x + 7, curY, 0xFF886644.toInt(), false)
            // Right-aligns the value 7 pixels from the card edge, but never closer than 3 pixels
            // to the label's end. Example: a value 40 wide would sit at x+81. If the label is 80
            // wide, its minimum is x+7+80+3 = x+90, so the value is placed at x+90 and runs past
            // the right margin.
            val valX = (x + cardW - 7 - f_96547_.m_92852_(valueComp))
                .coerceAtLeast(x + 7 + f_96547_.m_92852_(labelComp) + 3)
            gfx.m_280614_(f_96547_, valueComp, valX, curY, stat.valueColor, false)
            curY += STAT_LINE_H
        }
        curY += STATS_BOTTOM_PAD

        // ── Lore divider ──────────────────────────────────────────────────────
        gfx.m_280509_(x + 4, curY, x + cardW - 4, curY + 1, 0x44662200)
        curY += 1 + LORE_DIVIDER_GAP

        // Lore text — wrapped across multiple lines if needed
        drawWrappedText(gfx, loreComp, x + 7, curY, cardW - 14, 0xFF665544.toInt())
    }

    private fun renderSelectedBadge(gfx: GuiGraphics, index: Int) {
        val cls   = classes[index]
        val accent = cls.color
        val x     = startX + index * (cardW + cardSpacing)
        val badgeY = cardsY + cardH + BADGE_GAP

        // Pulses in 0..1 at 0.1 rad per tick. That gives line alpha 0xAA..0xEE and badge fill
        // alpha 0x55..0x77.
        val pulse  = (0.5f + 0.5f * sin(animTick * 0.1)).toFloat()
        val lineA  = (0xAA + (0x44 * pulse).toInt()).coerceIn(0, 255)
        val lineC  = (lineA shl 24) or (accent and 0x00FFFFFF)

        // Vertical line from card bottom to badge
        gfx.m_280509_(x + cardW / 2 - 1, cardsY + cardH - 6, x + cardW / 2 + 1, badgeY, lineC)

        // Badge
        val bgA = (0x55 + (0x22 * pulse).toInt()).coerceIn(0, 255)
        gfx.m_280509_(x, badgeY, x + cardW, badgeY + BADGE_H, (bgA shl 24) or (accent and 0x00FFFFFF))
        gfx.m_280509_(x, badgeY,               x + cardW, badgeY + 1,           lineC)
        gfx.m_280509_(x, badgeY + BADGE_H - 1, x + cardW, badgeY + BADGE_H,
            ((lineA / 2) shl 24) or (accent and 0x00FFFFFF))

        val textComp = Component.m_237115_("screen.classchooser.selected")
        val textC    = lerpColor(accent, 0xFFFFFFFF.toInt(), 0.6f)
        gfx.m_280614_(f_96547_, textComp,
            x + (cardW - f_96547_.m_92852_(textComp)) / 2,
            badgeY + (BADGE_H - 8) / 2, textC, false)
    }

    private fun renderConfirmButton(gfx: GuiGraphics, mouseX: Int, mouseY: Int) {
        val cls  = classes[selectedIndex]
        val btnW = 170
        val btnH = 22
        val btnX = (f_96543_ - btnW) / 2
        val btnY = confirmBtnY()

        // Uses inclusive ranges, so the hover area is 171x23. m_6375_ tests the same ranges, which
        // keeps hover colouring and clicks in agreement.
        val isOver = mouseX in btnX..(btnX + btnW) && mouseY in btnY..(btnY + btnH)
        // Every colour on the button replaces its alpha with this value, so border, fill, label
        // and warning all fade in together.
        val alpha  = (0xFF * confirmAlpha).toInt()

        // Glow
        gfx.m_280509_(btnX + 3, btnY + 3, btnX + btnW + 3, btnY + btnH + 3,
            (alpha / 2) shl 24)

        // Fill
        gfx.m_280509_(btnX, btnY, btnX + btnW, btnY + btnH,
            if (isOver) (alpha shl 24) or 0x00331100 else (alpha shl 24) or 0x00220D00)

        // Border
        val bC = (alpha shl 24) or (cls.color and 0x00FFFFFF)
        gfx.m_280509_(btnX,              btnY,              btnX + btnW, btnY + 1,    bC)
        gfx.m_280509_(btnX,              btnY + btnH - 1,   btnX + btnW, btnY + btnH, bC)
        gfx.m_280509_(btnX,              btnY,              btnX + 1,    btnY + btnH, bC)
        gfx.m_280509_(btnX + btnW - 1,   btnY,              btnX + btnW, btnY + btnH, bC)

        // Label
        val nameComp  = Component.m_237115_(cls.nameKey)
        val labelComp = Component.m_237110_("screen.classchooser.confirm", nameComp)
        val labelW    = f_96547_.m_92852_(labelComp)
        // Moves the label 50% toward white when hovered and 20% otherwise, then replaces the alpha
        // with the fade value.
        val lC        = (lerpColor(cls.color, 0xFFFFFFFF.toInt(), if (isOver) 0.5f else 0.2f)
            and 0x00FFFFFF) or (alpha shl 24)
        gfx.m_280614_(f_96547_, labelComp, btnX + (btnW - labelW) / 2, btnY + (btnH - 8) / 2, lC, false)

        // Warning
        val warnComp = Component.m_237115_("screen.classchooser.warning")
        // The warning fades in with the button but reaches only 60% of its alpha, about 153 at
        // full fade.
        val wA = (alpha * 0.6f).toInt().coerceIn(0, 255)
        gfx.m_280614_(f_96547_, warnComp,
            btnX + (btnW - f_96547_.m_92852_(warnComp)) / 2,
            btnY + btnH + 5, (wA shl 24) or 0xAA4422, false)
    }

    override fun m_6375_(mouseX: Double, mouseY: Double, button: Int): Boolean {
        val mx = mouseX.toInt(); val my = mouseY.toInt()
        // Cards are tested before the button. This hit test also uses the lift from hoveredIndex,
        // which was set during the last drawn frame.
        for (i in classes.indices) {
            if (isMouseOverCard(i, mx, my)) {
                // Clicking the card that is already selected keeps the fade where it is. Clicking
                // a different card restarts the fade from 0.
                if (selectedIndex != i) { selectedIndex = i; confirmAlpha = 0f }
                return true
            }
        }
        // The button only takes clicks once a card is selected, because before that it is not
        // drawn and confirmSelection would index with -1.
        if (selectedIndex >= 0) {
            val btnW = 170; val btnH = 22
            val btnX = (f_96543_ - btnW) / 2; val btnY = confirmBtnY()
            if (mx in btnX..(btnX + btnW) && my in btnY..(btnY + btnH)) {
                confirmSelection(); return true
            }
        }
        return super.m_6375_(mouseX, mouseY, button)
    }

    private fun confirmSelection() {
        // Sends only the card's id string. This must only run when selectedIndex is valid, and the
        // click path checks that.
        NetworkHandler.CHANNEL.sendToServer(ClassChosenPacket(classes[selectedIndex].id))
        f_96541_?.m_91152_(null)
    }

    private fun isMouseOverCard(index: Int, mx: Int, my: Int): Boolean {
        val x = startX + index * (cardW + cardSpacing)
        // The hit test must use the same -6 lift as renderCard, or a raised card's top 6 pixels
        // would not register as hovered or clicked. Only the card hovered last frame or selected
        // gets the lift, and its area keeps the resting bottom, so the card does not drop and rise
        // again each frame while the mouse is in the 6 pixels it left.
        val y = cardsY + if (hoveredIndex == index || selectedIndex == index) -6 else 0
        // Uses until, so the right and bottom edges are exclusive: a card spans exactly cardW
        // pixels across.
        return mx in x until (x + cardW) && my in y until (cardsY + cardH)
    }

    private fun drawWrappedText(gfx: GuiGraphics, text: Component, x: Int, y: Int, maxWidth: Int, color: Int) {
        var lineY = y
        // Places each wrapped line LORE_LINE_H (9) pixels below the previous one. This is the same
        // step m_7856_ multiplies by when it reserves the lore area.
        for (line: FormattedCharSequence in f_96547_.m_92923_(text, maxWidth)) {
            gfx.m_280649_(f_96547_, line, x, lineY, color, false)
            lineY += LORE_LINE_H
        }
    }

    /**
     * Interpolates each 8-bit channel, alpha included, on its own, truncating toward zero and
     * clamping to 0..255. Example: from 0xFFCC2200 to 0xFFFF5500 at t = 0.5 gives red 204 + 25.5 =
     * 229 and green 34 + 25.5 = 59, which is 0xFFE53B00. The and 0xFF after shr keeps a set sign
     * bit from leaking into the channel.
     */
    private fun lerpColor(from: Int, to: Int, t: Float): Int {
        fun ch(c: Int, s: Int) = (c shr s) and 0xFF
        return ((ch(from,24) + (ch(to,24)-ch(from,24))*t).toInt().coerceIn(0,255) shl 24) or
               ((ch(from,16) + (ch(to,16)-ch(from,16))*t).toInt().coerceIn(0,255) shl 16) or
               ((ch(from, 8) + (ch(to, 8)-ch(from, 8))*t).toInt().coerceIn(0,255) shl  8) or
                (ch(from, 0) + (ch(to,  0)-ch(from, 0))*t).toInt().coerceIn(0,255)
    }

    /**
     * One card's content. id is what gets sent on confirm. The keys are turned into Components
     * every frame. heartCount sets how many heart glyphs are drawn. Only the low 24 bits of color
     * are used, as the accent under alphas chosen by the drawing code.
     */
    private data class ClassCard(
        val id:        String,
        val nameKey:   String,
        val titleKey:  String,
        val icon:      ItemStack,
        val heartCount: Int,
        val color:     Int,
        val stats:     List<StatLine>,
        val loreKey:   String
    )

    /**
     * One row in a card's stat list: a label on the left and a coloured, right-aligned value.
     */
    private data class StatLine(
        val labelKey:   String,   // translation key for left side  e.g. "stat.classchooser.hearts"
        val valueKey:   String,   // translation key for right side e.g. "stat.classchooser.hearts.8"
        val valueColor: Int       // color of the right value
    )
}
