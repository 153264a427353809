/*
 * Reduces a calculator expression string to an exact form, such as an integer, a reduced fraction
 * or a root with its perfect-power factor taken out, and throws IllegalStateException when a step
 * cannot stay exact. getRutGon normalises the text, and tinh parses a plain number or runs
 * tinhNew. tinhNew evaluates one precedence level at a time, each time taking that level's
 * leftmost operator and splicing the result back into the string. Non-integer exact values are
 * parked in listMath under keys n1, n2, … counted by id. getInList expands them and lastUpdate
 * re-evaluates the expanded text. Both statics are reset at the start of getRutGon and lastUpdate,
 * so evaluations must not overlap.
 */
package com.dorvanex.caculator;

import com.dorvanex.caculator.enum_app.Values;
import com.dorvanex.caculator.model.HeSo;
import com.dorvanex.caculator.model.ModelGet;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All state and helpers are static. getRutGon is the entry point; changeValues and changeNhanChia
 * are also reachable from outside and only splice text.
 */
public class Utils3 {
    /**
     * Last key number handed out for listMath. It is incremented before each put, so the first
     * placeholder after a reset is n1.
     */
    private static int id;
    /**
     * Maps placeholder text such as n3 to the exact expression it stands for: a reduced fraction,
     * a simplified root, or a product or quotient that contains another placeholder. Because
     * entries may refer to other keys, getInList keeps expanding until no n is left.
     */
    private static HashMap<String, String> listMath = new HashMap<>();//phan so xem nhu bien
    /**
     * Operator groups by level. tinhNew runs cap1, then cap2, cap5, cap6 and cap7; the fraction
     * pass tinhCap3 needs no list. Within a level getTraiNhatCap1 picks whichever listed symbol
     * occurs first in the text, so operators of one level run left to right.
     */
    private static String[] cap6 = {"×", "÷", Constan.CHIA_R};
    private static String[] cap5 = {"C", "P"};
    private static String[] cap2 = {Constan.MU_L, "!", "°", Constan.DO, Constan.RAD, Constan.GRAD, Constan.CAN2_L, Constan.CANN_L, "%", Constan.EMU_L};
    /**
     * Functions and the opening parenthesis go first. Most handlers evaluate their argument
     * through tinh or Utils.tinh before applying the function, so an inner expression is already
     * reduced when the outer one runs.
     */
    private static String[] cap1 = {Constan.SIN, Constan.COS, Constan.TAN, Constan.SIN_TRU, Constan.COS_TRU, Constan.TAN_TRU, Constan.SINH, Constan.SINH_TRU, Constan.COSH, Constan.COSH_TRU, Constan.TANH, Constan.TANH_TRU, Constan.LOG, Constan.LN, Constan.LOGN_L, Constan.SUM_L, Constan.PRODUCT_L, Constan.GCD, Constan.LCM, Constan.INT, Constan.INTG, Constan.RAN, Constan.RANINT, Constan.POL, Constan.REC, Constan.ABS_LEFT, "("};
    private static String[] cap7 = {"+", "-"};
    /**
     * Returns the exact result text. It throws when the input holds a mixed-number marker, when
     * the result exceeds 24 characters, when the result is still a sum or contains a negated
     * fraction or root, and when the result's root text already appears unchanged in the
     * normalised input.
     */
    public static String getRutGon(String s) {
        if (s.contains(Constan.HS_HSO_LEFT)) {
            throw new IllegalStateException("To long");
        }
        // Clears placeholders left by an earlier call, so keys restart at n1.
        id = 0;
        listMath.clear();
        // Word forms of the two-argument functions become their single marker constants so that
        // getTraiNhatCap1 can find them in cap1.
        while (s.contains("GCD(")) {
            s = s.replaceAll("GCD\\(", Constan.GCD);
        }
        while (s.contains("LCM(")) {
            s = s.replaceAll("LCM\\(", Constan.LCM);
        }
        while (s.contains("Pol(")) {
            s = s.replaceAll("Pol\\(", Constan.POL);
        }
        while (s.contains("Rec(")) {
            s = s.replaceAll("Rec\\(", Constan.REC);
        }
        while (s.contains(" ")) {
            s = Utils.xoaCach(s);
        }
        // Runs of signs are collapsed: '++' becomes '+', and '+-' or '-+' becomes '-'. For
        // example, '3+-2' becomes '3-2'; '--' becomes '+' in the next statement.
        while (s.contains("++")) {
            s = s.replace("++", "+");
        }
        while (s.contains("+-")) {
            s = s.replace("+-", "-");
        }
        while (s.contains("-+")) {
            s = s.replace("-+", "-");
        }
        while (s.contains("××")) {
            s = s.replace("××", "×");
        }
        // The two-character '÷R' is turned into the single remainder-division marker
        // Constan.CHIA_R before Utils.fixValues and Utils.fixValues2 see the text.
        s = Utils.fixValues2(Utils.fixValues(s.replaceAll("÷R", Constan.CHIA_R).replaceAll("--", "+")));
        // An exponent marker directly followed by × has no exponent value, so the input is
        // refused.
        if (s.contains(Constan.EXP + "×") || s.contains("E×") ) {
            throw new IllegalStateException("Error Exp");
        }
        // The exponent marker becomes 'E' so that BigDecimal in tinh can read forms such as 12E3
        // directly.
        s = s.contains(Constan.EXP) ? s.replaceAll(Constan.EXP, "E") : s;
        String ketQuaTam = tinh("" + s);
        // Placeholders are expanded once, then lastUpdate folds the remaining products of roots
        // and fractions.
        String ans = lastUpdate(getInList(ketQuaTam));
        if (ans.length() > 24) {
            throw new IllegalStateException("To long");
        }
        if (ans.startsWith("+")) {
            ans = ans.substring(1);
        }
        // Once any leading '+' is removed, a remaining '+' means the result is a sum of unlike
        // terms, for example an integer plus a root. That case, and any negated fraction or root,
        // ends with an exception that has an empty message.
        if (ans.contains("+") || ans.contains("-" + Constan.FRAC_L) || ans.contains("-" + Constan.CAN2_L) || ans.contains("-" + Constan.CANN_L)) {
            throw new IllegalStateException("");
        }
        // If everything from the root marker onward already occurs in the normalised input, the
        // root was not simplified, and the call throws instead of echoing the input.
        if (ans.contains(Constan.CAN2_L) && s.contains(ans.substring(ans.indexOf(Constan.CAN2_L)))) {
            throw new IllegalStateException("Can van giua nguyen");
        }
        if (ans.contains(Constan.CANN_L) && s.contains(ans.substring(ans.indexOf(Constan.CANN_L)))) {
            throw new IllegalStateException("Can van giua nguyen");
        }
        return ans;
    }

    /**
     * Second pass over text that no longer holds placeholders, so id and listMath can be reset
     * safely. Each turn re-evaluates the text and immediately expands the new placeholders. The
     * result still holds no keys when the next check runs.
     */
    private static String lastUpdate(String textCal) {
        int total = 0;
        id = 0;
        listMath.clear();
        // While a × stands before a fraction marker, with or without a minus between them,
        // re-evaluation lets tinhPhanSo pull the left factor into the numerator and reduce it.
        // This loop has no pass limit and ends only when no such × is left.
        while (textCal.contains("×" + Constan.FRAC_L) || textCal.contains("×-" + Constan.FRAC_L)) {
            textCal = (getInList(tinh(textCal)));
        }
        // Checks succeed while total is 0 through 5, so at most six passes run. Each pass also
        // drops a × written directly before a root marker.
        while (keepDoing(textCal) && total <= 5) {
            total++;
            textCal = (getInList(tinh(textCal))
                    .replace("×" + Constan.CAN2_L, Constan.CAN2_L)
                    .replace("×" + Constan.CANN_L, Constan.CANN_L));
        }
        return textCal;
    }

