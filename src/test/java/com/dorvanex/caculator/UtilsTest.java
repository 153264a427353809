/*
 * Checks the calculator's expression evaluator and its number formatting against exact expected
 * values, with the angle unit set to degrees before each test. Numeric results come back as
 * strings and go through same, which compares them as BigDecimal values. Compound results, such as
 * a quotient with remainder or polar coordinates, are compared as plain text. The separator test
 * writes preferences first, because formatting reads whatever separators were last saved.
 */
package com.dorvanex.caculator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dorvanex.caculator.preferen.PreferenApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

/** The scientific evaluator and number formatting. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private static final String SIN = Constan.SIN;
    private static final String LN = Constan.LN;

    @Before
    public void degrees() throws Exception {
        AppDriver.startedUp(); // it reads the saved angle unit
        // Assigned after startup, which reads the saved angle unit, so every test begins in
        // degrees whatever was stored.
        MainAppliction.getInstance().isDeg = true;
    }

    /**
     * compareTo ignores scale, so "2E-7" equals "0.0000002" and "20.0" equals "20"; the actual
     * string is the failure message. A non-numeric result makes the BigDecimal constructor throw,
     * which is why compound results are checked with assertEquals instead.
     */
    private static void same(String expected, String actual) {
        assertEquals(actual, 0, new BigDecimal(expected).compareTo(new BigDecimal(actual)));
    }

    // ---- evaluator ----

    @Test
    public void precedenceAndBrackets() {
        same("14", Utils.getKetQua("2+3×4"));
        // A number right after a closing bracket multiplies it: (2+3)4 = 5×4 = 20.
        same("20", Utils.getKetQua("(2+3)4"));
        same("-1", Utils.getKetQua("5-2×3"));
        // Compared as decimals, so 0.1+0.2 must give exactly 0.3.
        same("0.3", Utils.getKetQua("0.1+0.2"));
        // 2 raised to the bracketed 10 gives 1024, and the fraction 5 over 2 gives 2.5.
        same("1024", Utils.getKetQua("2" + Constan.MU_L + "10" + Constan.MU_R));
        same("2.5", Utils.getKetQua(Constan.FRAC_L + "5" + Constan.CACH + "2" + Constan.FRAC_R));
    }

    @Test
    public void trigFollowsTheAngleUnit() {
        // sin 30° = 0.5 and the inverse of 0.5 gives 30; after the switch to radians, sin(π÷2) =
        // 1.
        same("0.5", Utils.getKetQua(SIN + "30)"));
        same("30", Utils.getKetQua(Constan.SIN_TRU + "0.5)"));
        MainAppliction.getInstance().isDeg = false;
        same("1", Utils.getKetQua(SIN + "π÷2)"));
    }

    @Test
    public void factorialCombinationsPermutations() {
        same("120", Utils.getKetQua("5!"));
        // 10C3 = 10!/(3!·7!) = 120 and 10P3 = 10·9·8 = 720.
        same("120", Utils.getKetQua("10C3"));
        same("720", Utils.getKetQua("10P3"));
    }

    @Test
    public void gcdAndLcm() {
        same("6", Utils.getKetQua("GCD(12,18)"));
        same("12", Utils.getKetQua(Constan.LCM + "4,6)"));
    }

    @Test
    public void exponentNotationSurvives() {
        // 1E-7×2 = 2E-7, and myFormat keeps the exponent form. addZ leaves the text at its 13
        // characters, so removeZ can restore it exactly. Utils2 must read 1E-5 as 0.00001, not as
        // a subtraction.
        String kq = Utils.getKetQua("1" + Constan.EXP + "-7×2");
        same("2E-7", kq);
        assertEquals("2E-7", Utils.myFormat(kq));
        // the sign after E is hidden from the +/- scanners, char for char
        String z = Utils.addZ("3+1.5E-7-1E+2");
        assertEquals(13, z.length());
        assertEquals("3+1.5E-7-1E+2", Utils.removeZ(z));
        same("2.00001", Utils2.getKetQua("1E-5+2"));
    }

    @Test
    public void mathErrorsThrow() {
        // Logarithm of a negative, division by zero, square root of a negative and an unfilled □
        // must all throw. fail raises an AssertionError, an Error rather than an Exception, so the
        // catch cannot swallow it.
        for (String bad : new String[]{LN + "-1)", "1÷0", Constan.CAN2_L + "-4" + Constan.CAN2_R, "2+□"}) {
            try {
                Utils.getKetQua(bad);
                fail(bad);
            } catch (Exception expected) {
                // the callers show "Math error"
            }
        }
    }

    @Test
    public void wholeExpressionDivRAndPol() {
        // 7÷R2 gives quotient 3 and remainder 1; Pol(3,4) gives r = √(9+16) = 5 and θ = atan(4/3)
        // in degrees.
        assertEquals("3;R=1", Utils.getKetQua("7÷R2"));
        assertEquals("r=5;θ=53.130102354156", Utils.getKetQua("Pol(3,4)"));
    }

    // ---- formatting ----

    @Test
    public void defaultFormatRoundsToNineDecimals() {
        // √2 = 1.41421356237… is cut to nine decimals, and 1÷3 likewise.
        assertEquals("1.414213562", Utils.myFormat(Utils.getKetQua(Constan.CAN2_L + "2" + Constan.CAN2_R)));
        assertEquals("0.333333333", Utils.myFormat(Utils.getKetQua("1÷3")));
        // Eleven digits become a mantissa with nine decimals and exponent 10; the dropped final 2
        // rounds down.
        assertEquals("1.234567891E+10", Utils.fixDigit("12345678912"));
    }

    @Test
    public void savedSeparatorsAreUsedAndUndone() {
        // Keys are spelled as the preferences store them.
        PreferenApp.getInstance().putValue("thousand_secparator", ",");
        PreferenApp.getInstance().putValue("decimals_secparator", ".");
        assertEquals("1,234,567.891", Utils.myFormat("1234567.891"));
        PreferenApp.getInstance().putValue("thousand_secparator", " ");
        PreferenApp.getInstance().putValue("decimals_secparator", ",");
        String shown = Utils.myFormat("1234567.891");
        assertEquals("1 234 567,891", shown);
        // getKquaThuc undoes both saved separators, so the shown text turns back into a plain
        // parsable number.
        assertEquals("1234567.891", Utils.getKquaThuc(shown));
    }

    @Test
    public void fractionOfADecimal() {
        // assertArrayEquals uses BigDecimal.equals, which is scale-sensitive, so fraction must
        // return scale-0 integers. 0.75 reduces to 3/4, and the sign of -1/3 sits on the
        // numerator.
        BigDecimal[] f = Utils.fraction("0.75");
        assertArrayEquals(new BigDecimal[]{new BigDecimal(3), new BigDecimal(4)}, f);
        f = Utils.fraction(Utils.getKetQua("-1÷3"));
        assertArrayEquals(new BigDecimal[]{new BigDecimal(-1), new BigDecimal(3)}, f);
    }

    @Test
    public void fixResultDropsBinaryNoise() {
        // new BigDecimal(0.1) prints the exact binary value
        // 0.1000000000000000055511151231257827021181583404541015625, which fixResult must trim
        // back to 0.1; in 1.0E-7 the zero decimal is dropped.
        assertEquals("0.1", Utils.fixResult(new BigDecimal(0.1).toString()));
        assertEquals("120", Utils.fixResult("120"));
        assertTrue(Utils.fixResult("1.0E-7").equals("1E-7"));
    }
}
