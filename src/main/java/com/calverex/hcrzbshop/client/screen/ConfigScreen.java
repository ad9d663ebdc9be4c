/*
 * Shows a centred 300 by 200 settings panel with one HUD toggle anyone may change and two
 * kill-reward settings locked unless the local player passes the permission check. Saving writes
 * the widget values straight into the static Config fields, then returns to the parent screen.
 * Cancel and closing return without writing.
 */
package com.calverex.hcrzbshop.client.screen;

import com.calverex.hcrzbshop.Config;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * 商店配置界面
 * 提供商店系统的配置选项
 */
@OnlyIn(Dist.CLIENT)
public class ConfigScreen extends Screen {
    private static final int WIDTH = 300;
    private static final int HEIGHT = 200;
    
    private final Screen parent;
    
    private Checkbox enableHudCheckbox;
    private Checkbox enableMobKillRewardsCheckbox;
    private EditBox mobKillPointsField;
    
    private Button saveButton;
    private Button cancelButton;
    
    /**
     * Decided once in the constructor; when no local player exists it stays false, so the reward
     * controls stay inactive.
     */
    private boolean isAdmin = false;
    
    public ConfigScreen(Screen parent) {
        super(Component.m_237113_("商店配置"));
        this.parent = parent;
        
        // 检查玩家是否是管理员
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null) {
            isAdmin = mc.f_91074_.m_20310_(2);
        }
    }
    
    @Override
    protected void m_7856_() {
        // Every widget and label is positioned relative to this centred panel corner, recomputed
        // identically in render.
        int leftPos = (this.f_96543_ - WIDTH) / 2;
        int topPos = (this.f_96544_ - HEIGHT) / 2;

        // 启用HUD通知 (普通设置)
        enableHudCheckbox = new Checkbox(leftPos + 10, topPos + 40, 20, 20, 
                Component.m_237113_("启用提示HUD"), Config.enableHud);
        this.m_142416_(enableHudCheckbox);
        
        // 启用击杀奖励 (管理员设置)
        enableMobKillRewardsCheckbox = new Checkbox(leftPos + 10, topPos + 70, 20, 20, 
                Component.m_237113_("启用击杀奖励"), Config.enableMobKillRewards);
        // 非管理员不能修改此设置
        enableMobKillRewardsCheckbox.f_93623_ = isAdmin;
        this.m_142416_(enableMobKillRewardsCheckbox);
        
        // 击杀奖励点数 (管理员设置)
        mobKillPointsField = new EditBox(f_96547_, leftPos + 130, topPos + 100, 50, 20, 
                Component.m_237113_("击杀奖励点数"));
        mobKillPointsField.m_94144_(String.valueOf(Config.mobKillPoints));
        // Accepts empty text or a non-negative integer. For example, "12" passes, while "-5", "-"
        // and a value too large for int are refused, because parsing fails or the value is
        // negative.
        mobKillPointsField.m_94153_(text -> {
            if (text.isEmpty()) return true;
            try {
                int value = Integer.parseInt(text);
                return value >= 0;
            } catch (NumberFormatException e) {
                return false;
            }
        });
        // 非管理员不能修改此设置
        mobKillPointsField.f_93623_ = isAdmin;
        this.m_142416_(mobKillPointsField);
        
        // 保存按钮
        saveButton = Button.m_253074_(Component.m_237113_("保存"), button -> {
            saveConfig();
            // Save writes Config before switching screens, so the parent sees the new values.
            Minecraft.m_91087_().m_91152_(parent);
        }).m_252794_(leftPos + 50, topPos + HEIGHT - 40)
                .m_253046_(80, 20)
                .m_253136_();
        this.m_142416_(saveButton);
        
        // 取消按钮
        cancelButton = Button.m_253074_(Component.m_237113_("取消"), button -> {
            // Cancel leaves Config untouched; widget changes are simply discarded with this
            // screen.
            Minecraft.m_91087_().m_91152_(parent);
        }).m_252794_(leftPos + 170, topPos + HEIGHT - 40)
                .m_253046_(80, 20)
                .m_253136_();
        this.m_142416_(cancelButton);
    }
    
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        
        int leftPos = (this.f_96543_ - WIDTH) / 2;
        int topPos = (this.f_96544_ - HEIGHT) / 2;
        
        // 渲染背景
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        // Full panel first, then a darker 30 px header band over its top, both under the title
        // text drawn later.
        guiGraphics.m_280509_(leftPos, topPos, leftPos + WIDTH, topPos + HEIGHT, 0x80000000);
        guiGraphics.m_280509_(leftPos, topPos, leftPos + WIDTH, topPos + 30, 0x80444444);
        // The widgets are drawn over the panel fills.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        
        // 渲染标题
        guiGraphics.m_280488_(f_96547_, this.f_96539_.getString(), leftPos + 10, topPos + 10, 0xFFFFFF);
        
        // 渲染点数奖励配置标签
        guiGraphics.m_280488_(f_96547_, "击杀奖励点数", leftPos + 10, topPos + 100 + 3, 0xFFFFFF);
        
        // 管理员提示
        if (!isAdmin) {
            guiGraphics.m_280488_(f_96547_, "(部分选项需要管理员权限)", leftPos + 10, topPos + HEIGHT - 60, 0xFFA0A0A0);
        }
    }
    
    private void saveConfig() {
        // The HUD toggle is saved for every player, whatever the permission result.
        Config.enableHud = enableHudCheckbox.m_93840_();
        
        // 只有管理员才能保存这些设置
        if (isAdmin) {
            Config.enableMobKillRewards = enableMobKillRewardsCheckbox.m_93840_();
            
            // An empty field leaves mobKillPoints at its previous value instead of resetting it.
            if (!mobKillPointsField.m_94155_().isEmpty()) {
                try {
                    Config.mobKillPoints = Integer.parseInt(mobKillPointsField.m_94155_());
                } catch (NumberFormatException e) {
                    // The filter makes this branch unlikely, but a failed parse still stores 1.
                    Config.mobKillPoints = 1; // 默认值
                }
            }
        }
    }
    
    @Override
    public void m_7379_() {
        // Closing this screen by other means also returns to the parent without saving.
        this.f_96541_.m_91152_(parent);
    }
}
