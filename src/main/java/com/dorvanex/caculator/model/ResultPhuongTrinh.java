package com.dorvanex.caculator.model;

/**
 * Holds two string arrays, resultFrac and resultNormal. The getters return the stored array
 * references themselves, so changes a caller makes to an element show up in this object.
 */
public class ResultPhuongTrinh {
    private String[] resultFrac;
    private String[] resultNormal;

    public ResultPhuongTrinh(String[] resultFrac, String[] resultNormal) {
        this.resultFrac = resultFrac;
        this.resultNormal = resultNormal;
    }

    public String[] getResultNormal() {
        return resultNormal;
    }

    public String[] getResultFrac() {
        return resultFrac;
    }
}
