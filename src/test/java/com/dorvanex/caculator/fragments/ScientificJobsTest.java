/*
 * Presses scientific calculator keys through the helpers inherited from ScientificKeysTest and
 * checks the result line shown after =. Fractions, mixed numbers, powers and roots come back
 * wrapped in Constan marker strings, so the expected values are built from those markers; frac
 * assembles a fraction from its top and bottom.
 */
package com.dorvanex.caculator.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorvanex.caculator.AppDriver;
import com.dorvanex.caculator.Constan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Scientific calculator: evaluating, result forms, CALC/SOLVE, Ans and constants. */
@RunWith(RobolectricTestRunner.class)
public class ScientificJobsTest extends ScientificKeysTest {
    /**
     * Label of the key that toggles a result between an improper fraction and a mixed number;
     * press finds the key by this text.
     */
    private static final String SHIFT_MIXED = "b\u2100\u21d4\u2100";

    @Test
    public void equalsEvaluatesWithPrecedence() throws Exception {
        keys("1", "+", "2", "\u00d7", "3", "=");
        // 1+2×3 = 1+6 = 7, so × binds before +.
        shows("= 7");
    }

    @Test
    public void syntaxErrorShowsMathError() throws Exception {
        // "1÷)" closes a bracket that was never opened, and it is reported as Math error.
        keys("1", "\u00f7", ")", "=");
        shows("= Math error");
    }

    @Test
    public void sToDTogglesExactAndDecimal() throws Exception {
        // S⇔D flips 1/4 to 0.25 and back again.
        keys("1", "\u00f7", "4", "=");
        shows("= " + frac("1", "4"));
        press("S\u21d4D");
        shows("= 0.25");
        press("S\u21d4D");
        shows("= " + frac("1", "4"));
    }

    @Test
    public void aSumBeforeAFractionStaysASum() throws Exception {
        keys("\u221a\u25a1", "2", "\u25b7", "+", "1", "\u00f7", "3", "=");
        // √2+1÷3 is 1.414213562+0.333333333 = 1.747546896; the irrational part keeps the whole sum
        // decimal.
        shows("= 1.747546896");
        press("AC");
        // 0.125+1÷3 = 1/8+1/3 = 3/24+8/24 = 11/24, so the sum stays a sum and is not read as one
        // fraction.
        keys("0", ".", "1", "2", "5", "+", "1", "\u00f7", "3", "=");
        shows("= " + frac("11", "24"));
    }

    @Test
    public void fractionTimesATwoDigitFactor() throws Exception {
        keys("1", "\u00f7", "3", "\u00d7", "1", "4", "=");
        // 1/3×14 = 14/3, which shows that the two key presses form the single factor 14.
        shows("= " + frac("14", "3"));
    }

    @Test
    public void mixedNumberInAndMixedImproperToggle() throws Exception {
        // 2 1/3 entered as a mixed number is 7/3; the toggle shows the parts 2, 1 and 3 joined by
        // underscores inside the mixed-number markers.
        keys("\u25a1\u25a1/\u25a1", "2", "\u25b7", "1", "\u25b7", "3", "=");
        shows("= " + frac("7", "3"));
        press(SHIFT_MIXED);
        shows("= " + Constan.HS_HSO_LEFT + "2_1_3" + Constan.HS_HSO_RIGHT);
        press(SHIFT_MIXED);
        shows("= " + frac("7", "3"));
    }

    @Test
    public void negativeFractionToMixedKeepsItsSign() throws Exception {
        keys("-", "7", "\u00f7", "3", "=");
        // -7/3 becomes -2 1/3, with the minus sign outside the mixed-number markers.
        shows("= -" + frac("7", "3"));
        press(SHIFT_MIXED);
        shows("= -" + Constan.HS_HSO_LEFT + "2_1_3" + Constan.HS_HSO_RIGHT);
    }

