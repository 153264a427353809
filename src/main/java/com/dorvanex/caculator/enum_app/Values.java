/*
 * Maps keypad button resource ids to the text a key inserts into an expression, and reads and
 * writes the calculator's stored variables. valueNut turns an id into a fixed string, often built
 * from Constan markers. Ids it does not list fall back to the string resource. valueAn and
 * putValueAn match a variable token against the Constan markers, then "X", "Y", "M" and the plain
 * letters A–F, and route it to a getter or setter. Each getter and setter reads or writes one
 * preference key through PreferenApp. PI reads the shared isDeg flag on MainAppliction to pick the
 * unit for a half turn.
 */
package com.dorvanex.caculator.enum_app;

import android.content.Context;

import com.dorvanex.caculator.Constan;
import com.dorvanex.caculator.MainAppliction;
import com.dorvanex.caculator.R;
import com.dorvanex.caculator.Utils;
import com.dorvanex.caculator.preferen.PreferenApp;

public class Values {
    /**
     * Public, static and not final, so any caller can change these shared sizes at runtime.
     */
    public static int textSizeL = 25;
    public static int textSizeM = 20;
    public static int textSizeS = 16;
    public static int textSizeS_S = 13;

    /**
     * Returns a half turn in the current angle unit. That is 180.0 when MainAppliction's isDeg
     * flag is set, otherwise Math.PI radians.
     */
    public static Double PI() {
        if (MainAppliction.getInstance().isDeg) {
            return 180.0;
        } else {
            return Math.PI;
        }
    }

    /**
     * Returns the text a key inserts. Composite keys are built by concatenating a left marker,
     * slot content and a right marker. "□" fills an empty slot, and Constan.CACH_CH separates
     * slots. Any id not listed falls through to cxt.getString, so it must be a valid string
     * resource or the lookup throws.
     */
    public static String valueNut(Context cxt, int id) {
        switch (id) {
            case R.string.can:
                return Constan.CAN2_L + Constan.CAN2_R;
            case R.string.e_mu:
                return Constan.EMU_L + Constan.EMU_R;
            case R.string.e_lama:
                return Constan.E_LAMA;
            case R.string.mu_2:
                // mu_2, mu_3 and x_tru1 put fixed text between MU_L and MU_R, while mu_n puts the
                // placeholder "□" there.
                return Constan.MU_L + "2" + Constan.MU_R;
            case R.string.mu_3:
                return Constan.MU_L + "3" + Constan.MU_R;
            case R.string.mu_n:
                return Constan.MU_L + "□" + Constan.MU_R;
            case R.string.x_tru1:
                return Constan.MU_L + "-1" + Constan.MU_R;
            case R.string.muoi_mu:
                // Unlike mu_n, this case puts "10" in front of MU_L, outside the markers.
                return "10" + Constan.MU_L + "□" + Constan.MU_R;
            case R.string.log_n:
                return Constan.LOGN_L + "_" + Constan.LOGN_R;
            case R.string.chia_r:
                return Constan.CHIA_R;
            case R.string.ln:
                return Constan.LN;
            case R.string.exp:
                return Constan.EXP;
            case R.string.sin:
                return Constan.SIN;
            case R.string.cos:
                return Constan.COS;
            case R.string.tan:
                return Constan.TAN;
            case R.string.sinh:
                return Constan.SINH;
            case R.string.cosh:
                return Constan.COSH;
            case R.string.tanh:
                return Constan.TANH;
            case R.string.sin_tru:
                return Constan.SIN_TRU;
            case R.string.cos_tru:
                return Constan.COS_TRU;
            case R.string.tan_tru:
                return Constan.TAN_TRU;
            case R.string.sinh_tru:
                return Constan.SINH_TRU;
            case R.string.cosh_tru:
                return Constan.COSH_TRU;
            case R.string.tanh_tru:
                return Constan.TANH_TRU;
            case R.string.rnd:
                return Constan.RND;
            case R.string.ans:
                return Constan.ANS;
            case R.string.preans:
                return Constan.PREANS;
            case R.string.do_char:
                return "°";
            case R.string.can3:
                // can3 puts "3" before the CACH_CH separator, while can_n leaves that slot empty.
                return Constan.CANN_L + "3" + Constan.CACH_CH + Constan.CANN_R;
            case R.string.can_n:
                return Constan.CANN_L + Constan.CACH_CH + Constan.CANN_R;
            case R.string.giaithua:
                return "!";
            case R.string.intg:
                return Constan.INTG;
            case R.string.int_cong:
                return Constan.INT;
            case R.string.abs:
                return "⤣⤤";
            case R.string.cham:
                return ".";
            case R.string.a_hoa:
                return Constan.A;
            case R.string.b_hoa:
                return Constan.B;
            case R.string.c_hoa:
                return Constan.C;
            case R.string.d_hoa:
                return Constan.D;
            case R.string.e_hoa:
                return Constan.E;
            case R.string.f_hoa:
                return Constan.F;
            case R.string.tich_day:
                // Two CACH_CH separators give three slots between the markers. tong_day below uses
                // the same layout.
                return Constan.PRODUCT_L + Constan.CACH_CH + Constan.CACH_CH + Constan.PRODUCT_R;
            case R.string.tong_day:
                return Constan.SUM_L + Constan.CACH_CH + Constan.CACH_CH + Constan.SUM_R;
            case R.string.tru_ngoac:
                return "-";
            case R.string.npr:
                return "P";
            case R.string.ncr:
                return "C";
            case R.string.rec:
                return Constan.REC;
            case R.string.pol:
                return Constan.POL;
            case R.string.ran:
                return Constan.RAN;
            case R.string.ranint:
                return Constan.RANINT;
            case R.string.gcd:
                return Constan.GCD;
            case R.string.lcm:
                return Constan.LCM;
            case R.string.log:
                return Constan.LOG;
        }
        // For example, a plain digit key with no case above gets its own resource text.
        return cxt.getString(id);
    }

