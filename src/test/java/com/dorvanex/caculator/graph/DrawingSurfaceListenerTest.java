package com.dorvanex.caculator.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrawingSurfaceListenerTest {
    private final Perspective p = new Perspective(null);
    private final DrawingSurfaceListener listener = new DrawingSurfaceListener(p);
    private final View view = new View(RuntimeEnvironment.getApplication());

    private void send(int action, float... xs) {
        int n = xs.length;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 100;
        }
        MotionEvent e = MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        listener.onTouch(view, e);
        e.recycle();
    }

    @Test
    public void oneFingerPans() {
        send(MotionEvent.ACTION_DOWN, 100);
        send(MotionEvent.ACTION_MOVE, 160);
        assertEquals(60, p.getmSurfaceTranslationX(), 0);
        assertEquals(1, p.getmSurfaceScale(), 0);
    }

    @Test
    public void spreadingTwoFingersZoomsInWithoutPanning() {
        send(MotionEvent.ACTION_DOWN, 100);
        send(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200);
        send(MotionEvent.ACTION_MOVE, 100, 300);
        assertEquals(2, p.getmSurfaceScale(), 1e-4);
        assertEquals(0, p.getmSurfaceTranslationX(), 0);
        send(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 300);
        send(MotionEvent.ACTION_MOVE, 110);
        assertEquals(10, p.getmSurfaceTranslationX(), 0);
        assertTrue(p.getmSurfaceScale() > 1);
    }
}
