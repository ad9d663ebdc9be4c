// Stand-in for Minecraft's client: its player, font, window and screen, and the host's input,
// tick and frame. With no screen open a key press clicks the key mappings bound to it and posts
// InputEvent.Key; with a screen open, keys, characters and clicks go to the screen.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {
    private static Minecraft instance;

    public LocalPlayer f_91074_;
    public final Font f_91062_ = new Font();
    /** The server player this client plays as: packets for it reach this client. */
    public ServerPlayer serverPlayer;
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    private final Window window = new Window(640, 360);
    private Screen screen;

    public Minecraft() {
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public Screen getScreen() {
        return screen;
    }

    public void m_91152_(Screen screen) {
        // The old screen is not told it is closed, unlike Minecraft, which calls its removed().
        this.screen = screen;
        if (screen != null) {
            screen.init(this, window.m_85445_(), window.m_85446_());
        }
    }

    public void pressKey(int keyCode) {
        if (screen != null) {
            screen.m_7933_(keyCode, 0, 0);
            return;
        }
        keyMappings.forEach(mapping -> mapping.press(keyCode));
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key());
    }

    public void typeChar(char character) {
        if (screen != null) {
            screen.charTyped(character);
        }
    }

    public void click(double x, double y) {
        if (screen != null) {
            screen.m_6375_(x, y, 0);
        }
    }

    public void tick() {
        if (screen != null) {
            screen.m_86600_();
        }
    }

    /** One frame: the overlays' events, then the open screen. */
    public GuiGraphics render() {
        GuiGraphics graphics = new GuiGraphics();
        for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values()) {
            // Only Post is sent here; Forge also sends RenderGuiOverlayEvent.Pre, whose cancelling
            // skips the overlay.
            MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(overlay.type(), graphics, window));
        }
        if (screen != null) {
            screen.m_88315_(graphics, 0, 0, 0);
        }
        return graphics;
    }
}
