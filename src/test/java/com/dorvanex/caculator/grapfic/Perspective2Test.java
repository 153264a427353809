/*
 * Checks Perspective2's pan limits. By default x moves freely and y stays at 0. The sign of
 * setMaxTransactionY picks the one direction y may move, up to that bound. Setting a limit clamps
 * the current translation at once, and resetTransactionX lifts the x limits again.
 */
package com.dorvanex.caculator.grapfic;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Perspective2Test {
    /**
     * JUnit makes a new instance per test, so limits set in one test never reach another.
     */
    private final Perspective2 p = new Perspective2(null);

    @Test
    public void byDefaultXIsFreeAndYIsLocked() {
        p.translate(-100, 50);
        assertEquals(-100, p.getmSurfaceTranslationX(), 0);
        assertEquals(0, p.getmSurfaceTranslationY(), 0);
    }

    @Test
    public void negativeYLimitAllowsOnlyUpwardDrag() {
        p.setMaxTransactionY(-130);
        // -200 is cut to -130. Adding 500 then gives 370, which is clamped to 0 because this limit
        // allows only upward movement.
        p.translate(0, -200);
        assertEquals(-130, p.getmSurfaceTranslationY(), 0);
        p.translate(0, 500);
        assertEquals(0, p.getmSurfaceTranslationY(), 0);
    }

    @Test
    public void positiveYLimitAllowsOnlyDownwardDrag() {
        p.setMaxTransactionY(80);
        p.translate(0, 500);
        assertEquals(80, p.getmSurfaceTranslationY(), 0);
        // 80 - 900 = -820, which clamps to 0, the other end of the allowed range.
        p.translate(0, -900);
        assertEquals(0, p.getmSurfaceTranslationY(), 0);
    }

    @Test
    public void settingALimitClampsAtOnce() {
        p.translate(-500, 0);
        p.setMinTransactionX(-400);
        assertEquals(-400, p.getmSurfaceTranslationX(), 0);
        p.setMaxTransactionY(50);
        p.translate(0, 40);
        // The 40 reached earlier is inside the old bound of 50. Lowering the bound to 10 pulls it
        // down without any translate call.
        p.setMaxTransactionY(10);
        assertEquals(10, p.getmSurfaceTranslationY(), 0);
    }

    @Test
    public void resetTransactionXFreesTheXLimits() {
        p.setMinTransactionX(-400);
        p.resetTransactionX();
        p.translate(-1000, 0);
        assertEquals(-1000, p.getmSurfaceTranslationX(), 0);
    }
}
