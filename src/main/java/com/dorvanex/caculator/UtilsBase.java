/*
 * Evaluates an arithmetic expression written in hexadecimal, decimal, octal or binary and returns
 * its value as decimal text. getKetQua normalises signs and drops a trailing operator, then hands
 * the string to tinh, or to tinhBin for binary. Both rewrite the string step by step:
 * parenthesised groups first, then the leftmost × or ÷, then the leftmost + or −. Each step
 * converts its operands to decimal, computes with BigDecimal, converts back to the base and
 * splices the text in place. Binary then also applies logic operators, and negatives in the
 * non-decimal bases use fixed-width two's complement.
 */
package com.dorvanex.caculator;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.List;

public class UtilsBase {
    /**
     * Tokens handed to Utils.getTraiNhatCap1; tinhLogic keeps applying whichever token it returns
     * until it returns an empty string.
     */
    private static String[] logics = {Constan.AND, Constan.NOT, Constan.XOR, Constan.OR, Constan.XNOR};
    /**
     * Receives the signed terms split off by getSoAm and getSoDuong.
     */
    private static List<String> listTong;

    /**
     * The code must be non-empty after whitespace removal, or the charAt on the last character
     * throws. Sign pairs are collapsed, e.g. "5+-3" becomes "5-3" and "5--3" becomes "5+3". One
     * trailing operator is dropped, so "3+4×" is evaluated as "3+4".
     */
    public static String getKetQua(String code, BASE base) {
        // xoá khoảng trắng
        while (code.contains(" ")) {
            code = Utils.xoaCach(code);
        }

        while (code.contains("++")) {
            code = code.replace("++", "+");
        }
        while (code.contains("+-")) {
            code = code.replace("+-", "-");
        }
        while (code.contains("-+")) {
            code = code.replace("-+", "-");
        }
        while (code.contains("××")) {
            code = code.replace("××", "×");
        }
        code = code.replaceAll("--", "+");
        char ch = code.charAt(code.length() - 1);
        if (ch == '+' || ch == '-' || ch == '×' || ch == Constan.CHIA_R_CH || ch == ':' || ch == '÷') {
            code = code.substring(0, code.length() - 1);
        }

        String title;
        if (base == BASE.BIN) {
            title = tinhBin(code);
        } else {
            title = tinh(code, base);
        }

        // Decimal results can carry a zero fraction, e.g. "1.5+0.5" sums to "2.0", which is
        // returned as "2".
        if (title.endsWith(".0")) {
            title = title.substring(0, title.length() - 2);
        }

        return title;
    }


    /**
     * Unlike tinh, no update() runs between steps here, and logic operators are applied only after
     * all arithmetic has been folded in. The result is the decimal value of the final binary text.
     */
    private static synchronized String tinhBin(String code) {
        while (code.contains("(")) {
            code = tinhNgoac(code, BASE.BIN);
        }
        while (code.contains("×") || code.contains("÷")) {
            code = getTinhNhanChia(code, BASE.BIN);
        }
        while (code.contains("+") || code.contains("-")) {
            code = getTinhCongTru(code, BASE.BIN);
        }
        code = tinhLogic(code);

        return toDec(code, BASE.BIN);
    }

    /**
     * Each pass rewrites one logic operator with its result, so the loop ends once getTraiNhatCap1
     * finds no token from logics in the string.
     */
    private static String tinhLogic(String code) {
        String logic = Utils.getTraiNhatCap1(code, logics);
        while (!logic.isEmpty()) {
            String result = tinhToanLogic(code, logic);
            code = result;
            logic = Utils.getTraiNhatCap1(code, logics);
        }
        return code;
    }

    /**
     * Every token in logics has a branch; NOT is unary and goes to tinhNot, the others are bitwise
     * on two operands.
     */
    private static String tinhToanLogic(String code, String g) {
        String result = code;
        if (g.equals(Constan.AND)) {
            result = calculatorBin(code, TYPE_BIN.AND, Constan.AND);
        } else if (g.equals(Constan.NOT)) {
            result = tinhNot(code);
        } else if (g.equals(Constan.XOR)) {
            result = calculatorBin(code, TYPE_BIN.XOR, Constan.XOR);
        } else if (g.equals(Constan.OR)) {
            result = calculatorBin(code, TYPE_BIN.OR, Constan.OR);
        } else if (g.equals(Constan.XNOR)) {
            result = calculatorBin(code, TYPE_BIN.XNOR, Constan.XNOR);
        }

        return result;
    }

