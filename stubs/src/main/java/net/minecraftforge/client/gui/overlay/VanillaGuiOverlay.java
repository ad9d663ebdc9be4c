// Stand-in for Forge's VanillaGuiOverlay: the two overlays whose events the host posts each frame.
package net.minecraftforge.client.gui.overlay;

public enum VanillaGuiOverlay {
    HOTBAR,
    CROSSHAIR;

    private final NamedGuiOverlay type = new NamedGuiOverlay();

    public NamedGuiOverlay type() {
        return type;
    }
}
