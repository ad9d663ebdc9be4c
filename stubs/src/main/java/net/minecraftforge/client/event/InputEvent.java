// Stand-in for Forge's InputEvent: holds only the key event.
package net.minecraftforge.client.event;

public class InputEvent {
    public static class Key extends InputEvent {
    }
}
