/*
 * Evaluates a calculator expression string by rewriting its text step by step until one number is
 * left. getKetQua first tidies the input: it drops spaces, merges doubled signs, expands π,
 * removes a trailing operator and inserts implicit × signs. It then hands the text to tinh. tinh
 * returns a plain number as is; anything else goes to tinh2, which reduces parentheses, then ^ and
 * √, then %, then × and ÷, and finally + and -. Each reduction finds an operator, scans left and
 * right for its operand bounds, computes with BigDecimal or double, and splices the result back
 * through changeValues. A negative intermediate result is written with Constan.AM instead of '-'
 * so the additive stage does not read it as subtraction. The class also has clipboard helpers and
 * integer gcd/lcm.
 */
package com.dorvanex.caculator;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import java.math.BigDecimal;
import java.math.MathContext;

public class Utils2 {
    /**
     * The three operator groups are passed to Utils.getTraiNhatCap1. The loops in tinhCap2,
     * tinhCap6 and tinhCap7 call it until it returns an empty string, and dispatch on the symbol
     * it returns.
     */
    private static String[] cap2 = new String[]{"^", "√"};
    private static String[] cap6 = new String[]{"×", "÷"};
    private static String[] cap7 = new String[]{"+", "-"};
    public static boolean isHaveEdit;

    /**
     * The text is passed through Utils.getKquaThuc before it goes on the clipboard, and a short
     * toast confirms the copy.
     */
    public static void copy(Context context, String str) {
        String removeZ = Utils.getKquaThuc(str);
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(
                "clipboard");
        clipboardManager.setText(removeZ);
        Toast.makeText(context, context.getString(R.string.copied), Toast.LENGTH_SHORT).show();
    }

    /**
     * The order of the clean-up matters. Spaces go first so that doubled signs become adjacent,
     * e.g. "5 + -3" → "5+-3" → "5-3". "--" is turned into "+" only after the mixed pairs are
     * merged, so "5--3" becomes "5+3".
     */
    public static String getKetQua(String kquaTam) {
        while (kquaTam.contains(" ")) {
            kquaTam = xoaCach(kquaTam);
        }

        while (kquaTam.contains("++")) {
            kquaTam = kquaTam.replace("++", "+");
        }

        while (kquaTam.contains("+-")) {
            kquaTam = kquaTam.replace("+-", "-");
        }

        while (kquaTam.contains("-+")) {
            kquaTam = kquaTam.replace("-+", "-");
        }

        while (kquaTam.contains("××")) {
            kquaTam = kquaTam.replace("××", "×");
        }

        kquaTam = kquaTam.replaceAll("--", "+");

        // Each π is replaced by the double value of Math.PI before the trailing operator is
        // trimmed and before the implicit × signs are added.
        while (kquaTam.contains("π")) {
            kquaTam = tinhPi(kquaTam);
        }

        // Only one trailing operator is removed, e.g. "8÷" → "8", so the evaluator never meets a
        // dangling binary operator at the end.
        char aa = kquaTam.charAt(kquaTam.length() - 1);
        if (aa == '+' || aa == '-' || aa == '×' || aa == '÷' || aa == Constan.CHIA_R_CH) {
            kquaTam = kquaTam.substring(0, kquaTam.length() - 1);
        }

        kquaTam = fixValues(kquaTam);
        kquaTam = fixValues2(kquaTam);
        kquaTam = tinh(kquaTam);

        // Double-based steps leave forms such as "5.0". For example "√16+1" reduces to "4.0+1" and
        // then "5.0", and this check turns that into "5".
        if (kquaTam.endsWith(".0")) {
            kquaTam = kquaTam.substring(0, kquaTam.length() - 2);
        }

        kquaTam = Utils.fixResult(kquaTam);
        return kquaTam;
    }

