/*
 * Holds a fixed int lable and a String value; it has no setters, so both are set only in the
 * constructor.
 */
package com.dorvanex.caculator.model;

public class HypModel {
    private int lable;
    private String value;

    public HypModel(int lable, String value) {
        this.lable = lable;
        this.value = value;
    }

    public int getLable() {
        return lable;
    }

    public String getValue() {
        return value;
    }

}
