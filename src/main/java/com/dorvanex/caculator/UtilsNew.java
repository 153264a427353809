/*
 * Static helpers for the calculator: they classify expression text and characters, test numbers
 * for a zero fractional part, and compare decimal strings. isMustMeasur, isCharLeft and
 * isCharRight recognise marker characters from Constan inside expression text. isNguyen(String)
 * first evaluates the text with Utils.tinh and then tests the result. getBigDec builds every
 * BigDecimal under MathContext.DECIMAL128, so comparisons through isAEqualB work on values rounded
 * to 34 significant digits.
 */
package com.dorvanex.caculator;

import com.dorvanex.caculator.preferen.PreferenApp;

import java.math.BigDecimal;
import java.math.MathContext;

public class UtilsNew {
    /**
     * Reads the "isremoveads" flag from the PreferenApp singleton and returns false when it was
     * never stored.
     */
    public static boolean isRemoveAds(){
        return  PreferenApp.getInstance().getBoolean("isremoveads",false);
    }
    /**
     * Returns true only when every element is blank by isEmty, so an empty array also gives true;
     * listStr itself must not be null, because reading its length would throw.
     */
    public static boolean isListEmpty(String[] listStr) {
        int len = listStr.length;
        for (int i = 0; i < len; i++) {
            if (!isEmty(listStr[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * With no argument or a null array this returns true, and with two or more arguments it
     * returns false without looking at them; a single argument is blank when its trimmed length is
     * zero, so " " gives true.
     */
    public static boolean isEmty(String... str) {
        try {
            if (str == null || str.length == 0) {
                return true;
            } else if (str.length != 1) {
                return false;
            } else return str[0].trim().length() == 0;
        } catch (Exception e) {
            // A null single argument makes trim() throw NullPointerException, which lands here and
            // counts as blank.
            return true;
        }
    }

    /**
     * The literal "log" is checked in addition to Constan.LOG, so any text containing those three
     * letters matches; a null str throws.
     */
    public static boolean isMustMeasur(String str) {
        return str.contains(Constan.FRAC_L)
                || str.contains(Constan.MU_L)
                || str.contains(Constan.SUM_L)
                || str.contains(Constan.PRODUCT_L)
                || str.contains(Constan.LOG)
                || str.contains(Constan.HS_HSO_LEFT)
                || str.contains(Constan.LOGN_L)
                || str.contains("log")
                || str.contains(Constan.EMU_L)
                || str.contains(Constan.CAN2_L)
                || str.contains(Constan.CANN_L);
    }

    static boolean isAm(String str) {
        return str.startsWith("-");
    }

    /**
     * Matches only the literal characters listed plus the four Constan character constants; every
     * other character, digits included, gives false.
     */
    static boolean isCharCap4_5(char ch) {
        return ch == 'C'
                || ch == 'P'
                || ch == '+'
                || ch == '-'
                || ch == ':'
                || ch == '\u00d7'
                || ch == '\u00f7'
                || ch == Constan.CHIA_R_CH
                || ch == ','
                || ch == Constan.CACH_CH
                || ch == Constan.FRAC_L_CH
                || ch == Constan.HS_HSO_LEFT_CH;
    }

    /**
     * Subtracts the value from Utils.getIntOf as a long and treats the number as whole only when
     * the remainder is exactly zero; there is no tolerance, so a result like 2.0000000001 counts
     * as not whole.
     */
    public static boolean isNguyen(double a) {
        long c = Long.valueOf(Utils.getIntOf(a));
        double b = a - c;
        return b == 0;
    }

    public static boolean isNguyen(String a) {
        if (isEmty(a)) {
            return false;
        }
        try {
            // Utils.tinh produces the string that isNguyen2 parses; any exception from evaluating
            // or parsing is logged and reported as false.
            return isNguyen2(Utils.tinh(a));
        } catch (Exception e) {
            Utils.LOG("Error:  " + e.getMessage());
            return false;
        }
    }

    static boolean isNguyen2(String a) {
        double b = Utils.getDouble(a);
        long c = Long.valueOf(Utils.getIntOf(b));
        double d = b - c;
        return d == 0;
    }

    public static boolean isCharNgoac(char c) {
        return (c == '(') || (c == Constan.SIN_CH)
                || (c == Constan.SIN_TRU_CH) || (c == Constan.COS_CH)
                || (c == Constan.COS_TRU_CH) || (c == Constan.TAN_CH)
                || (c == Constan.TAN_TRU_CH) || (c == Constan.LOG_CH)
                || (c == Constan.LN_CH) || (c == Constan.SINH_CH)
                || (c == Constan.SINH_TRU_CH) || (c == Constan.COSH_CH)
                || (c == Constan.COSH_TRU_CH) || (c == Constan.TANH_CH)
                || (c == Constan.TANH_TRU_CH) || (c == Constan.GCD_CH)
                || (c == Constan.LCM_CH) || (c == Constan.INT_CH)
                || (c == Constan.INTG_CH) || (c == Constan.RANINT_CH)
                || (c == Constan.REC_CH) || (c == Constan.POL_CH)
                || (c == Constan.RND_CH);
    }

    /**
     * An index past the end, or a negative one, makes charAt throw, and that case is answered
     * false instead of being propagated.
     */
    static boolean isHaveClose(String string, int iCursor) {
        try {
            return string.charAt(iCursor) == ')';
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isCharLeft(char ch) {
        return ch == Constan.ABS_LEFT_CH
                || ch == Constan.HS_HSO_LEFT_CH
                || ch == Constan.SUM_L_CH
                || ch == Constan.PRODUCT_L_CH
                || ch == Constan.LOGN_L_CH
                || ch == Constan.CAN2_L_CH
                || ch == Constan.CANN_L_CH
                || ch == Constan.FRAC_L_CH
                || ch == Constan.EMU_L_CH
                || ch == Constan.MU_L_CH;
    }

    public static boolean isCharRight(char ch) {
        return ch == Constan.ABS_RIGHT_CH
                || ch == Constan.HS_HSO_RIGHT_CH
                || ch == Constan.SUM_R_CH
                || ch == Constan.PRODUCT_R_CH
                || ch == Constan.LOGN_R_CH
                || ch == Constan.CAN2_R_CH
                || ch == Constan.CANN_R_CH
                || ch == Constan.FRAC_R_CH
                || ch == Constan.EMU_R_CH
                || ch == Constan.MU_R_CH;
    }

    /**
     * compareTo ignores scale, so "2.0" and "2" are equal here, while a string BigDecimal cannot
     * parse throws NumberFormatException.
     */
    public static boolean isAEqualB(String a, String b) {
        return isAEqualB(getBigDec(a), getBigDec(b));
    }

    static boolean isAEqualB(BigDecimal a, BigDecimal b) {
        return a.compareTo(b) == 0;
    }

    /**
     * DECIMAL128 rounds the parsed value to 34 significant digits with HALF_EVEN, so two strings
     * that differ only beyond that digit compare as equal.
     */
    public static BigDecimal getBigDec(String str) {
        MathContext mathContext = MathContext.DECIMAL128;
        return new BigDecimal(str, mathContext);
    }

    public static BigDecimal getBigDec(int a) {
        return new BigDecimal(a, MathContext.DECIMAL128);
    }

    /**
     * The double's exact binary value is rounded, not its printed form, so 0.1 becomes
     * 0.1000000000000000055511151231257827.
     */
    static BigDecimal getBigDec(double a) {
        return new BigDecimal(a, MathContext.DECIMAL128);
    }

    /**
     * Unlike isCharRight, this set has no EMU_R_CH, so that marker is a right character there but
     * not here.
     */
    public static boolean isRightCh(char ch) {
        return ch == Constan.CAN2_R_CH // căn bậc 2
                || ch == Constan.CANN_R_CH // căn bậc n
                || ch == Constan.SUM_R_CH // Σ
                || ch == Constan.PRODUCT_R_CH // Π
                || ch == Constan.LOGN_R_CH
                || ch == Constan.MU_R_CH   // ^
                || ch == Constan.FRAC_R_CH // phân số
                || ch == Constan.HS_HSO_RIGHT_CH
                || ch == Constan.ABS_RIGHT_CH;
    }

    /**
     * Only the ASCII digits '0' to '9' match, so other Unicode digits give false.
     */
    public static boolean isNumber(char ch) {
        return ch == '0'
                || ch == '1'
                || ch == '2'
                || ch == '3'
                || ch == '4'
                || ch == '5'
                || ch == '6'
                || ch == '7'
                || ch == '8'
                || ch == '9';
    }
}