    /**
     * Inserts × between a digit and a following '(' or '√': "2(3)" → "2×(3)" and "3√4" → "3×√4".
     * After an insertion the same character moves to i+1 and is now preceded by '×', so it is not
     * processed twice.
     */
    private static String fixValues(String kquaTam) {
        for (int i = 1; i < kquaTam.length(); i++) {
            char cc = kquaTam.charAt(i);
            if (cc == '(' || cc == '√') {
                if (UtilsNew.isNumber(kquaTam.charAt(i - 1))) {
                    String subS1 = kquaTam.substring(0, i);
                    String subS2 = kquaTam.substring(i);
                    kquaTam = subS1 + "×" + subS2;
                }
            }
        }

        return kquaTam;
    }

    /**
     * Inserts × between ')' and a following digit: "(2)3" → "(2)×3". The loop stops one short of
     * the end so that charAt(i + 1) is always valid.
     */
    private static String fixValues2(String kquaTam) {
        for (int i = 1; i < kquaTam.length() - 1; i++) {
            char cc = kquaTam.charAt(i);
            if (cc == ')') {
                if (UtilsNew.isNumber(kquaTam.charAt(i + 1))) {
                    String subS1 = kquaTam.substring(0, i + 1);
                    String subS2 = kquaTam.substring(i + 1);
                    kquaTam = subS1 + "×" + subS2;
                }
            }
        }

        return kquaTam;
    }

    /**
     * A string that parses whole as a BigDecimal comes back in canonical form, e.g. "007" → "7".
     * An empty string gives "". tinhNgoac, tinhMu, tinhCan2 and tinhPhanTram2 call this method
     * recursively for sub-expressions. The class lock is reentrant, so that recursion does not
     * block.
     */
    private synchronized static String tinh(String kquaTam) {
        if (UtilsNew.isEmty(kquaTam)) {
            return "";
        } else {
            try {
                BigDecimal bigDecimal = new BigDecimal(kquaTam);
                return bigDecimal.toString();
            } catch (Exception e) {
                // not a plain number, evaluate as an expression
            }
        }
        return tinh2(kquaTam);
    }

    /**
     * Precedence comes only from the order of these stages. Each stage rewrites every occurrence
     * of its own operators before the next stage starts.
     */
    private synchronized static String tinh2(String kquaTam) {
        //tính ngoặc trước
        while (kquaTam.contains("(")) {
            kquaTam = tinhNgoac(kquaTam);
        }

        //tính cấp 2
        kquaTam = tinhCap2(kquaTam);

        //phần trăm
        while (kquaTam.contains("%")) {
            kquaTam = tinhPhanTram(kquaTam);
        }

        //tính cấp 6
        kquaTam = tinhCap6(kquaTam);

        //tính cấp 7
        kquaTam = tinhCap7(kquaTam);

        return kquaTam;
    }

    //cấp 2
    private static String tinhCap2(String kquaTam) {
        // The search is repeated after every rewrite, because each rewrite changes the string's
        // length and positions.
        String traiNhatCap2 = Utils.getTraiNhatCap1(kquaTam, cap2);
        while (!traiNhatCap2.isEmpty()) {
            kquaTam = tinhToanCap2(kquaTam, traiNhatCap2);
            traiNhatCap2 = Utils.getTraiNhatCap1(kquaTam, cap2);
        }

        return kquaTam;
    }

    private static String tinhToanCap2(String kquaTam, String traiNhat) {
        if (traiNhat.equals("^")) {
            kquaTam = tinhMu(kquaTam);
        } else if (traiNhat.equals("√")) {
            kquaTam = tinhCan2(kquaTam);
        }
        return kquaTam;
    }

    //cấp 6
    private static String tinhCap6(String kquaTam) {
        String traiNhatCap6 = Utils.getTraiNhatCap1(kquaTam, cap6);
        while (!traiNhatCap6.isEmpty()) {
            kquaTam = tinhToanCap6(kquaTam, traiNhatCap6);
            traiNhatCap6 = Utils.getTraiNhatCap1(kquaTam, cap6);
        }

        return kquaTam;
    }

