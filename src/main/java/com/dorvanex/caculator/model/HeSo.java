package com.dorvanex.caculator.model;

/**
 * Holds two strings, heso1 and heso2, with plain getters and setters and no further logic.
 */
public class HeSo {
    private String heso1,heso2;

    public HeSo(String heso1, String heso2) {
        this.heso1 = heso1;
        this.heso2 = heso2;
    }

    public String getHeso1() {
        return heso1;
    }

    public void setHeso1(String heso1) {
        this.heso1 = heso1;
    }

    public String getHeso2() {
        return heso2;
    }

    public void setHeso2(String heso2) {
        this.heso2 = heso2;
    }
}
