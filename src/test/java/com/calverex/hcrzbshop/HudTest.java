/*
 * Checks the notification HUD through rendered frames. Each notice is drawn once per frame, newer
 * above older, at most ten at a time. Nothing is drawn while Config.enableHud is false, or once a
 * notice has aged past its lifetime.
 */
package com.calverex.hcrzbshop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HudTest {
    @BeforeEach
    void reset() {
        Game.reset();
    }

    /**
     * Counts text lines that begin with the title in quotes; position and colour are ignored.
     */
    private static long drawn(List<String> frame, String title) {
        return frame.stream().filter(line -> line.startsWith("text \"" + title + "\"")).count();
    }

    private static int firstDrawn(List<String> frame, String title) {
        // Throws if the title is not drawn at all, so the ordering checks fail loudly instead of
        // comparing -1.
        return frame.indexOf(frame.stream().filter(line -> line.startsWith("text \"" + title + "\"")).findFirst().orElseThrow());
    }

    @Test
    void notificationsAreDrawnOnceAFrameNewestFirstAndAtMostTen() {
        Game.act("/calverex point add 1", "kill zombie");
        List<String> frame = Game.render();
        assertEquals(1, drawn(frame, "管理员添加"));
        assertTrue(firstDrawn(frame, "击杀Zombie") < firstDrawn(frame, "管理员添加"));
        // Ten spider kills fill the ten slots, pushing out both older notices.
        Game.act(Collections.nCopies(10, "kill spider").toArray(String[]::new));
        frame = Game.render();
        assertEquals(10, drawn(frame, "击杀Spider"));
        assertEquals(0, drawn(frame, "管理员添加") + drawn(frame, "击杀Zombie"));
    }

    @Test
    void noneWhileTheHudIsOffAndNoneAfterSixSeconds() throws InterruptedException {
        Game.act("kill zombie");
        Config.enableHud = false;
        assertEquals(0, drawn(Game.render(), "击杀Zombie"));
        Config.enableHud = true;
        assertEquals(1, drawn(Game.render(), "击杀Zombie"));
        // 6.1 seconds outlasts the six-second lifetime. The empty title list shows that expired
        // notices are removed, not only hidden.
        Thread.sleep(6100);
        assertEquals(0, drawn(Game.render(), "击杀Zombie"));
        assertTrue(Game.titles().isEmpty());
    }
}
