/*
 * Four inequality signs, each pairing a Constan symbol string with a title and a string resource.
 * getDau maps a symbol string back to its sign.
 */
package com.dorvanex.caculator.enum_app;

import com.dorvanex.caculator.Constan;
import com.dorvanex.caculator.R;

public enum DAU {
    LONHON(Constan.LON, "Bat Phuong trinh", R.string.batpt1),
    LONHONBANG(Constan.LON_BANG, "Bat Phuong trinh", R.string.batpt2),
    NHOHON(Constan.NHO, "Bat Phuong trinh", R.string.batpt3),
    NHOHONBANG(Constan.NHO_BANG, "Bat Phuong trinh", R.string.batpt4);

    private String tilte;
    private String values;
    private int label;

    private DAU(String s, String title, int label) {
        this.tilte = title;
        values = s;
        this.label = label;
    }

    public String getValues() {
        return values;
    }

    /**
     * The setters change a shared enum constant, so every user of that sign sees the new value for
     * the rest of the process.
     */
    public void setValues(String values) {
        this.values = values;
    }

    public int getLabel() {
        return label;
    }

    public void setLabel(int label) {
        this.label = label;
    }

    public String getTilte() {
        return tilte;
    }

    public void setTilte(String tilte) {
        this.tilte = tilte;
    }

    public static DAU getDau(String s) {
        for (DAU dau : DAU.values()) {
            // A null s throws NullPointerException here. A symbol that matches nothing falls back
            // to LONHON.
            if (s.equals(dau.getValues())) return dau;
        }
        return LONHON;
    }
}