    private static String tinhToanCap6(String kquaTam, String traiNhat) {
        if (traiNhat.equals("×")) {
            kquaTam = tinhNhan(kquaTam);
        } else if (traiNhat.equals("÷")) {
            kquaTam = tinhChia2(kquaTam);
        }

        return kquaTam;
    }

    //cấp 7
    private static String tinhCap7(String kquaTam) {
        // Constan.AM markers left by earlier stages are turned back into '-' only after every +
        // and - has been reduced. This way a computed negative value is never taken as a
        // subtraction operator.
        kquaTam = Utils.fixDauLap(kquaTam);
        kquaTam = Utils.addZ(kquaTam);

        String traiNhatCap7 = Utils.getTraiNhatCap1(kquaTam, cap7);
        while (!traiNhatCap7.isEmpty()) {
            kquaTam = tinhToanCap7(kquaTam, traiNhatCap7);
            traiNhatCap7 = Utils.getTraiNhatCap1(kquaTam, cap7);
        }

        kquaTam = kquaTam.replaceAll(Constan.AM, "-");
        return Utils.removeZ(kquaTam);
    }

    private static String tinhToanCap7(String kquaTam, String traiNhat) {
        if (traiNhat.equals("+")) {
            kquaTam = tinhCong(kquaTam);
        } else if (traiNhat.equals("-")) {
            kquaTam = tinhTru(kquaTam);
        }

        return kquaTam;
    }

    //các hàm con tính cấp 7
    private static String tinhCong(String kquaTam) {
        int vitriCong = kquaTam.indexOf("+");

        if (vitriCong == 0) {
            return kquaTam.substring(1);
        }

        int endCong = getEndCong(kquaTam, vitriCong);

        String val1 = kquaTam.substring(0, vitriCong);//val1
        String val2 = kquaTam.substring(vitriCong + 1, endCong); //val2

        val1 = Utils.removeZ(val1);
        val2 = Utils.removeZ(val2);

        val1 = val1.replaceAll(Constan.AM, "-");
        val2 = val2.replaceAll(Constan.AM, "-");

        BigDecimal ketQua = new BigDecimal(val1).add(new BigDecimal(val2));
        String d = ketQua.toString();

        // A negative sum is written with Constan.AM in place of its '-', so the next indexOf("-")
        // skips it. For example "2-5" gives AM followed by "3".
        if (d.startsWith("+")) {
            d = d.substring(1);
        } else if (d.startsWith("-")) {
            d = Constan.AM + d.substring(1);
        }

        kquaTam = d + kquaTam.substring(endCong);

        kquaTam = Utils.addZ(kquaTam);

        return kquaTam;
    }

    /**
     * A '-' at index 0 is the sign of the first number, not a subtraction. It becomes the AM
     * marker, so "-3+4" is then reduced by tinhCong with val1 read back as "-3", giving "1".
     */
    private static String tinhTru(String kquaTam) {
        int vitriTru = kquaTam.indexOf("-");

        if (vitriTru == 0) {
            return Constan.AM + kquaTam.substring(1);
        }

        int endCong = getEndCong(kquaTam, vitriTru);

        // Example "5-1": val1 is "5" and val2 is "1", and the text becomes "4". A result below
        // zero is marked with AM exactly as in tinhCong.
        String val1 = kquaTam.substring(0, vitriTru);//val1
        String val2 = kquaTam.substring(vitriTru + 1, endCong); //val2

        val1 = Utils.removeZ(val1);
        val2 = Utils.removeZ(val2);

        val1 = val1.replaceAll(Constan.AM, "-");
        val2 = val2.replaceAll(Constan.AM, "-");

        BigDecimal ketQua = new BigDecimal(val1).subtract(new BigDecimal(val2));

        String d = ketQua.toString();

        if (d.startsWith("+")) {
            d = d.substring(1);
        } else if (d.startsWith("-")) {
            d = Constan.AM + d.substring(1);
        }

        kquaTam = d + kquaTam.substring(endCong);

        kquaTam = Utils.addZ(kquaTam);

        return kquaTam;
    }

