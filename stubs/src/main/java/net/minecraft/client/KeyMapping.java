// Stand-in for Minecraft's KeyMapping: counts the presses of its key until they are consumed.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.client.settings.KeyModifier;

public class KeyMapping {
    private final int keyCode;
    private int clickCount;

    /**
     * Only the key code is kept; Minecraft's mapping also keeps its name, category, context and
     * modifier.
     */
    public KeyMapping(String name, KeyConflictContext context, KeyModifier modifier, InputConstants.Type type,
            int keyCode, String category) {
        this.keyCode = keyCode;
    }

    public void press(int pressed) {
        if (pressed == keyCode) {
            clickCount++;
        }
    }

    public boolean m_90859_() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }
}
