/*
 * Solves equations, systems and inequalities through the real activity. solve opens a screen from
 * the drawer, types each coefficient on the keypad, presses = after each one and reads the result
 * views. The activity field is set by solve and used by press and shown, so solve runs first in
 * every test. Results come from each MyMathResult's private drawKetQua through reflection, and
 * only visible views are returned, so an empty string means a visible view with no text.
 */
package com.dorvanex.caculator.fragments;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.dorvanex.caculator.AppDriver;
import com.dorvanex.caculator.Constan;
import com.dorvanex.caculator.R;
import com.dorvanex.caculator.enum_app.TYPE_PHUONG_TRINH;
import com.dorvanex.caculator.grapfic.DrawKetQua;
import com.dorvanex.caculator.grapfic.MyMathResult;
import com.dorvanex.caculator.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Equation and inequality screens, driven from the drawer and the BanPhim keypad. */
@RunWith(RobolectricTestRunner.class)
public class EquationJobsTest {
    /**
     * The fraction markup for 1/2 as the result views draw it.
     */
    private static final String HALF = Constan.FRAC_L + "1" + Constan.CACH + "2" + Constan.FRAC_R;
    private MainActivity activity;

    @Test
    public void quadraticTwoRoots() throws Exception {
        // x² - 3x + 2 = (x-2)(x-1); the larger root comes first.
        assertEquals(Arrays.asList("X1 = 2", "X2 = 1"), solve(TYPE_PHUONG_TRINH.BAC2, "1", "-3", "2"));
    }

    @Test
    public void quadraticDoubleRoot() throws Exception {
        // x² + 2x + 1 has the double root -1; the second view stays visible but blank.
        assertEquals(Arrays.asList("X = -1", ""), solve(TYPE_PHUONG_TRINH.BAC2, "1", "2", "1"));
    }

    @Test
    public void quadraticComplexRoots() throws Exception {
        // Discriminant 4 - 20 = -16, so the roots are -1 ± 2i.
        assertEquals(Arrays.asList("X1 = -1+2i", "X2 = -1-2i"), solve(TYPE_PHUONG_TRINH.BAC2, "1", "2", "5"));
    }

    /** 2x²-3x+1: the fraction form shows first, S⇔D turns it to decimals and back. */
    @Test
    public void quadraticFractionFormAndSToD() throws Exception {
        assertEquals(Arrays.asList("X1 = 1", "X2 = " + HALF), solve(TYPE_PHUONG_TRINH.BAC2, "2", "-3", "1"));
        press(R.string.s_to_d);
        assertEquals(Arrays.asList("X1 = 1", "X2 = 0.5"), shown(R.id.result_bac2_x1, R.id.result_bac2_x2));
        press(R.string.s_to_d);
        assertEquals("X2 = " + HALF, shown(R.id.result_bac2_x2).get(0));
    }

    /** The harmless mistake a = 0: the screen solves the linear equation left. */
    @Test
    public void quadraticWithAZeroSolvesTheLinearEquation() throws Exception {
        // With a = 0, 2x - 4 = 0 gives X = 2.
        assertEquals(Arrays.asList("X = 2", ""), solve(TYPE_PHUONG_TRINH.BAC2, "0", "2", "-4"));
    }

    @Test
    public void cubicThreeRoots() throws Exception {
        // x³ - 6x² + 11x - 6 has roots 3, 2 and 1; solve's returned list is ignored because the
        // cubic results have their own views.
        solve(TYPE_PHUONG_TRINH.BAC3, "1", "-6", "11", "-6");
        assertEquals(Arrays.asList("X1 = 3", "X2 = 2", "X3 = 1"),
                shown(R.id.result_bac3_x1, R.id.result_bac3_x2, R.id.result_bac3_x3));
    }

    /** x + y = 3, x - y = 1. */
    @Test
    public void systemOfTwo() throws Exception {
        // Coefficients go row by row, a, b and the constant: 2+1 = 3 and 2-1 = 1.
        solve(TYPE_PHUONG_TRINH.HE2AN, "1", "1", "3", "1", "-1", "1");
        assertEquals(Arrays.asList("X = 2", "Y = 1"), shown(R.id.result_he2_x, R.id.result_he2_y));
    }