    /**
     * Scans right from the operator to the next '+' or '-', or to the end of the string. For
     * example, in "5-2+1" starting at 1 it returns 3, so the second operand is "2".
     */
    private static int getEndCong(String kquaTam, int vitriCong) {
        int lengthKT = kquaTam.length();
        int i = vitriCong;
        while (true) {
            i++;

            if (i > lengthKT - 1) {
                return lengthKT;
            }

            char ee = kquaTam.charAt(i);
            if (ee == '+' || ee == '-') {
                return i;
            }
        }
    }
    //hết hàm tính cấp 7

    //pi
    private static String tinhPi(String kquaTam) {
        // Only the first π is replaced on each call; getKetQua loops until none is left. The
        // double overload writes the value with String.valueOf.
        int vitri = kquaTam.indexOf("π");
        return changeValues(kquaTam, vitri, vitri + 1, Math.PI);
    }

    /**
     * Handles the first '%' in one of two ways. If the % is followed by '+', '-' or '|', or is at
     * the end, and a '+' or '-' past index 0 is found to its left before any ×, ÷, CHIA_R_CH or ^
     * (or √ when % is last), the percentage is taken of the number before that sign: "200+10%" →
     * 220 via tinhPhanTram2. Otherwise the number is simply scaled by 0.01, e.g. "50%×4" → about
     * 0.5×4.
     */
    private static String tinhPhanTram(String kquaTam) {
        kquaTam = Utils.addZ(kquaTam);

        int vitri = kquaTam.indexOf("%");
        if (vitri < kquaTam.length() - 1) {
            char vitriSau = kquaTam.charAt(vitri + 1);
            if (vitriSau == '+' || vitriSau == '-' || vitriSau == '|') {
                if (vitri > 0) {
                    for (int i = vitri - 1; i >= 0; i--) {
                        char charKe = kquaTam.charAt(i);
                        if (charKe == '+' || charKe == '-') {
                            // A sign at index 0 only belongs to the first number, so "-10%" falls
                            // through to the plain scaling below.
                            if (i > 0) {
                                return tinhPhanTram2(kquaTam, i, vitri, charKe);
                            }
                        }

                        if (charKe == '÷' || charKe == '×' || charKe == Constan.CHIA_R_CH ||
                                charKe == '^') {
                            break;
                        }
                    }
                }
            }
        } else if (vitri > 0) {
            for (int i = vitri - 1; i >= 0; i--) {
                char charKe = kquaTam.charAt(i);
                if (charKe == '+' || charKe == '-') {
                    if (i > 0) {
                        return tinhPhanTram2(kquaTam, i, vitri, charKe);
                    }
                }

                if (charKe == '÷' || charKe == '×' || charKe == Constan.CHIA_R_CH ||
                        charKe == '^' || charKe == '√') {
                    break;
                }
            }
        }

        int start = getPhanTram(kquaTam, vitri);
        String phanTramStr = Utils.removeZ(kquaTam.substring(start, vitri));

        // With no digits before the % (start equals vitri), the constant 0.01 itself replaces the
        // "%".
        if (!UtilsNew.isEmty(phanTramStr)) {
            BigDecimal f = new BigDecimal(phanTramStr).multiply(new BigDecimal(0.01),
                    MathContext.DECIMAL128);
            String s = Utils.fixResult(f.toString());
            kquaTam = changeValues(kquaTam, start, vitri + 1, new BigDecimal(s));
        } else {
            kquaTam = changeValues(kquaTam, start, vitri + 1, 0.01);
        }

        return kquaTam;
    }

