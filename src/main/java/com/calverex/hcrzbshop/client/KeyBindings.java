/*
 * Defines one key mapping for opening the shop: active only in game, no modifier, J by default. It
 * also exposes that mapping through a fixed array, so registration code can take every mapping at
 * once.
 */
package com.calverex.hcrzbshop.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.client.settings.KeyModifier;
import org.lwjgl.glfw.GLFW;

public class KeyBindings {

    public static final String KEY_CATEGORY = "key.categories.hcrzbshop";
    public static final String KEY_OPEN_SHOP = "key.hcrzbshop.open_shop";

    public static final KeyMapping openShopKey = new KeyMapping(
            KEY_OPEN_SHOP,
            KeyConflictContext.IN_GAME,
            KeyModifier.NONE,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_J, // 默认使用 J 键
            KEY_CATEGORY
    );

    private static final KeyMapping[] ALL_KEY_MAPPINGS = {
        openShopKey
    };
    
    private KeyBindings() {
        // 私有构造函数，防止实例化
    }
    
    /**
     * Returns the shared array itself, so a caller that writes into it changes what every later
     * caller receives.
     */
    public static KeyMapping[] getAllKeyMappings() {
        return ALL_KEY_MAPPINGS;
    }
}
