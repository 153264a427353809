/*
 * Turns raw touch events into Perspective changes and calls one optional callback after each
 * change is applied. The pinching flag picks which branch ACTION_MOVE takes: panning uses the
 * lastX/lastY anchor, and zooming uses the previous finger spacing in lastDistance. ACTION_DOWN
 * sets the first anchor. A second finger switches to zoom. Lifting a finger either measures the
 * pair afresh or goes back to panning from a finger that is still down.
 */
package com.dorvanex.caculator.graph;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch on the graph surface: one finger pans, two fingers pinch-zoom. Every change asks for a
 * redraw.
 */
public class DrawingSurfaceListener implements View.OnTouchListener {

    /**
     * Called after every pan or zoom step is applied. There is at most one callback, and the
     * setter replaces it.
     */
    public interface touchViewListener {
        void touchListener();
    }

    private final Perspective perspective;
    private touchViewListener mTouchViewListener;
    private float lastX, lastY;
    /**
     * A value of 0 means the spacing is not measured yet, so the next two-finger move only records
     * it and does not scale.
     */
    private float lastDistance;
    /**
     * Once true, one-finger moves do nothing until a new ACTION_DOWN, ACTION_UP or ACTION_CANCEL,
     * or a pointer-up that leaves fewer than two fingers.
     */
    private boolean pinching;

    public DrawingSurfaceListener(Perspective perspective) {
        this.perspective = perspective;
    }

    public void setTouchViewListener(touchViewListener listener) {
        mTouchViewListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pinching = false;
                anchor(event, 0);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2) {
                    pinching = true;
                    lastDistance = distance(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (pinching && event.getPointerCount() >= 2) {
                    float d = distance(event);
                    // The factor is the ratio of the new spacing to the old: fingers 200 px apart
                    // that move to 250 px give scale(1.25). The guard skips the step when either
                    // spacing is 0, so there is no division by zero and no zero factor.
                    if (lastDistance > 0 && d > 0) {
                        perspective.scale(d / lastDistance);
                        changed();
                    }
                    lastDistance = d;
                } else if (!pinching) {
                    // The pan is the offset from the last anchor: an anchor at (100, 100) and a
                    // move to (130, 90) give translate(30, -10).
                    float x = event.getX(0);
                    float y = event.getY(0);
                    perspective.translate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    changed();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Re-anchor on a finger that stays down, so the picture does not jump.
                int up = event.getActionIndex();
                // During ACTION_POINTER_UP the lifting finger is still counted, so one is taken
                // away to get the fingers that remain.
                if (event.getPointerCount() - 1 >= 2) {
                    // the next move measures the new pair afresh
                    lastDistance = 0;
                } else {
                    pinching = false;
                    // When two fingers become one, the finger that stays is the other index: if
                    // index 0 lifts, pointer 1 becomes the anchor, and the reverse.
                    anchor(event, up == 0 ? 1 : 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pinching = false;
                break;
        }
        // Returning true claims the gesture, so the MOVE and UP events that follow keep reaching
        // this listener.
        return true;
    }

    private void anchor(MotionEvent event, int index) {
        lastX = event.getX(index);
        lastY = event.getY(index);
    }

    private void changed() {
        if (mTouchViewListener != null) mTouchViewListener.touchListener();
    }

    private static float distance(MotionEvent event) {
        // Only pointers 0 and 1 are used, so a third finger does not affect the zoom.
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
