/*
 * Client-side shop panel that lists ShopManager's items five per page on the left, shows the
 * selected item's name, unit price and total on the right, and lets the player set a quantity and
 * buy. The selection is held as currentPage plus an index within that page. Mouse clicks, arrow
 * keys and the page buttons all update that pair, and rendering and attemptPurchase turn it back
 * into a list index as currentPage * 5 + selectedItemIndex. A purchase compares the player's
 * points with price times quantity on the client, then either sends a PurchaseItemPacket to the
 * server or starts a short yellow flash that the per-tick method counts down. Names too wide for
 * their area scroll on a seven-second cycle driven by the system clock.
 */
package com.calverex.hcrzbshop.client.screen;

import com.calverex.hcrzbshop.api.PlayerPointsAPI;
import com.calverex.hcrzbshop.network.PacketHandler;
import com.calverex.hcrzbshop.network.PurchaseItemPacket;
import com.calverex.hcrzbshop.shop.ShopItem;
import com.calverex.hcrzbshop.shop.ShopManager;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import org.lwjgl.glfw.GLFW;

@OnlyIn(Dist.CLIENT)
public class ShopScreen extends Screen {
    private static final int WIDTH = 400;
    private static final int HEIGHT = 300;
    /**
     * Paging, click hit-testing, key handling and purchase lookup all multiply currentPage by this
     * value, so changing it shifts every index together.
     */
    private static final int ITEMS_PER_PAGE = 5; // 每页显示的商品数量
    
    private int currentPage = 0;
    /**
     * Render and attemptPurchase still bound-check this against the rows actually present on the
     * page before reading the list.
     */
    private int selectedItemIndex = 0; // 当前选中的商品索引（在当前页面）
    /**
     * Only the field's responder changes this, and it never sets a value below 1; while the box is
     * empty the last value stays in use.
     */
    private int purchaseCount = 1; // 购买数量
    private EditBox purchaseCountField;
    private Button buyButton;
    private boolean flashEffect = false;
    /**
     * Counts calls to the per-tick method while flashEffect is set; render uses it to alternate
     * the flash colour.
     */
    private int flashTimer = 0;
    
    /**
     * Read once in the constructor and never reassigned here, so every page bound is based on the
     * list as it was when the screen opened.
     */
    private List<ShopItem> shopItems;
    private Player player;
    
    public ShopScreen(Player player) {
        super(Component.m_237113_("商店"));
        this.player = player;
        this.shopItems = ShopManager.getShopItems();
    }
    