    /** x + y + z = 6, x - y + z = 2, 2x + y - z = 1. */
    @Test
    public void systemOfThree() throws Exception {
        // Check: 1+2+3 = 6, 1-2+3 = 2, 2+2-3 = 1.
        solve(TYPE_PHUONG_TRINH.HE3AN, "1", "1", "1", "6", "1", "-1", "1", "2", "2", "1", "-1", "1");
        assertEquals(Arrays.asList("X = 1", "Y = 2", "Z = 3"),
                shown(R.id.result_he3_x, R.id.result_he3_y, R.id.result_he3_z));
    }

    @Test
    public void inequalityGreater() throws Exception {
        // x² - 3x + 2 has roots 1 and 2; the > and ≥ screens give two outer ranges, and the < and
        // ≤ screens one inner range with a blank second view.
        assertEquals(Arrays.asList("X " + Constan.NHO + " 1", "X " + Constan.LON + " 2"),
                solve(TYPE_PHUONG_TRINH.BATPT_1, "1", "-3", "2"));
    }

    @Test
    public void inequalityGreaterOrEqual() throws Exception {
        assertEquals(Arrays.asList("X " + Constan.NHO_BANG + " 1", "X " + Constan.LON_BANG + " 2"),
                solve(TYPE_PHUONG_TRINH.BATPT_2, "1", "-3", "2"));
    }

    @Test
    public void inequalityLess() throws Exception {
        assertEquals(Arrays.asList("1 " + Constan.NHO + " X " + Constan.NHO + " 2", ""),
                solve(TYPE_PHUONG_TRINH.BATPT_3, "1", "-3", "2"));
    }

    @Test
    public void inequalityLessOrEqual() throws Exception {
        // 2x² - 3x + 1 ≤ 0 holds between its roots 1/2 and 1, with the half shown in fraction
        // form.
        assertEquals(Arrays.asList(HALF + " " + Constan.NHO_BANG + " X " + Constan.NHO_BANG + " 1", ""),
                solve(TYPE_PHUONG_TRINH.BATPT_4, "2", "-3", "1"));
    }

    /** Opens the screen from the drawer, types each coefficient and presses = after it. */
    private List<String> solve(TYPE_PHUONG_TRINH type, String... coefficients) throws Exception {
        AppDriver.server();
        activity = AppDriver.start(TYPE_PHUONG_TRINH.NORMAL);
        AppDriver.menu(activity, type);
        for (String c : coefficients) {
            for (char ch : c.toCharArray()) {
                // Only digits and a minus sign are mapped; any other character would index outside
                // DIGITS.
                press(ch == '-' ? R.string.tru : DIGITS[ch - '0']);
            }
            press(R.string.bang);
        }
        // Quadratic and inequality screens show their answers in these two views; other tests read
        // their own views with shown.
        return shown(R.id.result_bac2_x1, R.id.result_bac2_x2);
    }

    /**
     * Indexed by digit value, so DIGITS[3] is the key for 3.
     */
    private static final int[] DIGITS = {R.string.khong, R.string.mot, R.string.hai, R.string.ba, R.string.bon,
            R.string.nam, R.string.sau, R.string.bay, R.string.tam, R.string.chin};

    /** Clicks the keypad key whose first title is label. */
    private void press(int label) {
        View key = AppDriver.key(activity.findViewById(R.id.frag_scientific), label);
        if (key == null) {
            throw new AssertionError("no key " + activity.getString(label));
        }
        key.performClick();
        // idle runs the click's posted work so the next key sees the updated input.
        AppDriver.idle();
    }


    /** The text each visible result view draws. */
    private List<String> shown(int... ids) throws Exception {
        // drawKetQua is private, so reflection reads the DrawKetQua each result view holds.
        Field f = MyMathResult.class.getDeclaredField("drawKetQua");
        f.setAccessible(true);
        List<String> out = new ArrayList<>();
        for (int id : ids) {
            View view = activity.findViewById(id);
            // Missing or hidden views are skipped, so the list length equals the number of visible
            // results.
            if (view == null || view.getVisibility() != View.VISIBLE) {
                continue;
            }
            out.add(((DrawKetQua) f.get(view)).getValues());
        }
        return out;
    }
}