    /**
     * The operand starts one character past the first NOT token and ends where getNgoac2 stops. It
     * is evaluated as binary, converted back to bits and inverted. For example, operand "101"
     * gives tinhBin "5", decToBin "101", inverted "010".
     */
    private static String tinhNot(String code) {
        int start = code.indexOf(Constan.NOT) + 1;
        int end = getNgoac2(start, code);
        String mybit = code.substring(start, end);
        String result = toBase(tinhBin(mybit), BASE.BIN);

        result = calculatorNot(result);

        // If a ')' directly follows the operand, the replaced span grows by one so that paren is
        // consumed along with the NOT and its operand.
        int index = code.indexOf(Constan.NOT + mybit);
        if (code.length() > mybit.length() + index + 1) {
            char c = code.charAt(index + mybit.length() + 1);
            if (c == ')') {
                code = changeValues(code, start - 1, start + mybit.length() + 1, result);
            } else {
                code = changeValues(code, start - 1, start + mybit.length(), result);
            }
        } else {
            code = changeValues(code, start - 1, start + mybit.length(), result);
        }
        return code;
    }

    /**
     * The width is kept as given, so a positive operand without leading zeros inverts only its own
     * digits: "101" becomes "010" (2), not a 16-bit complement. Any character other than 0 or 1
     * throws.
     */
    private static String calculatorNot(String mybit) {
        int length = mybit.length();
        String result = "";
        for (int i = 0; i < length; i++) {
            char c = mybit.charAt(i);
            if (c == '0') {
                result += "1";
            } else if (c == '1') {
                result += "0";
            } else {
                throw new IllegalStateException("Bit khong phai 0,1");
            }
        }

        return result;
    }

    /**
     * Works on the first occurrence of g only, and takes the right operand from index + 1, so g is
     * treated as one character. Operands are bounded by getStart and getEnd, and AM markers are
     * turned back into '-'. The bit string that results replaces the whole "a g b" span.
     */
    private static String calculatorBin(String code, TYPE_BIN xor, String g) {
        code = Utils.addZ(code);

        int index = code.indexOf(g);
        int start = getStart(code, index);
        int end = getEnd(code, index);

        String a = code.substring(start, index);
        String b = code.substring(index + 1, end);

        a = removeAm(a);
        b = removeAm(b);
        if (UtilsNew.isEmty(a) || UtilsNew.isEmty(b)) {
            throw new IllegalStateException("Error");
        }
        // pad the shorter operand with leading zeros
        while (a.length() != b.length()) {
            if (a.length() > b.length()) {
                b = "0" + b;
            } else {
                a = "0" + a;
            }
        }

        String result = "";
        for (int i = 0; i < a.length(); i++) {
            char _a = a.charAt(i);
            char _b = b.charAt(i);
            result += getKetQuaBin(_a, _b, xor);
        }

        return code.substring(0, start) + result + code.substring(end, code.length());
    }

    /**
     * XNOR is true when the bits are equal and XOR when they differ. NOT has no case and falls
     * through to "0".
     */
    private static String getKetQuaBin(char a, char b, TYPE_BIN xor) {
        switch (xor) {
            case AND:
                if (a == '1' && b == '1') {
                    return "1";
                } else {
                    return "0";
                }
            case OR:
                if (a == '1' || b == '1') {
                    return "1";
                } else {
                    return "0";
                }
            case XNOR:
                if (a == b) {
                    return "1";
                } else {
                    return "0";
                }
            case XOR:
                if (a == b) {
                    return "0";
                } else {
                    return "1";
                }
        }

        return "0";
    }

    /**
     * update() re-collapses sign pairs that a splice can create, e.g. a result "-6" spliced after
     * "1+" gives "1+-6", which becomes "1-6". removeAm restores a leading minus before the final
     * conversion to decimal.
     */
    private static synchronized String tinh(String code, BASE base) {
        while (code.contains("(")) {
            code = update(tinhNgoac(code, base));
        }
        while (code.contains("×") || code.contains("÷")) {
            code = update(getTinhNhanChia(code, base));
        }
        while (code.contains("+") || code.contains("-")) {
            code = update(getTinhCongTru(code, base));
        }

        return toDec(removeAm(code), base);
    }

