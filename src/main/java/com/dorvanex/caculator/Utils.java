package com.dorvanex.caculator;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dorvanex.caculator.enum_app.MODE;
import com.dorvanex.caculator.enum_app.Values;
import com.dorvanex.caculator.luonggiac.TinhCos;
import com.dorvanex.caculator.luonggiac.TinhSin;
import com.dorvanex.caculator.luonggiac.TinhTan;
import com.dorvanex.caculator.model.HeSo;
import com.dorvanex.caculator.preferen.PreferenApp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Scientific evaluator, number formatting and app helpers. Everything is static and stateless, so
 * the evaluator may run on several threads at once and from inside Utils3 and TestDaoHam.
 */
public class Utils {
    public static Typeface fontDefault;
    public static boolean isShowInterstitialAd;
    /**
     * Set by tinhDo when the input used the DMS key; Fraction shows the degree form first and
     * clears it.
     */
    public static boolean isContainDegrees;

    private static final String TAG = "Caculator";
    /**
     * Stand-ins for the sign after the E of a number in E notation (see addZ). Private-use chars,
     * so no scanner reads them as operators, digits or tokens.
     */
    private static final char Z_TRU = '\ue000';
    private static final char Z_CONG = '\ue001';
    private static final Random RANDOM = new Random();
    private static final MathContext MC15 = new MathContext(15, RoundingMode.HALF_EVEN);
    private static final Pattern NUMBER = Pattern.compile("(?<![\\d.])-?\\d+(?:\\.\\d+)?(?:E[+-]?\\d+)?");

    private static String[] cap1 = {Constan.SIN, Constan.COS, Constan.TAN, Constan.SIN_TRU, Constan.COS_TRU, Constan.TAN_TRU, Constan.SINH, Constan.SINH_TRU, Constan.COSH, Constan.COSH_TRU, Constan.TANH, Constan.TANH_TRU, Constan.LOG, Constan.LN, Constan.LOGN_L, Constan.SUM_L, Constan.PRODUCT_L, Constan.GCD, Constan.LCM, Constan.INT, Constan.INTG, Constan.RAN, Constan.RANINT, Constan.POL, Constan.REC, Constan.RND, Constan.ABS_LEFT, "("};
    private static String[] cap2 = {Constan.MU_L, "!", "°", Constan.DO, Constan.RAD, Constan.GRAD, Constan.CAN2_L, Constan.CANN_L, "%", Constan.EMU_L};
    private static String[] cap5 = {"C", "P"};
    private static String[] cap6 = {"×", "÷", ":", Constan.CHIA_R};

    private Utils() {
    }

    // ================= app plumbing =================

    public static void LOG(String s) {
        try {
            Log.d(TAG, String.valueOf(s));
        } catch (Throwable e) {
            // logging must never break the caller
        }
    }

    /**
     * Screen size saved by MainActivity/FragStart; 0 until it has been written.
     */
    public static int width() {
        return PreferenApp.getInstance().getInteger("width", 0);
    }

    public static int height() {
        return PreferenApp.getInstance().getInteger("height", 0);
    }

    /**
     * Never null: an unknown id falls back to THEME1.
     */
    public static MODE getMode() {
        return MODE.getModel(PreferenApp.getInstance().getInteger(PreferenApp.preferenKey.SAVE_THEME, 0));
    }

    public static void putMode(MODE mode) {
        PreferenApp.getInstance().putValue(PreferenApp.preferenKey.SAVE_THEME, mode.mode());
    }

    /**
     * Pixel height of one digit at the paint's current text size.
     */
    public static float measurChar(Paint paint) {
        Rect rect = new Rect();
        paint.getTextBounds("0", 0, 1, rect);
        return rect.height();
    }

    public static float getMaxBa(float... values) {
        float max = values[0];
        for (float v : values) {
            if (v > max) {
                max = v;
            }
        }
        return max;
    }

