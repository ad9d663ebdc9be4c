/*
 * On the client, each key input event checks the open-shop mapping from KeyBindings. When that
 * check passes, the current screen is replaced by a new ShopScreen built for the local player.
 */
package com.calverex.hcrzbshop.client;

import com.calverex.hcrzbshop.client.screen.ShopScreen;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "hcrzbshop", value = Dist.CLIENT)
public class KeyInputHandler {

    @SubscribeEvent
    public static void onKeyPressed(InputEvent.Key event) {
        if (KeyBindings.openShopKey.m_90859_()) {
            // 通过 Minecraft 单例打开商店界面
            Minecraft.m_91087_().m_91152_(new ShopScreen(Minecraft.m_91087_().f_91074_));
        }
    }
}
