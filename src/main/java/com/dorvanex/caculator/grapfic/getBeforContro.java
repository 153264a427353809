package com.dorvanex.caculator.grapfic;

import com.dorvanex.caculator.Constan;
import com.dorvanex.caculator.Utils4;
import com.dorvanex.caculator.grapfic.model.ModelCheckContro;

/**
 * Takes one whole structure (fraction, log, sum, product, roots, power, mixed number) starting at
 * its opening marker, so DrawPhepToan keeps a structure holding the cursor whole on screen. The
 * name is lower-case because DrawPhepToan calls it unqualified, as getBeforContro.phanSo(...).
 */
final class getBeforContro {

    private getBeforContro() {
    }

    static ModelCheckContro phanSo(String values, int index) {
        return group(Constan.FRAC_L_CH, Constan.FRAC_R_CH, values, index);
    }

    static ModelCheckContro logN(String values, int index) {
        return group(Constan.LOGN_L_CH, Constan.LOGN_R_CH, values, index);
    }

    static ModelCheckContro tongDay(String values, int index) {
        return group(Constan.SUM_L_CH, Constan.SUM_R_CH, values, index);
    }

    static ModelCheckContro tichDay(String values, int index) {
        return group(Constan.PRODUCT_L_CH, Constan.PRODUCT_R_CH, values, index);
    }

    static ModelCheckContro canHai(String values, int index) {
        return group(Constan.CAN2_L_CH, Constan.CAN2_R_CH, values, index);
    }

    static ModelCheckContro canN(String values, int index) {
        return group(Constan.CANN_L_CH, Constan.CANN_R_CH, values, index);
    }

    static ModelCheckContro mu(String values, int index) {
        return group(Constan.MU_L_CH, Constan.MU_R_CH, values, index);
    }

    static ModelCheckContro honSo(String values, int index) {
        return group(Constan.HS_HSO_LEFT_CH, Constan.HS_HSO_RIGHT_CH, values, index);
    }

    /**
     * From the opening marker at index through its matching closing marker (nesting honoured). An
     * unclosed structure takes the rest of the string. The count is always at least 1 and never
     * runs past the end, so the caller's loop always advances and substring stays in range.
     */
    private static ModelCheckContro group(char open, char close, String values, int index) {
        int length = values.length();
        int end = Utils4.getEndCharTien(open, close, values, index + 1);
        // getEndCharTien returns its start index when there is no match.
        int stop = (end < length && values.charAt(end) == close) ? end + 1 : length;
        if (stop <= index) stop = Math.min(length, index + 1);
        return new ModelCheckContro(values.substring(index, stop), stop - index);
    }
}
