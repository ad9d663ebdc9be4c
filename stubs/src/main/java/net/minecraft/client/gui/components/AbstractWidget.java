// Stand-in for Minecraft's AbstractWidget: a box with a label that takes clicks while active.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements Renderable {
    public boolean f_93623_ = true;
    protected final Component message;
    private final int x;
    private final int y;
    private final int width;
    private final int height;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int m_252754_() {
        return x;
    }

    public int m_252907_() {
        return y;
    }

    public int m_5711_() {
        return width;
    }

    public int m_93694_() {
        return height;
    }

    /**
     * Any mouse button counts and visibility is not checked, unlike Minecraft, which takes only
     * the left button on a visible widget.
     */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (!f_93623_ || mouseX < x || mouseY < y || mouseX >= x + width || mouseY >= y + height) {
            return false;
        }
        onClick();
        return true;
    }

    protected void onClick() {
    }

    public boolean keyPressed(int keyCode) {
        return false;
    }

    public boolean charTyped(char character) {
        return false;
    }

    protected String label() {
        return message.getString();
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        guiGraphics.m_280509_(x, y, x + width, y + height, f_93623_ ? 0xFF808080 : 0xFF404040);
        guiGraphics.m_280488_(Minecraft.m_91087_().f_91062_, label(), x + 4, y + (height - 8) / 2, 0xFFFFFF);
    }
}
