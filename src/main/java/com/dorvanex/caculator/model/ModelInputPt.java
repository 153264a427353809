package com.dorvanex.caculator.model;

import android.widget.TextView;

import com.dorvanex.caculator.UtilsNew;

/**
 * Pairs an input TextView with its values string, a result string and an int id. Setters return
 * this for chaining. Reading the result never yields an empty value, because vlResult substitutes
 * "0".
 */
public class ModelInputPt {

    private TextView tvView;
    private String values;
    private String vlResult;
    private int id;

    /**
     * The id comes first, although the fields are assigned in another order.
     */
    public ModelInputPt(int id, TextView tvView, String values, String vlResult) {
        this.tvView = tvView;
        this.values = values;
        this.vlResult = vlResult;
        this.id = id;
    }

    public int id() {
        return id;
    }

    public ModelInputPt id(int id) {
        this.id = id;
        return this;
    }

    public TextView tvValue() {
        return tvView;
    }

    public ModelInputPt tvValue(TextView tvView) {
        this.tvView = tvView;
        return this;
    }

    public String values() {
        return values;
    }

    public ModelInputPt values(String values) {
        this.values = values;
        return this;
    }

    public String vlResult() {
        // Returns "0" whenever UtilsNew.isEmty is true for the stored result, so callers get a
        // number-like string even before a result is set.
        if (UtilsNew.isEmty(vlResult)) {
            return "0";
        } else {
            return vlResult;
        }
    }

    public ModelInputPt vlResult(String vlResult) {
        this.vlResult = vlResult;
        return this;
    }
}