    /**
     * Removes every character UtilsNew.isNumber accepts, then tests whether a × touches a
     * square-root or n-th-root marker on either side. Because of the removal, a × and a marker
     * separated only by digits also count as touching.
     */
    private static boolean keepDoing(String s) {
        int length = s.length();
        String sub = "";

        for (int i = 0; i < length; i++) {
            char c = s.charAt(i);
            if (!UtilsNew.isNumber(c)) {
                sub += String.valueOf(c);
            }
        }
        if (sub.contains("×" + Constan.CAN2_L) || sub.contains(Constan.CAN2_L + "×")
                || sub.contains("×" + Constan.CANN_L) || sub.contains(Constan.CANN_L + "×")) {
            return true;
        }
        return false;
    }

    /**
     * An expansion that itself contains a key is expanded on a later turn. Every n still in the
     * text must start a key present in listMath; otherwise a null value reaches String.replace,
     * which throws NullPointerException.
     */
    private static String getInList(String s) {
        while (s.contains("n")) {
            s = replaceN(s);
        }
        return s;
    }

    private static String replaceN(String s) {
        // Replaces every occurrence of that key text at once, not just the first one.
        String get = getN(s, s.indexOf("n"));
        return s.replace(get, listMath.get(get));
    }

    /**
     * The key runs from the n up to the first character UtilsNew.isNumber rejects, or to the end
     * of the string.
     */
    private static String getN(String s, int i) {
        for (int j = i + 1; j < s.length(); j++) {
            if (!UtilsNew.isNumber(s.charAt(j))) {
                return s.substring(i, j);
            }
        }
        return s.substring(i);
    }

    /**
     * Text that BigDecimal accepts comes back in BigDecimal's own form; for example, '007' gives
     * '7'. Anything BigDecimal rejects is evaluated by tinhNew. Input that UtilsNew.isEmty reports
     * as empty gives ''.
     */
    private static String tinh(String s) {
        if (!UtilsNew.isEmty(s)) {
            try {
                return new BigDecimal(s).toString();
            } catch (Exception e) {
                String ans = tinhNew(s);
                return ans;
            }
        }
        return "";
    }

    /**
     * The order of levels matters. Functions run before constants and powers, so their arguments
     * are complete when those levels run. Fractions and mixed numbers are built before × and ÷, so
     * tinhPhanSo can absorb a neighbouring factor into the numerator.
     */
    private static String tinhNew(String s) {
        String string = tinhHangSo(tinhCap1(Utils.fixDauLap(Utils.removeZ(s))));
        string = tinhCap3(tinhCap2(string));
        string = tinhCap5(string);
        // AM markers written by earlier handlers become '-' again here, between the C and P level
        // and the ×, ÷ level.
        string = Utils.fixDauLap(string.contains(Constan.AM) ? string.replaceAll(Constan.AM, "-") : string);
        string = tinhCap6(string);
        return tinhCap7(string);
    }

    /**
     * Substitutes variables and constants. Utils.tinhBien runs once on the whole text, then
     * Constan.E_LAMA, π and X are handled one occurrence at a time. Each helper call must remove
     * at least one occurrence, or its loop never ends.
     */
    private static String tinhHangSo(String s) {
        String temp = Utils.tinhBien(s);
        while (temp.contains(Constan.E_LAMA)) {
            temp = Utils.tinhE(temp);

        }

        while (temp.contains("π")) {
            temp = Utils.tinhPi(temp);
        }

        while (temp.contains("X")) {
            temp = (Utils.tinhBien(temp, Values.X(), "X"));
        }
        return temp;
    }

    /**
     * Example: in '8÷4×3' the ÷ is leftmost, so the text becomes 2×3 and then 6, possibly with a
     * leading '+'. The search restarts on the new text after each handler.
     */
    private static String tinhCap6(String s) {
        String traiCap6 = getTraiNhatCap1(s, cap6);
        while (!traiCap6.isEmpty()) {
            s = tinhToanCap6(s, traiCap6);
            traiCap6 = getTraiNhatCap1(s, cap6);
        }
        return s;
    }

    /**
     * The final return is reached only when a cap6 entry has no branch here; the same holds for
     * the other tinhToanCap dispatchers.
     */
    private static String tinhToanCap6(String s, String traiCap6) {
        if (traiCap6.equals("×")) {
            return tinhNhan(s);
        }
        if (traiCap6.equals("÷")) {
            return tinhChia2(s);
        }
        if (traiCap6.equals(Constan.CHIA_R)) {
            return tinhChiaR2(s);
        }
        return s;
    }

    /**
     * C and P are applied left to right through Utils.toHop and Utils.chinhHop.
     */
    private static String tinhCap5(String s) {
        String traiCap5 = getTraiNhatCap1(s, cap5);
        while (!traiCap5.isEmpty()) {
            s = tinhToanCap5(s, traiCap5);
            traiCap5 = getTraiNhatCap1(s, cap5);
        }
        return s;
    }

    private static String tinhToanCap5(String s, String traiCap5) {
        if (traiCap5.equals("C")) {
            return Utils.toHop(s);
        }
        if (traiCap5.equals("P")) {
            return Utils.chinhHop(s);
        }
        return s;
    }

    /**
     * Every mixed number is converted before any plain fraction. Each handler call removes the
     * leftmost marker of its kind.
     */
    private static String tinhCap3(String s) {
        while (s.contains(Constan.HS_HSO_LEFT)) {
            s = tinhHonSo(s);
        }
        while (s.contains(Constan.FRAC_L)) {
            s = tinhPhanSo(s);
        }
        return s;
    }

    private static String tinhCap2(String s) {
        String traiCap2 = getTraiNhatCap1(s, cap2);
        while (!traiCap2.isEmpty()) {
            s = tinhToanCap2(s, traiCap2);
            traiCap2 = getTraiNhatCap1(s, cap2);
        }
        return s;
    }

    /**
     * DO, RAD, GRAD and the powers and roots go to local handlers that demand exact results. !, °
     * and % are delegated to Utils.
     */
    private static String tinhToanCap2(String s, String traiCap2) {
        if (traiCap2.equals(Constan.MU_L)) {
            return tinhMu(s);
        }

        if (traiCap2.equals("!")) {
            return Utils.tinhGiaiThua(s);
        }

        if (traiCap2.equals("°")) {
            return Utils.tinhDo(s);
        }

        if (traiCap2.equals(Constan.RAD)) {
            return tinhDrgRad(s);
        }

        if (traiCap2.equals(Constan.DO)) {
            return tinhDrgDo(s);
        }

        if (traiCap2.equals(Constan.GRAD)) {
            return tinhDrgGrad(s);
        }

        if (traiCap2.equals(Constan.CAN2_L)) {
            return tinhCan2(s);
        }

        if (traiCap2.equals(Constan.CANN_L)) {
            return tinhCanN(s);
        }

        if (traiCap2.equals("%")) {
            return Utils.tinhPhanTram(s);
        }

        if (traiCap2.equals(Constan.EMU_L)) {
            return tinhEmu(s);
        }
        return s;
    }

    private static String tinhCap1(String s) {
        String traiCap1 = getTraiNhatCap1(s, cap1);
        while (!traiCap1.isEmpty()) {
            s = tinhToanCap1(s, traiCap1);
            traiCap1 = getTraiNhatCap1(s, cap1);
        }
        return s;
    }


