/*
 * Pairs a TYPE_GRAPH value with an int itemValues, with plain getters and setters.
 */
package com.dorvanex.caculator.model;

import com.dorvanex.caculator.enum_app.TYPE_GRAPH;

public class ModelTypeGraph {

    private TYPE_GRAPH type;
    private int itemValues;

    public ModelTypeGraph(TYPE_GRAPH type, int itemValues) {
        this.type = type;
        this.itemValues = itemValues;
    }

    public TYPE_GRAPH getType() {
        return type;
    }

    public void setType(TYPE_GRAPH type) {
        this.type = type;
    }

    public int getItemValues() {
        return itemValues;
    }

    public void setItemValues(int itemValues) {
        this.itemValues = itemValues;
    }
}
