package com.dorvanex.caculator.grapfic.model;

/**
 * Result of a measuring pass: the x reached and how many characters were consumed.
 */
public class MeasurFracMode {
    private final float xEnd;
    private final int count;

    public MeasurFracMode(float xEnd, int count) {
        this.xEnd = xEnd;
        this.count = count;
    }

    public float xEnd() {
        return xEnd;
    }

    public int count() {
        return count;
    }
}