    @Override
    protected void m_7856_() {
        super.m_7856_();
        
        // Centres the fixed 400x300 panel: with f_96543_ 854 and f_96544_ 480 this gives leftPos
        // 227 and topPos 90, and every widget below is placed as an offset from these.
        int leftPos = (this.f_96543_ - WIDTH) / 2;
        int topPos = (this.f_96544_ - HEIGHT) / 2;
        
        // 购买数量输入框
        this.purchaseCountField = new EditBox(
            this.f_96547_,
            leftPos + 300 + 10,
            topPos + 100,
            50,
            20,
            Component.m_237113_("数量")
        );
        // Seeds the box from purchaseCount so the field and the stored count start out in
        // agreement.
        this.purchaseCountField.m_94144_(String.valueOf(purchaseCount));
        // Predicate that is true for empty text or text parsing to a positive int; "0", "-3",
        // "abc" and numbers past Integer.MAX_VALUE (parseInt throws) give false.
        this.purchaseCountField.m_94153_(text -> {
            if (text.isEmpty()) {
                return true;
            }
            try {
                int count = Integer.parseInt(text);
                return count > 0;
            } catch (NumberFormatException e) {
                return false;
            }
        });
        // Updates purchaseCount only for non-empty text, so clearing the box keeps the previous
        // count for the total price and the purchase.
        this.purchaseCountField.m_94151_(text -> {
            if (!text.isEmpty()) {
                this.purchaseCount = Math.max(1, Integer.parseInt(text));
            }
        });
        this.m_142416_(this.purchaseCountField);
        
        // 购买按钮
        this.buyButton = Button.m_253074_(Component.m_237113_("购买"), button -> {
            // All bound checks and the points check happen inside attemptPurchase.
            this.attemptPurchase();
        }).m_252794_(leftPos + 300 + 10, topPos + 130)
         .m_253046_(80, 20)
         .m_253136_();
        this.m_142416_(this.buyButton);
        
        // 配置按钮 (标题栏右侧)
        Button configButton = Button.m_253074_(Component.m_237113_("配置"), button -> {
            Minecraft.m_91087_().m_91152_(new ConfigScreen(this));
        }).m_252794_(leftPos + WIDTH - 30, topPos + 5)
          .m_253046_(25, 20)
          .m_253136_();
        this.m_142416_(configButton);
        
        // 上一页按钮
        this.m_142416_(Button.m_253074_(Component.m_237113_("<"), button -> {
            // Only steps back when not on the first page; every earlier page is full, so clamping
            // to index 4 keeps the selection on a real row.
            if (this.currentPage > 0) {
                this.currentPage--;
                this.selectedItemIndex = Math.min(this.selectedItemIndex, ITEMS_PER_PAGE - 1);
            }
        }).m_252794_(leftPos + 10, topPos + HEIGHT - 30)
         .m_253046_(20, 20)
         .m_253136_());
        
        // 下一页按钮
        this.m_142416_(Button.m_253074_(Component.m_237113_(">"), button -> {
            // Advances only if the next page has at least one item: with 11 items, page 1 can move
            // on because 10 < 11, but page 2 cannot because 15 is not below 11. The selection
            // resets to row 0 because the next page may be shorter.
            if ((this.currentPage + 1) * ITEMS_PER_PAGE < this.shopItems.size()) {
                this.currentPage++;
                this.selectedItemIndex = 0;
            }
        }).m_252794_(leftPos + 300 - 30, topPos + HEIGHT - 30)
         .m_253046_(20, 20)
         .m_253136_());
    }
    
    @Override
    public void m_86600_() {
        super.m_86600_();
        
        // 更新输入框
        this.purchaseCountField.m_94120_();
        
        // 闪烁效果计时器
        if (flashEffect) {
            // Starting from 0, the check at > 20 lets the flash last through counts 0 to 20; then
            // flashEffect turns off and the counter is back at 0 for the next failed purchase.
            flashTimer++;
            if (flashTimer > 20) { // 闪烁1秒
                flashEffect = false;
                flashTimer = 0;
            }
        }
    }
    
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        
        int leftPos = (this.f_96543_ - WIDTH) / 2;
        int topPos = (this.f_96544_ - HEIGHT) / 2;
        
        // 获取玩家积分
        int points = PlayerPointsAPI.getPoints(this.player);
        
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        
        // 绘制背景框
        guiGraphics.m_280509_(leftPos, topPos, leftPos + WIDTH, topPos + HEIGHT, 0x80000000);
        
        // 绘制顶部标题栏
        guiGraphics.m_280509_(leftPos, topPos, leftPos + WIDTH, topPos + 30, 0x80444444);
        
        // 绘制积分显示（带闪烁效果）
        String title = "商店-" + points;
        // flashTimer / 5 changes every five counts: counts 0-4, 10-14 and 20 draw yellow, and 5-9
        // and 15-19 draw the normal white, which makes the title blink.
        if (flashEffect && (flashTimer / 5) % 2 == 0) {
            // 闪烁效果：黄色
            guiGraphics.m_280488_(this.f_96547_, title, leftPos + 10, topPos + 10, 0xFFFFFF00); 
        } else {
            guiGraphics.m_280488_(this.f_96547_, title, leftPos + 10, topPos + 10, 0xFFFFFF);
        }
        