    /**
     * Returns the index just after the nearest operator to the left of the %, or 0 if there is
     * none. For "3×25%" with the % at 4, it finds × at 1 and returns 2, giving "25".
     */
    private static int getPhanTram(String kquaTam, int vitri) {
        for (int i = vitri - 1; i >= 0; i--) {
            char c = kquaTam.charAt(i);
            if (c == '+' || c == '-' || c == '÷' || c == '×' ||
                    c == Constan.CHIA_R_CH || c == '^') {
                return i + 1;
            }

            if (i == 0) {
                return 0;
            }
        }

        return 0;
    }

    /**
     * Here vitri is the position of the sign and phanTram is the position of the %. Example
     * "1+200+10%": vitri is 5 and phanTram is 8, so phanTramStr is "10". The backward scan from 4
     * hits '+' at 1, so start is 2 and the base is "200". The result is 200 + 10×0.01×200 = 220,
     * which replaces [2, 9), giving "1+220".
     */
    private static String tinhPhanTram2(String kquaTam, int vitri, int phanTram, char charKe) {
        String phanTramStr = Utils.removeZ(kquaTam.substring(vitri + 1, phanTram));

        int start = 0;

        for (int i = vitri - 1; i >= 0; i--) {
            char c = kquaTam.charAt(i);
            if (c == '+' || c == '-' || c == '÷' || c == '×' || c == Constan.CHIA_R_CH) {
                start = i + 1;
                break;
            }

            if (i == 0) {
                start = 0;
                break;
            }
        }

        String glnxStr = Utils.removeZ(kquaTam.substring(start, vitri));
        glnxStr = tinh(glnxStr);

        BigDecimal glnx = new BigDecimal(glnxStr);
        BigDecimal phanTramBD = new BigDecimal(phanTramStr).multiply(
                new BigDecimal(0.01), MathContext.DECIMAL128).multiply(glnx, MathContext.DECIMAL128);

        BigDecimal result;
        if (charKe == '-') {
            result = new BigDecimal(Utils.fixResult(glnx.subtract(phanTramBD, MathContext.DECIMAL128).toString()));
        } else {
            result = new BigDecimal(Utils.fixResult(glnx.add(phanTramBD, MathContext.DECIMAL128).toString()));
        }

        kquaTam = changeValues(kquaTam, start, phanTram + 1, result);

        return kquaTam;
    }
    //end phần trăm

    private static String tinhNgoac(String kquaTam) {
        int vitri = kquaTam.indexOf('(');
        int end = getEndNgoac(kquaTam, vitri);

        String ngoac = kquaTam.substring(vitri + 1, end);
        end = vitri + 1;
        // When the bracket was never closed, getEndNgoac returned the string's length, so "(" +
        // ngoac + ")" is not found and only "(" plus its content is replaced.
        if (kquaTam.indexOf("(" + ngoac + ")") == -1) {
            end += ngoac.length();
        } else {
            end = vitri + 2 + ngoac.length();
        }

        String traNgGoacStr = tinh(ngoac);
        if (traNgGoacStr.startsWith("-")) {
            traNgGoacStr = Constan.AM + traNgGoacStr.substring(1);
        }

        kquaTam = changeValues(kquaTam, vitri, end, traNgGoacStr);

        return kquaTam;
    }

    /**
     * Tracks nesting depth to find the ')' that closes the '(' at vitri. For "(1+(2))" it skips
     * the inner pair and returns 6. An unmatched bracket yields the length, so "(3+4" is treated
     * as if it were closed at the end.
     */
    private static int getEndNgoac(String kquaTam, int vitri) {
        int kTlength = kquaTam.length();
        int cungLoai = 0;
        for (int i = vitri + 1; i < kTlength; i++) {
            char c = kquaTam.charAt(i);
            if (c == '(') {
                cungLoai++;
            } else if (c == ')') {
                if (cungLoai > 0) {
                    cungLoai--;
                } else {
                    return i;
                }
            }
        }

        return kTlength;
    }