    /**
     * Each handler replaces the leftmost occurrence of its marker together with its argument.
     */
    private static String tinhToanCap1(String s, String traiCap1) {
        if (traiCap1.equals(Constan.SIN)) {
            return tinhSin(s);
        }
        if (traiCap1.equals(Constan.COS)) {
            return tinhCos(s);
        }
        if (traiCap1.equals(Constan.TAN)) {
            return tinhTan(s);
        }
        if (traiCap1.equals(Constan.SIN_TRU)) {
            return tinhSinTru(s);
        }
        if (traiCap1.equals(Constan.COS_TRU)) {
            return tinhCosTru(s);
        }
        if (traiCap1.equals(Constan.TAN_TRU)) {
            return tinhTanTru(s);
        }
        if (traiCap1.equals(Constan.SINH)) {
            return tinhSinh(s);
        }
        if (traiCap1.equals(Constan.SINH_TRU)) {
            return tinhSinhTru(s);
        }
        if (traiCap1.equals(Constan.COSH)) {
            return tinhCosh(s);
        }
        if (traiCap1.equals(Constan.COSH_TRU)) {
            return tinhCoshTru(s);
        }
        if (traiCap1.equals(Constan.TANH)) {
            return tinhTanh(s);
        }
        if (traiCap1.equals(Constan.TANH_TRU)) {
            return tinhTanhTru(s);
        }
        if (traiCap1.equals(Constan.LOG)) {
            return tinhLog10(s);
        }

        if (traiCap1.equals(Constan.LOGN_L)) {
            return tinhLogN(s);
        }

        if (traiCap1.equals(Constan.LN)) {
            return tinhLn(s);
        }

        if (traiCap1.equals(Constan.SUM_L)) {
            return Utils.tinhTongDay(s);
        }

        if (traiCap1.equals(Constan.PRODUCT_L)) {
            return Utils.tinhTichDay(s);
        }

        if (traiCap1.equals(Constan.GCD)) {
            return Utils.tinhGCD(s);
        }

        if (traiCap1.equals(Constan.LCM)) {
            return Utils.tinhLCM(s);
        }

        if (traiCap1.equals(Constan.INT)) {
            return Utils.tinhInt(s);
        }

        if (traiCap1.equals(Constan.INTG)) {
            return Utils.tinhIntG(s);
        }

        // RAN always throws, so an expression that uses it never gives an exact result here.
        // RANINT is evaluated through Utils.
        if (traiCap1.equals(Constan.RAN)) {
            throw new IllegalStateException("Ran isn't Nguyen");
        }

        if (traiCap1.equals(Constan.RANINT)) {
            return Utils.tinhRanInt(s);
        }

        if (traiCap1.equals(Constan.POL)) {
            return tinhPol(s);
        }

        if (traiCap1.equals(Constan.REC)) {
            return tinhRec(s);
        }

        if (traiCap1.equals(Constan.ABS_LEFT)) {
            return tinhAbs(s);
        }

        if (traiCap1.equals("(")) {
            return tinhNgoacNew(s);
        }

        return s;
    }

    /**
     * Returns the list entry whose first occurrence is leftmost, or '' when none occurs. When two
     * entries start at the same index, the one earlier in the list wins, because only a strictly
     * smaller index replaces the choice. Example: with cap7 on '5-3+2', '-' is at 1 and '+' at 3,
     * so '-' is returned.
     */
    private static String getTraiNhatCap1(String s, String[] list) {
        int length = s.length();
        String string = "";

        for (String c : list) {
            int indexOf = s.indexOf(c);
            if (indexOf != -1) {
                // length starts as s.length(), which any found index is below, so the first match
                // is always taken.
                if (indexOf < length) {
                    length = indexOf;
                    string = c;
                }
            }
        }
        return string;
    }

    //cong tru
    private static String tinhCap7(String s) {
        // Grouping characters that are still present are stripped one at a time through the Utils
        // helpers. After that only numbers, signs and AM markers take part in the sum.
        while (s.contains("(")) {
            s = Utils.xoaNgoacTrai(s);
        }

        while (s.contains(")")) {
            s = Utils.xoaNgoacPhai(s);
        }

        while (s.contains("|")) {
            s = Utils.xoaNhay(s);
        }
        s = Utils.fixDauLap(s);

        //them so 0
        s = Utils.addZ(s);
        // '+' and '-' are folded left to right. The text before the chosen operator is always the
        // running total.
        String traiCap7 = getTraiNhatCap1(s, cap7);
        while (!traiCap7.isEmpty()) {
            s = tinhToanCap7(s, traiCap7);
            traiCap7 = getTraiNhatCap1(s, cap7);
        }
        // AM markers become '-' only now, for the returned text.
        return Utils.removeZ(s.replaceAll(Constan.AM, "-"));
    }

    private static String tinhToanCap7(String s, String traiCap7) {
        if (traiCap7.equals("+")) {
            return tinhCong(s);
        }
        if (traiCap7.equals("-")) {
            return tinhTru(s);
        }
        return s;
    }

    /**
     * Adds the text before the first '+' to the term after it, up to the next '+' or '-'. A '+' at
     * index 0 is a unary plus and is simply dropped. A negative sum is written with AM, so the
     * next scan for '-' does not take it for subtraction. Example, ignoring Utils.addZ: '2-5+1'
     * becomes AM3+1 in tinhTru, and here -3 + 1 gives AM2, shown as -2 after tinhCap7.
     */
    private static String tinhCong(String s) {
        int cong = s.indexOf("+");
        if (cong == 0) {
            return s.substring(1);
        }
        int endCong = getEndCong(s, cong);
        String a = s.substring(0, cong);
        String b = s.substring(cong + 1, endCong);
        a = Utils.removeZ(a);
        b = Utils.removeZ(b);

        a = a.replaceAll(Constan.AM, "-");
        b = b.replaceAll(Constan.AM, "-");

        String ans = (new BigDecimal(a)).add(new BigDecimal(b)).toString();
        if (ans.startsWith("+")) {
            ans = ans.substring(1);
        }
        else {
            if (ans.startsWith("-")) {
                ans = Constan.AM + ans.substring(1);
            }
        }


        return Utils.addZ(ans + s.substring(endCong));
    }

    /**
     * Scans right from the character after the operator and returns the index of the next '+' or
     * '-', or the length if there is none. AM markers and all other characters belong to the term.
     */
    private static int getEndCong(String s, int cong) {
        int length = s.length();
        char c;
        while (true) {
            cong++;
            if (cong > length - 1) {
                return length;
            }
            c = s.charAt(cong);
            if (c == '+' || c == '-') {
                break;
            }
        }
        return cong;
    }

    private static String tinhTru(String s) {
        int tru = s.indexOf("-");
        // A '-' at index 0 negates the first term. It becomes AM so that the term is read as
        // negative and the next scan moves on to the following operator.
        if (tru == 0) {
            return Constan.AM + s.substring(1);
        }
        int endCong = getEndCong(s, tru);
        String a = s.substring(0, tru);
        String b = s.substring(tru + 1, endCong);
        a = Utils.removeZ(a);
        b = Utils.removeZ(b);

        a = a.replaceAll(Constan.AM, "-");
        b = b.replaceAll(Constan.AM, "-");
        String ans = (new BigDecimal(a)).subtract(new BigDecimal(b)).toString();
        if (ans.startsWith("+")) {
            ans = ans.substring(1);
        }
        else {
            if (ans.startsWith("-")) {
                ans = Constan.AM + ans.substring(1);
            }
        }


        return Utils.addZ(ans + s.substring(endCong));
    }