        // 绘制商品列表背景
        int itemListWidth = 300;
        guiGraphics.m_280509_(leftPos, topPos + 30, leftPos + itemListWidth, topPos + HEIGHT, 0x80222222);
        guiGraphics.m_280509_(leftPos + itemListWidth, topPos + 30, leftPos + WIDTH, topPos + HEIGHT, 0x80333333);
        
        // 绘制商品列表
        int startIndex = this.currentPage * ITEMS_PER_PAGE;
        // Clamped to the list size, so the last page may hold fewer than five rows: with 12 items,
        // page 2 shows only indexes 10 and 11.
        int endIndex = Math.min(startIndex + ITEMS_PER_PAGE, this.shopItems.size());
        
        int itemHeight = 30; // 每个商品的高度
        int itemY = topPos + 40;
        
        for (int i = startIndex; i < endIndex; i++) {
            ShopItem item = this.shopItems.get(i);
            
            // Matched by absolute index, startIndex + selectedItemIndex, the same formula
            // attemptPurchase uses.
            boolean isSelected = (i == startIndex + this.selectedItemIndex);
            
            // 绘制选中状态背景
            int itemLeft = leftPos + 10;
            int itemWidth = itemListWidth - 20; // 紧凑的宽度
            guiGraphics.m_280509_(itemLeft, itemY, itemLeft + itemWidth, itemY + itemHeight, isSelected ? 0x80666666 : 0x80444444);
            
            // 绘制物品图标
            ItemStack itemStack = item.createItemStack(1);
            guiGraphics.m_280480_(itemStack, itemLeft + 5, itemY + 5);
            guiGraphics.m_280370_(this.f_96547_, itemStack, itemLeft + 5, itemY + 5);
            
            // 绘制物品信息
            int priceWidth = this.f_96547_.m_92895_("价格: " + item.getPrice());
            // Name space left in the 280-pixel row after the icon column, the price text and a
            // 10-pixel gap: a price text 50 wide leaves 280 - 40 - 50 - 10 = 180 pixels.
            int maxNameWidth = itemWidth - 40 - priceWidth - 10;
            
            String displayName = item.getName();
            int textX = itemLeft + 35;
            int textY = itemY + 10;
            
            // 单一滚动名称显示：首尾停顿 + 向左滚动
            if (this.f_96547_.m_92895_(displayName) > maxNameWidth) {
                int fullWidth = this.f_96547_.m_92895_(displayName);
                int scrollRange = fullWidth - maxNameWidth;
                
                // Always true in this branch, because the width check just above already ensures
                // fullWidth > maxNameWidth.
                if (scrollRange > 0) {
                    long time = System.currentTimeMillis();
                    int startPauseDuration = 2000; // 开始停顿2秒
                    int scrollDuration = 3000; // 滚动3秒
                    int endPauseDuration = 2000; // 结束停顿2秒
                    // One cycle lasts 7000 ms and its phase comes from the wall clock, so every
                    // overflowing name on the screen pauses and scrolls in step.
                    int cycleDuration = startPauseDuration + scrollDuration + endPauseDuration;
                    
                    long elapsed = time % cycleDuration;
                    
                    String displayText;
                    if (elapsed < startPauseDuration) {
                        // 开始停顿阶段
                        displayText = this.f_96547_.m_92834_(displayName, maxNameWidth);
                    } else if (elapsed < startPauseDuration + scrollDuration) {
                        // 滚动阶段
                        long scrollElapsed = elapsed - startPauseDuration;
                        // Example: elapsed 3500 gives scrollElapsed 1500 and ratio 0.5, and with
                        // scrollRange 40 an offset of 20 pixels; the loop below then drops leading
                        // characters until their summed width reaches at least 20.
                        float scrollRatio = (float) scrollElapsed / scrollDuration;
                        int pixelOffset = (int) (scrollRatio * scrollRange);
                        
                        // 根据像素偏移计算字符偏移
                        int charIndex = 0;
                        int currentPixel = 0;
                        // Widths are added one whole character at a time, so the cut always falls
                        // between characters and can overshoot pixelOffset by up to one glyph.
                        while (charIndex < displayName.length() && currentPixel < pixelOffset) {
                            currentPixel += this.f_96547_.m_92895_(String.valueOf(displayName.charAt(charIndex)));
                            charIndex++;
                        }
                        
                        displayText = displayName.substring(charIndex);
                        displayText = this.f_96547_.m_92834_(displayText, maxNameWidth);
                    } else {
                        // 结束停顿阶段：显示末尾部分
                        // 计算能显示的字符数
                        int endCharIndex = displayName.length();
                        int currentWidth = 0;
                        // 从后向前计算字符宽度
                        while (endCharIndex > 0 && currentWidth < maxNameWidth) {
                            // Walks back from the end, adding character widths until at least
                            // maxNameWidth is covered; the last character counted may push the
                            // total past the limit.
                            currentWidth += this.f_96547_.m_92895_(String.valueOf(displayName.charAt(--endCharIndex)));
                        }
                        
                        // Starting one past where the walk stopped drops that last counted
                        // character so the tail fits, and the trim below still enforces the width.
                        displayText = displayName.substring(Math.max(0, endCharIndex + 1));
                        displayText = this.f_96547_.m_92834_(displayText, maxNameWidth);
                    }
                    
                    guiGraphics.m_280488_(this.f_96547_, displayText, textX, textY, 0xFFFFFF);
                } else {
                    guiGraphics.m_280488_(this.f_96547_, displayName, textX, textY, 0xFFFFFF);
                }
            } else {
                guiGraphics.m_280488_(this.f_96547_, displayName, textX, textY, 0xFFFFFF);
            }
            
            // Right-aligned: the text starts priceWidth plus a 5-pixel margin before the row's
            // right edge.
            guiGraphics.m_280488_(this.f_96547_, "价格: " + item.getPrice(), itemLeft + itemWidth - priceWidth - 5, itemY + 10, 0x00FF00);
            
            // Rows are 30 pixels high with a 5-pixel gap, the same 35-pixel stride the click
            // handler divides by.
            itemY += itemHeight + 5;
        }
        