    /**
     * Reduces the first '÷'. getStart includes a preceding sign in the left operand: in "2-6÷3",
     * val1 is "-6" and d is -2, so the text becomes "2-2". A non-negative quotient gets an
     * explicit '+', so "8÷4" becomes "+2" and the additive stage can join it to its neighbours.
     * The quotient is rounded to 34 significant digits, and a zero divisor throws.
     */
    private static String tinhChia2(String kquaTam) {
        kquaTam = Utils.addZ(kquaTam);

        int vitriChia = kquaTam.indexOf("÷");
        int start = getStart(kquaTam, vitriChia);
        int end = getEnd(kquaTam, vitriChia);

        String val1 = kquaTam.substring(start, vitriChia);
        String val2 = kquaTam.substring(vitriChia + 1, end);

        val1 = Utils.removeZ(val1);
        val2 = Utils.removeZ(val2);

        if (Utils.isZezo(val2)) {
            throw new IllegalStateException("divide 0");
        }

        BigDecimal d;
        if (Utils.isZezo(val1)) {
            d = new BigDecimal(0);
        } else {
            d = new BigDecimal(val1).divide(new BigDecimal(val2), MathContext.DECIMAL128);
        }

        if (d.toString().startsWith("-")) {
            kquaTam = kquaTam.substring(0, start) + d + kquaTam.substring(end, kquaTam.length());
        } else {
            kquaTam = kquaTam.substring(0, start) + "+" + d + kquaTam.substring(end,
                    kquaTam.length());
        }

        return kquaTam;
    }

    /**
     * Works like tinhChia2 but for the first '×'. A zero operand gives 0 directly, and other
     * products are computed exactly with no rounding context.
     */
    private static String tinhNhan(String kquaTam) {
        kquaTam = Utils.addZ(kquaTam);

        BigDecimal d;
        int vitriNhan = kquaTam.indexOf("×");
        int start = getStart(kquaTam, vitriNhan);
        int end = getEnd(kquaTam, vitriNhan);

        String val1 = kquaTam.substring(start, vitriNhan);
        String val2 = kquaTam.substring(vitriNhan + 1, end);

        val1 = Utils.removeZ(val1);
        val2 = Utils.removeZ(val2);

        if (Utils.isZezo(val1) || Utils.isZezo(val2)) {
            d = new BigDecimal(0);
        } else {
            d = new BigDecimal(val1).multiply(new BigDecimal(val2));
        }

        if (d.toString().startsWith("-")) {
            kquaTam = kquaTam.substring(0, start) + d + kquaTam.substring(end, kquaTam.length());
        } else {
            kquaTam = kquaTam.substring(0, start) + "+" + d + kquaTam.substring(end,
                    kquaTam.length());
        }

        return kquaTam;
    }

    /**
     * Finds where the left operand starts. It stops at ×, ':', ÷, CHIA_R_CH or '$' and excludes
     * that character. At '+' or '-' it includes the character, so the sign travels with the
     * number. It returns 0 if no such character is found.
     */
    private static int getStart(String kquaTam, int vitriChia) {
        int start;
        for (int i = vitriChia - 1; i >= 0; i--) {
            char cTruoc = kquaTam.charAt(i);
            if (cTruoc == '×' || cTruoc == ':' || cTruoc == '÷' || cTruoc == Constan.CHIA_R_CH ||
                    cTruoc == '+' || cTruoc == '-' || cTruoc == '$') {
                if (cTruoc == '+' || cTruoc == '-') {
                    start = i;
                } else {
                    start = i + 1;
                }
                return start;
            }
        }

        return 0;
    }

