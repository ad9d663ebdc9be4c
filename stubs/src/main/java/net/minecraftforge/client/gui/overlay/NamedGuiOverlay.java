// Stand-in for Forge's NamedGuiOverlay: an overlay, known by its identity.
package net.minecraftforge.client.gui.overlay;

public class NamedGuiOverlay {
    NamedGuiOverlay() {
    }
}