    /**
     * Looks up the stored value for a variable token. The six Constan markers are tried first,
     * then X, Y, M, then the plain letters. An unmatched token returns "0", the same text get
     * returns for an unset variable, so the two cases look alike to callers.
     */
    public static String valueAn(String text) {
        if (text.equals(Constan.A)) {
            return A();
        }
        if (text.equals(Constan.B)) {
            return B();
        }
        if (text.equals(Constan.C)) {
            return C();
        }
        if (text.equals(Constan.D)) {
            return D();
        }
        if (text.equals(Constan.E)) {
            return E();
        }
        if (text.equals(Constan.F)) {
            return F();
        }
        if (text.equals("X")) {
            return X();
        }
        if (text.equals("Y")) {
            return Y();
        }
        if (text.equals("M")) {
            return M();
        }


        // Plain letters read the same preference keys as their Constan markers. If a marker equals
        // its letter, the earlier check matches first with the same result.
        if (text.equals("A")) {
            return A();
        }
        if (text.equals("B")) {
            return B();
        }
        if (text.equals("C")) {
            return C();
        }
        if (text.equals("D")) {
            return D();
        }
        if (text.equals("E")) {
            return E();
        }
        if (text.equals("F")) {
            return F();
        }

        return "0";
    }

    public static String A() {
        return get("value_a");
    }

    public static String B() {
        return get("value_b");
    }

    public static String C() {
        return get("value_c");
    }

    public static String D() {
        return get("value_d");
    }

    public static String E() {
        return get("value_e");
    }

    public static String F() {
        return get("value_f");
    }

    public static String X() {
        return get("value_x");
    }

    public static String Y() {
        return get("value_y");
    }

    public static String M() {
        return get("value_m");
    }


    /**
     * Converts one of the six Constan markers to its letter. Any other text, including X, Y, M or
     * a plain letter not equal to a marker, gives "".
     */
    public static String VARIABLE_CHAR(String t) {
        if (t.equals(Constan.A)) {
            return "A";
        }
        if (t.equals(Constan.B)) {
            return "B";
        }
        if (t.equals(Constan.C)) {
            return "C";
        }
        if (t.equals(Constan.D)) {
            return "D";
        }
        if (t.equals(Constan.E)) {
            return "E";
        }
        if (t.equals(Constan.F)) {
            return "F";
        }

        return "";
    }

    /**
     * Uses the same match order as valueAn. A token that matches nothing is ignored, and nothing
     * is stored.
     */
    public static void putValueAn(String text, String value) {
        if (text.equals(Constan.A)) {
            A(value);
        } else if (text.equals(Constan.B)) {
            B(value);
        } else if (text.equals(Constan.C)) {
            C(value);
        } else if (text.equals(Constan.D)) {
            D(value);
        } else if (text.equals(Constan.E)) {
            E(value);
        } else if (text.equals(Constan.F)) {
            F(value);
        } else if (text.equals("X")) {
            X(value);
        } else if (text.equals("Y")) {
            Y(value);
        } else if (text.equals("M")) {
            M(value);
        } else if (text.equals("A")) {
            A(value);
        } else if (text.equals("B")) {
            B(value);
        } else if (text.equals("C")) {
            C(value);
        } else if (text.equals("D")) {
            D(value);
        } else if (text.equals("E")) {
            E(value);
        } else if (text.equals("F")) {
            F(value);
        }
    }

    public static void A(String A) {
        put("value_a", A);
    }

    public static void B(String B) {
        put("value_b", B);
    }

    public static void C(String A) {
        put("value_c", A);
    }

    public static void D(String B) {
        put("value_d", B);
    }

    public static void E(String A) {
        put("value_e", A);
    }

    public static void F(String B) {
        put("value_f", B);
    }

    public static void X(String B) {
        put("value_x", B);
    }

    public static void Y(String A) {
        put("value_y", A);
    }

    public static void M(String B) {
        put("value_m", B);
    }

    /**
     * Repeatedly applies Utils.xoaNhay until the value holds no "|", then stores the result. The
     * loop ends only once a call leaves no "|" behind.
     */
    private static void put(String key, String value) {
        String a = value;
        while (true) {
            if (!a.contains("|")) {
                break;
            }
            a = Utils.xoaNhay(a);
        }
        PreferenApp.getInstance().putValue(key, a);
    }

    /**
     * Reads with a default of "0", so a variable never written reads as "0".
     */
    private static String get(String key) {
        String value = PreferenApp.getInstance().getString(key, "0");
        return value;
    }

    /**
     * Maps the six letter-key resource ids to "A"–"F". Any other id gives "".
     */
    public static String VARIABLE_CHAR(int text) {
        switch (text) {
            case R.string.a_hoa:
                return "A";
            case R.string.b_hoa:
                return "B";
            case R.string.c_hoa:
                return "C";
            case R.string.d_hoa:
                return "D";
            case R.string.e_hoa:
                return "E";
            case R.string.f_hoa:
                return "F";
        }
        return "";
    }
}