        // 绘制分页信息
        String pageInfo = (this.currentPage + 1) + "/" + ((this.shopItems.size() + ITEMS_PER_PAGE - 1) / ITEMS_PER_PAGE);
        guiGraphics.m_280488_(this.f_96547_, pageInfo, leftPos + itemListWidth / 2 - this.f_96547_.m_92895_(pageInfo) / 2, topPos + HEIGHT - 25, 0xFFFFFF);
        
        // 绘制详细信息
        if (!this.shopItems.isEmpty() && this.selectedItemIndex < endIndex - startIndex) {
            ShopItem selectedItem = this.shopItems.get(startIndex + this.selectedItemIndex);
            
            // 绘制商品详细信息
            int detailAreaWidth = 80;
            String detailItemName = "商品: " + selectedItem.getName();
            int detailTextX = leftPos + itemListWidth + 10;
            // The detail name scrolls with the same three-phase cycle as the row names, applied to
            // the prefixed label within an 80-pixel width.
            int detailTextY = topPos + 40;
            
            // 单一滚动名称显示：首尾停顿 + 向左滚动
            if (this.f_96547_.m_92895_(detailItemName) > detailAreaWidth) {
                int fullWidth = this.f_96547_.m_92895_(detailItemName);
                int scrollRange = fullWidth - detailAreaWidth;
                
                if (scrollRange > 0) {
                    long time = System.currentTimeMillis();
                    int startPauseDuration = 2000; // 开始停顿2秒
                    int scrollDuration = 3000; // 滚动3秒
                    int endPauseDuration = 2000; // 结束停顿2秒
                    int cycleDuration = startPauseDuration + scrollDuration + endPauseDuration;
                    
                    long elapsed = time % cycleDuration;
                    
                    String displayText;
                    if (elapsed < startPauseDuration) {
                        // 开始停顿阶段
                        displayText = this.f_96547_.m_92834_(detailItemName, detailAreaWidth);
                    } else if (elapsed < startPauseDuration + scrollDuration) {
                        // 滚动阶段
                        long scrollElapsed = elapsed - startPauseDuration;
                        float scrollRatio = (float) scrollElapsed / scrollDuration;
                        int pixelOffset = (int) (scrollRatio * scrollRange);
                        
                        // 根据像素偏移计算字符偏移
                        int charIndex = 0;
                        int currentPixel = 0;
                        while (charIndex < detailItemName.length() && currentPixel < pixelOffset) {
                            currentPixel += this.f_96547_.m_92895_(String.valueOf(detailItemName.charAt(charIndex)));
                            charIndex++;
                        }
                        
                        displayText = detailItemName.substring(charIndex);
                        displayText = this.f_96547_.m_92834_(displayText, detailAreaWidth);
                    } else {
                        // 结束停顿阶段：显示末尾部分
                        // 计算能显示的字符数
                        int endCharIndex = detailItemName.length();
                        int currentWidth = 0;
                        // 从后向前计算字符宽度
                        while (endCharIndex > 0 && currentWidth < detailAreaWidth) {
                            currentWidth += this.f_96547_.m_92895_(String.valueOf(detailItemName.charAt(--endCharIndex)));
                        }
                        
                        displayText = detailItemName.substring(Math.max(0, endCharIndex + 1));
                        displayText = this.f_96547_.m_92834_(displayText, detailAreaWidth);
                    }
                    
                    guiGraphics.m_280488_(this.f_96547_, displayText, detailTextX, detailTextY, 0xFFFFFF);
                } else {
                    guiGraphics.m_280488_(this.f_96547_, detailItemName, detailTextX, detailTextY, 0xFFFFFF);
                }
            } else {
                guiGraphics.m_280488_(this.f_96547_, detailItemName, detailTextX, detailTextY, 0xFFFFFF);
            }
            guiGraphics.m_280488_(this.f_96547_, "单价: " + selectedItem.getPrice(), detailTextX, topPos + 60, 0x00FF00);
            
            // Widened to long before multiplying so a large price times a large quantity cannot
            // wrap an int; attemptPurchase uses the same formula.
            long totalPrice = (long) selectedItem.getPrice() * this.purchaseCount;
            guiGraphics.m_280488_(this.f_96547_, "总价: " + totalPrice, detailTextX, topPos + 80, 0xFF0000);
            
            guiGraphics.m_280488_(this.f_96547_, "数量:", detailTextX, topPos + 95, 0xFFFFFF);
        }
        
