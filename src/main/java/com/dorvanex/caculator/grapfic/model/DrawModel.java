package com.dorvanex.caculator.grapfic.model;

/**
 * Result of one layout step: where drawing ended and how many characters were consumed.
 */
public class DrawModel {
    private final float xEnd;
    private final float yEnd;
    private final int count;

    public DrawModel(float xEnd, float yEnd, int count) {
        this.xEnd = xEnd;
        this.yEnd = yEnd;
        this.count = count;
    }

    public float xEnd() {
        return xEnd;
    }

    public float yEnd() {
        return yEnd;
    }

    public int count() {
        return count;
    }
}
