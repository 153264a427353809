package com.dorvanex.caculator.grapfic;

import android.view.SurfaceHolder;

/**
 * Pan offset, in pixels, of one text surface. It never touches a canvas: the drawers read the
 * translation, lay the text out themselves and push the limits back on every frame.
 * The X limits default to +-30000, the values the drawers treat as free. The Y limit is
 * sign-aware: ty stays between 0 and maxY, whichever sign maxY has (0 locks it).
 */
public class Perspective2 {
    private static final float FREE_X = 30000;

    private float mSurfaceTranslationX = 0;
    private float mSurfaceTranslationY = 0;
    private float minTransactionX = -FREE_X;
    private float maxTransactionX = FREE_X;
    private float maxTransactionY = 0;

    /**
     * The holder is not needed: nothing here draws.
     */
    public Perspective2(SurfaceHolder holder) {
    }

    public synchronized float getmSurfaceTranslationX() {
        return mSurfaceTranslationX;
    }

    public synchronized float getmSurfaceTranslationY() {
        return mSurfaceTranslationY;
    }

    public synchronized void setMinTransactionX(float min) {
        minTransactionX = min;
        mSurfaceTranslationX = clampX(mSurfaceTranslationX);
    }

    public synchronized void setMaxTransactionX(float max) {
        maxTransactionX = max;
        mSurfaceTranslationX = clampX(mSurfaceTranslationX);
    }

    /**
     * The caller reads ty right after this, so it is clamped at once.
     */
    public synchronized void setMaxTransactionY(float max) {
        maxTransactionY = max;
        mSurfaceTranslationY = clampY(mSurfaceTranslationY);
    }

    public synchronized void resetTransaction() {
        resetTransactionX();
        mSurfaceTranslationY = 0;
    }

    /**
     * Also restores the free X limits, so limits pinned for an old text do not hold the next one.
     */
    public synchronized void resetTransactionX() {
        mSurfaceTranslationX = 0;
        minTransactionX = -FREE_X;
        maxTransactionX = FREE_X;
    }

    public synchronized void resetTransactionY() {
        mSurfaceTranslationY = 0;
    }

    /**
     * The content follows the finger, within the limits.
     */
    public synchronized void translate(float dx, float dy) {
        mSurfaceTranslationX = clampX(mSurfaceTranslationX + dx);
        mSurfaceTranslationY = clampY(mSurfaceTranslationY + dy);
    }

    private float clampX(float x) {
        if (x < minTransactionX) x = minTransactionX;
        if (x > maxTransactionX) x = maxTransactionX;
        return x;
    }

    private float clampY(float y) {
        float low = Math.min(0, maxTransactionY);
        float high = Math.max(0, maxTransactionY);
        if (y < low) return low;
        if (y > high) return high;
        return y;
    }
}
