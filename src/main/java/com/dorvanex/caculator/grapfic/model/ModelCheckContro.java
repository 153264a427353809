package com.dorvanex.caculator.grapfic.model;

/**
 * A chunk of the expression taken whole while looking for the cursor, and its length.
 */
public class ModelCheckContro {
    private final String values;
    private final int count;

    public ModelCheckContro(String values, int count) {
        this.values = values;
        this.count = count;
    }

    public String getValues() {
        return values;
    }

    public int getCount() {
        return count;
    }
}
