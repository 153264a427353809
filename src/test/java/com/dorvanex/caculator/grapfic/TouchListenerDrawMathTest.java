/*
 * Drives TouchListenerDrawMath with made-up touch events on a plain View and records what its two
 * callbacks report. The tick listener keeps the tapped point, and the touch-view listener counts
 * redraws. A down and up at one spot counts as a tap: the point is reported in view coordinates
 * and the Perspective2 translation is left alone. A drag moves x by the total finger travel and
 * redraws once per move, with no tap reported.
 */
package com.dorvanex.caculator.grapfic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TouchListenerDrawMathTest {
    private final Perspective2 p = new Perspective2(null);
    private final TouchListenerDrawMath touch = new TouchListenerDrawMath(p);
    private final View view = new View(RuntimeEnvironment.getApplication());
    /**
     * One-element arrays let the anonymous listeners set up in the instance initializer write
     * values that the test methods read back.
     */
    private final PointF[] tapped = new PointF[1];
    private final int[] redraws = new int[1];

    {
        touch.setTickListener(new TouchListenerDrawMath.tickListener() {
            @Override
            public void tickListener(PointF point) {
                tapped[0] = point;
            }
        });
        touch.setTouchViewListener(new TouchListenerDrawMath.touchViewListener() {
            @Override
            public void touchListener() {
                redraws[0]++;
            }
        });
    }

    private void send(int action, float x, float y) {
        // The event uses down time and event time 0 and meta state 0. It is recycled after use
        // because obtain draws from a shared pool.
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        touch.onTouch(view, e);
        e.recycle();
    }

    @Test
    public void tapReportsTheViewPointAndDoesNotPan() {
        send(MotionEvent.ACTION_DOWN, 40, 20);
        send(MotionEvent.ACTION_UP, 40, 20);
        assertEquals(40, tapped[0].x, 0);
        assertEquals(20, tapped[0].y, 0);
        assertEquals(0, p.getmSurfaceTranslationX(), 0);
    }

    @Test
    public void dragPansAndRedrawsWithoutATap() {
        send(MotionEvent.ACTION_DOWN, 300, 20);
        // Two moves of -100 each (300 to 200 to 100) give a translation of -200 and two redraw
        // callbacks. The up that follows reports no tap.
        send(MotionEvent.ACTION_MOVE, 200, 20);
        send(MotionEvent.ACTION_MOVE, 100, 20);
        send(MotionEvent.ACTION_UP, 100, 20);
        assertEquals(-200, p.getmSurfaceTranslationX(), 0);
        assertEquals(2, redraws[0]);
        assertNull(tapped[0]);
    }
}