    public static boolean isNetworkConnected() {
        try {
            ConnectivityManager cm = (ConnectivityManager) MainAppliction.getInstance().getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean appInstalledOrNot(Context context, String uri) {
        try {
            context.getPackageManager().getPackageInfo(uri, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Address of a formula image on the app's server: base + "images/" + name.
     */
    public static String getUrl(String name) {
        return com.dorvanex.caculator.report.URL.base() + "images/" + name;
    }

    public static String convertStreamToString(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        try {
            while ((read = is.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            is.close();
        }
        return out.toString("UTF-8");
    }

    /**
     * Country of the mobile network, else of the default locale. Never throws.
     */
    public static String getCountry() {
        try {
            TelephonyManager tm = (TelephonyManager) MainAppliction.getInstance().getContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String country = tm == null ? null : tm.getNetworkCountryIso();
            if (!UtilsNew.isEmty(country)) {
                return country.toUpperCase(Locale.US);
            }
        } catch (Exception e) {
            // fall back to the locale
        }
        try {
            return Locale.getDefault().getCountry();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDate(Context context, long time) {
        Date date = new Date(time);
        return android.text.format.DateFormat.getDateFormat(context).format(date) + " "
                + android.text.format.DateFormat.getTimeFormat(context).format(date);
    }

    public static String convertToDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }

    // ================= display formatting =================

    private static int getDecimals() {
        return PreferenApp.getInstance().getInteger(PreferenApp.preferenKey.DECIMALS_NUMBERS, 9);
    }

    /**
     * 0 is the "Maximum" choice, read as the 34 digits the evaluator keeps.
     */
    private static int getSignificand() {
        int sig = PreferenApp.getInstance().getInteger(PreferenApp.preferenKey.SIGNIFICAND, 10);
        return sig <= 0 ? 34 : sig;
    }

    private static String getDecimalSeparator() {
        return PreferenApp.getInstance().getString(PreferenApp.preferenKey.DECIMALS_SECPARATOR, ".");
    }

    public static String getThousandSacparator() {
        return PreferenApp.getInstance().getString(PreferenApp.preferenKey.THOUSAND_SEPARATOR, " ");
    }

    /**
     * Display form of a result: numbers rounded to the saved decimals, E notation past the saved
     * significand, then the saved separators. Text around the numbers ("r=", ";R=", "NaN") is kept.
     */
    public static String myFormat(String s) {
        return formatRuns(s, 0);
    }

    public static String myFormat(double d) {
        return myFormat(String.valueOf(d));
    }

    /**
     * Settings preview: rounds to the saved decimals only.
     */
    public static String myFormat1(String s) {
        return formatRuns(s, 1);
    }

    /**
     * Separators only; a number of more than 16 digits is rounded to 15, in E notation when tiny or huge.
     */
    public static String myFomatNoneDigit(String s) {
        return formatRuns(s, 2);
    }

    /**
     * Settings preview of the significand: "12345678912" with 10 gives "1.234567891E+10".
     */
    public static String fixDigit(String s) {
        int sig = PreferenApp.getInstance().getInteger(PreferenApp.preferenKey.SIGNIFICAND, 10);
        if (sig <= 0) {
            return s;
        }
        try {
            BigDecimal bd = new BigDecimal(s.trim());
            if (bd.signum() == 0) {
                return "0";
            }
            String text;
            if (exponentOf(bd) >= sig) {
                text = sci(bd, sig);
            } else {
                text = bd.round(new MathContext(sig, RoundingMode.HALF_UP)).stripTrailingZeros().toPlainString();
            }
            return addSeparators(text);
        } catch (Exception e) {
            return s;
        }
    }

    private static String formatRuns(String s, int kind) {
        if (s == null) {
            return "";
        }
        Matcher m = NUMBER.matcher(s);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String f;
            try {
                f = formatOne(m.group(), kind);
            } catch (Exception e) {
                f = m.group();
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(f));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    private static String formatOne(String num, int kind) {
        if (kind == 2) {
            // The converter's results carry the error of its double factors past the 15 digits
            // a double holds (2.5 d comes to 59.99999999999999994… h); up to 16 digits are kept.
            // A rounded result under 0.001 or from 10^7 up keeps E notation, so that it fits its line.
            BigDecimal exact = new BigDecimal(num);
            if (exact.precision() > 16) {
                BigDecimal r = exact.round(new MathContext(15)).stripTrailingZeros();
                boolean plain = r.abs().compareTo(new BigDecimal("0.001")) >= 0 && r.abs().compareTo(BigDecimal.TEN.pow(7)) < 0;
                num = plain ? r.toPlainString() : r.toString();
            }
            if (num.endsWith(".0")) {
                num = num.substring(0, num.length() - 2);
            }
            return addSeparators(num);
        }
        BigDecimal bd = new BigDecimal(num);
        int decimals = getDecimals();
        if (bd.signum() == 0) {
            return "0";
        }
        String text;
        if (kind == 1) {
            if (bd.scale() > decimals) {
                bd = bd.setScale(decimals, RoundingMode.HALF_UP);
            }
            text = bd.signum() == 0 ? "0" : bd.stripTrailingZeros().toPlainString();
        } else {
            int sig = getSignificand();
            int e = exponentOf(bd);
            if (e >= sig || e < -6 || e < -decimals) {
                text = sci(bd, Math.min(sig, decimals + 1));
            } else {
                int places = Math.min(decimals, Math.max(0, sig - 1 - e));
                BigDecimal r = bd.setScale(places, RoundingMode.HALF_UP);
                text = r.signum() == 0 ? "0" : r.stripTrailingZeros().toPlainString();
            }
        }
        return addSeparators(text);
    }

    /**
     * Power of ten of the leading digit: 1234.5 gives 3, 0.012 gives -2.
     */
    private static int exponentOf(BigDecimal bd) {
        return bd.precision() - bd.scale() - 1;
    }

    private static String sci(BigDecimal bd, int digits) {
        BigDecimal r = bd.round(new MathContext(Math.max(1, digits), RoundingMode.HALF_UP));
        int e = exponentOf(r);
        String mant = r.movePointLeft(e).stripTrailingZeros().toPlainString();
        return mant + "E" + (e < 0 ? "-" : "+") + Math.abs(e);
    }

    /**
     * Groups the integer part with the thousand separator and writes the decimal separator. An
     * E part is kept as it is.
     */
    private static String addSeparators(String text) {
        String exp = "";
        int ie = text.indexOf('E');
        if (ie >= 0) {
            exp = text.substring(ie);
            text = text.substring(0, ie);
        }
        String sign = "";
        if (text.startsWith("-")) {
            sign = "-";
            text = text.substring(1);
        }
        int dot = text.indexOf('.');
        String nguyen = dot < 0 ? text : text.substring(0, dot);
        String thousand = getThousandSacparator();
        StringBuilder sb = new StringBuilder(sign);
        int length = nguyen.length();
        for (int i = 0; i < length; i++) {
            if (i > 0 && (length - i) % 3 == 0) {
                sb.append(thousand);
            }
            sb.append(nguyen.charAt(i));
        }
        if (dot >= 0) {
            sb.append(getDecimalSeparator()).append(text.substring(dot + 1));
        }
        return sb.append(exp).toString();
    }

    /**
     * Undoes the display separators, giving text that BigDecimal can read.
     */
    public static String getKquaThuc(String s) {
        String thousand = getThousandSacparator();
        String decimal = getDecimalSeparator();
        if (!thousand.isEmpty()) {
            s = s.replace(thousand, "");
        }
        if (!decimal.equals(".")) {
            s = s.replace(decimal, ".");
        }
        return s;
    }

    /**
     * Normalises a number: a value with a decimal point is rounded to 16 digits (which drops
     * binary noise such as 0.1000000000000000020816) and loses its trailing zeros. Text with no
     * point, such as an exact integer or "2E-7", is returned unchanged, as is text that is not a
     * number.
     */
    public static String fixResult(String s) {
        if (s == null || !s.contains(".")) {
            return s;
        }
        try {
            BigDecimal bd = new BigDecimal(s.trim()).round(MathContext.DECIMAL64).stripTrailingZeros();
            if (bd.signum() == 0) {
                return "0";
            }
            return bd.scale() <= 0 && bd.scale() > -30 ? bd.toPlainString() : bd.toString();
        } catch (Exception e) {
            return s;
        }
    }

    /**
     * Writes a number whose plain form holds a long run of zeros in E notation, with the same
     * value: "0.00000000012" gives "1.2E-10". Anything else is returned unchanged.
     */
    public static String replace0ToE(String s) {
        try {
            BigDecimal bd = new BigDecimal(s.trim()).stripTrailingZeros();
            if (bd.signum() != 0 && bd.toPlainString().contains("00000000")) {
                return bd.toString();
            }
        } catch (Exception e) {
            // not a number
        }
        return s;
    }

    /**
     * E notation into the editor's form: "1.5E-7" gives "1.5" EXP "-7" and "1E+20" gives "1" EXP "20".
     */
    public static String getEInAns(String s) {
        return s.replace("E+", Constan.EXP).replace("E", Constan.EXP);
    }

    /**
     * Decimal degrees to degree-minute-second text in the style of the ° key: "12.5" gives
     * "12°30°0°". Seconds keep two decimals. Throws on text that is not a number.
     */
    public static String convertToDegrees(String s) {
        BigDecimal v = new BigDecimal(s.trim());
        boolean am = v.signum() < 0;
        v = v.abs();
        BigDecimal sixty = BigDecimal.valueOf(60);
        BigDecimal degrees = v.setScale(0, RoundingMode.DOWN);
        BigDecimal rest = v.subtract(degrees).multiply(sixty);
        BigDecimal minutes = rest.setScale(0, RoundingMode.DOWN);
        BigDecimal seconds = rest.subtract(minutes).multiply(sixty).setScale(2, RoundingMode.HALF_UP);
        if (seconds.compareTo(sixty) >= 0) {
            seconds = BigDecimal.ZERO;
            minutes = minutes.add(BigDecimal.ONE);
        }
        if (minutes.compareTo(sixty) >= 0) {
            minutes = BigDecimal.ZERO;
            degrees = degrees.add(BigDecimal.ONE);
        }
        String sec = seconds.signum() == 0 ? "0" : seconds.stripTrailingZeros().toPlainString();
        return (am ? "-" : "") + degrees.toPlainString() + "°" + minutes.toPlainString() + "°" + sec + "°";
    }

    /**
     * Continued-fraction approximation {numerator, denominator}; the sign is on the numerator.
     * Stops at the first convergent equal to the value at 16 digits, or when the denominator
     * passes 10^6 (the caller then rejects the pair): past that, any 16-digit decimal such as
     * sin(90 rad) would match some fraction.
     */
    public static BigDecimal[] fraction(String s) {
        BigDecimal x = new BigDecimal(s.trim());
        BigDecimal target = x.abs().round(MathContext.DECIMAL64);
        BigDecimal r = x.abs();
        BigInteger limit = BigInteger.TEN.pow(6);
        BigInteger h1 = BigInteger.ONE, h2 = BigInteger.ZERO, k1 = BigInteger.ZERO, k2 = BigInteger.ONE;
        for (int i = 0; i < 80; i++) {
            BigInteger a = r.setScale(0, RoundingMode.FLOOR).toBigInteger();
            BigInteger h = a.multiply(h1).add(h2);
            BigInteger k = a.multiply(k1).add(k2);
            if (k.compareTo(limit) > 0 && k1.signum() != 0) {
                break;
            }
            h2 = h1;
            h1 = h;
            k2 = k1;
            k1 = k;
            if (new BigDecimal(h1).divide(new BigDecimal(k1), MathContext.DECIMAL64).compareTo(target) == 0) {
                break;
            }
            BigDecimal phanLe = r.subtract(new BigDecimal(a));
            if (phanLe.signum() == 0) {
                break;
            }
            r = BigDecimal.ONE.divide(phanLe, MathContext.DECIMAL128);
        }
        BigDecimal tu = new BigDecimal(x.signum() < 0 ? h1.negate() : h1);
        return new BigDecimal[]{tu, new BigDecimal(k1)};
    }

    /**
     * Prime factors in ascending order, repeated factors next to each other. null when the value
     * is not an integer from 2 to Integer.MAX_VALUE.
     */
    public static List<Integer> phanTichFact(double value) {
        if (value < 2 || value > Integer.MAX_VALUE || value != Math.floor(value)) {
            return null;
        }
        int n = (int) value;
        List<Integer> list = new ArrayList<>();
        for (int p = 2; (long) p * p <= n; p++) {
            while (n % p == 0) {
                list.add(p);
                n /= p;
            }
        }
        if (n > 1) {
            list.add(n);
        }
        return list;
    }

    /**
     * Internal one-char tokens to readable text before drawing. Structural tokens (fractions,
     * roots, powers, Σ, Π, log_n, mixed numbers, EXP, RAD, GRAD, abs) are left to the drawer.
     * Each inverse function shows "-1" between MU marks: two touchable chars, as
     * PaserValues.getLocation counts them.
     */
    public static String reapleaseVietTat2(String s) {
        if (s == null) {
            return "";
        }
        String tru = Constan.MU_L + "-1" + Constan.MU_R + "(";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case Constan.SIN_CH: sb.append("sin("); break;
                case Constan.COS_CH: sb.append("cos("); break;
                case Constan.TAN_CH: sb.append("tan("); break;
                case Constan.SIN_TRU_CH: sb.append("sin").append(tru); break;
                case Constan.COS_TRU_CH: sb.append("cos").append(tru); break;
                case Constan.TAN_TRU_CH: sb.append("tan").append(tru); break;
                case Constan.SINH_CH: sb.append("sinh("); break;
                case Constan.COSH_CH: sb.append("cosh("); break;
                case Constan.TANH_CH: sb.append("tanh("); break;
                case Constan.SINH_TRU_CH: sb.append("sinh").append(tru); break;
                case Constan.COSH_TRU_CH: sb.append("cosh").append(tru); break;
                case Constan.TANH_TRU_CH: sb.append("tanh").append(tru); break;
                case Constan.LOG_CH: sb.append("log("); break;
                case Constan.LN_CH: sb.append("ln("); break;
                case Constan.GCD_CH: sb.append("gcd("); break;
                case Constan.LCM_CH: sb.append("lcm("); break;
                case Constan.INT_CH: sb.append("Int("); break;
                case Constan.INTG_CH: sb.append("Intg("); break;
                case Constan.RANINT_CH: sb.append("RanInt("); break;
                case Constan.RAN_CH: sb.append("Ran#"); break;
                case Constan.RND_CH: sb.append("Rnd("); break;
                case Constan.POL_CH: sb.append("pol("); break;
                case Constan.REC_CH: sb.append("Rec("); break;
                case Constan.ANS_CH: sb.append("Ans"); break;
                case Constan.A_CH: sb.append("A"); break;
                case Constan.B_CH: sb.append("B"); break;
                case Constan.C_CH: sb.append("C"); break;
                case Constan.D_CH: sb.append("D"); break;
                case Constan.E_CH: sb.append("E"); break;
                case Constan.F_CH: sb.append("F"); break;
                case Constan.CHIA_R_CH: sb.append("÷R"); break;
                case Constan.DO_CH: sb.append("°"); break;
                case Constan.AM_CH: sb.append("-"); break;
                case '\u2295': sb.append("PreAns"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Function names back to tokens. Plain letters are never turned into variables: E is the
     * exponent and C/P are nCr/nPr.
     */
    public static String reapleaseVietTatNguoc(String s) {
        String tru = Constan.MU_L + "-1" + Constan.MU_R + "(";
        String[][] map = {
                {"sinh" + tru, Constan.SINH_TRU}, {"cosh" + tru, Constan.COSH_TRU}, {"tanh" + tru, Constan.TANH_TRU},
                {"sin" + tru, Constan.SIN_TRU}, {"cos" + tru, Constan.COS_TRU}, {"tan" + tru, Constan.TAN_TRU},
                {"sinh(", Constan.SINH}, {"cosh(", Constan.COSH}, {"tanh(", Constan.TANH},
                {"sin(", Constan.SIN}, {"cos(", Constan.COS}, {"tan(", Constan.TAN},
                {"log(", Constan.LOG}, {"ln(", Constan.LN}, {"gcd(", Constan.GCD}, {"GCD(", Constan.GCD},
                {"lcm(", Constan.LCM}, {"LCM(", Constan.LCM}, {"RanInt(", Constan.RANINT}, {"Intg(", Constan.INTG},
                {"Int(", Constan.INT}, {"Ran#", Constan.RAN}, {"Rnd(", Constan.RND},
                {"pol(", Constan.POL}, {"Pol(", Constan.POL}, {"Rec(", Constan.REC}, {"÷R", Constan.CHIA_R}};
        for (String[] pair : map) {
            if (s.contains(pair[0])) {
                s = s.replace(pair[0], pair[1]);
            }
        }
        return s;
    }

    // ================= expression-string helpers =================

    /**
     * Hides the sign after the E of a number in E notation ("1.5E-7", "1E+20") so that scanners
     * splitting on + and - keep the number whole. One char for one char, so indices carry over;
     * idempotent; removeZ restores the text.
     */
    public static String addZ(String s) {
        if (s == null || s.indexOf('E') < 0) {
            return s;
        }
        char[] chars = s.toCharArray();
        for (int i = 1; i < chars.length - 1; i++) {
            if (chars[i] == 'E' && (UtilsNew.isNumber(chars[i - 1]) || chars[i - 1] == '.')) {
                if (chars[i + 1] == '-') {
                    chars[i + 1] = Z_TRU;
                } else if (chars[i + 1] == '+') {
                    chars[i + 1] = Z_CONG;
                }
            }
        }
        return new String(chars);
    }

    public static String removeZ(String s) {
        if (s == null) {
            return null;
        }
        return s.replace(Z_TRU, '-').replace(Z_CONG, '+');
    }

    /**
     * Removes every cursor mark.
     */
    public static String xoaNhay(String s) {
        return s.replace("|", "");
    }

    public static String xoaCach(String s) {
        return s.replace(" ", "");
    }

    /**
     * "L=R" into "L-(R)", whose zero is the solution.
     */
    public static String xoaBang(String s) {
        int bang = s.indexOf("=");
        if (bang < 0) {
            return s;
        }
        String trai = s.substring(0, bang);
        String phai = s.substring(bang + 1).replace("=", "");
        if (UtilsNew.isEmty(phai) || phai.equals("0")) {
            return trai;
        }
        return trai + "-(" + phai + ")";
    }

    public static String xoaNgoacTrai(String s) {
        int i = s.indexOf("(");
        return i < 0 ? s : s.substring(0, i) + s.substring(i + 1);
    }

    public static String xoaNgoacPhai(String s) {
        int i = s.indexOf(")");
        return i < 0 ? s : s.substring(0, i) + s.substring(i + 1);
    }

    /**
     * Folds sign runs: ++ and -- to +, +- and -+ to -.
     */
    public static String fixDauLap(String s) {
        while (s.contains("++") || s.contains("+-") || s.contains("-+") || s.contains("--")) {
            s = s.replace("++", "+").replace("+-", "-").replace("-+", "-").replace("--", "+");
        }
        return s;
    }

    /**
     * Implicit ×: an operand end followed by "(", a function token or a structure (not a power).
     * "2⇟30)" gives "2×⇟30)".
     */
    public static String fixValues(String s) {
        for (int i = 1; i < s.length(); i++) {
            char c = s.charAt(i);
            char truoc = s.charAt(i - 1);
            boolean moNgoac = UtilsNew.isCharNgoac(c) || c == Constan.RAN_CH
                    || (UtilsNew.isCharLeft(c) && c != Constan.MU_L_CH) || c == Constan.AM_CH;
            if (moNgoac && isCuoiToanHang(truoc)) {
                s = s.substring(0, i) + "×" + s.substring(i);
            }
        }
        return s;
    }

    /**
     * Implicit ×: ")", a closing structure mark, "!" or "%" followed by a digit. "(2)3" gives
     * "(2)×3".
     */
    public static String fixValues2(String s) {
        for (int i = 1; i < s.length(); i++) {
            char c = s.charAt(i);
            char truoc = s.charAt(i - 1);
            if ((UtilsNew.isNumber(c) || c == '.')
                    && (truoc == ')' || UtilsNew.isCharRight(truoc) || truoc == '!' || truoc == '%')) {
                s = s.substring(0, i) + "×" + s.substring(i);
            }
        }
        return s;
    }

    private static boolean isCuoiToanHang(char c) {
        return UtilsNew.isNumber(c) || c == '.' || c == ')' || c == '!' || c == '%'
                || UtilsNew.isCharRight(c) || isHangSo(c);
    }

    /**
     * π, ℯ, Ran# and the variables.
     */
    private static boolean isHangSo(char c) {
        return c == 'π' || c == Constan.E_LAMA_CH || c == 'X' || c == 'Y' || c == 'M'
                || c == Constan.RAN_CH
                || c == Constan.A_CH || c == Constan.B_CH || c == Constan.C_CH
                || c == Constan.D_CH || c == Constan.E_CH || c == Constan.F_CH;
    }

    /**
     * "×" when the char at i would fuse with a value spliced next to it (a digit, a point, a
     * constant or a variable); "" otherwise and out of range.
     */
    public static String addNhan(String s, int i) {
        if (i < 0 || i >= s.length()) {
            return "";
        }
        char c = s.charAt(i);
        return UtilsNew.isNumber(c) || c == '.' || isHangSo(c) ? "×" : "";
    }

    /**
     * The token whose first occurrence is leftmost; ties go to the earlier entry; "" if none.
     */
    public static String getTraiNhatCap1(String s, String[] list) {
        int length = s.length();
        String string = "";
        for (String c : list) {
            int indexOf = s.indexOf(c);
            if (indexOf != -1 && indexOf < length) {
                length = indexOf;
                string = c;
            }
        }
        return string;
    }

    /**
     * Start of the left operand of ×, ÷ or ÷R. A + or - that ends the scan belongs to the operand.
     */
    public static int getTraiNhan(String s, int vitri) {
        for (int i = vitri - 1; i >= 0; i--) {
            char c = s.charAt(i);
            if (c == '+' || c == '-') {
                return i;
            }
            if (c == '×' || c == ':' || c == '÷' || c == Constan.CHIA_R_CH || c == '$') {
                return i + 1;
            }
        }
        return 0;
    }

    /**
     * End (exclusive) of the right operand; a sign right after the operator is kept.
     */
    public static int getPhaiNhan(String s, int vitri) {
        int length = s.length();
        for (int i = vitri + 1; i < length; i++) {
            char c = s.charAt(i);
            if (c == '×' || c == '÷' || c == ':' || c == Constan.CHIA_R_CH) {
                return i;
            }
            if ((c == '+' || c == '-') && i != vitri + 1) {
                return i;
            }
        }
        return length;
    }

    /**
     * Argument of a function token that starts at start (the token acts as "(").
     */
    public static String getSin(String s, int start) {
        return s.substring(start, Utils4.getValuesNgoacTronTien(start, s));
    }

    /**
     * Exclusive end of token + argument: past the ")" when one follows the last argument char.
     */
    public static int getEnd(String s, int i) {
        return UtilsNew.isHaveClose(s, i + 1) ? i + 2 : i + 1;
    }

    public static String getAbs(String s, int start) {
        return s.substring(start, Utils4.getEndCharTien(Constan.ABS_LEFT_CH, Constan.ABS_RIGHT_CH, s, start));
    }

    // ================= number helpers =================

    public static double getDouble(String s) {
        return Double.parseDouble(removeZ(s).replace(Constan.AM, "-").trim());
    }

    public static boolean isZezo(String s) {
        try {
            return new BigDecimal(removeZ(s).replace(Constan.AM, "-").trim()).signum() == 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isZezo(BigDecimal b) {
        return b.signum() == 0;
    }

    public static long getIntOf(double d) {
        return (long) d;
    }

    public static long getIntOf(BigDecimal b) {
        return b.longValue();
    }

    private static BigDecimal big(String s) {
        return new BigDecimal(removeZ(s).replace(Constan.AM, "-").trim());
    }

    /**
     * The value of s; text that is not a plain number is evaluated first.
     */
    private static double num(String s) {
        try {
            return getDouble(s);
        } catch (NumberFormatException e) {
            return getDouble(tinh(s));
        }
    }

    private static BigDecimal bigNum(String s) {
        try {
            return big(s);
        } catch (NumberFormatException e) {
            return big(tinh(s));
        }
    }

    private static BigInteger nguyen(String s) {
        BigDecimal b = bigNum(s).stripTrailingZeros();
        if (b.scale() > 0) {
            throw new IllegalStateException("not an integer: " + s);
        }
        return b.toBigIntegerExact();
    }

    private static String dStr(double d) {
        if (Double.isNaN(d) || Double.isInfinite(d)) {
            throw new ArithmeticException("Math error");
        }
        return String.valueOf(d);
    }

    /**
     * Drops the last binary digits of a transcendental result, so asin 0.5 in degrees is 30 and
     * not 30.000000000000004.
     */
    private static double round15(double d) {
        if (d == 0 || Double.isNaN(d) || Double.isInfinite(d)) {
            return d;
        }
        return new BigDecimal(d).round(MC15).doubleValue();
    }

    // ================= evaluator =================

    /**
     * Evaluates an expression from the scientific editor. The cursor, spaces and sign runs are
     * cleaned first and the editor's EXP becomes E. A whole-expression Pol/Rec gives "r=…;θ=…" /
     * "X=…;Y=…", a whole-expression ÷R gives "quotient;R=remainder"; anything else a number that
     * BigDecimal and Double can read. Throws on any math error.
     */
    public static String getKetQua(String s) {
        while (s.contains("|")) {
            s = xoaNhay(s);
        }
        s = s.replace("GCD(", Constan.GCD).replace("LCM(", Constan.LCM)
                .replace("Pol(", Constan.POL).replace("Rec(", Constan.REC);
        while (s.contains(" ")) {
            s = xoaCach(s);
        }
        if (UtilsNew.isEmty(s) || s.contains("□")) {
            throw new IllegalStateException("Math error");
        }
        while (s.contains("××")) {
            s = s.replace("××", "×");
        }
        s = fixDauLap(s.replace("÷R", Constan.CHIA_R));
        s = fixValues2(fixValues(s));
        if (s.contains(Constan.EXP + "×") || s.contains("E×")) {
            throw new IllegalStateException("Error Exp");
        }
        while (s.contains(Constan.EXP)) {
            int i = s.indexOf(Constan.EXP);
            boolean coSo = i > 0 && (UtilsNew.isNumber(s.charAt(i - 1)) || s.charAt(i - 1) == '.');
            s = s.substring(0, i) + (coSo ? "E" : "1E") + s.substring(i + 1);
        }
        if (s.contains(Constan.CHIA_R)) {
            String chiaR = tinhChiaRToanBo(s);
            if (chiaR != null) {
                return chiaR;
            }
        }
        if (s.startsWith(Constan.POL) || s.startsWith(Constan.REC)) {
            String arg = getSin(s, 1);
            if (getEnd(s, arg.length()) >= s.length()) {
                return s.startsWith(Constan.POL) ? calculatePol(arg, true) : calculateRec(arg, true);
            }
        }
        String kq = fixResult(tinh(s));
        // the result must be a number
        new BigDecimal(kq);
        return kq;
    }

    /**
     * "a ÷R b" spanning the whole expression: integer quotient and remainder. null when the ÷R
     * is only part of the expression.
     */
    private static String tinhChiaRToanBo(String s) {
        int i = s.indexOf(Constan.CHIA_R);
        if (i <= 0 || i >= s.length() - 1 || s.indexOf(Constan.CHIA_R, i + 1) >= 0) {
            return null;
        }
        try {
            Utils4.getChiaR1Trai(s, i - 1);
            Utils4.getChiaR1Phai(s, i + 1);
        } catch (IllegalStateException e) {
            return null;
        }
        BigInteger a = nguyen(tinh(s.substring(0, i)));
        BigInteger b = nguyen(tinh(s.substring(i + 1)));
        if (b.signum() == 0) {
            throw new ArithmeticException("divide 0");
        }
        BigInteger[] qr = a.divideAndRemainder(b);
        return qr[0] + ";R=" + qr[1];
    }

    /**
     * Decimal evaluation of a normalised expression. Blank gives "". Stages: functions and
     * brackets, constants and variables, postfix operators/powers/roots, mixed numbers and
     * fractions, nCr/nPr, × ÷ ÷R, then + and -.
     */
    public static String tinh(String s) {
        if (UtilsNew.isEmty(s)) {
            return "";
        }
        s = removeZ(s);
        if (s.contains("|")) {
            s = xoaNhay(s);
        }
        if (s.contains(Constan.EXP)) {
            s = s.replace(Constan.EXP, "E");
        }
        try {
            return new BigDecimal(s.replace(Constan.AM, "-")).toString();
        } catch (NumberFormatException e) {
            // an expression
        }
        String string = tinhCap1(fixDauLap(s));
        string = string.replace(")", "");
        string = tinhHangSo(string);
        string = tinhCap3(tinhCap2(string));
        string = tinhCap5(string);
        string = fixDauLap(string.replace(Constan.AM, "-"));
        string = tinhCap6(string);
        return tinhCap7(string);
    }

    public static HeSo tinh(HeSo heSo) {
        return new HeSo(tinh(heSo.getHeso1()), tinh(heSo.getHeso2()));
    }

    private static String tinhCap1(String s) {
        String trai = getTraiNhatCap1(s, cap1);
        while (!trai.isEmpty()) {
            if (trai.equals(Constan.LOGN_L)) {
                s = tinhLogN(s);
            } else if (trai.equals(Constan.SUM_L)) {
                s = tinhTongDay(s);
            } else if (trai.equals(Constan.PRODUCT_L)) {
                s = tinhTichDay(s);
            } else if (trai.equals(Constan.RAN)) {
                s = tinhRan(s);
            } else if (trai.equals(Constan.ABS_LEFT)) {
                s = tinhAbs(s);
            } else {
                s = tinhHam(s, trai);
            }
            trai = getTraiNhatCap1(s, cap1);
        }
        return s;
    }

    private static String tinhHangSo(String s) {
        s = tinhBien(s);
        while (s.contains(Constan.E_LAMA)) {
            s = tinhE(s);
        }
        while (s.contains("π")) {
            s = tinhPi(s);
        }
        while (s.contains("X")) {
            s = tinhBien(s, Values.X(), "X");
        }
        return s;
    }

    private static String tinhCap2(String s) {
        String trai = getTraiNhatCap1(s, cap2);
        while (!trai.isEmpty()) {
            if (trai.equals(Constan.MU_L)) {
                s = tinhMu(s);
            } else if (trai.equals("!")) {
                s = tinhGiaiThua(s);
            } else if (trai.equals("°")) {
                s = tinhDo(s);
            } else if (trai.equals(Constan.DO)) {
                s = tinhDrgDo(s);
            } else if (trai.equals(Constan.RAD)) {
                s = tinhDrgRad(s);
            } else if (trai.equals(Constan.GRAD)) {
                s = tinhDrgGrad(s);
            } else if (trai.equals(Constan.CAN2_L)) {
                s = tinhCan2(s);
            } else if (trai.equals(Constan.CANN_L)) {
                s = tinhCanN(s);
            } else if (trai.equals("%")) {
                s = tinhPhanTram(s);
            } else {
                s = tinhEmu(s);
            }
            trai = getTraiNhatCap1(s, cap2);
        }
        return s;
    }

    private static String tinhCap3(String s) {
        while (s.contains(Constan.HS_HSO_LEFT)) {
            s = tinhHonSo(s);
        }
        while (s.contains(Constan.FRAC_L)) {
            s = tinhPhanSo(s);
        }
        return s;
    }

    private static String tinhCap5(String s) {
        String trai = getTraiNhatCap1(s, cap5);
        while (!trai.isEmpty()) {
            s = trai.equals("C") ? toHop(s) : chinhHop(s);
            trai = getTraiNhatCap1(s, cap5);
        }
        return s;
    }

    /**
     * × ÷ : and ÷R, leftmost first. A non-negative result takes an explicit "+" because the
     * replaced span may include the sign before the left operand.
     */
    private static String tinhCap6(String s) {
        String trai = getTraiNhatCap1(s, cap6);
        while (!trai.isEmpty()) {
            String z = addZ(s);
            int vitri = z.indexOf(trai);
            int start = getTraiNhan(z, vitri);
            int end = getPhaiNhan(z, vitri);
            BigDecimal a = big(s.substring(start, vitri));
            BigDecimal b = big(s.substring(vitri + 1, end));
            BigDecimal d;
            if (trai.equals("×")) {
                d = a.multiply(b);
                if (d.scale() > 0 && d.precision() > 34) {
                    d = d.round(MathContext.DECIMAL128);
                }
            } else {
                if (b.signum() == 0) {
                    throw new ArithmeticException("divide 0");
                }
                d = a.divide(b, MathContext.DECIMAL128);
                if (trai.equals(Constan.CHIA_R)) {
                    d = d.setScale(0, RoundingMode.DOWN);
                }
            }
            String kq = d.toString();
            s = s.substring(0, start) + (d.signum() >= 0 ? "+" : "") + kq + s.substring(end);
            trai = getTraiNhatCap1(s, cap6);
        }
        return s;
    }

    /**
     * Sum of the signed terms left after the other stages.
     */
    private static String tinhCap7(String s) {
        String z = addZ(fixDauLap(s.replace("(", "").replace(")", "")));
        BigDecimal tong = BigDecimal.ZERO;
        boolean coSo = false;
        int dau = 1;
        int i = 0, length = z.length();
        while (i < length) {
            char c = z.charAt(i);
            if (c == '+') {
                i++;
                continue;
            }
            if (c == '-') {
                dau = -dau;
                i++;
                continue;
            }
            int j = i;
            while (j < length && z.charAt(j) != '+' && z.charAt(j) != '-') {
                j++;
            }
            BigDecimal so = big(z.substring(i, j));
            tong = dau < 0 ? tong.subtract(so) : tong.add(so);
            coSo = true;
            dau = 1;
            i = j;
        }
        if (!coSo) {
            throw new IllegalStateException("Math error");
        }
        return tong.toString();
    }

    /**
     * A function token (or "(") with its argument and closing ")" replaced by the value.
     */
    private static String tinhHam(String s, String token) {
        int start = s.indexOf(token);
        String arg = getSin(s, start + 1);
        int end = getEnd(s, start + arg.length());
        String value;
        switch (token.charAt(0)) {
            case Constan.SIN_CH:
                value = dStr(CalculSin(tinh(arg)));
                break;
            case Constan.COS_CH:
                value = dStr(calculCos(tinh(arg)));
                break;
            case Constan.TAN_CH:
                value = dStr(calculTan(tinh(arg)));
                break;
            case Constan.SIN_TRU_CH:
                value = dStr(CalculSintru(tinh(arg)));
                break;
            case Constan.COS_TRU_CH:
                value = dStr(CalculCostru(tinh(arg)));
                break;
            case Constan.TAN_TRU_CH:
                value = dStr(calculTanTru(tinh(arg)));
                break;
            case Constan.SINH_CH:
                value = dStr(CalculSinh(tinh(arg)));
                break;
            case Constan.COSH_CH:
                value = dStr(calculCosh(tinh(arg)));
                break;
            case Constan.TANH_CH:
                value = dStr(calculTanh(tinh(arg)));
                break;
            case Constan.SINH_TRU_CH:
                value = dStr(CalculSinhtru(tinh(arg)));
                break;
            case Constan.COSH_TRU_CH:
                value = dStr(CalculCoshtru(tinh(arg)));
                break;
            case Constan.TANH_TRU_CH:
                value = dStr(calculTanhTru(tinh(arg)));
                break;
            case Constan.LOG_CH:
                value = calculLog(tinh(arg), "10");
                break;
            case Constan.LN_CH:
                value = dStr(calculLn(tinh(arg)));
                break;
            case Constan.INT_CH:
                value = bigNum(arg).setScale(0, RoundingMode.DOWN).toPlainString();
                break;
            case Constan.INTG_CH:
                value = bigNum(arg).setScale(0, RoundingMode.FLOOR).toPlainString();
                break;
            case Constan.RND_CH:
                value = bigNum(arg).setScale(getDecimals(), RoundingMode.HALF_UP).stripTrailingZeros().toString();
                break;
            case Constan.GCD_CH:
            case Constan.LCM_CH:
                value = gcdLcm(arg, token.charAt(0) == Constan.GCD_CH);
                break;
            case Constan.RANINT_CH:
                value = ranInt(arg);
                break;
            case Constan.POL_CH:
                value = calculatePol(arg, false);
                break;
            case Constan.REC_CH:
                value = calculateRec(arg, false);
                break;
            default:
                value = tinh(arg);
                if (UtilsNew.isEmty(value)) {
                    throw new IllegalStateException("empty brackets");
                }
        }
        return Utils3.changeValues(s, start, end > s.length() ? s.length() : end, value);
    }

    private static String gcdLcm(String arg, boolean isGcd) {
        String[] parts = Utils4.splitValue2(arg);
        BigInteger kq = null;
        for (String part : parts) {
            BigInteger n = nguyen(part).abs();
            if (kq == null) {
                kq = n;
            } else if (isGcd) {
                kq = kq.gcd(n);
            } else {
                kq = kq.signum() == 0 || n.signum() == 0 ? BigInteger.ZERO
                        : kq.multiply(n).divide(kq.gcd(n));
            }
        }
        return kq.toString();
    }

    private static String ranInt(String arg) {
        String[] parts = Utils4.splitValue2(arg);
        if (parts.length != 2) {
            throw new IllegalStateException("RanInt needs a,b");
        }
        BigInteger a = nguyen(parts[0]);
        BigInteger b = nguyen(parts[1]);
        if (a.compareTo(b) > 0) {
            throw new IllegalStateException("RanInt a > b");
        }
        long khoang = b.subtract(a).longValue() + 1;
        long r = (long) Math.floor(RANDOM.nextDouble() * khoang);
        return a.add(BigInteger.valueOf(r)).toString();
    }

    // ================= rewriting handlers (first occurrence) =================

    public static String tinhSinh(String s) {
        return tinhHam(s, Constan.SINH);
    }

    public static String tinhCosh(String s) {
        return tinhHam(s, Constan.COSH);
    }

    public static String tinhTanh(String s) {
        return tinhHam(s, Constan.TANH);
    }

    public static String tinhSinhTru(String s) {
        return tinhHam(s, Constan.SINH_TRU);
    }

    public static String tinhCoshTru(String s) {
        return tinhHam(s, Constan.COSH_TRU);
    }

    public static String tinhTanhTru(String s) {
        return tinhHam(s, Constan.TANH_TRU);
    }

    public static String tinhGCD(String s) {
        return tinhHam(s, Constan.GCD);
    }

    public static String tinhLCM(String s) {
        return tinhHam(s, Constan.LCM);
    }

    public static String tinhInt(String s) {
        return tinhHam(s, Constan.INT);
    }

    public static String tinhIntG(String s) {
        return tinhHam(s, Constan.INTG);
    }

    public static String tinhRanInt(String s) {
        return tinhHam(s, Constan.RANINT);
    }

    public static String tinhPol2(String s) {
        return tinhHam(s, Constan.POL);
    }

    public static String tinhRec2(String s) {
        return tinhHam(s, Constan.REC);
    }

    /**
     * Ran#: a random number from 0 to 0.999 with three decimals.
     */
    public static String tinhRan(String s) {
        int start = s.indexOf(Constan.RAN);
        String value = BigDecimal.valueOf(RANDOM.nextInt(1000), 3).toPlainString();
        return Utils3.changeValues(s, start, start + 1, value);
    }

    public static String tinhAbs(String s) {
        int start = s.indexOf(Constan.ABS_LEFT);
        String abs = getAbs(s, start + 1);
        int end = start + abs.length() + 2;
        String value = bigNum(abs).abs().toString();
        return Utils3.changeValues(s, start, end > s.length() ? s.length() : end, value);
    }

    private static String tinhLogN(String s) {
        int start = s.indexOf(Constan.LOGN_L);
        HeSo heSo = Utils4.getLogN(s, start + 1);
        int end = start + heSo.getHeso1().length() + heSo.getHeso2().length() + 3;
        String value = calculLog(heSo.getHeso2(), heSo.getHeso1());
        return Utils3.changeValues(s, start, end > s.length() ? s.length() : end, value);
    }

    /**
     * Σ f(X) for X from a to b: parts f _ a _ b between SUM_L and SUM_R.
     */
    public static String tinhTongDay(String s) {
        return tinhDay(s, Constan.SUM_L, true);
    }

    public static String tinhTichDay(String s) {
        return tinhDay(s, Constan.PRODUCT_L, false);
    }

    private static String tinhDay(String s, String token, boolean isTong) {
        int start = s.indexOf(token);
        String[] parts = isTong ? Utils4.getSum(s, start + 1) : Utils4.getProduct(s, start + 1);
        int end = start + parts[0].length() + parts[1].length() + parts[2].length() + 4;
        BigInteger dau = nguyen(parts[1]);
        BigInteger cuoi = nguyen(parts[2]);
        if (cuoi.subtract(dau).compareTo(BigInteger.valueOf(100000)) > 0) {
            throw new IllegalStateException("too many terms");
        }
        BigDecimal kq = isTong ? BigDecimal.ZERO : BigDecimal.ONE;
        for (BigInteger k = dau; k.compareTo(cuoi) <= 0; k = k.add(BigInteger.ONE)) {
            String f = parts[0];
            while (f.contains("X")) {
                f = tinhBien(f, k.toString(), "X");
            }
            BigDecimal v = big(tinh(f));
            kq = isTong ? kq.add(v) : kq.multiply(v, MathContext.DECIMAL128);
        }
        return Utils3.changeValues(s, start, end > s.length() ? s.length() : end, kq.toString());
    }

    /**
     * x% is x/100; a bare % is 0.01.
     */
    public static String tinhPhanTram(String s) {
        String z = addZ(s);
        int vitri = z.indexOf("%");
        if (vitri == 0) {
            return Utils3.changeValues(s, 0, 1, "0.01");
        }
        int start = Utils4.getTraiCap2(z, vitri);
        BigDecimal v = bigNum(removeZ(z.substring(start, vitri))).divide(BigDecimal.valueOf(100));
        return Utils3.changeValues(s, start, vitri + 1, v.toString());
    }

    /**
     * n! for integers from 0 to 3000, exact.
     */
    public static String tinhGiaiThua(String s) {
        String z = addZ(s);
        int vitri = z.indexOf("!");
        int start = Utils4.getTraiCap2(z, vitri);
        BigInteger n = nguyen(removeZ(z.substring(start, vitri)));
        if (n.signum() < 0 || n.compareTo(BigInteger.valueOf(3000)) > 0) {
            throw new IllegalStateException("factorial out of range");
        }
        BigInteger kq = BigInteger.ONE;
        for (int i = 2; i <= n.intValue(); i++) {
            kq = kq.multiply(BigInteger.valueOf(i));
        }
        return Utils3.changeValues(s, start, vitri + 1, kq.toString());
    }

    /**
     * Degree-minute-second group a°b°c° (minutes and seconds optional) as decimal degrees, with
     * the sign of a.
     */
    public static String tinhDo(String s) {
        String z = addZ(s);
        int vitri = z.indexOf("°");
        int start = Utils4.getTraiCap2(z, vitri);
        BigDecimal degrees = bigNum(removeZ(z.substring(start, vitri)));
        BigDecimal them = BigDecimal.ZERO;
        int end = vitri + 1;
        BigDecimal[] chia = {BigDecimal.valueOf(60), BigDecimal.valueOf(3600)};
        for (BigDecimal mau : chia) {
            int next = s.indexOf("°", end);
            if (next <= end || !s.substring(end, next).matches("\\d+(\\.\\d*)?")) {
                break;
            }
            them = them.add(new BigDecimal(s.substring(end, next)).divide(mau, MathContext.DECIMAL128));
            end = next + 1;
        }
        BigDecimal kq = degrees.signum() < 0 ? degrees.subtract(them) : degrees.add(them);
        isContainDegrees = true;
        return Utils3.changeValues(s, start, end, kq.toString());
    }

    public static String tinhDrgDo(String s) {
        return tinhDrg(s, Constan.DO);
    }

    public static String tinhDrgRad(String s) {
        return tinhDrg(s, Constan.RAD);
    }

    public static String tinhDrgGrad(String s) {
        return tinhDrg(s, Constan.GRAD);
    }

    private static String tinhDrg(String s, String token) {
        String z = addZ(s);
        int vitri = z.indexOf(token);
        int start = Utils4.getTraiCap2(z, vitri);
        String value = removeZ(z.substring(start, vitri));
        String kq;
        if (token.equals(Constan.DO)) {
            kq = calculateDrgDo(value);
        } else if (token.equals(Constan.RAD)) {
            kq = calculateDrgRad(value);
        } else {
            kq = calculateDrgGrad(value);
        }
        return Utils3.changeValues(s, start, vitri + 1, kq);
    }

    private static String tinhMu(String s) {
        int mu = s.indexOf(Constan.MU_L);
        String soMu = s.substring(mu + 1, Utils4.getEndCharTien(Constan.MU_L_CH, Constan.MU_R_CH, s, mu + 1));
        int end = mu + soMu.length() + 2;
        int start;
        if (mu > 1 && UtilsNew.isCharRight(s.charAt(mu - 1))) {
            start = Utils4.getEndRToL(s, mu - 2);
        } else {
            start = mu == 0 ? 0 : Utils4.getHeSoMu(addZ(s), mu - 1);
        }
        String coSo = s.substring(start, mu);
        if (UtilsNew.isEmty(coSo) || UtilsNew.isEmty(soMu)) {
            throw new IllegalStateException("power without base");
        }
        BigDecimal kq = calculMu(tinh(coSo), tinh(soMu));
        return Utils3.changeValues(s, start, end > s.length() ? s.length() : end, kq.toString());
    }

    private static String tinhCan2(String s) {
        int start = s.indexOf(Constan.CAN2_L);
        String can = Utils4.getCan2(s, start + 1);
        int end = start + can.length() + 2;
        String value = dStr(CalculCan(tinh(can), "2"));
        return Utils3.changeValues(s, start, end > s.length() ? s.length() : end, value);
    }

    private static String tinhCanN(String s) {
        int start = s.indexOf(Constan.CANN_L);
        HeSo heSo = Utils4.getCanN(s, start + 1);
        int end = start + heSo.getHeso1().length() + heSo.getHeso2().length() + 3;
        String value = dStr(CalculCan(tinh(heSo.getHeso2()), tinh(heSo.getHeso1())));
        return Utils3.changeValues(s, start, end > s.length() ? s.length() : end, value);
    }

    private static String tinhEmu(String s) {
        int start = s.indexOf(Constan.EMU_L);
        String emu = Utils4.getEmu(s, start + 1);
        int end = start + emu.length() + 2;
        String value = calculEmu(tinh(emu)).toString();
        return Utils3.changeValues(s, start, end > s.length() ? s.length() : end, value);
    }

    /**
     * Mixed number ⪻a_b_c⪼ = a + b/c with the sign of a.
     */
    public static String tinhHonSo(String s) {
        int start = s.indexOf(Constan.HS_HSO_LEFT);
        String[] parts = Utils4.getHonSo(s, start + 1);
        int end = start + parts[0].length() + parts[1].length() + parts[2].length() + 4;
        BigDecimal nguyen = bigNum(parts[0]);
        BigDecimal mau = bigNum(parts[2]);
        if (mau.signum() == 0) {
            throw new ArithmeticException("divide 0");
        }
        BigDecimal phan = bigNum(parts[1]).divide(mau, MathContext.DECIMAL128);
        BigDecimal kq = nguyen.signum() < 0 ? nguyen.subtract(phan) : nguyen.add(phan);
        return Utils3.changeValues(s, start, end > s.length() ? s.length() : end, kq.toString());
    }

    private static String tinhPhanSo(String s) {
        int start = s.indexOf(Constan.FRAC_L);
        String[] parts = Utils4.getFrac(s, start + 1);
        int end = start + parts[0].length() + parts[1].length() + 3;
        BigDecimal mau = bigNum(parts[1]);
        if (mau.signum() == 0) {
            throw new ArithmeticException("divide 0");
        }
        BigDecimal kq = bigNum(parts[0]).divide(mau, MathContext.DECIMAL128);
        return Utils3.changeValues(s, start, end > s.length() ? s.length() : end, kq.toString());
    }

    /**
     * nCr, exact, for integers 0 <= r <= n.
     */
    public static String toHop(String s) {
        return tinhToHop(s, "C");
    }

    /**
     * nPr, exact, for integers 0 <= r <= n.
     */
    public static String chinhHop(String s) {
        return tinhToHop(s, "P");
    }

    private static String tinhToHop(String s, String phep) {
        String z = addZ(s);
        HeSo heSo = phep.equals("C") ? Utils4.getToHop(z) : Utils4.getChinhHop(z);
        int vitri = z.indexOf(phep);
        int start = vitri - heSo.getHeso1().length();
        int end = vitri + 1 + heSo.getHeso2().length();
        BigInteger n = nguyen(removeZ(heSo.getHeso1()));
        BigInteger r = nguyen(removeZ(heSo.getHeso2()));
        if (n.signum() < 0 || r.signum() < 0 || r.compareTo(n) > 0 || n.compareTo(BigInteger.valueOf(100000)) > 0) {
            throw new IllegalStateException("nCr/nPr out of range");
        }
        int ni = n.intValue(), ri = r.intValue();
        BigInteger kq = BigInteger.ONE;
        for (int i = 0; i < ri; i++) {
            kq = kq.multiply(BigInteger.valueOf(ni - i));
        }
        if (phep.equals("C")) {
            for (int i = 2; i <= ri; i++) {
                kq = kq.divide(BigInteger.valueOf(i));
            }
        }
        return Utils3.changeValues(s, start, end, kq.toString());
    }

    // ================= constants, variables, Ans =================

    /**
     * Every Ans replaced by the raw value, with no brackets added.
     */
    public static String tinhAns(String s, String value) {
        return s.replace(Constan.ANS, value == null ? "" : value);
    }

    public static String tinhPreAns(String s, String value) {
        return s.replace(Constan.PREANS, value == null ? "" : value);
    }

    /**
     * Stored values for the variable tokens A to F, Y and M. X is left for the caller.
     */
    public static String tinhBien(String s) {
        String[] bien = {Constan.A, Constan.B, Constan.C, Constan.D, Constan.E, Constan.F, "Y", "M"};
        for (String b : bien) {
            while (s.contains(b)) {
                s = tinhBien(s, Values.valueAn(b), b);
            }
        }
        return s;
    }

    /**
     * The first occurrence of name replaced by value (a leading minus becomes the AM sign).
     */
    public static String tinhBien(String s, String value, String name) {
        int i = s.indexOf(name);
        if (i < 0) {
            return s;
        }
        if (UtilsNew.isEmty(value)) {
            value = "0";
        }
        return Utils3.changeValues(s, i, i + name.length(), value);
    }

    public static String tinhE(String s) {
        int i = s.indexOf(Constan.E_LAMA);
        return Utils3.changeValues(s, i, i + 1, Math.E);
    }

    public static String tinhPi(String s) {
        int i = s.indexOf("π");
        return Utils3.changeValues(s, i, i + 1, Math.PI);
    }

    // ================= numeric kernels =================

    public static double CalculSin(String s) {
        return TinhSin.Sin(num(s));
    }

    public static double calculCos(String s) {
        return TinhCos.Cos(num(s));
    }

    public static double calculTan(String s) {
        return TinhTan.Tan(num(s));
    }

    /**
     * asin in the current angle unit.
     */
    public static double CalculSintru(String s) {
        double v = num(s);
        if (Math.abs(v) > 1) {
            throw new ArithmeticException("sin-1 domain");
        }
        return round15(Math.asin(v) * Values.PI() / Math.PI);
    }

    public static double CalculCostru(String s) {
        double v = num(s);
        if (Math.abs(v) > 1) {
            throw new ArithmeticException("cos-1 domain");
        }
        return round15(Math.acos(v) * Values.PI() / Math.PI);
    }

    public static double calculTanTru(String s) {
        return round15(Math.atan(num(s)) * Values.PI() / Math.PI);
    }

    public static double CalculSinh(String s) {
        return Math.sinh(num(s));
    }

    public static double calculCosh(String s) {
        return Math.cosh(num(s));
    }

    public static double calculTanh(String s) {
        return Math.tanh(num(s));
    }

    public static double CalculSinhtru(String s) {
        double v = num(s);
        double kq = Math.log(Math.abs(v) + Math.sqrt(v * v + 1));
        return round15(v < 0 ? -kq : kq);
    }

    public static double CalculCoshtru(String s) {
        double v = num(s);
        if (v < 1) {
            throw new ArithmeticException("cosh-1 domain");
        }
        return round15(Math.log(v + Math.sqrt(v * v - 1)));
    }

    public static double calculTanhTru(String s) {
        double v = num(s);
        if (Math.abs(v) >= 1) {
            throw new ArithmeticException("tanh-1 domain");
        }
        return round15(0.5 * Math.log((1 + v) / (1 - v)));
    }

    /**
     * log of value to base; both may still be expressions.
     */
    public static String calculLog(String value, String base) {
        double v = num(value);
        double b = num(base);
        if (v <= 0 || b <= 0 || b == 1) {
            throw new ArithmeticException("log domain");
        }
        double kq = b == 10 ? Math.log10(v) : Math.log(v) / Math.log(b);
        return fixResult(dStr(round15(kq)));
    }

    public static double calculLn(String s) {
        double v = num(s);
        if (v <= 0) {
            throw new ArithmeticException("ln domain");
        }
        return Math.log(v);
    }

    /**
     * n-th root of x: an odd root of a negative is negative, an even one is an error.
     */
    public static double CalculCan(String x, String n) {
        return CalculCan(num(x), num(n));
    }

    public static double CalculCan(double x, double n) {
        if (n == 0) {
            throw new ArithmeticException("0th root");
        }
        boolean am = x < 0;
        if (am && !(n == Math.rint(n) && Math.abs(n % 2) == 1)) {
            throw new ArithmeticException("even root of a negative");
        }
        double a = Math.abs(x);
        double kq;
        if (n == 2) {
            kq = Math.sqrt(a);
        } else if (n == 3) {
            kq = Math.cbrt(a);
        } else {
            kq = Math.pow(a, 1 / n);
            double tron = Math.rint(kq);
            if (tron != kq && Math.abs(kq - tron) < 1e-9 && Math.pow(tron, n) == a) {
                kq = tron;
            }
        }
        dStr(kq);
        return am ? -kq : kq;
    }

    /**
     * base^exp: exact for integer exponents (a negative one divides at 34 digits), in double
     * otherwise. Results past about 1E+3300 are refused before they are computed.
     */
    public static BigDecimal calculMu(String base, String exp) {
        BigDecimal b = bigNum(base);
        BigDecimal e = bigNum(exp);
        BigDecimal eStrip = e.stripTrailingZeros();
        if (eStrip.scale() <= 0 && eStrip.abs().compareTo(BigDecimal.valueOf(100000)) <= 0) {
            int n = eStrip.intValueExact();
            if (b.signum() == 0) {
                if (n <= 0) {
                    throw new ArithmeticException("0 to a power <= 0");
                }
                return BigDecimal.ZERO;
            }
            if (Math.abs(log10Abs(b) * n) > 3300) {
                throw new ArithmeticException("too large");
            }
            BigDecimal kq;
            if (b.stripTrailingZeros().scale() <= 0) {
                kq = b.pow(Math.abs(n));
            } else {
                kq = b.pow(Math.abs(n), new MathContext(40));
            }
            if (n < 0) {
                kq = BigDecimal.ONE.divide(kq, MathContext.DECIMAL128);
            } else if (kq.scale() > 0 && kq.precision() > 34) {
                kq = kq.round(MathContext.DECIMAL128);
            }
            return kq;
        }
        double kq = Math.pow(b.doubleValue(), e.doubleValue());
        return new BigDecimal(dStr(round15(kq)));
    }

    private static double log10Abs(BigDecimal b) {
        int mag = b.precision() - b.scale();
        return mag + Math.log10(b.abs().movePointLeft(mag).doubleValue());
    }

    public static BigDecimal calculEmu(String s) {
        return new BigDecimal(dStr(Math.exp(num(s))));
    }

    /**
     * A value in degrees / radians / grads converted to the current angle unit.
     */
    public static String calculateDrgDo(String s) {
        return fixResult(dStr(round15(num(s) * Values.PI() / 180)));
    }

    public static String calculateDrgRad(String s) {
        return fixResult(dStr(round15(num(s) * Values.PI() / Math.PI)));
    }

    public static String calculateDrgGrad(String s) {
        return fixResult(dStr(round15(num(s) * Values.PI() / 200)));
    }

    /**
     * Pol(x,y): r and θ (current unit). With full the display form "r=…;θ=…", else r alone.
     */
    public static String calculatePol(String args, boolean full) {
        String[] parts = Utils4.splitValue2(args);
        if (parts.length != 2) {
            throw new IllegalStateException("Pol needs x,y");
        }
        double x = num(parts[0]);
        double y = num(parts[1]);
        String r = fixResult(dStr(round15(Math.hypot(x, y))));
        if (!full) {
            return r;
        }
        String goc = fixResult(dStr(round15(Math.atan2(y, x) * Values.PI() / Math.PI)));
        return "r=" + r + ";θ=" + goc;
    }

    /**
     * Rec(r,θ): x and y. With full the display form "X=…;Y=…", else x alone.
     */
    public static String calculateRec(String args, boolean full) {
        String[] parts = Utils4.splitValue2(args);
        if (parts.length != 2) {
            throw new IllegalStateException("Rec needs r,θ");
        }
        double r = num(parts[0]);
        double goc = num(parts[1]);
        String x = fixResult(dStr(round15(r * TinhCos.Cos(goc))));
        if (!full) {
            return x;
        }
        String y = fixResult(dStr(round15(r * TinhSin.Sin(goc))));
        return "X=" + x + ";Y=" + y;
    }

    // ---- equation solvers ----

    /**
     * Solves ax² + bx + c = 0. resultNormal holds decimals; resultFrac the exact form (fractions,
     * CAN2 radicals, complex a ± bi), or null when it would read the same. X1 takes +√Δ, so for
     * a > 0 it is the larger root. a = 0 falls back to bx + c = 0.
     */
    public static com.dorvanex.caculator.model.ResultPhuongTrinh giaiPhuongTrinhBac2(double a, double b, double c) {
        java.math.BigInteger[] k = solverRow(a, b, c);
        String[][] r = solverBac2(k[0], k[1], k[2], a, b, c);
        return solverResult(r[0], r[1]);
    }

    /**
     * Solves ax³ + bx² + cx + d = 0 in decimals. Returns one line (a triple root, or a = 0 with
     * one line) or three: real roots in descending order, or one real root and a ± bi.
     */
    public static String[] giaiPhuongTrinhBac3(double a, double b, double c, double d) {
        java.math.BigInteger[] k = solverRow(a, b, c, d);
        if (k[0].signum() == 0) {
            String[] r = solverBac2(k[1], k[2], k[3], b, c, d)[1];
            return r.length == 1 ? r : new String[]{r[0], r[1], ""};
        }
        double bn = b / a, cn = c / a, dn = d / a;
        double x = solverCubicRoot(bn, cn, dn);
        double[] q;
        boolean complex;
        // A root that rounds to a fraction with a small denominator is tested exactly; d = 0 has
        // the root 0.
        java.math.BigInteger[] pq = k[3].signum() == 0 ? new java.math.BigInteger[]{java.math.BigInteger.ZERO, java.math.BigInteger.ONE}
                : solverRational(new java.math.BigDecimal(x).round(new java.math.MathContext(10)).doubleValue(), 1000000L);
        java.math.BigInteger p0 = pq == null ? null : pq[0], q0 = pq == null ? null : pq[1];
        if (pq != null && k[0].multiply(p0.pow(3)).add(k[1].multiply(p0.pow(2)).multiply(q0))
                .add(k[2].multiply(p0).multiply(q0.pow(2))).add(k[3].multiply(q0.pow(3))).signum() == 0) {
            // x = p/q is an exact root: divide by (qx - p) exactly and solve the quadratic left.
            java.math.BigInteger a1 = k[0].divide(q0);
            java.math.BigInteger b1 = k[1].add(p0.multiply(a1)).divide(q0);
            java.math.BigInteger c1 = k[2].add(p0.multiply(b1)).divide(q0);
            int sign = b1.multiply(b1).subtract(a1.multiply(c1).shiftLeft(2)).signum();
            x = new java.math.BigDecimal(p0).divide(new java.math.BigDecimal(q0), java.math.MathContext.DECIMAL64).doubleValue();
            q = solverQuad(a1.doubleValue(), b1.doubleValue(), c1.doubleValue(), sign);
            complex = sign < 0;
        } else {
            double b1 = bn + x, c1 = cn + x * b1;
            double delta = b1 * b1 - 4 * c1;
            int sign = Math.abs(delta) <= 1e-10 * Math.max(1, b1 * b1) ? 0 : (delta > 0 ? 1 : -1);
            q = solverQuad(1, b1, c1, sign);
            complex = sign < 0;
        }
        if (complex) {
            return new String[]{"X1 = " + solverNum(x), "X2 = " + solverComplex(q[0], q[1], true),
                    "X3 = " + solverComplex(q[0], q[1], false)};
        }
        double[] r = {x, q[0], q[1]};
        java.util.Arrays.sort(r);
        String x1 = solverNum(r[2]), x2 = solverNum(r[1]), x3 = solverNum(r[0]);
        if (x1.equals(x2) && x2.equals(x3)) {
            return new String[]{"X = " + x1};
        }
        return new String[]{"X1 = " + x1, "X2 = " + x2, "X3 = " + x3};
    }

    /**
     * Solves a1x + b1y = c1, a2x + b2y = c2 by Cramer's rule: "X = …", "Y = …", or one line
     * saying there is no solution or infinitely many.
     */
    public static com.dorvanex.caculator.model.ResultPhuongTrinh giaiHePt2An(double a1, double b1, double c1,
                                                                          double a2, double b2, double c2) {
        return solverHe(new java.math.BigInteger[][]{solverRow(a1, b1, c1), solverRow(a2, b2, c2)},
                new String[]{"X", "Y"});
    }

    /**
     * Solves aᵢx + bᵢy + cᵢz = dᵢ (i = 1..3) by Cramer's rule: three lines, or one line when the
     * system has no solution or infinitely many.
     */
    public static com.dorvanex.caculator.model.ResultPhuongTrinh giaiHePt3An(double a1, double b1, double c1, double d1,
                                                                          double a2, double b2, double c2, double d2,
                                                                          double a3, double b3, double c3, double d3) {
        return solverHe(new java.math.BigInteger[][]{solverRow(a1, b1, c1, d1), solverRow(a2, b2, c2, d2),
                solverRow(a3, b3, c3, d3)}, new String[]{"X", "Y", "Z"});
    }

    /**
     * Solves ax² + bx + c dau 0, dau being one of the DAU glyphs (Constan.LON, LON_BANG, NHO,
     * NHO_BANG). A union of two rays takes two lines ("X ⪕ 1", "X ⪖ 2"), an interval one line
     * ("1 ⪙ X ⪙ 2"). Every X, or none, is said with a string resource.
     */
    public static com.dorvanex.caculator.model.ResultPhuongTrinh giaiBatPhuongTrinhBac2(double a, double b, double c, String dau) {
        java.math.BigInteger[] k = solverRow(a, b, c);
        java.math.BigInteger A = k[0], B = k[1], C = k[2];
        if (A.signum() < 0 || (A.signum() == 0 && B.signum() < 0)) {
            // Multiplying by -1 turns the sign round.
            A = A.negate();
            B = B.negate();
            C = C.negate();
            dau = solverFlip(dau);
        }
        boolean lon = Constan.LON.equals(dau) || Constan.LON_BANG.equals(dau);
        boolean strict = Constan.LON.equals(dau) || Constan.NHO.equals(dau);
        if (A.signum() == 0) {
            if (B.signum() == 0) {
                int s = C.signum();
                boolean ok = lon ? (strict ? s > 0 : s >= 0) : (strict ? s < 0 : s <= 0);
                return solverResult(null, new String[]{solverText(ok ? R.string.solver_all_x : R.string.solver_no_solution)});
            }
            String ex = solverFrac(C.negate(), B), nu = solverNum(C.negate(), B);
            return solverResult(new String[]{"X " + dau + " " + ex}, new String[]{"X " + dau + " " + nu});
        }
        java.math.BigInteger delta = B.multiply(B).subtract(A.multiply(C).shiftLeft(2));
        java.math.BigInteger a2 = A.shiftLeft(1);
        if (delta.signum() < 0) {
            return solverResult(null, new String[]{solverText(lon ? R.string.solver_all_x : R.string.solver_no_solution)});
        }
        if (delta.signum() == 0) {
            String ex = solverFrac(B.negate(), a2), nu = solverNum(B.negate(), a2);
            if (lon && strict) {
                return solverResult(new String[]{"X \u2260 " + ex}, new String[]{"X \u2260 " + nu});
            }
            if (!lon && !strict) {
                return solverResult(new String[]{"X = " + ex}, new String[]{"X = " + nu});
            }
            return solverResult(null, new String[]{solverText(lon ? R.string.solver_all_x : R.string.solver_no_solution)});
        }
        java.math.BigInteger[] km = solverCan(delta);
        String exLo = solverCanFrac(B.negate(), km[0].negate(), km[1], a2);
        String exHi = solverCanFrac(B.negate(), km[0], km[1], a2);
        String nuLo, nuHi;
        if (km[1].equals(java.math.BigInteger.ONE)) {
            nuLo = solverNum(B.negate().subtract(km[0]), a2);
            nuHi = solverNum(B.negate().add(km[0]), a2);
        } else {
            double[] r = solverQuad(a, b, c, 1);
            nuLo = solverNum(Math.min(r[0], r[1]));
            nuHi = solverNum(Math.max(r[0], r[1]));
        }
        if (lon) {
            String left = strict ? Constan.NHO : Constan.NHO_BANG;
            return solverResult(new String[]{"X " + left + " " + exLo, "X " + dau + " " + exHi},
                    new String[]{"X " + left + " " + nuLo, "X " + dau + " " + nuHi});
        }
        return solverResult(new String[]{exLo + " " + dau + " X " + dau + " " + exHi},
                new String[]{nuLo + " " + dau + " X " + dau + " " + nuHi});
    }

    /**
     * Exact and decimal lines for AX² + BX + C = 0, with A, B, C the integer-scaled coefficients
     * and a, b, c the given doubles (used for the decimals of irrational roots).
     */
    private static String[][] solverBac2(java.math.BigInteger A, java.math.BigInteger B, java.math.BigInteger C,
                                         double a, double b, double c) {
        if (A.signum() == 0) {
            if (B.signum() == 0) {
                String s = solverText(C.signum() == 0 ? R.string.solver_infinite : R.string.solver_no_solution);
                return new String[][]{{s}, {s}};
            }
            return new String[][]{{"X = " + solverFrac(C.negate(), B)}, {"X = " + solverNum(C.negate(), B)}};
        }
        java.math.BigInteger delta = B.multiply(B).subtract(A.multiply(C).shiftLeft(2));
        java.math.BigInteger a2 = A.shiftLeft(1);
        if (delta.signum() == 0) {
            return new String[][]{{"X = " + solverFrac(B.negate(), a2)}, {"X = " + solverNum(B.negate(), a2)}};
        }
        java.math.BigInteger[] km = solverCan(delta.abs());
        double[] r = solverQuad(a, b, c, delta.signum());
        if (delta.signum() > 0) {
            String[] ex = {"X1 = " + solverCanFrac(B.negate(), km[0], km[1], a2),
                    "X2 = " + solverCanFrac(B.negate(), km[0].negate(), km[1], a2)};
            if (km[1].equals(java.math.BigInteger.ONE)) {
                return new String[][]{ex, {"X1 = " + solverNum(B.negate().add(km[0]), a2),
                        "X2 = " + solverNum(B.negate().subtract(km[0]), a2)}};
            }
            return new String[][]{ex, {"X1 = " + solverNum(r[0]), "X2 = " + solverNum(r[1])}};
        }
        // Complex: -B/2A ± (k√m / 2|A|) i
        String re = B.signum() == 0 ? "" : solverFrac(B.negate(), a2);
        java.math.BigInteger den = a2.abs(), kk = km[0];
        java.math.BigInteger g = kk.gcd(den);
        kk = kk.divide(g);
        den = den.divide(g);
        String im = km[1].equals(java.math.BigInteger.ONE) ? (kk.equals(java.math.BigInteger.ONE) ? "" : kk.toString())
                : (kk.equals(java.math.BigInteger.ONE) ? "" : kk + "\u00d7") + Constan.CAN2_L + km[1] + Constan.CAN2_R;
        if (!den.equals(java.math.BigInteger.ONE)) {
            im = Constan.FRAC_L + (im.isEmpty() ? "1" : im) + Constan.CACH + den + Constan.FRAC_R;
        }
        im += "i";
        String[] ex = {"X1 = " + (re.isEmpty() ? im : re + "+" + im), "X2 = " + re + "-" + im};
        return new String[][]{ex, {"X1 = " + solverComplex(r[0], r[1], true), "X2 = " + solverComplex(r[0], r[1], false)}};
    }

    /**
     * Roots of ax² + bx + c given the sign of Δ. Δ > 0: {(-b+√Δ)/2a, (-b-√Δ)/2a}, taken by the
     * cancellation-free formula. Δ = 0: the double root twice. Δ < 0: {real part, |imaginary part|}.
     */
    private static double[] solverQuad(double a, double b, double c, int deltaSign) {
        double s = Math.sqrt(Math.abs(b * b - 4 * a * c));
        if (deltaSign == 0) {
            return new double[]{-b / (2 * a), -b / (2 * a)};
        }
        if (deltaSign < 0) {
            return new double[]{-b / (2 * a) + 0.0, s / Math.abs(2 * a)};
        }
        double q = b >= 0 ? -(b + s) / 2 : (s - b) / 2;
        return b >= 0 ? new double[]{c / q, q / a} : new double[]{q / a, c / q};
    }

    /**
     * One real root of x³ + bx² + cx + d (Cardano, or the trigonometric form for three real
     * roots, giving the largest), polished by Newton steps.
     */
    private static double solverCubicRoot(double b, double c, double d) {
        double p = c - b * b / 3, q = 2 * b * b * b / 27 - b * c / 3 + d;
        double disc = q * q / 4 + p * p * p / 27;
        double t;
        if (p == 0) {
            t = Math.cbrt(-q);
        } else if (disc > 0) {
            double s = Math.sqrt(disc);
            t = Math.cbrt(-q / 2 + s) + Math.cbrt(-q / 2 - s);
        } else {
            double k = Math.max(-1, Math.min(1, 3 * q / (2 * p) * Math.sqrt(-3 / p)));
            t = 2 * Math.sqrt(-p / 3) * Math.cos(Math.acos(k) / 3);
        }
        double x = t - b / 3;
        for (int i = 0; i < 4; i++) {
            double f = ((x + b) * x + c) * x + d, df = (3 * x + 2 * b) * x + c;
            if (df == 0 || f == 0) {
                break;
            }
            double nx = x - f / df;
            if (Math.abs(((nx + b) * nx + c) * nx + d) >= Math.abs(f)) {
                break;
            }
            x = nx;
        }
        return x;
    }

    /**
     * Cramer's rule on integer rows {coefficients…, constant}. A zero determinant compares the
     * ranks of the matrix and the augmented matrix: equal means infinitely many solutions.
     */
    private static com.dorvanex.caculator.model.ResultPhuongTrinh solverHe(java.math.BigInteger[][] m, String[] labels) {
        int n = labels.length;
        java.math.BigInteger det = solverDet(m, n, -1);
        if (det.signum() == 0) {
            String s = solverText(solverRank(m, n) == solverRank(m, n + 1) ? R.string.solver_infinite : R.string.solver_no_solution);
            return new com.dorvanex.caculator.model.ResultPhuongTrinh(null, new String[]{s});
        }
        String[] ex = new String[n], nu = new String[n];
        for (int j = 0; j < n; j++) {
            java.math.BigInteger dj = solverDet(m, n, j);
            ex[j] = labels[j] + " = " + solverFrac(dj, det);
            nu[j] = labels[j] + " = " + solverNum(dj, det);
        }
        return solverResult(ex, nu);
    }

    /** Determinant of the n×n coefficient block, with column col replaced by column n (col ≥ 0). */
    private static java.math.BigInteger solverDet(java.math.BigInteger[][] m, int n, int col) {
        java.math.BigInteger[][] a = new java.math.BigInteger[n][n];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                a[i][j] = m[i][j == col ? n : j];
            }
        }
        if (n == 2) {
            return a[0][0].multiply(a[1][1]).subtract(a[0][1].multiply(a[1][0]));
        }
        return a[0][0].multiply(a[1][1].multiply(a[2][2]).subtract(a[1][2].multiply(a[2][1])))
                .subtract(a[0][1].multiply(a[1][0].multiply(a[2][2]).subtract(a[1][2].multiply(a[2][0]))))
                .add(a[0][2].multiply(a[1][0].multiply(a[2][1]).subtract(a[1][1].multiply(a[2][0]))));
    }

    /** Rank of the first cols columns, by fraction-free elimination. */
    private static int solverRank(java.math.BigInteger[][] m, int cols) {
        int rows = m.length, rank = 0;
        java.math.BigInteger[][] a = new java.math.BigInteger[rows][];
        for (int i = 0; i < rows; i++) {
            a[i] = java.util.Arrays.copyOf(m[i], cols);
        }
        for (int col = 0; col < cols && rank < rows; col++) {
            int piv = rank;
            while (piv < rows && a[piv][col].signum() == 0) {
                piv++;
            }
            if (piv == rows) {
                continue;
            }
            java.math.BigInteger[] t = a[piv];
            a[piv] = a[rank];
            a[rank] = t;
            for (int r = rank + 1; r < rows; r++) {
                java.math.BigInteger f = a[r][col];
                for (int j = col; j < cols; j++) {
                    a[r][j] = a[r][j].multiply(a[rank][col]).subtract(a[rank][j].multiply(f));
                }
            }
            rank++;
        }
        return rank;
    }

    /**
     * Writes (p + k√m) / q exactly, reduced, with fraction and CAN2 markers; m = 1 gives a plain
     * fraction. Example: p = 3, k = 1, m = 5, q = 2 gives FRAC_L "3+" CAN2_L "5" CAN2_R CACH "2" FRAC_R.
     */
    private static String solverCanFrac(java.math.BigInteger p, java.math.BigInteger k, java.math.BigInteger m,
                                        java.math.BigInteger q) {
        if (m.equals(java.math.BigInteger.ONE)) {
            return solverFrac(p.add(k), q);
        }
        if (q.signum() < 0) {
            p = p.negate();
            k = k.negate();
            q = q.negate();
        }
        java.math.BigInteger g = p.gcd(k).gcd(q);
        p = p.divide(g);
        k = k.divide(g);
        q = q.divide(g);
        String can = (k.abs().equals(java.math.BigInteger.ONE) ? "" : k.abs() + "\u00d7") + Constan.CAN2_L + m + Constan.CAN2_R;
        String num = p.signum() == 0 ? can : p + (k.signum() < 0 ? "-" : "+") + can;
        if (q.equals(java.math.BigInteger.ONE)) {
            return p.signum() == 0 && k.signum() < 0 ? "-" + num : num;
        }
        return (p.signum() == 0 && k.signum() < 0 ? "-" : "") + Constan.FRAC_L + num + Constan.CACH + q + Constan.FRAC_R;
    }

    /** p/q reduced: an integer, or ["-"] FRAC_L |p| CACH q FRAC_R. */
    private static String solverFrac(java.math.BigInteger p, java.math.BigInteger q) {
        if (q.signum() < 0) {
            p = p.negate();
            q = q.negate();
        }
        java.math.BigInteger g = p.gcd(q);
        p = p.divide(g);
        q = q.divide(g);
        if (q.equals(java.math.BigInteger.ONE)) {
            return p.toString();
        }
        return (p.signum() < 0 ? "-" : "") + Constan.FRAC_L + p.abs() + Constan.CACH + q + Constan.FRAC_R;
    }

    /** {k, m} with n = k²·m, square factors taken out by trial division up to 100000. */
    private static java.math.BigInteger[] solverCan(java.math.BigInteger n) {
        java.math.BigInteger k = java.math.BigInteger.ONE;
        java.math.BigInteger r = solverSqrt(n);
        if (r.multiply(r).equals(n)) {
            return new java.math.BigInteger[]{r, java.math.BigInteger.ONE};
        }
        for (long p = 2; p <= 100000 && java.math.BigInteger.valueOf(p * p).compareTo(n) <= 0; p++) {
            java.math.BigInteger pp = java.math.BigInteger.valueOf(p * p);
            while (n.mod(pp).signum() == 0) {
                n = n.divide(pp);
                k = k.multiply(java.math.BigInteger.valueOf(p));
            }
        }
        return new java.math.BigInteger[]{k, n};
    }

    /** Floor of √n for n ≥ 0, by Newton's method. */
    private static java.math.BigInteger solverSqrt(java.math.BigInteger n) {
        if (n.signum() == 0) {
            return n;
        }
        java.math.BigInteger x = java.math.BigInteger.ONE.shiftLeft(n.bitLength() / 2 + 1);
        while (true) {
            java.math.BigInteger y = x.add(n.divide(x)).shiftRight(1);
            if (y.compareTo(x) >= 0) {
                return x;
            }
            x = y;
        }
    }

    /**
     * Scales a row of doubles by the positive lcm of their denominators, giving integers with the
     * same ratios (so roots, inequality direction and Cramer quotients are unchanged).
     */
    private static java.math.BigInteger[] solverRow(double... v) {
        java.math.BigInteger[][] f = new java.math.BigInteger[v.length][];
        java.math.BigInteger lcm = java.math.BigInteger.ONE;
        for (int i = 0; i < v.length; i++) {
            f[i] = solverRational(v[i], 1000000000L);
            if (f[i] == null) {
                java.math.BigDecimal d = new java.math.BigDecimal(Double.toString(v[i]));
                f[i] = d.scale() <= 0 ? new java.math.BigInteger[]{d.toBigInteger(), java.math.BigInteger.ONE}
                        : new java.math.BigInteger[]{d.unscaledValue(), java.math.BigInteger.TEN.pow(d.scale())};
            }
            lcm = lcm.divide(lcm.gcd(f[i][1])).multiply(f[i][1]);
        }
        java.math.BigInteger[] r = new java.math.BigInteger[v.length];
        for (int i = 0; i < v.length; i++) {
            r[i] = f[i][0].multiply(lcm.divide(f[i][1]));
        }
        return r;
    }

    /**
     * {p, q} with q ≤ maxDen whose double quotient is exactly x, found by continued fractions
     * (so 0.1 gives 1/10 and 1÷3 as a double gives 1/3), or null. Whole numbers give {x, 1}.
     * Infinite or NaN input throws.
     */
    private static java.math.BigInteger[] solverRational(double x, long maxDen) {
        if (Double.isNaN(x) || Double.isInfinite(x)) {
            throw new IllegalArgumentException("Not a number: " + x);
        }
        if (x == Math.rint(x)) {
            return new java.math.BigInteger[]{new java.math.BigDecimal(x).toBigInteger(), java.math.BigInteger.ONE};
        }
        double ax = Math.abs(x), r = ax;
        if (ax > 1e15) {
            return null;
        }
        long hPrev = 1, h = (long) Math.floor(r), kPrev = 0, k = 1;
        for (int i = 0; i < 64; i++) {
            if ((double) h / k == ax) {
                return new java.math.BigInteger[]{java.math.BigInteger.valueOf(x < 0 ? -h : h), java.math.BigInteger.valueOf(k)};
            }
            double f = r - Math.floor(r);
            if (f == 0) {
                break;
            }
            r = 1 / f;
            long t = (long) Math.floor(r);
            if (t > maxDen || t * k + kPrev > maxDen || t * (double) h > 1e17) {
                break;
            }
            long hn = t * h + hPrev, kn = t * k + kPrev;
            hPrev = h;
            h = hn;
            kPrev = k;
            k = kn;
        }
        return null;
    }

    /** x ± yi in decimals; a zero real part and a unit imaginary part are left out. */
    private static String solverComplex(double x, double y, boolean plus) {
        String re = solverNum(x);
        String im = solverNum(y);
        im = ("1".equals(im) ? "" : im) + "i";
        if ("0".equals(re)) {
            return plus ? im : "-" + im;
        }
        return re + (plus ? "+" : "-") + im;
    }

    private static String solverNum(java.math.BigInteger p, java.math.BigInteger q) {
        return solverNum(new java.math.BigDecimal(p).divide(new java.math.BigDecimal(q), java.math.MathContext.DECIMAL64));
    }

    private static String solverNum(double d) {
        return solverNum(new java.math.BigDecimal(d));
    }

    /**
     * Rounds to 12 significant digits (dropping double noise such as 2.0000000000000004), then
     * applies the display format. Very large or small values keep E-notation.
     */
    private static String solverNum(java.math.BigDecimal v) {
        v = v.round(new java.math.MathContext(12)).stripTrailingZeros();
        if (v.signum() == 0) {
            return myFormat("0");
        }
        java.math.BigDecimal abs = v.abs();
        boolean plain = abs.compareTo(new java.math.BigDecimal("1E-6")) >= 0 && abs.compareTo(new java.math.BigDecimal("1E15")) < 0;
        return myFormat(plain ? v.toPlainString() : v.toString());
    }

    /** The exact form is kept only when it differs from the decimal form. */
    private static com.dorvanex.caculator.model.ResultPhuongTrinh solverResult(String[] exact, String[] normal) {
        return new com.dorvanex.caculator.model.ResultPhuongTrinh(
                java.util.Arrays.equals(exact, normal) ? null : exact, normal);
    }

    private static String solverFlip(String dau) {
        if (Constan.LON.equals(dau)) return Constan.NHO;
        if (Constan.NHO.equals(dau)) return Constan.LON;
        if (Constan.LON_BANG.equals(dau)) return Constan.NHO_BANG;
        return Constan.LON_BANG;
    }

    private static String solverText(int id) {
        return MainAppliction.getInstance().getContext().getString(id);
    }
}
