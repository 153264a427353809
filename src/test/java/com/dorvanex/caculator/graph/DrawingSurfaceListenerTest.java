/*
 * Feeds DrawingSurfaceListener one- and two-finger events built by AppDriver.touchEvent, then
 * reads the resulting pan and zoom from Perspective. One finger translates by its movement. A
 * second finger going down switches to zoom, where the scale follows the change in finger distance
 * and the translation stays put. After the second finger lifts, the remaining finger pans again
 * from its current spot without a jump.
 */
package com.dorvanex.caculator.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import com.dorvanex.caculator.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrawingSurfaceListenerTest {
    private final Perspective p = new Perspective(null);
    private final DrawingSurfaceListener listener = new DrawingSurfaceListener(p);
    private final View view = new View(RuntimeEnvironment.getApplication());

    /**
     * xy holds x,y pairs, one per pointer, in pointer order.
     */
    private void send(int action, float... xy) {
        MotionEvent e = AppDriver.touchEvent(action, xy);
        listener.onTouch(view, e);
        e.recycle();
    }

    @Test
    public void oneFingerPans() {
        send(MotionEvent.ACTION_DOWN, 100, 100);
        send(MotionEvent.ACTION_MOVE, 160, 100);
        assertEquals(60, p.getmSurfaceTranslationX(), 0);
        assertEquals(1, p.getmSurfaceScale(), 0);
    }

    @Test
    public void spreadingTwoFingersZoomsInWithoutPanning() {
        send(MotionEvent.ACTION_DOWN, 100, 100);
        // Pointer index 1 is packed into the action with ACTION_POINTER_INDEX_SHIFT, so this
        // reports a second finger going down at (200, 100).
        send(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100);
        // The finger gap grows from 100 (100 to 200) to 200 (100 to 300), giving a scale of 2.
        send(MotionEvent.ACTION_MOVE, 100, 100, 300, 100);
        assertEquals(2, p.getmSurfaceScale(), 1e-4);
        assertEquals(0, p.getmSurfaceTranslationX(), 0);
        send(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 300, 100);
        // Moving from 100 to 110 pans by exactly 10. Panning resumes from the first finger's last
        // spot, and the zoom stays above 1.
        send(MotionEvent.ACTION_MOVE, 110, 100);
        assertEquals(10, p.getmSurfaceTranslationX(), 0);
        assertTrue(p.getmSurfaceScale() > 1);
    }
}
