/*
 * Drives the shop screen with keys, clicks and typing, and checks the drawn text, points and
 * inventory. The default list of 16 items shows five per page over four pages. A purchase goes to
 * the server, which checks the balance again and charges only for what fits.
 */
package com.calverex.hcrzbshop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calverex.hcrzbshop.client.screen.ShopScreen;
import com.calverex.hcrzbshop.network.PacketHandler;
import com.calverex.hcrzbshop.network.PurchaseItemPacket;

import example.Example;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The 640x360 window centres the 400x300 shop at 120,30. */
class ShopScreenTest {
    /**
     * The buy button and the quantity field, in window coordinates.
     */
    private static final String BUY = "click 450 170";
    private static final String QUANTITY = "click 440 140";

    @BeforeEach
    void reset() {
        Game.reset();
    }

    /** The page number and the selected item's name, as drawn. */
    private static String pageAndSelection() {
        List<String> frame = Game.render();
        // Page text looks like "1/4"; splitting a line on quotes leaves the drawn string at index
        // 1.
        String page = frame.stream().filter(line -> line.matches("text \"\\d+/\\d+\" .*")).findFirst().orElseThrow();
        String selected = frame.stream().filter(line -> line.startsWith("text \"商品: ")).findFirst().orElseThrow();
        return page.split("\"")[1] + " " + selected.split("\"")[1];
    }

    @Test
    void jOpensTheShopAndBuyingTwoDiamondsTakesThePointsAndGivesTheItems() {
        Game.act("/calverex point set 100", "key J");
        assertInstanceOf(ShopScreen.class, Example.client.getScreen());
        List<String> frame = Game.render();
        // The title shows the balance, and five item icons fill one page.
        assertTrue(frame.contains("text \"商店-100\" 130,40 #00FFFFFF"));
        assertEquals(5, frame.stream().filter(line -> line.startsWith("item 1 minecraft:")).count());
        assertTrue(frame.contains("text \"价格: 10\" 369,150 #0000FF00"));

        // Selects the item at 200,150, focuses the quantity field, clears its 1 and types 2; at
        // price 10 the total is 20.
        Game.act("click 200 150", QUANTITY, "key BACKSPACE", "type 2");
        assertTrue(Game.render().contains("text \"总价: 20\" 430,110 #00FF0000"));
        Game.act(BUY);
        // 100 - 20 = 80.
        assertEquals(80, Game.points(Game.dev()));
        assertTrue(Game.render().contains("text \"商店-80\" 130,40 #00FFFFFF"));
        assertEquals("[2 minecraft:diamond]", Game.dev().m_150109_().items.toString());
        Game.act("key ESCAPE");
        // Escape closes the shop to no screen, not to a previous one.
        assertNull(Example.client.getScreen());
    }

    @Test
    void pagesAndSelectionStayWithinTheList() {
        // LEFT on page 1 and UP on the first item change nothing.
        Game.act("key J", "key LEFT", "key UP");
        assertEquals("1/4 商品: 钻石剑", pageAndSelection());
        // Six presses, more than the five items shown, leave the page at 1/4.
        Game.act(Collections.nCopies(6, "key DOWN").toArray(String[]::new));
        assertEquals("1/4 商品: 铁锭", pageAndSelection());
        Game.act("key RIGHT");
        assertEquals("2/4 商品: 煤炭", pageAndSelection());
        // 400,310 is the next-page button; 140,310, used further down, is the previous-page
        // button.
        Game.act("click 400 310", "click 200 115");
        assertEquals("3/4 商品: 恶魂之泪", pageAndSelection());
        Game.act("key RIGHT", "key RIGHT", "key DOWN", "click 200 150");
        assertEquals("4/4 商品: 经验瓶", pageAndSelection());
        Game.act("click 140 310");
        assertEquals("3/4 商品: 烈焰棒", pageAndSelection());
    }

    @Test
    void theQuantityFieldTakesOnlyPositiveWholeNumbers() {
        // 0, x and - are each refused; only 3 is taken.
        Game.act("key J", QUANTITY, "key BACKSPACE", "type 0", "type x", "type -", "type 3");
        assertTrue(Game.render().contains("text \"3\" 434,136 #00FFFFFF"));
        Game.act("key BACKSPACE");
        assertTrue(Game.render().contains("text \"总价: 300\" 430,110 #00FF0000"));
    }

    @Test
    void aShortBalanceFlashesForASecondAndNothingIsBought() {
        Game.act("/calverex point set 50", "key J", BUY);
        List<String> frame = Game.render();
        // A short balance turns the title yellow and lays a translucent fill over the buy button.
        assertTrue(frame.contains("text \"商店-50\" 130,40 #FFFFFF00"));
        assertTrue(frame.contains("fill 430,160 510,180 #40FFFF00"));
        // 21 ticks, one past a second at twenty ticks per second, end the flash.
        Game.act(Collections.nCopies(21, "tick").toArray(String[]::new));
        assertTrue(Game.render().contains("text \"商店-50\" 130,40 #00FFFFFF"));

        // A packet sent straight from the client, without the screen, is refused by the server
        // too.
        PacketHandler.INSTANCE.sendToServer(new PurchaseItemPacket("diamond_sword", 1));
        assertEquals(50, Game.points(Game.dev()));
        assertTrue(Game.dev().m_150109_().items.isEmpty());
    }

    @Test
    void aPurchaseStopsAtAFullInventoryAndRefundsWhatDidNotFit() {
        Game.act("/calverex point set 2147483647");
        // Must finish within 10 s even though the quantity is Integer.MAX_VALUE.
        assertTimeoutPreemptively(Duration.ofSeconds(10),
                () -> PacketHandler.INSTANCE.sendToServer(new PurchaseItemPacket("coal", Integer.MAX_VALUE)));
        // Each of the 36 inventory slots holds 64 coal, and the rest is not charged: 2147483647 -
        // 36 × 64 = 2147481343 points remain, one point per coal delivered.
        assertEquals(Collections.nCopies(36, "64 minecraft:coal"), Game.dev().m_150109_().items.stream().map(String::valueOf).toList());
        assertEquals(Integer.MAX_VALUE - 36 * 64, Game.points(Game.dev()));
    }
}
