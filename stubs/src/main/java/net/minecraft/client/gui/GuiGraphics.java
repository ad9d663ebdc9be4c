// Stand-in for Minecraft's GuiGraphics: each draw call is kept as one readable line, in order.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final List<String> lines = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    public List<String> lines() {
        return lines;
    }

    public PoseStack m_280168_() {
        return pose;
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        lines.add(String.format("fill %d,%d %d,%d #%08X", x1, y1, x2, y2, color));
    }

    /**
     * The shadow flag is not recorded, so shadowed and plain text give the same line.
     */
    public void m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        lines.add(String.format("text \"%s\" %d,%d #%08X", text, x, y, color));
    }

    public void m_280488_(Font font, String text, int x, int y, int color) {
        m_280056_(font, text, x, y, color, true);
    }

    public void m_280480_(ItemStack stack, int x, int y) {
        lines.add(String.format("item %s %d,%d", stack, x, y));
    }

    public void m_280370_(Font font, ItemStack stack, int x, int y) {
        lines.add(String.format("decorations %s %d,%d", stack, x, y));
    }
}