        // 绘制输入框
        this.purchaseCountField.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        
        // 绘制购买按钮
        this.buyButton.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        
        // 绘制其他按钮
        for (Renderable child : this.f_169369_) {
            // The field and the buy button were drawn just above, so they are skipped; any other
            // registered AbstractWidget, such as the page and config buttons, is drawn here, and
            // the flash overlay after this loop lands on top of the buy button.
            if (child instanceof AbstractWidget widget && widget != this.purchaseCountField && widget != this.buyButton) {
                widget.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
            }
        }
        
        // 闪烁效果：按钮闪烁
        if (flashEffect && (flashTimer / 5) % 2 == 0) {
            // 绘制闪烁效果（半透明黄色覆盖）
            guiGraphics.m_280509_(
                this.buyButton.m_252754_(), 
                this.buyButton.m_252907_(), 
                this.buyButton.m_252754_() + this.buyButton.m_5711_(), 
                this.buyButton.m_252907_() + this.buyButton.m_93694_(), 
                0x40FFFF00 // 半透明黄色
            );
        }
    }
    
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // 先调用父类方法以传递事件给子组件
        if (super.m_6375_(mouseX, mouseY, button)) {
            return true;
        }
        
        // Reached only when no child widget took the click, so button presses never change the
        // selection.
        int leftPos = (this.f_96543_ - WIDTH) / 2;
        int topPos = (this.f_96544_ - HEIGHT) / 2;
        
        // 检查点击是否在商品列表区域
        int itemListWidth = 300;
        int itemHeight = 30;
        int startIndex = this.currentPage * ITEMS_PER_PAGE;
        int endIndex = Math.min(startIndex + ITEMS_PER_PAGE, this.shopItems.size());
        
        // The hit area spans the list column, from 40 pixels below the panel top to 40 above its
        // bottom. The row is the offset divided by the 35-pixel stride, so a click 37 pixels down
        // selects row 1, and a click in a 5-pixel gap counts toward the row above it.
        if (mouseX >= leftPos && mouseX <= leftPos + itemListWidth && mouseY >= topPos + 40 && mouseY <= topPos + HEIGHT - 40) {
            int relativeY = (int) (mouseY - (topPos + 40));
            int itemIndex = relativeY / (itemHeight + 5);
            // Clicks below the last row of a short page fall through and return false.
            if (itemIndex >= 0 && itemIndex < endIndex - startIndex) {
                this.selectedItemIndex = itemIndex;
                return true;
            }
        }
        
        return false;
    }
    
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // 先调用父类方法以传递事件给子组件
        if (super.m_7933_(keyCode, scanCode, modifiers)) {
            return true;
        }
        
        if (keyCode == GLFW.GLFW_KEY_UP) {
            // Stops at row 0 but still reports the key as handled.
            this.selectedItemIndex = Math.max(0, this.selectedItemIndex - 1);
            return true;
        } else if (keyCode == GLFW.GLFW_KEY_DOWN) {
            int endIndex = Math.min(this.currentPage * ITEMS_PER_PAGE + ITEMS_PER_PAGE, this.shopItems.size());
            // Clamps to the last row present on this page: with 12 items on page 2, endIndex 12
            // minus start 10 minus 1 gives index 1.
            this.selectedItemIndex = Math.min(endIndex - this.currentPage * ITEMS_PER_PAGE - 1, this.selectedItemIndex + 1);
            return true;
        } else if (keyCode == GLFW.GLFW_KEY_LEFT) {
            // Left and Right mirror the page buttons; on the first or last page they return false
            // and leave the key unhandled.
            if (this.currentPage > 0) {
                this.currentPage--;
                this.selectedItemIndex = Math.min(this.selectedItemIndex, ITEMS_PER_PAGE - 1);
                return true;
            }
        } else if (keyCode == GLFW.GLFW_KEY_RIGHT) {
            if ((this.currentPage + 1) * ITEMS_PER_PAGE < this.shopItems.size()) {
                this.currentPage++;
                this.selectedItemIndex = 0;
                return true;
            }
        }
        
        return false;
    }
    
    @Override
    public boolean m_7043_() {
        return false;
    }
    
    private void attemptPurchase() {
        if (this.shopItems.isEmpty()) {
            return;
        }
        
        int startIndex = this.currentPage * ITEMS_PER_PAGE;
        // Rejects a selection past the items remaining from this page's start: with 12 items on
        // page 2, 12 - 10 = 2, so only indexes 0 and 1 pass.
        if (this.selectedItemIndex >= this.shopItems.size() - startIndex) {
            return;
        }
        
        ShopItem selectedItem = this.shopItems.get(startIndex + this.selectedItemIndex);
        long totalPrice = (long) selectedItem.getPrice() * this.purchaseCount;
        int playerPoints = PlayerPointsAPI.getPoints(this.player);
        
        // The check uses the point count read on the client. When it passes, only the item id and
        // quantity go to the server, and this method itself changes neither points nor the list.
        if (playerPoints >= totalPrice) {
            // 发送购买数据包到服务器
            PacketHandler.INSTANCE.sendToServer(new PurchaseItemPacket(selectedItem.getId(), this.purchaseCount));
        } else {
            // 积分不足，触发闪烁效果
            this.flashEffect = true;
            // Resetting the counter restarts a full flash even if one is already running.
            this.flashTimer = 0;
        }
    }
}
