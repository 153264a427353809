package com.dorvanex.caculator.model;

/**
 * Holds a calculation string with an int position. Both setters return this, so a call like
 * u.calculation(s).position(p) updates both fields in one chain.
 */
public class ModelUndo {
    private String calculation;
    private int position;

    public ModelUndo(String calculation, int position) {
        this.calculation = calculation;
        this.position = position;
    }

    public String calculation() {
        return calculation;
    }

    public ModelUndo calculation(String calculation) {
        this.calculation = calculation;
        return this;
    }

    public int position() {
        return position;
    }

    public ModelUndo position(int position) {
        this.position = position;
        return this;
    }
}
