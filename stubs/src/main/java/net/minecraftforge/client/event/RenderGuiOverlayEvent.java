// Stand-in for Forge's RenderGuiOverlayEvent: holds only its Post event.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;

public abstract class RenderGuiOverlayEvent {
    private final NamedGuiOverlay overlay;
    private final GuiGraphics guiGraphics;
    private final Window window;

    /**
     * Forge's event also carries the partial tick, which this stub leaves out.
     */
    protected RenderGuiOverlayEvent(NamedGuiOverlay overlay, GuiGraphics guiGraphics, Window window) {
        this.overlay = overlay;
        this.guiGraphics = guiGraphics;
        this.window = window;
    }

    public NamedGuiOverlay getOverlay() {
        return overlay;
    }

    public GuiGraphics getGuiGraphics() {
        return guiGraphics;
    }

    public Window getWindow() {
        return window;
    }

    public static class Post extends RenderGuiOverlayEvent {
        public Post(NamedGuiOverlay overlay, GuiGraphics guiGraphics, Window window) {
            super(overlay, guiGraphics, window);
        }
    }
}
