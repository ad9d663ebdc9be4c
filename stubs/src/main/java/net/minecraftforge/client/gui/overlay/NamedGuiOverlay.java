// Stand-in for Forge's NamedGuiOverlay: an overlay known by its id.
package net.minecraftforge.client.gui.overlay;

public class NamedGuiOverlay {
    private final String id;

    NamedGuiOverlay(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