    /**
     * The argument text goes to Utils.calculatePol without being evaluated first, with false as
     * the second argument. Only an integer result is accepted, and end is clamped to the string
     * length before splicing.
     */
    private static String tinhPol(String s) {
        int start = s.indexOf(Constan.POL);
        String thamSo = Utils.getSin(s, start + 1);
        int end = Utils.getEnd(s, start + thamSo.length());
        String ans = Utils.calculatePol(thamSo, false);
        if (!UtilsNew.isNguyen(ans)) {
            throw new IllegalStateException("pol not nguyen");
        }
        return changeValues(s, start, end > s.length() ? s.length() : end, ans);
    }

    /**
     * Mirrors tinhPol with Utils.calculateRec, including its exception message.
     */
    private static String tinhRec(String s) {
        int start = s.indexOf(Constan.REC);
        String thamSo = Utils.getSin(s, start + 1);
        int end = Utils.getEnd(s, start + thamSo.length());
        String ans = Utils.calculateRec(thamSo, false);
        if (!UtilsNew.isNguyen(ans)) {
            throw new IllegalStateException("pol not nguyen");
        }
        return changeValues(s, start, end > s.length() ? s.length() : end, ans);
    }

    /**
     * The operand runs from Utils4.getTraiCap2 up to the marker and is evaluated with tinh. The
     * replaced span starts at the first occurrence of operand plus marker and ends one character
     * after the marker's index, so the marker is treated as one character long.
     */
    private static String tinhDrgDo(String s) {
        int mu = s.indexOf(Constan.DO);
        String sub = s.substring(Utils4.getTraiCap2(s, mu), mu);
        String get = tinh(sub);
        sub += Constan.DO;
        int index = s.indexOf(sub);
        String ans = Utils.calculateDrgDo(get);
        if (!UtilsNew.isNguyen(ans)) {
            throw new IllegalStateException("Do not nguyen");
        }
        mu += 1;
        return changeValues(s, index, mu > s.length() ? s.length() : mu, ans);
    }

    /**
     * Same steps as tinhDrgDo, using Constan.RAD and Utils.calculateDrgRad.
     */
    private static String tinhDrgRad(String s) {
        int mu = s.indexOf(Constan.RAD);
        String sub = s.substring(Utils4.getTraiCap2(s, mu), mu);
        String get = tinh(sub);
        sub += Constan.RAD;
        int index = s.indexOf(sub);
        String ans = Utils.calculateDrgRad(get);
        if (!UtilsNew.isNguyen(ans)) {
            throw new IllegalStateException("Rad not nguyen");
        }
        mu += 1;
        return changeValues(s, index, mu > s.length() ? s.length() : mu, ans);
    }

    /**
     * Same steps as tinhDrgDo, using Constan.GRAD and Utils.calculateDrgGrad.
     */
    private static String tinhDrgGrad(String s) {
        int mu = s.indexOf(Constan.GRAD);
        String sub = s.substring(Utils4.getTraiCap2(s, mu), mu);
        String get = tinh(sub);
        sub += Constan.GRAD;
        int index = s.indexOf(sub);
        String ans = Utils.calculateDrgGrad(get);
        if (!UtilsNew.isNguyen(ans)) {
            throw new IllegalStateException("Grad not nguyen");
        }
        mu += 1;
        return changeValues(s, index, mu > s.length() ? s.length() : mu, ans);
    }

    /**
     * Replaces the leftmost fraction, together with any × factors directly beside it, by either an
     * integer or a new placeholder for the reduced fraction.
     */
    private static String tinhPhanSo(String s) {
        int start = s.indexOf(Constan.FRAC_L_CH);
        String[] bien = Utils4.getFrac(s, start + 1);
        String tuSo = bien[0];
        String mauSo = bien[1];

        ModelGet tuSoModel = new ModelGet(tuSo, start);
        // One past the fraction: the +3 counts the marker and two one-character delimiters around
        // the numerator and denominator.
        int current = tuSo.length() + start + mauSo.length() + 3;
        ModelGet mauSoModel = new ModelGet(mauSo, current);

        // If a × precedes the fraction, the factor to its left is multiplied into the numerator.
        // Example: with '2×' before the fraction 3 over 4, the numerator becomes '(2)×(3)', which
        // evaluates to 6, and 6 over 4 reduces to 3 over 2.
        if (start > 0) {
            char aChar = s.charAt(start - 1);
            if (aChar == '×') {//lui 1 ký tự
                start -= 1;
                int traiPhanSo = getTraiPhanSo(s, start);
                String thuaSoTrai = s.substring(traiPhanSo, start);
                tuSoModel.setResult("(" + thuaSoTrai + ")×(" + tuSoModel.getResult() + ")");
                tuSoModel.setIndex(traiPhanSo);
            }
            else {
                // For '×-' before the fraction, the minus moves into the numerator: the left
                // factor is multiplied by the negated numerator.
                if (aChar == '-' && (tuSoModel.getIndex() - 2 >= 0 && s.charAt(tuSoModel.getIndex() - 2) == '×')) {
                    start -= 2;
                    int traiPhanSo = getTraiPhanSo(s, start);
                    String thuaSoTrai = s.substring(traiPhanSo, start);
                    tuSoModel.setResult("(" + thuaSoTrai + ")×(-" + tuSoModel.getResult() + ")");
                    tuSoModel.setIndex(traiPhanSo);
                }
            }
        }
        // A × right after the fraction multiplies the following factor into the numerator as well.
        // The bound check ensures at least one character follows the ×.
        if (mauSoModel.getIndex() < s.length() - 1 && s.charAt(mauSoModel.getIndex()) == '×') {
            int phaiPhanSo = getPhaiPhanSo(s, mauSoModel.getIndex() + 1);
            String thuaSoPhai = s.substring(mauSoModel.getIndex() + 1, phaiPhanSo);
            tuSoModel.setResult("(" + tuSoModel.getResult() + ")×(" + thuaSoPhai + ")");
            mauSoModel.setIndex(phaiPhanSo);
        }

        tuSo = tuSoModel.getResult();
        mauSo = mauSoModel.getResult();

        tuSo = Utils.tinh(tuSo);
        mauSo = Utils.tinh(mauSo);

        // A placeholder in either part means this fraction overlaps another exact value, which is
        // refused.
        if (tuSo.contains("n") || mauSo.contains("n")) {
            throw new IllegalStateException("Khong the chong cheo cac gia tri frac");
        }

        if (!UtilsNew.isNguyen2(tuSo) || !UtilsNew.isNguyen2(mauSo)) {
            throw new IllegalStateException(" tu va mau deu phai la so nguyen ");
        }
        // The parts are parsed at 34-digit precision. rutGonPhanSo returns either an integer or a
        // signed fraction in lowest terms.
        tuSo = rutGonPhanSo(new BigDecimal(tuSo, MathContext.DECIMAL128), new BigDecimal(mauSo, MathContext.DECIMAL128));

        // A fraction that stays a fraction becomes a placeholder covering the whole span,
        // including any factors pulled in.
        if (tuSo.contains(Constan.FRAC_L)) {
            id++;
            listMath.put("n" + id, tuSo);
            return s.substring(0, tuSoModel.getIndex()) + "n" + id + s.substring(mauSoModel.getIndex());
        }

        // An integer replaces the span. A non-negative one gets a '+' so it stays a separate term
        // after whatever precedes it.
        return Utils.getDouble(tuSo) >= 0 ? s.substring(0, tuSoModel.getIndex()) + "+" + tuSo + s.substring(mauSoModel.getIndex(), s.length())
                : s.substring(0, tuSoModel.getIndex()) + tuSo + s.substring(mauSoModel.getIndex(), s.length());
    }

