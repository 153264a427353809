package com.dorvanex.caculator.model;

/**
 * Holds a string and an int index, set once in the constructor. There are no setters, but the
 * fields are package-private and could be written from within the package.
 */
public class PhepToan {
    String phepToan;
    int index;

    public PhepToan(String phepToan, int index) {
        this.phepToan = phepToan;
        this.index = index;
    }

    public String getPhepToan() {
        return phepToan;
    }

    public int getIndex() {
        return index;
    }
}
