package com.dorvanex.caculator.grapfic.model;

/**
 * One drawn, touchable character of the expression: the values are stored as the drawer gives
 * them (y is the centre line). The character itself is not kept; no caller reads it back.
 */
public class LocalChar {
    private final float x;
    private final float y;
    private final float width;
    private final float height;

    public LocalChar(char cha, float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