    /**
     * The first '(' is matched by getNgoac, which counts nested pairs. Its contents are evaluated
     * recursively, converted back to the base and replace the group including both parens. With no
     * matching ')', the '(' itself becomes "×", so "2(3" turns into "2×3".
     */
    private static String tinhNgoac(String code, BASE base) {
        int start = code.indexOf("(") + 1;
        int end = getNgoac(start, code);

        if (end != -1) {
            String nn = code.substring(start, end);
            String result = toBase(tinh(nn, base), base);
            return changeValues(code, start - 1, start + nn.length() + 1, result);
        } else {
            return code.substring(0, start - 1) + "×" + code.substring(start);
        }
    }

    // replaces code[startNgoac, endNgoac) with result, inserting "×" when a digit precedes it
    private static String changeValues(String code, int startNgoac, int endNgoac, String result) {
        // A digit or uppercase A–F just before the replaced span marks implicit multiplication, so
        // "2(3+4)" becomes "2×7". At position 0 there is nothing before the span to check.
        if (startNgoac > 0) {
            char charStart = code.charAt(startNgoac - 1);
            if (!(UtilsNew.isNumber(charStart) || charStart == 'A' || charStart == 'B' || charStart == 'C' || charStart == 'D' || charStart == 'E' || charStart == 'F')) {
                return code.substring(0, startNgoac) + result + code.substring(endNgoac);
            } else {
                return code.substring(0, startNgoac) + "×" + result + code.substring(endNgoac);
            }
        } else {
            return result + code.substring(endNgoac);
        }
    }