    @Test
    public void degreesMinutesSecondsAndDrg() throws Exception {
        // 1.5° shows as 1°30°0°, and pressing ° again turns it back into 1.5.
        keys("1", ".", "5", "\u00b0", "=");
        shows("= 1\u00b030\u00b00\u00b0");
        press("\u00b0");
        shows("= 1.5");
        // Marking π as radians with Drg r gives 180, the same angle in degrees.
        keys("AC", "\u03c0", "Drg");
        popup("r");
        press("=");
        shows("= 180");
    }

    @Test
    public void factFactorisesTheResult() throws Exception {
        keys("1", "2", "=");
        shows("= 12");
        press("FACT");
        // 12 = 2²×3, with the exponent wrapped in the power markers.
        shows("= 2" + Constan.MU_L + "2" + Constan.MU_R + "\u00d73");
    }

    @Test
    public void calcAsksForEachVariable() throws Exception {
        keys("A", "+", "1", "CALC");
        // CALC asks "A?" for the variable; entering 2 evaluates 2+1 = 3.
        assertEquals("A?", input());
        keys("2", "=");
        shows("= 3");
    }

    @Test
    public void solveFindsX() throws Exception {
        keys("X", "-", "2", "SOLVE");
        assertEquals("Solove for X", input());
        press("=");
        // X-2 = 0 solves to X = 2, with L-R, the left side minus the right side, equal to 0.
        shows("X = 2\nL-R = 0");
    }

    /** SOLVE's Newton steps differentiate a bracket raised to a power and a product over a sum. */
    @Test
    public void solveDifferentiatesPowersAndQuotients() throws Exception {
        // (X+1)²-4 = 0 has roots 1 and -3, and the solver must land on 1.
        keys("(", "X", "+", "1", ")", "x\u00b2", "-", "4", "SOLVE");
        press("=");
        shows("X = 1\nL-R = 0");
        // X×X÷(X+1) = 2 means X²-2X-2 = 0, whose root 1+√3 ≈ 2.732050808 is checked only on the X
        // line.
        keys("AC", "X", "\u00d7", "X", "\u00f7", "(", "X", "+", "1", ")", "-", "2", "SOLVE");
        press("=");
        assertTrue(AppDriver.waitFor(() -> result().startsWith("X = 2.732050808\n")));
        // X² over 2, minus 2, is 0 at X = 2.
        keys("AC", "\u25a1/\u25a1", "X", "x\u00b2", "\u25b7", "2", "\u25b7", "-", "2", "SOLVE");
        press("=");
        shows("X = 2\nL-R = 0");
    }

    @Test
    public void negativeRootThreeKeepsItsSign() throws Exception {
        keys("tan", "1", "2", "0", "=");
        // tan 120° = -√3, kept exact with the minus sign outside the root markers.
        shows("= -" + Constan.CAN2_L + "3" + Constan.CAN2_R);
    }

    @Test
    public void ansPreAnsAndContinuingFromAResult() throws Exception {
        // Ans is the last result, 5, so Ans+1 = 6. PreAns is the result before that, 5, so
        // PreAns×2 = 10. A line that starts with + carries on from 10 to 11.
        keys("5", "=");
        shows("= 5");
        keys("Ans", "+", "1", "=");
        shows("= 6");
        keys("PreAns", "\u00d7", "2", "=");
        shows("= 10");
        keys("+", "1", "=");
        shows("= 11");
    }

    @Test
    public void gcdOfAGcd() throws Exception {
        keys("GCD", "GCD", "4", "\u25b7", "6", "\u25b7", "\u25b7", "8", "=");
        shows("= 2");
    }

    @Test
    public void constantIsInserted() throws Exception {
        // Picking Proton mass from the CONST popup inserts the constant, and the result writes
        // ×10^-27 with the power markers.
        press("CONST");
        popup("Proton mass");
        press("=");
        shows("= 1.672621777\u00d710" + Constan.MU_L + "-27" + Constan.MU_R);
    }

    private static String frac(String top, String bottom) {
        // Builds the marked-up fraction, for example frac("1", "4") for one quarter, with CACH
        // between the top and the bottom.
        return Constan.FRAC_L + top + Constan.CACH + bottom + Constan.FRAC_R;
    }
}