    /**
     * Finds where the right operand ends. The first character after the operator may be a sign
     * that belongs to the operand, so "6×-2" gives "-2". From the second character on, any of ×,
     * ÷, CHIA_R_CH, + or - ends the operand.
     */
    private static int getEnd(String kquaTam, int vitriChia) {
        int kTlength = kquaTam.length();

        for (int i = vitriChia + 1, start = i; i <= kTlength - 1; i++) {
            if (i == start) {
                char cSau____ = kquaTam.charAt(i);
                if (cSau____ == '×' || cSau____ == '÷' || cSau____ == Constan.CHIA_R_CH) {
                    return i;
                }
            } else {
                char cSau____ = kquaTam.charAt(i);
                if (cSau____ == '×' || cSau____ == '÷' || cSau____ == Constan.CHIA_R_CH ||
                        cSau____ == '+' || cSau____ == '-') {
                    return i;
                }
            }
        }

        return kTlength;
    }

    /**
     * Reduces the first '^'. The base comes from getCoSo and the exponent from getValuesCan2, and
     * both are evaluated recursively before Utils.calculMu. Example "2^3+1": the base is "2" and
     * the exponent is "3" (the scan stops at '+'), so it becomes "8+1". compareTo equal to 1 means
     * the magnitude is strictly above 1E+3266, which throws.
     */
    private static String tinhMu(String kquaTam) {
        int vitriMu = kquaTam.indexOf("^");
        String coSoStr = getCoSo(kquaTam, vitriMu);
        String mustr = getValuesCan2(kquaTam, vitriMu);

        String xy = coSoStr + "^" + mustr;
        int start = kquaTam.indexOf(xy);
        int end = start + xy.length();
        BigDecimal result;

        coSoStr = tinh(coSoStr);
        mustr = tinh(mustr);
        result = Utils.calculMu(coSoStr, mustr);

        if (result.abs().compareTo(new BigDecimal("1E+3266").abs()) == BigDecimal.ONE.intValue()) {
            throw new IllegalStateException("too lager");
        }

        kquaTam = changeValues(kquaTam, start, end, result);

        return kquaTam;
    }

    /**
     * Takes the base as the text after the nearest '+', '-', '×', '÷' or '%' to the left of the
     * '^', or from index 0 if there is none.
     */
    private static String getCoSo(String kquaTam, int vitriMu) {
        kquaTam = Utils.addZ(kquaTam);
        String coSo;

        if (vitriMu > 0) {
            for (int i = vitriMu - 1; i >= 0; i--) {
                char c = kquaTam.charAt(i);
                if (c == '+' || c == '-' || c == '×' || c == '÷' || c == '%') {
                    coSo = kquaTam.substring(i + 1, vitriMu);

                    return Utils.removeZ(coSo);
                }
            }
        }

        coSo = kquaTam.substring(0, vitriMu);

        return Utils.removeZ(coSo);
    }

    /**
     * String.valueOf(double) switches to exponent notation such as "1.0E10" for large or small
     * values, and BigDecimal parses that later.
     */
    private static String changeValues(String kquaTam, int start, int end, double
            ketQua) {

        return changeValues(kquaTam, start, end, String.valueOf(ketQua));
    }

    private static String changeValues(String kquaTam, int start, int end, BigDecimal
            bigDecimal) {

        return changeValues(kquaTam, start, end, bigDecimal.toString());
    }

    /**
     * Replaces [start, end) with the value. Utils.addNhan is asked for text to put on each side,
     * based on the positions start - 1 and end. start - 1 is -1 when the replacement begins at
     * index 0.
     */
    private static String changeValues(String kquaTam, int start, int end, String
            ketQua) {

        String str1 = kquaTam.substring(0, start) + Utils.addNhan(kquaTam, start - 1) + ketQua;

        kquaTam = str1 + Utils.addNhan(kquaTam, end) + kquaTam.substring(end);
        kquaTam = Utils.fixDauLap(kquaTam);

        return kquaTam;
    }