    /**
     * Returns the index of the ')' that closes depth zero, or -1 if there is none. For "(1+(2))"
     * with start 1, the inner pair raises the count and drops it back, and 6 is returned.
     */
    private static int getNgoac(int start, String code) {
        int length = code.length();
        int count = 0;

        for (int i = start; i < length; i++) {
            char c = code.charAt(i);
            if (c == '(') {
                count++;
            } else if (c == ')') {
                if (count > 0) {
                    count--;
                } else {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * The first scan is the same as in getNgoac, so a depth-zero ')' anywhere after start wins
     * over any earlier operator. Otherwise the operand ends at the first operator, or at the
     * string length once the last character is reached. -1 results only when start is not inside
     * the string.
     */
    private static int getNgoac2(int start, String code) {
        int length = code.length();
        int count = 0;

        for (int i = start; i < length; i++) {
            char c = code.charAt(i);
            if (c == '(') {
                count++;
            } else if (c == ')') {
                if (count > 0) {
                    count--;
                } else {
                    return i;
                }
            }
        }

        for (int i = start; i < length; i++) {
            char c = code.charAt(i);
            if (c == '×' || c == Constan.CHIA_R_CH || c == ':' || c == '÷' || c == '+' || c == '-' || c == Constan.NOT_CH || c == Constan.XNOR_CH || c == Constan.OR_CH || c == Constan.XOR_CH || c == Constan.AND_CH) {
                return i;
            } else if (i == length - 1) {
                return length;
            }
        }

        return -1;
    }

    /**
     * Whichever of × or ÷ comes first is evaluated, which makes the two left-associative: "8÷2×3"
     * becomes "4×3" and then "12".
     */
    private static String getTinhNhanChia(String code, BASE base) {
        for (int i = 0; i < code.length(); i++) {
            char c = code.charAt(i);
            if (c == '×') {
                return tinhNhan(code, base);

            } else if (c == '÷') {
                return tinhChia2(code, base);

            }
        }

        return code;
    }

    /**
     * The first + or − decides whether tinhCong or tinhTru runs, so addition and subtraction also
     * fold left to right.
     */
    private static String getTinhCongTru(String code, BASE base) {
        for (int i = 0; i < code.length(); i++) {
            char c = code.charAt(i);
            if (c == '+') {
                return tinhCong(code, base);

            } else if (c == '-') {
                return tinhTru(code, base);
            }
        }

        return code;
    }

    /**
     * DEC text is returned unchanged; the other bases go through their two's-complement decoders.
     */
    private static String toDec(String code, BASE base) {
        String result = code;
        switch (base) {
            case HEX:
                result = hexToDec(code);
                break;
            case OCT:
                result = octToDec(code);
                break;
            case BIN:
                result = binToDec(code);
                break;
        }

        return result;
    }

    /**
     * DEC is unchanged. The other bases yield digit text, or "Error" when the value is rejected as
     * non-integer or unparsable, and they throw when it is out of range.
     */
    private static String toBase(String code, BASE base) {
        String result = code;
        switch (base) {
            case HEX:
                result = decToHex(code);
                break;
            case OCT:
                result = decToOct(code);
                break;
            case BIN:
                result = decToBin(code);
                break;
        }

        return result;
    }

    /**
     * The operands are bounded by getStart and getEnd around the first ×, converted to decimal and
     * multiplied exactly. Example in HEX: "A×2" gives 10 × 2 = 20, spliced back as "14".
     */
    private static String tinhNhan(String code, BASE base) {

        if (base != BASE.HEX) code = Utils.addZ(code); // in HEX, "1E-5" is 1E minus 5
        int index = code.indexOf("×");
        int start = getStart(code, index);
        int end = getEnd(code, index);

        String a = code.substring(start, index);
        String b = code.substring(index + 1, end);

        if (UtilsNew.isEmty(a) || UtilsNew.isEmty(b)) {
            throw new IllegalStateException("Error");
        }

        a = Utils.removeZ(a);
        b = Utils.removeZ(b);
        a = toDec(a, base);
        b = toDec(b, base);

        BigDecimal result = (new BigDecimal(a)).multiply(new BigDecimal(b));
        String title = toBase(result.toString(), base);
        return code.substring(0, start) + title + code.substring(end, code.length());
    }

    /**
     * DECIMAL128 rounds to 34 significant digits, so 1÷3 yields 0.3333… instead of the
     * ArithmeticException that an exact divide throws for a non-terminating quotient. A zero
     * divisor still throws.
     */
    private static String tinhChia2(String code, BASE base) {
        if (base != BASE.HEX) code = Utils.addZ(code);

        int index = code.indexOf("÷");
        int start = getStart(code, index);
        int end = getEnd(code, index);

        String a = code.substring(start, index);
        String b = code.substring(index + 1, end);

        a = Utils.removeZ(a);
        b = Utils.removeZ(b);
        a = toDec(a, base);
        b = toDec(b, base);

        if (UtilsNew.isEmty(a) || UtilsNew.isEmty(b)) {
            throw new IllegalStateException("Error");
        }
        BigDecimal result = (new BigDecimal(a)).divide(new BigDecimal(b), MathContext.DECIMAL128);
        String title = toBase(result.toString(), base);

        return code.substring(0, start) + title + code.substring(end, code.length());
    }

    /**
     * Operands are bounded only by +, − and logic operators, since × and ÷ are gone by this stage.
     * A negative result is stored with Constan.AM, so the next scan does not read its sign as
     * subtraction.
     */
    private static String tinhCong(String code, BASE base) {
        if (base != BASE.HEX) code = Utils.addZ(code);

        int index = code.indexOf("+");
        int start = getStartCong(code, index);
        int end = getEndCong(code, index);

        String a = code.substring(start, index);
        String b = code.substring(index + 1, end);


        if (UtilsNew.isEmty(a) || UtilsNew.isEmty(b)) {
            throw new IllegalStateException("Error");
        }
        a = removeAm(a);
        b = removeAm(b);
        a = Utils.removeZ(a);
        b = Utils.removeZ(b);
        a = toDec(a, base);
        b = toDec(b, base);

        BigDecimal result = (new BigDecimal(a)).add(new BigDecimal(b));
        String title = toBase(result.toString(), base);
        if (title.startsWith("-")) {
            title = Constan.AM + title.substring(1);
        }

        return code.substring(0, start) + title + code.substring(end, code.length());
    }

    /**
     * Example in DEC: "2-5+1" computes 2-5 = -3 and splices Constan.AM + "3" ahead of "+1". The
     * next tinhCong reads that operand back as -3 through removeAm.
     */
    private static String tinhTru(String code, BASE base) {
        if (base != BASE.HEX) code = Utils.addZ(code);

        int index = code.indexOf("-");
        int start = getStartCong(code, index);
        int end = getEndCong(code, index);

        String a = code.substring(start, index);
        String b = code.substring(index + 1, end);


        if (UtilsNew.isEmty(a) || UtilsNew.isEmty(b)) {
            throw new IllegalStateException("Error");
        }
        a = removeAm(a);
        b = removeAm(b);
        a = Utils.removeZ(a);
        b = Utils.removeZ(b);
        a = toDec(a, base);
        b = toDec(b, base);

        BigDecimal result = (new BigDecimal(a)).subtract(new BigDecimal(b));
        String title = toBase(result.toString(), base);
        if (title.startsWith("-")) {
            title = Constan.AM + title.substring(1);
        }

        return code.substring(0, start) + title + code.substring(end, code.length());
    }

    /**
     * Turns every Constan.AM marker back into '-' so BigDecimal and the base decoders see an
     * ordinary sign.
     */
    private static String removeAm(String a) {
        if (a.contains(Constan.AM)) {
            return a.replaceAll(Constan.AM, "-");
        }

        return a;
    }

    /**
     * Scans left from the operator to the previous operator character; the operand starts just
     * after it, or at 0 when there is none.
     */
    private static int getStart(String code, int index) {
        for (int i = index - 1; i >= 0; i--) {
            char ch = code.charAt(i);
            if (ch == '×' || ch == Constan.CHIA_R_CH || ch == '÷' || ch == '+' || ch == '-' || ch == Constan.NOT_CH || ch == Constan.XNOR_CH || ch == Constan.OR_CH || ch == Constan.XOR_CH || ch == Constan.AND_CH) {
                return i + 1;
            }
        }

        return 0;
    }

    /**
     * Returns the index of the next operator after the right operand, or the length. A character
     * directly after the operator ends the operand only if it is ×, ÷ or CHIA_R_CH, so "2×-3"
     * yields right operand "-3".
     */
    private static int getEnd(String code, int index) {
        int length = code.length();
        for (int i = index + 1; i <= length - 1; i++) {
            // a sign right after the operator belongs to the right operand
            if (i == index + 1) {
                char ch = code.charAt(i);
                if (ch == '×' || ch == Constan.CHIA_R_CH || ch == '÷') {
                    return i;
                }
                continue;
            }
            char ch = code.charAt(i);
            if (ch == '×' || ch == Constan.CHIA_R_CH || ch == '÷' || ch == '+' || ch == '-' || ch == Constan.NOT_CH || ch == Constan.XNOR_CH || ch == Constan.OR_CH || ch == Constan.XOR_CH || ch == Constan.AND_CH) {
                return i;
            }
        }

        return code.length();
    }

    /**
     * A logic operator ends the scan with the operand starting after it, but a + or − is returned
     * itself, so that sign stays part of the left operand.
     */
    private static int getStartCong(String code, int index) {

        for (int i = index - 1; i >= 0; i--) {
            char ch = code.charAt(i);
            if (ch == Constan.NOT_CH || ch == Constan.XNOR_CH || ch == Constan.OR_CH || ch == Constan.XOR_CH || ch == Constan.AND_CH) {
                return i + 1;
            } else if (ch == '+' || ch == '-') {
                return i;
            }
        }

        return 0;
    }

    /**
     * Only +, − and logic operators end the right operand here.
     */
    private static int getEndCong(String code, int index) {
        int length = code.length();
        for (int i = index + 1; i <= length - 1; i++) {
            char ch = code.charAt(i);
            if (ch == '+' || ch == '-' || ch == Constan.NOT_CH || ch == Constan.XNOR_CH || ch == Constan.OR_CH || ch == Constan.XOR_CH || ch == Constan.AND_CH) {
                return i;
            }
        }

        return code.length();
    }

    /**
     * Cuts the term after the first "-", up to the next +, − or logic operator or the end of the
     * string. The term is evaluated (tinhBin for BIN, else toDec) and recorded in listTong with
     * its sign. The rest is returned, e.g. "-12+3" in DEC records "-12" and returns "+3".
     */
    private static String getSoAm(String code, BASE base) {
        int index = code.indexOf("-");
        if (index == code.length()) {
            code = code.substring(0, code.length() - 1);
        }

        int start = index + 1;
        int end = start;

        for (int i = start; i < code.length(); i++) {
            char c = code.charAt(i);
            if (c == '+' || c == '-' || c == Constan.NOT_CH || c == Constan.XNOR_CH || c == Constan.OR_CH || c == Constan.XOR_CH || c == Constan.AND_CH || (i == code.length() - 1)) {
                end = i;
                // On the last character the end is pushed past it, so the final digit is included.
                if (end == code.length() - 1) {
                    end++;
                }
                String numberCu = code.substring(start, end);
                String tinh = numberCu;
                if (base == BASE.BIN) {
                    tinh = tinhBin(numberCu);
                } else {
                    tinh = toDec(tinh, base);
                }
                listTong.add(code.substring(index, start) + tinh);

                String abcd = code.substring(0, index) + code.substring(end, code.length());

                return abcd;
            }
        }

        return code;
    }


    /**
     * Same as getSoAm for "+", after dropping a trailing "+". For "5+7", index 1 and the last
     * character push end to 3, so "+7" is recorded and "5" is returned.
     */
    private static String getSoDuong(String code, BASE base) {
        int index = code.indexOf("+");
        if (index == code.length() - 1) {
            code = code.substring(0, code.length() - 1);
        }

        int start = index + 1;
        int end = start;

        for (int i = start; i < code.length(); i++) {
            char c = code.charAt(i);
            if (c == '+' || c == '-' || c == Constan.NOT_CH || c == Constan.XNOR_CH || c == Constan.OR_CH || c == Constan.XOR_CH || c == Constan.AND_CH || (i == code.length() - 1)) {
                end = i;
                if (end == code.length() - 1) {
                    end++;
                }
                String numberCu = code.substring(start, end);
                String tinh = numberCu;
                if (base == BASE.BIN) {
                    tinh = tinhBin(numberCu);
                } else {
                    tinh = toDec(tinh, base);
                }
                listTong.add(code.substring(index, start) + tinh);

                String abcd = code.substring(0, index) + code.substring(end, code.length());

                return abcd;
            }
        }

        return code;
    }

    /**
     * Text that UtilsNew.isNguyen rejects, or that Integer.valueOf cannot parse, yields "Error"
     * instead of throwing.
     */
    public static String decToBin(String code) {
        if (!UtilsNew.isNguyen(code)) return "Error";

        try {
            int dec = Integer.valueOf(code);
            return decToBin(dec);
        } catch (Exception e) {
            return "Error";
        }
    }

    // 16-bit two's complement
    private static String decToBin(int dec) {
        // Magnitudes of 32768 or more throw. Negatives add 65536, so -1 becomes
        // "1111111111111111", while 5 gives "101" with no padding. Zero gives "0".
        String result = "";
        if (Math.abs(dec) >= 32_768) {
            throw new IllegalStateException("Error");
        } else if (dec < 0) {
            dec += 2 << 15;
        }
        while (dec != 0) {
            result = (dec % 2) + result;
            dec = dec / 2;
        }

        if (UtilsNew.isEmty(result)) {
            return "0";
        }


        return result;
    }

    /**
     * Parsed as long so that the full 32-bit range can be checked before conversion.
     */
    public static String decToOct(String code) {
        if (!UtilsNew.isNguyen(code)) return "Error";

        try {
            long dec = Long.valueOf(code);
            return decToOct(dec);
        } catch (Exception e) {
            return "Error";
        }
    }

    // 32-bit two's complement
    private static String decToOct(long dec) {
        // Magnitudes of 2^31 or more throw. Negatives add 2^32, so -8 becomes 4294967288, which is
        // "37777777770". Zero gives "0".
        String result = "";
        if (Math.abs(dec) >= 2_147_483_648L) {
            throw new IllegalStateException("Error");
        } else if (dec < 0) {
            dec += 2L << 31;
        }
        while (dec != 0) {
            result = (dec % 8) + result;
            dec = dec / 8;
        }

        if (UtilsNew.isEmty(result)) {
            return "0";
        }


        return result;
    }

    public static String decToHex(String code) {
        if (!UtilsNew.isNguyen(code)) return "Error";

        try {
            long dec = Long.valueOf(code);
            return decToHex(dec);
        } catch (Exception e) {
            return "Error";
        }
    }

    // 32-bit two's complement
    private static String decToHex(long dec) {
        // Same range and wrap as decToOct, so -1 becomes "FFFFFFFF". The remainder is below 16, so
        // the int cast cannot lose digits.
        String result = "";
        if (Math.abs(dec) >= 2_147_483_648L) {
            throw new IllegalStateException("Error");
        } else if (dec < 0) {
            dec += 2L << 31;
        }
        while (dec != 0) {
            int tm = (int) (dec % 16);
            result = convertToHex(tm) + result;
            dec = dec / 16;
        }

        if (UtilsNew.isEmty(result)) {
            return "0";
        }


        return result;
    }

    /**
     * Values 0–9 come back as their own decimal digit.
     */
    private static String convertToHex(int a) {
        switch (a) {
            case 10:
                return "A";
            case 11:
                return "B";
            case 12:
                return "C";
            case 13:
                return "D";
            case 14:
                return "E";
            case 15:
                return "F";
        }

        return String.valueOf(a);
    }

    /**
     * Only uppercase A–F are mapped; anything else is passed to Integer.valueOf in hexToDec as is.
     */
    private static String convertToDecimal(String a) {
        switch (a) {
            case "A":
                return "10";
            case "B":
                return "11";
            case "C":
                return "12";
            case "D":
                return "13";
            case "E":
                return "14";
            case "F":
                return "15";
        }

        return a;
    }

    /**
     * Sums the digit values times powers of 16 in a double, applies the sign and then wraps values
     * of 2^31 and above by subtracting 2^32. So "FFFFFFFF" (4294967295) gives -1, printed without
     * a fraction.
     */
    private static String hexToDec(String code) {
        String result = code;
        Double kq = 0.0;
        boolean isAm = false;
        if (code.startsWith("+") || code.startsWith("-")) {
            if (code.startsWith("-")) {
                isAm = true;
            }
            result = code.substring(1);
        }

        int dem = 0;

        for (int i = result.length() - 1; i >= 0; i--) {
            char str = result.charAt(i);
            String title = convertToDecimal(String.valueOf(str));
            kq += Integer.valueOf(title) * Math.pow(16, dem);
            dem++;
        }

        if (isAm) {
            kq = 0 - kq;
        }

        if (kq >= 2_147_483_648L) {
            kq = kq - 2_147_483_648L * 2;
        }


        return new BigDecimal(kq).toString();
    }

    /**
     * Each digit weight comes from a double Math.pow before being added as BigDecimal. The 2^31
     * wrap happens before the sign is applied, so "37777777770" gives -8.
     */
    private static String octToDec(String code) {
        BigDecimal kq = new BigDecimal(0);
        boolean isAm = code.startsWith("-");
        if (code.startsWith("+") || code.startsWith("-")) {
            code = code.substring(1);
        }

        int dem = 0;

        for (int i = code.length() - 1; i >= 0; i--) {
            String title = String.valueOf(code.charAt(i));
            kq = kq.add(new BigDecimal(Integer.valueOf(title) * Math.pow(8, dem)));
            dem++;
        }

        if (kq.doubleValue() >= 2147483648L) {
            kq = kq.subtract(new BigDecimal(2147483648L * 2));
        }

        if (isAm) {
            return "-" + kq;
        }

        return kq.toString();
    }

    /**
     * Values of 32768 and above wrap by subtracting 65536, so "1111111111111111" (65535) gives -1.
     * The sign is applied before the wrap.
     */
    private static String binToDec(String code) {
        String result = code;
        Double kq = 0.0;
        boolean isAm = false;
        if (code.startsWith("+") || code.startsWith("-")) {
            if (code.startsWith("-")) {
                isAm = true;
            }
            result = code.substring(1);
        }

        int dem = 0;

        for (int i = result.length() - 1; i >= 0; i--) {
            String title = String.valueOf(result.charAt(i));
            kq += Integer.valueOf(title) * Math.pow(2, dem);
            dem++;
        }

        if (isAm) {
            kq = 0 - kq;
        }

        if (kq >= 32_768) {
            kq = kq - 65_536;
        }


        return new BigDecimal(kq).toString();
    }

    /**
     * The same sign collapsing as getKetQua, run after every splice in tinh because results carry
     * their own signs.
     */
    private static String update(String code) {

        while (code.contains("++")) {
            code = code.replace("++", "+");
        }
        while (code.contains("+-")) {
            code = code.replace("+-", "-");
        }
        while (code.contains("-+")) {
            code = code.replace("-+", "-");
        }
        while (code.contains("××")) {
            code = code.replace("××", "×");
        }
        code = code.replaceAll("--", "+");

        return code;
    }


    /**
     * NOT is evaluated by tinhNot, so getKetQuaBin has no case for it.
     */
    private enum TYPE_BIN {XNOR, OR, XOR, NOT, AND}

    /**
     * DEC passes through toDec and toBase unchanged; only the other three bases are converted.
     */
    public enum BASE {HEX, DEC, OCT, BIN}
}
