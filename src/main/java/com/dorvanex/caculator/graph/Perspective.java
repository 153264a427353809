package com.dorvanex.caculator.graph;

import android.view.SurfaceHolder;

/**
 * Pan (pixels) and zoom (factor) of the graph surface. The commands add the translation to their
 * origin and divide their tick step by the scale; nothing here touches a canvas.
 * The scale never goes above 10: every ten-multiple a command divides by it is at least 10, so a
 * step can never truncate to 0 (a 0 step would make the axis loops run forever).
 */
public class Perspective {
    private static final float MIN_SCALE = 0.1f;
    private static final float MAX_SCALE = 10f;

    private float mSurfaceTranslationX = 0;
    private float mSurfaceTranslationY = 0;
    private float mSurfaceScale = 1;
    private float maxScale = MAX_SCALE;

    /**
     * The holder is not needed: the surface draws through its own draw().
     */
    public Perspective(SurfaceHolder holder) {
    }

    public synchronized float getmSurfaceTranslationX() {
        return mSurfaceTranslationX;
    }

    public synchronized float getmSurfaceTranslationY() {
        return mSurfaceTranslationY;
    }

    public synchronized float getmSurfaceScale() {
        return mSurfaceScale;
    }

    /**
     * Callers pass signed ten-multiples, so only the size counts, and it never lifts the cap past
     * 10. 0 is ignored. The current scale is pulled back under the new cap.
     */
    public synchronized void setMaxScale(float max) {
        if (max == 0 || Float.isNaN(max)) return;
        maxScale = Math.max(MIN_SCALE, Math.min(Math.abs(max), MAX_SCALE));
        if (mSurfaceScale > maxScale) mSurfaceScale = maxScale;
    }

    public synchronized void translate(float dx, float dy) {
        mSurfaceTranslationX += dx;
        mSurfaceTranslationY += dy;
    }

    /**
     * Multiplies the zoom (above 1 zooms in), kept within [0.1, maxScale]. Factors that are not
     * finite and positive are ignored.
     */
    public synchronized void scale(float factor) {
        if (!(factor > 0) || Float.isInfinite(factor)) return;
        float s = mSurfaceScale * factor;
        if (s < MIN_SCALE) s = MIN_SCALE;
        if (s > maxScale) s = maxScale;
        mSurfaceScale = s;
    }
}
