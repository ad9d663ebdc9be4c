// Stand-in for Mojang's InputConstants: holds only the input types.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public enum Type {
        /**
         * Minecraft's InputConstants.Type also has SCANCODE and MOUSE.
         */
        KEYSYM
    }
}