    /**
     * Reduces the first '√'. The operand ends at the next +, -, ÷, × or %, is evaluated
     * recursively, and a negative result throws. Example "√16+1": the operand is "16" and end is
     * 3, so it becomes "4.0+1". The square root is a double, so it keeps only about 16 significant
     * digits.
     */
    private static String tinhCan2(String kquaTam) {
        double ketQuaTru = 0;

        int vitriCan = kquaTam.indexOf("√");
        String canValue = getValuesCan2(kquaTam, vitriCan);

        int end = vitriCan + 1 + canValue.length();

        canValue = tinh(canValue);

        if (canValue.startsWith("-")) {
            throw new RuntimeException("(√a) a must > 0");
        } else {
            ketQuaTru = CalculCan(canValue);
        }

        kquaTam = changeValues(kquaTam, vitriCan, end, ketQuaTru);

        return kquaTam;
    }

    /**
     * Returns the operand that follows the operator at vitriCan; this serves both √ and ^. A sign
     * right after the operator stays part of it ("2^-1" gives "-1"). A ×, ÷ or % there throws, and
     * so does an operator in the last position. If no terminator is found, the rest of the string
     * is returned.
     */
    private static String getValuesCan2(String kquaTam, int vitriCan) {
        kquaTam = Utils.addZ(kquaTam);

        int kquaTamLength = kquaTam.length();
        if (vitriCan < kquaTamLength - 1) {
            int start = vitriCan + 1;
            for (int i = start; i < kquaTamLength; i++) {
                char c = kquaTam.charAt(i);
                if (c == '+' || c == '-' || c == '÷' || c == '×' || c == '%') {
                    // only a sign may directly follow the operator
                    if (i == start && c != '+' && c != '-') {
                        throw new IllegalStateException("Error khi tinh mu");
                    }

                    if (i != start) {
                        String cc = kquaTam.substring(start, i);

                        return Utils.removeZ(cc);
                    }
                }
            }
        } else {
            throw new IllegalStateException("Error khi tinh mu");
        }

        return kquaTam.substring(vitriCan + 1);
    }

    private static double CalculCan(String kquaTam) {
        return Math.pow(Math.abs(Utils.getDouble(kquaTam)), 0.5);
    }

    /**
     * Removes only the first space; getKetQua calls this until no space is left.
     */
    private static String xoaCach(String kquaTam) {
        int xx = kquaTam.indexOf(" ");
        String tam1 = kquaTam.substring(0, xx);
        String tam2 = kquaTam.substring(xx + 1, kquaTam.length());
        return tam1 + tam2;
    }

    /**
     * Euclid's algorithm: gcd(12, 18) → gcd(18, 12) → gcd(12, 6) → gcd(6, 0) = 6. With negative
     * inputs the sign of the result follows Java's % operator.
     */
    public static int gcd(int a, int b) {
        if (b != 0) {
            return gcd(b, a % b);
        } else {
            return a;
        }
    }

    /**
     * lcm(4, 6) = 24 / 2 = 12. a*b is computed in int before the division, so it wraps once the
     * product exceeds Integer.MAX_VALUE. lcm(0, 0) divides by gcd 0 and throws
     * ArithmeticException.
     */
    public static int lcm(int a, int b) {
        return (a * b) / gcd(a, b);
    }

    /**
     * Clipboard text is parsed with 34-digit rounding. Any failure, such as no text or text that
     * is not a number, becomes IllegalStateException. A value whose double form is zero, such as
     * "-0.000", is replaced by a plain 0.
     */
    public static BigDecimal getClipboard(Context context) {
        try {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            String text = clipboardManager.getText().toString();
            BigDecimal d = new BigDecimal(text, MathContext.DECIMAL128);
            if (d.doubleValue() == 0) {
                d = new BigDecimal(0);
            }
            return d;
        } catch (Exception e) {
            throw new IllegalStateException("clipboard is not number");
        }
    }

    /**
     * Gives the current epoch time in milliseconds as a decimal string.
     */
    public static String getTime() {
        return "" + System.currentTimeMillis();
    }
}
