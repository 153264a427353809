package com.dorvanex.caculator.model;

/**
 * An operand's text and the index where it starts or stops in the expression.
 */
public class ModelGet {
    private String result;
    private int index;

    public ModelGet(String result, int index) {
        this.result = result;
        this.index = index;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