    /**
     * Reads three parts A, B and C in the order Utils4.getHonSo returns them, builds the numerator
     * A×C+B over the denominator B, and reduces. Example: A=1, B=2, C=3 gives 5 over 2, stored as
     * a placeholder. current skips all three parts plus three delimiter characters.
     */
    private static String tinhHonSo(String s) {
        int indexOf = s.indexOf(Constan.HS_HSO_LEFT_CH);
        String[] hsoBien = Utils4.getHonSo(s, indexOf + 1);
        String bienA = hsoBien[0];
        String bienB = hsoBien[1];
        String bienC = hsoBien[2];
        int current = bienA.length() + indexOf + bienB.length() + bienC.length() + 3;
        bienA = tinh(bienA);
        bienB = tinh(bienB);
        bienC = tinh(bienC);
        if (bienA.contains("n") || bienB.contains("n") || bienC.contains("n")) {
            throw new IllegalStateException("Khong the chong cheo cac gia tri frac");
        }
        BigDecimal tuSo = UtilsNew.getBigDec(bienA).multiply(UtilsNew.getBigDec(bienC));
        BigDecimal mauSo = UtilsNew.getBigDec(bienB);
        tuSo = tuSo.add(mauSo);
        String ans = rutGonPhanSo(tuSo, mauSo);
        if (ans.contains(Constan.FRAC_L)) {
            id++;
            listMath.put("n" + id, ans);
            String newS = s.substring(0, indexOf) + "n" + id + s.substring(current);
            return newS;
        }
        return ans.startsWith("-") ? s.substring(0, indexOf) + ans + s.substring(current)
                : s.substring(0, indexOf) + "+" + ans + s.substring(current);
    }


    /**
     * start is the index of the × before the fraction. × is not a stop character, so a chain such
     * as 2×3× in front of the fraction is taken whole as the left factor. Returns 0 when no stop
     * character exists.
     */
    private static int getTraiPhanSo(String s, int start) {
        while (start >= 0) {
            char c = s.charAt(start);
            if (c == '+' || c == '-'
                    || c == '÷' || c == ',' || c == Constan.CHIA_R_CH || c == Constan.CACH_CH) {
                return start + 1;
            }
            start--;
        }
        return 0;
    }

    /**
     * Returns the index of the first stop character at or after start, or the length, so the right
     * factor runs up to that index.
     */
    private static int getPhaiPhanSo(String s, int start) {
        int length = s.length();
        while (start < length) {
            char c = s.charAt(start);
            if (c == '+' || c == '-'
                    || c == '÷' || c == ',' || c == Constan.CHIA_R_CH || c == Constan.CACH_CH) {
                return start;
            }
            start++;
        }
        return length;
    }

    private static String tinhCan2(String s) {
        int can2 = s.indexOf(Constan.CAN2_L);
        String sin1 = Utils4.getCan2(s, can2 + 1);
        // The +2 covers the marker and its closing character; the result is clamped below.
        int end1 = sin1.length() + can2 + 2;
        if (end1 > s.length()) {
            end1 = s.length();
        }
        sin1 = tinh(sin1);
        // Negative radicands and placeholders are refused.
        if (sin1.contains("n") || sin1.startsWith("-")) {
            throw new IllegalStateException("Can contain n");
        }
        double get = Utils.getDouble(sin1);
        // The cap of 1E9 also keeps the int casts in getListUoc and chinhPhuong within range.
        if (get > 1E09) {
            throw new IllegalStateException("Can too big");
        }

        // A perfect square is replaced by its root. Otherwise the form built by rutGonCan is
        // stored under a new placeholder. Example: 12 gives 2, a ×, and the root of 3.
        if (chinhPhuong(get, 2)) {
            return changeValues(s, can2, end1, Utils.CalculCan(sin1, "2"));
        }
        else {
            id++;
            listMath.put("n" + id, rutGonCan(get, 2));
            return changeValues(s, can2, end1, "n" + id);
        }
    }

    private static String tinhCanN(String s) {
        // The shared flag is set before any work, so it stays set even when this call throws.
        Utils2.isHaveEdit = true;

        int cann = s.indexOf(Constan.CANN_L_CH);
        HeSo hes = Utils4.getCanN(s, cann + 1);

        // heso1 is the root index and heso2 the radicand, as passed to chinhPhuong. end skips both
        // parts plus three delimiter characters.
        int end = hes.getHeso1().length() + cann + hes.getHeso2().length() + 3;
        if (end > s.length()) {
            end = s.length();
        }
        hes = Utils.tinh(hes);
        double heso1 = Utils.getDouble(hes.getHeso1());
        double heso2 = Utils.getDouble(hes.getHeso2());

        if (heso2 > 1E09 || heso1 > 1E09) {
            throw new IllegalStateException("can too big");
        }

        if (chinhPhuong(heso2, heso1)) {
            return changeValues(s, cann, end, Utils.CalculCan(heso2, heso1));
        }
        else {
            id++;
            listMath.put("n" + id, rutGonCan(heso2, heso1));

            return changeValues(s, cann, end, "n" + id);
        }
    }

    /**
     * Multiplies the operands around the leftmost ×. Utils.getTraiNhan and Utils.getPhaiNhan find
     * their bounds on the text after Utils.addZ, and the splice is made on the text after
     * Utils.removeZ.
     */
    private static String tinhNhan(String s) {
        s = Utils.addZ(s);
        int nhan = s.indexOf("×");
        int startNhan = Utils.getTraiNhan(s, nhan);
        int endNhan = Utils.getPhaiNhan(s, nhan);

        String a = s.substring(startNhan, nhan);
        String b = s.substring(nhan + 1, endNhan);

        String clearString = Utils.removeZ(s);

        a = Utils.removeZ(a);
        b = Utils.removeZ(b);

        // When an operand is a placeholder, the product stays symbolic. It is stored as a new
        // placeholder with the placeholder operand last, for example 2×n1, and lastUpdate
        // re-evaluates it once n1 is expanded.
        if (b.contains("n")) {
            id += 1;
            listMath.put("n" + id, a + "×" + b);
            return clearString.substring(0, startNhan) + "n" + id + clearString.substring(endNhan);
        }

        if (a.contains("n")) {
            id += 1;
            listMath.put("n" + id, b + "×" + a);
            return clearString.substring(0, startNhan) + "n" + id + clearString.substring(endNhan);
        }

        // A zero operand gives 0 directly, so the other operand is never parsed.
        BigDecimal result = Utils.isZezo(a) || Utils.isZezo(b) ? new BigDecimal(0) : new BigDecimal(a).multiply(new BigDecimal(b));
        BigDecimal rs = new BigDecimal(Utils.fixResult(result.toString()));
        // A negative product is spliced with its own '-'. Any other product gets a '+' so it stays
        // a separate term.
        return rs.toString().startsWith("-") ? clearString.substring(0, startNhan) + rs + clearString.substring(endNhan, clearString.length())
                : clearString.substring(0, startNhan) + "+" + rs + clearString.substring(endNhan, clearString.length());
    }

