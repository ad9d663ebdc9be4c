/*
 * Draws the queued notifications once per frame, only after the hotbar overlay and only while
 * Config.enableHud is set. Each frame first prunes expired entries through NotificationManager,
 * then stacks each remaining notification below screen center. Every entry gets its own offset and
 * alpha from Notification.
 */
package com.calverex.hcrzbshop.client.hud;

import com.calverex.hcrzbshop.Config;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "hcrzbshop", value = Dist.CLIENT)
public class NotificationRenderer {
    
    private static final Minecraft MINECRAFT = Minecraft.m_91087_();
    
    @SubscribeEvent
    public static void onRenderGui(RenderGuiOverlayEvent.Post event) {
        // 如果HUD被禁用，直接返回
        if (!Config.enableHud) {
            return;
        }
        
        // 仅在HOTBAR层之后渲染
        if (!event.getOverlay().equals(VanillaGuiOverlay.HOTBAR.type())) {
            return;
        }
        
        NotificationManager manager = NotificationManager.getInstance();
        // Pruning happens here, per frame, so expired entries vanish even though nothing else
        // calls update.
        manager.update();
        
        List<Notification> notifications = manager.getNotifications();
        if (notifications.isEmpty()) {
            return;
        }
        
        // 获取渲染上下文和屏幕尺寸
        GuiGraphics guiGraphics = event.getGuiGraphics();
        int screenWidth = event.getWindow().m_85445_();
        
        // 计算渲染位置
        int startX = screenWidth / 2 - 100;
        // The anchor is 100 px left of horizontal center and 20 px below vertical center; yOffset
        // is added to it.
        int startY = (event.getWindow().m_85446_() / 2) + 20;
        // The first entry gets 0 and every later one 40, which widens the distance it slides
        // upward while fading out.
        float previousHeight = 0.0f;
        
        // 渲染所有通知
        for (int i = 0; i < notifications.size(); i++) {
            Notification notification = notifications.get(i);
            renderNotification(guiGraphics, notification, startX, startY, i, previousHeight);
            previousHeight = 40.0f; // 通知高度
        }
    }
    
    /**
     * 渲染单个通知
     */
    private static void renderNotification(GuiGraphics guiGraphics, Notification notification, 
                                         int x, int y, int index, float previousHeight) {
        // 获取动画数据
        float yOffset = notification.getYOffset(index, previousHeight);
        float alpha = notification.getAlpha();
        
        // 应用变换和颜色
        var pose = guiGraphics.m_280168_();
        pose.m_85836_();
        
        // 设置透明度
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, alpha);
        // The background colour carries its own half alpha in the top byte, on top of the shader
        // alpha.
        int bgColor = 0x80000000; // 半透明背景
        
        // 计算文本宽度
        int textWidth = Math.max(
            MINECRAFT.f_91062_.m_92895_(notification.getTitle()),
            MINECRAFT.f_91062_.m_92895_(notification.getMessage())
        );
        // Width is the wider of title and message plus 10, capped at 150.
        int bgWidth = Math.min(textWidth + 10, 150); // 最大宽度限制
        // Two text rows, a 2 px gap between them and 4 px padding.
        int bgHeight = MINECRAFT.f_91062_.f_92710_ * 2 + 2 + 4; // 标题+消息+间距
        
        // 渲染背景
        guiGraphics.m_280509_(x - 2, y + (int)yOffset - 2, x + bgWidth + 2, y + (int)yOffset + bgHeight + 2, bgColor);
        
        // 渲染标题
        guiGraphics.m_280056_(MINECRAFT.f_91062_, notification.getTitle(), x, y + (int)yOffset, 
                            notification.getColor(), false);
        
        // 渲染消息内容
        guiGraphics.m_280056_(MINECRAFT.f_91062_, notification.getMessage(), x, y + (int)yOffset + MINECRAFT.f_91062_.f_92710_ + 2, 
                            0xFFFFFF, false);
        
        // 恢复渲染状态
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        // Restoring the shader colour to opaque before this pair closes keeps later GUI drawing
        // from inheriting the fade.
        pose.m_85849_();
    }
}
