package com.dorvanex.caculator.grapfic;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * One-finger touch on a text surface: a drag pans the Perspective2 and asks for a redraw, a press
 * that never left the touch slop is a tap reported at the view-local point.
 */
public class TouchListenerDrawMath implements View.OnTouchListener {

    /**
     * The pan changed; the surface should redraw.
     */
    public interface touchViewListener {
        void touchListener();
    }

    /**
     * A tap at a point in view coordinates, the same space the drawers record characters in.
     */
    public interface tickListener {
        void tickListener(PointF point);
    }

    private final Perspective2 perspective;
    private touchViewListener mTouchViewListener;
    private tickListener mTickListener;
    private float startX, startY, lastX, lastY;
    private boolean moved;

    public TouchListenerDrawMath(Perspective2 perspective) {
        this.perspective = perspective;
    }

    public void setTouchViewListener(touchViewListener listener) {
        mTouchViewListener = listener;
    }

    public void setTickListener(tickListener listener) {
        mTickListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = lastX = x;
                startY = lastY = y;
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!moved) {
                    int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                    if (Math.abs(x - startX) <= slop && Math.abs(y - startY) <= slop) break;
                    moved = true;
                }
                perspective.translate(x - lastX, y - lastY);
                lastX = x;
                lastY = y;
                if (mTouchViewListener != null) mTouchViewListener.touchListener();
                break;
            case MotionEvent.ACTION_UP:
                if (!moved && mTickListener != null)
                    mTickListener.tickListener(new PointF(x, y));
                moved = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                moved = false;
                break;
        }
        // The surfaces have no click listeners, so the whole gesture is always taken.
        return true;
    }
}