    /**
     * Divides the operands around the leftmost ÷ and keeps the quotient exact.
     */
    private static String tinhChia2(String s) {
        Utils2.isHaveEdit = true;

        s = Utils.addZ(s);

        int chia = s.indexOf("÷");
        int startChia = Utils.getTraiNhan(s, chia);
        // A '+' before the dividend is the sum's and stays in front of the quotient.
        if (s.charAt(startChia) == '+') {
            startChia++;
        }
        int endChia = Utils.getPhaiNhan(s, chia);

        String a = s.substring(startChia, chia);
        String b = s.substring(chia + 1, endChia);

        String clearString = Utils.removeZ(s);

        a = Utils.removeZ(a);
        b = Utils.removeZ(b);

        // A placeholder operand turns the division into a symbolic fraction of the two texts,
        // stored under a new key.
        if (a.contains("n") || b.contains("n")) {
            id++;
            //its can or bien
            listMath.put("n" + id, Constan.FRAC_L + a + Constan.CACH + b + Constan.FRAC_R);
            return clearString.substring(0, startChia) + "n" + id + clearString.substring(endChia);
        }

        if (!UtilsNew.isNguyen(a) || !UtilsNew.isNguyen(b)) {
            throw new IllegalStateException(" tu va mau deu phai la so nguyen ");
        }

        BigDecimal tu = new BigDecimal(a, MathContext.DECIMAL128);
        BigDecimal mau = new BigDecimal(b, MathContext.DECIMAL128);

        if (Utils.isZezo(mau)) {
            throw new IllegalStateException("mau so = 0");
        }

        // A zero dividend gives 0 without building a fraction; a zero divisor has already thrown
        // above.
        if (Utils.isZezo(tu)) {
            return changeNhanChia(clearString, startChia, endChia, "0");
        }

        // Example: 6÷4 gives a gcd of 2, which becomes 3 over 2 and is stored as a placeholder.
        // 8÷4 gives plain 2, which is spliced in directly.
        String result = rutGonPhanSo(tu, mau);
        if (result.contains(Constan.FRAC_L)) {
            id++;
            listMath.put("n" + id, result);
            return clearString.substring(0, startChia) + "n" + id + clearString.substring(endChia);
        }

        return changeNhanChia(clearString, startChia, endChia, result);
    }

    /**
     * Both operands must be plain integers. The quotient, computed at 34-digit precision, is
     * passed through Utils.getIntOf and spliced as a whole-number string.
     */
    private static String tinhChiaR2(String s) {
        Utils2.isHaveEdit = true;

        s = Utils.addZ(s);

        int chia = s.indexOf(Constan.CHIA_R_CH);
        int startChia = Utils.getTraiNhan(s, chia);
        int endChia = Utils.getPhaiNhan(s, chia);

        String a = s.substring(startChia, chia);
        String b = s.substring(chia + 1, endChia);

        String clearString = Utils.removeZ(s);

        a = Utils.removeZ(a);
        b = Utils.removeZ(b);

        if (a.contains("n") || b.contains("n")) {
            throw new IllegalStateException(" tu va mau deu phai la so nguyen ");
        }

        if (!UtilsNew.isNguyen(a) || !UtilsNew.isNguyen(b)) {
            throw new IllegalStateException(" tu va mau deu phai la so nguyen ");
        }

        BigDecimal tu = new BigDecimal(a, MathContext.DECIMAL128);
        BigDecimal mau = new BigDecimal(b, MathContext.DECIMAL128);

        if (Utils.isZezo(mau)) {
            throw new IllegalStateException("mau so = 0");
        }

        if (Utils.isZezo(tu)) {
            return changeNhanChia(clearString, startChia, endChia, "0");
        }

        BigDecimal tu2 = tu.divide(mau, MathContext.DECIMAL128);
        return changeNhanChia(clearString, startChia, endChia, String.valueOf(Utils.getIntOf(tu2)));
    }

    /**
     * When the span starts after index 1 and a digit stands just before it, a non-negative result
     * is prefixed with '+' so it does not join that digit. Without the '+', a 4 placed after a 5
     * would read as 54.
     */
    public static String changeNhanChia(String s, int startNhan, int endNhan, String ans) {
        if (startNhan > 1) {
            if (UtilsNew.isNumber(s.charAt(startNhan - 1))) {
                return Utils.getDouble(ans) >= 0 ? s.substring(0, startNhan) + "+" + ans + s.substring(endNhan, s.length())
                        : s.substring(0, startNhan) + ans + s.substring(endNhan, s.length());
            }
            else {
                return s.substring(0, startNhan) + ans + s.substring(endNhan);
            }
        }
        return s.substring(0, startNhan) + ans + s.substring(endNhan);
    }

    /**
     * Divides both parts by their gcd. The sign comes from the product of the reduced parts, and
     * absolute values go into the fraction text. Example: -6 over 4 has gcd -2, giving 3 over -2,
     * so the result is a negated fraction of 3 over 2.
     */
    private static String rutGonPhanSo(BigDecimal tuSo, BigDecimal mauSo) {
        BigDecimal gcd = gcd(tuSo, mauSo);
        tuSo = tuSo.divide(gcd, MathContext.DECIMAL128);
        // A decimal point in a quotient means the inputs were not whole numbers, so the call
        // throws.
        if (tuSo.toString().contains(".")) {
            throw new IllegalStateException(" tu va mau deu phai la so nguyen ");
        }

        mauSo = mauSo.divide(gcd, MathContext.DECIMAL128);
        if (mauSo.toString().contains(".")) {
            throw new IllegalStateException(" tu va mau deu phai la so nguyen ");
        }

        double tu = tuSo.doubleValue();
        double mau = mauSo.doubleValue();

        if (tu == 0) {
            return "0";
        }

        // A denominator of 1 returns the numerator alone, so an exact division yields an integer
        // string instead of a fraction.
        if (mau == 1) {
            return tuSo.toString();
        }

        if (tu * mau < 0) {
            return "-" + Constan.FRAC_L + tuSo.abs() + Constan.CACH + mauSo.abs() + Constan.FRAC_R;
        }

        return Constan.FRAC_L + tuSo.abs() + Constan.CACH + mauSo.abs() + Constan.FRAC_R;
    }

    /**
     * Euclid's algorithm on remainders, stopping when the second argument's double value is 0. The
     * result can be negative; for example, gcd(-6, 4) goes through -2 and 0 and returns -2.
     */
    private static BigDecimal gcd(BigDecimal a, BigDecimal b) {
        double c = b.doubleValue();
        if (c == 0) {
            return a;
        }

        return gcd(b, a.divideAndRemainder(b)[1]);
    }

    /**
     * Splits the radicand into a perfect-power divisor and the rest, then moves that divisor's
     * root outside. Example: 12 with index 2 gives divisor 4, outside factor 2 and inner 3. When
     * no divisor qualifies, the factor is 1 and only the root is written.
     */
    private static String rutGonCan(double c2, double can) {
        int chinhPhuong = getChinhPhuong(c2, can);
        double canThuaSo = Math.pow(Math.abs(chinhPhuong), 1 / can);

        if (canThuaSo != 1) {
            if (can > 2) {
                return fixNumber(canThuaSo) + "×" + Constan.CANN_L + fixNumber(can) + Constan.CACH + fixNumber(c2 / chinhPhuong) + Constan.CANN_R;
            }
            return fixNumber(canThuaSo) + "×" + Constan.CAN2_L + fixNumber(c2 / chinhPhuong) + Constan.CAN2_R;
        }

        if (can > 2) {
            return Constan.CANN_L + fixNumber(can) + Constan.CACH + fixNumber(c2 / chinhPhuong) + Constan.CANN_R;
        }
        return Constan.CAN2_L + fixNumber(c2 / chinhPhuong) + Constan.CAN2_R;
    }

