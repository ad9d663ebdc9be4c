// Stand-in for Forge's VanillaGuiOverlay: the two overlays whose events the host posts each frame.
package net.minecraftforge.client.gui.overlay;

import java.util.Locale;

public enum VanillaGuiOverlay {
    HOTBAR,
    CROSSHAIR;

    private final NamedGuiOverlay type = new NamedGuiOverlay("minecraft:" + name().toLowerCase(Locale.ROOT));

    public NamedGuiOverlay type() {
        return type;
    }
}