    /**
     * new BigDecimal(double) prints a whole value such as 2.0 as '2', without the '.0' that
     * String.valueOf would add.
     */
    private static String fixNumber(double d) {
        return String.valueOf(new BigDecimal(d));
    }

    /**
     * Scans the divisor list from its end and returns the first perfect power it finds, or 1. The
     * list keeps the order in which divisors were discovered, not sorted order.
     */
    private static int getChinhPhuong(double c2, double can) {
        List<Integer> list = getListUoc(c2);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (chinhPhuong(list.get(i), can)) {
                return list.get(i);
            }
        }
        return 1;
    }

    /**
     * Rounds the root to an int and raises it back to the power can to test for an exact power.
     * For example, 16 with can 2 gives 4, and 4×4 = 16, so true. 8 gives 3, and 3×3 = 9 ≠ 8, so
     * false.
     */
    private static boolean chinhPhuong(double c2, double can) {
        int u = (int) Math.round(Math.pow(Math.abs(c2), 1 / can));
        int t = u;
        for (int i = 1; i < can; i++) {
            u *= t;
        }

        // For a negative c2 the raised value is non-negative, so the answer is false; 0 with any
        // index gives true.
        if (u != c2) {
            return false;
        }
        return true;
    }

    /**
     * Collects each divisor with its cofactor, and target shrinks to the latest cofactor so the
     * search stops where the pairs meet. Example: 12 gives [2, 6, 3, 4]; values below 6 give an
     * empty list. This local id shadows the static counter, which stays untouched.
     */
    private static List<Integer> getListUoc(double c2) {
        List<Integer> list = new ArrayList<>();
        int id = 2;
        int target = (int) (c2 / 2);
        while (id < target) {
            if (c2 % id == 0) {
                target = (int) (c2 / id);
                list.add(id);
                list.add(target);
            }
            id++;
        }
        return list;
    }

    /**
     * Overloads turn the number into text first; a double arrives in String.valueOf form, such as
     * '3.0'.
     */
    static String changeValues(String s, int startIndex, int endIndex, BigDecimal ans) {
        return changeValues(s, startIndex, endIndex, ans.toString());
    }

    public static String changeValues(String s, int startIndex, int endIndex, double ans) {
        return changeValues(s, startIndex, endIndex, String.valueOf(ans));
    }

    /**
     * Shared splice for the handlers: a leading '-' becomes AM, the text from startIndex to
     * endIndex is replaced, Utils.addNhan output for the neighbouring positions goes on both
     * sides, and Utils.fixDauLap runs on the whole result.
     */
    public static String changeValues(String s, int startIndex, int endIndex, String ans) {
        ans = ans.startsWith("-") ? Constan.AM + ans.substring(1) : ans;
        return Utils.fixDauLap(s.substring(0, startIndex) + Utils.addNhan(s, startIndex - 1) + ans
                + Utils.addNhan(s, endIndex) + s.substring(endIndex));
    }

    /**
     * The argument starts after the marker and is located by Utils.getSin; Utils.getEnd gives the
     * end of the span. The argument is evaluated with tinh so it may be an expression, and only an
     * integer result may replace the span.
     */
    private static String tinhSinTru(String s) {
        Utils2.isHaveEdit = true;
        int sin = s.indexOf(Constan.SIN_TRU);
        String sin1 = Utils.getSin(s, sin + 1);
        int end1 = Utils.getEnd(s, sin + sin1.length());
        double ans = Utils.CalculSintru(tinh(sin1));
        if (!UtilsNew.isNguyen(ans)) {
            throw new IllegalStateException("sintru khong la nguyen, khong can frac");
        }
        return changeValues(s, sin, end1 > s.length() ? s.length() : end1, ans);
    }

    /**
     * Same steps through Utils.CalculCostru.
     */
    private static String tinhCosTru(String s) {
        Utils2.isHaveEdit = true;
        int cos = s.indexOf(Constan.COS_TRU);
        String sin = Utils.getSin(s, cos + 1);
        int end = Utils.getEnd(s, cos + sin.length());
        double ans = Utils.CalculCostru(tinh(sin));
        if (!UtilsNew.isNguyen(ans)) {
            throw new IllegalStateException("costru khong la nguyen, khong can frac");
        }
        return changeValues(s, cos, end > s.length() ? s.length() : end, ans);
    }

    /**
     * Same steps through Utils.calculTanTru.
     */
    private static String tinhTanTru(String s) {
        Utils2.isHaveEdit = true;
        int tan = s.indexOf(Constan.TAN_TRU);
        String sin = Utils.getSin(s, tan + 1);
        int end = Utils.getEnd(s, tan + sin.length());
        double ans = Utils.calculTanTru(tinh(sin));
        if (!UtilsNew.isNguyen(ans)) {
            throw new IllegalStateException("tantru khhong la nguyen, khong can frac");
        }
        return changeValues(s, tan, end > s.length() ? s.length() : end, ans);
    }

    /**
     * end skips the marker, the argument and one closing character. The absolute value must be an
     * integer before it is spliced.
     */
    private static String tinhAbs(String s) {
        int abs = s.indexOf(Constan.ABS_LEFT);
        String abss = Utils.getAbs(s, abs + 1);
        int end = abss.length() + abs + 2;
        abss = tinh(abss);
        BigDecimal ans = new BigDecimal(abss).abs();
        if (!UtilsNew.isNguyen(ans.toString())) {
            throw new IllegalStateException("getIntOf khong la nguyen, khong can frac");
        }
        return changeValues(s, abs, end > s.length() ? s.length() : end, ans);
    }

    /**
     * The exponent text is read by Utils4.getEmu, evaluated with tinh and passed to
     * Utils.calculEmu; end skips the marker, the exponent and one closing character.
     */
    private static String tinhEmu(String s) {
        int emu = s.indexOf(Constan.EMU_L_CH);
        String emus = Utils4.getEmu(s, emu + 1);
        int end = emus.length() + 2 + emu;
        BigDecimal ans = Utils.calculEmu(tinh(emus));
        if (!UtilsNew.isNguyen(ans.toString())) {
            throw new IllegalStateException("emu khong la nguyen, khong can frac");
        }
        return changeValues(s, emu, end > s.length() ? s.length() : end, ans);
    }

    /**
     * Utils4.getMu gives the base as heso1 and the exponent as heso2. endMu skips the marker, the
     * exponent and one closing character, and startMu is the first occurrence of the
     * base-marker-exponent text. Both parts are evaluated before Utils.calculMu, whose result must
     * be an integer after Utils.fixResult.
     */
    private static String tinhMu(String s) {
        int mu = s.indexOf(Constan.MU_L);
        HeSo mus = Utils4.getMu(s, mu);
        int endMu = mu + mus.getHeso2().length() + 2;
        int startMu = s.indexOf(mus.getHeso1() + Constan.MU_L + mus.getHeso2());
        mus = Utils.tinh(mus);
        BigDecimal ans = Utils.calculMu(mus.getHeso1(), mus.getHeso2());
        ans = new BigDecimal(Utils.fixResult(ans.toString()));

        if (!UtilsNew.isNguyen(String.valueOf(ans))) {
            throw new IllegalStateException("mu khong la nguyen, khong can frac");
        }

        return changeValues(s, startMu, endMu, ans);
    }

    /**
     * Utils.calculLog takes the argument first and the base second, so heso2 is the argument and
     * heso1 the base. end is measured with the unevaluated texts.
     */
    private static String tinhLogN(String s) {
        int mu = s.indexOf(Constan.LOGN_L);
        HeSo mus = Utils4.getLogN(s, mu + 1);
        HeSo values = Utils.tinh(mus);
        int end = mus.getHeso1().length() + mu + mus.getHeso2().length() + 3;
        String mus2 = Utils.calculLog(values.getHeso2(), values.getHeso1());
        if (!UtilsNew.isNguyen(mus2)) {
            throw new IllegalStateException("logN khong la nguyen, khong can frac");
        }
        return changeValues(s, mu, end > s.length() ? s.length() : end, mus2);
    }

    /**
     * Base 10 through Utils.calculLog, whose result must be an integer.
     */
    private static String tinhLog10(String s) {
        int log = s.indexOf(Constan.LOG);
        String sin = Utils.getSin(s, log + 1);
        int end = Utils.getEnd(s, log + sin.length());
        String ans = Utils.calculLog(tinh(sin), "10");
        if (!UtilsNew.isNguyen(ans)) {
            throw new IllegalStateException("log10 khong la nguyen, khong can frac");
        }
        return changeValues(s, log, end > s.length() ? s.length() : end, ans);
    }

    /**
     * Evaluating the argument before calling Utils.getEnd makes no difference here, since the end
     * is measured on the raw argument text.
     */
    private static String tinhLn(String s) {
        int ln = s.indexOf(Constan.LN);
        String sin = Utils.getSin(s, ln + 1);
        String value = tinh(sin);
        int end = Utils.getEnd(s, ln + sin.length());
        double ans = Utils.calculLn(value);
        if (!UtilsNew.isNguyen(ans)) {
            throw new IllegalStateException("ln khong la nguyen, khong can frac");
        }
        return changeValues(s, ln, end > s.length() ? s.length() : end, ans);
    }

    /**
     * Same steps as tinhSinTru through Utils.CalculSinh. Each of the hyperbolic handlers below
     * sets Utils2.isHaveEdit first.
     */
    private static String tinhSinh(String s) {
        Utils2.isHaveEdit = true;
        int sin = s.indexOf(Constan.SINH);
        String sinhL = Utils.getSin(s, sin + 1);
        int end = Utils.getEnd(s, sin + sinhL.length());
        double ans = Utils.CalculSinh(tinh(sinhL));
        if (!UtilsNew.isNguyen(ans)) {
            throw new IllegalStateException("sin la nguyen, khong can frac");
        }
        return changeValues(s, sin, end > s.length() ? s.length() : end, ans);
    }

    private static String tinhCosh(String s) {
        Utils2.isHaveEdit = true;
        int sin = s.indexOf(Constan.COSH);
        String sinhL = Utils.getSin(s, sin + 1);
        int end = Utils.getEnd(s, sin + sinhL.length());
        double ans = Utils.calculCosh(tinh(sinhL));
        if (!UtilsNew.isNguyen(ans)) {
            throw new IllegalStateException("sin la nguyen, khong can frac");
        }
        return changeValues(s, sin, end > s.length() ? s.length() : end, ans);
    }

    private static String tinhTanh(String s) {
        Utils2.isHaveEdit = true;
        int sin = s.indexOf(Constan.TANH);
        String sinhL = Utils.getSin(s, sin + 1);
        int end = Utils.getEnd(s, sin + sinhL.length());
        double ans = Utils.calculTanh(tinh(sinhL));
        if (!UtilsNew.isNguyen(ans)) {
            throw new IllegalStateException("sin la nguyen, khong can frac");
        }
        return changeValues(s, sin, end > s.length() ? s.length() : end, ans);
    }

    private static String tinhTanhTru(String s) {
        Utils2.isHaveEdit = true;
        int sin = s.indexOf(Constan.TANH_TRU);
        String sinhL = Utils.getSin(s, sin + 1);
        int end = Utils.getEnd(s, sin + sinhL.length());
        double ans = Utils.calculTanhTru(tinh(sinhL));
        if (!UtilsNew.isNguyen(ans)) {
            throw new IllegalStateException("sin la nguyen, khong can frac");
        }
        return changeValues(s, sin, end > s.length() ? s.length() : end, ans);
    }

    private static String tinhCoshTru(String s) {
        Utils2.isHaveEdit = true;
        int sin = s.indexOf(Constan.COSH_TRU);
        String sinhL = Utils.getSin(s, sin + 1);
        int end = Utils.getEnd(s, sin + sinhL.length());
        double ans = Utils.CalculCoshtru(tinh(sinhL));
        if (!UtilsNew.isNguyen(ans)) {
            throw new IllegalStateException("sin la nguyen, khong can frac");
        }
        return changeValues(s, sin, end > s.length() ? s.length() : end, ans);
    }

    private static String tinhSinhTru(String s) {
        Utils2.isHaveEdit = true;
        int sin = s.indexOf(Constan.SINH_TRU);
        String sinhL = Utils.getSin(s, sin + 1);
        int end = Utils.getEnd(s, sin + sinhL.length());
        double ans = Utils.CalculSinhtru(tinh(sinhL));
        if (!UtilsNew.isNguyen(ans)) {
            throw new IllegalStateException("sin la nguyen, khong can frac");
        }
        return changeValues(s, sin, end > s.length() ? s.length() : end, ans);
    }

    /**
     * The double from Utils.CalculSin is spliced in String.valueOf form, so an exact 1 arrives as
     * '1.0'.
     */
    private static String tinhSin(String s) {
        Utils2.isHaveEdit = true;
        int sin = s.indexOf(Constan.SIN);
        String sinL = Utils.getSin(s, sin + 1);
        int end = Utils.getEnd(s, sin + sinL.length());
        double ans = Utils.CalculSin(tinh(sinL));
        if (!UtilsNew.isNguyen(ans)) {
            throw new IllegalStateException("sin la nguyen, khong can frac");
        }
        return changeValues(s, sin, end > s.length() ? s.length() : end, ans);
    }

    private static String tinhCos(String s) {
        Utils2.isHaveEdit = true;
        int sin = s.indexOf(Constan.COS);
        String sinL = Utils.getSin(s, sin + 1);
        int end = Utils.getEnd(s, sin + sinL.length());
        double ans = Utils.calculCos(tinh(sinL));
        if (!UtilsNew.isNguyen(ans)) {
            throw new IllegalStateException("cos la nguyen, khong can frac");
        }
        return changeValues(s, sin, end > s.length() ? s.length() : end, ans);
    }

    private static String tinhTan(String s) {
        Utils2.isHaveEdit = true;
        int sin = s.indexOf(Constan.TAN);
        String sinL = Utils.getSin(s, sin + 1);
        int end = Utils.getEnd(s, sin + sinL.length());
        double ans = Utils.calculTan(tinh(sinL));
        if (!UtilsNew.isNguyen(ans)) {
            throw new IllegalStateException("tan la nguyen, khong can frac");
        }
        return changeValues(s, sin, end > s.length() ? s.length() : end, ans);
    }

    /**
     * Utils4.getValuesNgoacTronTien returns the end index of the bracket's contents, starting just
     * after '('. The contents are evaluated by Utils.tinh and must give an integer, which replaces
     * the span from '(' to the index Utils.getEnd returns.
     */
    private static String tinhNgoacNew(String s) {
        int indexOfNgoac = s.indexOf("(");
        String sub = s.substring(indexOfNgoac + 1, Utils4.getValuesNgoacTronTien(indexOfNgoac + 1, s));
        int end = Utils.getEnd(s, indexOfNgoac + sub.length());
        String ans = Utils.tinh(sub);
        if (!UtilsNew.isNguyen(ans)) {
            throw new IllegalStateException("ngoac la nguyen, khong can frac");
        }
        return changeValues(s, indexOfNgoac, end > s.length() ? s.length() : end, ans);
    }
}
