/*
 * Checks the Utils equation solvers against inputs whose roots are known, and compares the exact
 * display strings, including order, signs and the fraction and root markers.
 */
package com.dorvanex.caculator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import com.dorvanex.caculator.model.ResultPhuongTrinh;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The five equation solvers. */
@RunWith(RobolectricTestRunner.class)
public class SolversTest {

    /**
     * Messages for no solution, infinitely many solutions and every x are read from the same
     * string resources, so the expected text holds in any locale.
     */
    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void quadraticRealDoubleAndComplexRoots() {
        // x²-3x+2 = (x-2)(x-1) gives the larger root first. Integer roots give no exact form, so
        // getResultFrac is null.
        ResultPhuongTrinh two = Utils.giaiPhuongTrinhBac2(1, -3, 2);
        assertArrayEquals(new String[]{"X1 = 2", "X2 = 1"}, two.getResultNormal());
        assertNull(two.getResultFrac());
        // x²+2x+1 has the double root -1 and gives one line. x²+1 gives ±i. For x²+2x+5 the
        // discriminant is 4-20 = -16, which gives -1±2i.
        assertArrayEquals(new String[]{"X = -1"}, Utils.giaiPhuongTrinhBac2(1, 2, 1).getResultNormal());
        assertArrayEquals(new String[]{"X1 = i", "X2 = -i"}, Utils.giaiPhuongTrinhBac2(1, 0, 1).getResultNormal());
        assertArrayEquals(new String[]{"X1 = -1+2i", "X2 = -1-2i"}, Utils.giaiPhuongTrinhBac2(1, 2, 5).getResultNormal());
    }

    @Test
    public void quadraticExactFormUsesFractionAndRootMarkers() {
        String r3 = Constan.CAN2_L + "3" + Constan.CAN2_R;
        // 2x²-2x-1 has discriminant 4+8 = 12, so x = (2±2√3)/4 = (1±√3)/2. FRAC_L, CACH and FRAC_R
        // surround the numerator and denominator, and CAN2_L and CAN2_R surround the number under
        // the root.
        assertArrayEquals(new String[]{"X1 = " + Constan.FRAC_L + "1+" + r3 + Constan.CACH + "2" + Constan.FRAC_R,
                        "X2 = " + Constan.FRAC_L + "1-" + r3 + Constan.CACH + "2" + Constan.FRAC_R},
                Utils.giaiPhuongTrinhBac2(2, -2, -1).getResultFrac());
        // When a is 0 the solver treats it as the linear equation 2x+1 = 0, which gives -1/2 with
        // the minus sign outside the fraction.
        assertArrayEquals(new String[]{"X = -" + Constan.FRAC_L + "1" + Constan.CACH + "2" + Constan.FRAC_R},
                Utils.giaiPhuongTrinhBac2(0, 2, 1).getResultFrac());
    }

    @Test
    public void cubicGivesThreeRootsOrOne() {
        // (x-1)(x-2)(x-3) lists its roots in descending order. (x-1)³ gives one line. x³-x²+x-1 =
        // (x-1)(x²+1) gives 1 and ±i.
        assertArrayEquals(new String[]{"X1 = 3", "X2 = 2", "X3 = 1"}, Utils.giaiPhuongTrinhBac3(1, -6, 11, -6));
        assertArrayEquals(new String[]{"X = 1"}, Utils.giaiPhuongTrinhBac3(1, -3, 3, -1));
        assertArrayEquals(new String[]{"X1 = 1", "X2 = i", "X3 = -i"}, Utils.giaiPhuongTrinhBac3(1, -1, 1, -1));
    }

    @Test
    public void systemTwoByTwo() {
        // The arguments are a1, b1, c1, a2, b2, c2 for a1x+b1y=c1. x+y=3 with x-y=1 gives (2, 1).
        // x+y=1 with 2x+2y=3 are parallel lines with no solution, and 2x+2y=2 is the same line, so
        // there are infinitely many.
        assertArrayEquals(new String[]{"X = 2", "Y = 1"}, Utils.giaiHePt2An(1, 1, 3, 1, -1, 1).getResultNormal());
        assertArrayEquals(new String[]{text(R.string.solver_no_solution)}, Utils.giaiHePt2An(1, 1, 1, 2, 2, 3).getResultNormal());
        assertArrayEquals(new String[]{text(R.string.solver_infinite)}, Utils.giaiHePt2An(1, 1, 1, 2, 2, 2).getResultNormal());
    }

    @Test
    public void systemThreeByThree() {
        // x+y+z=6, 2y+5z=-4 and 2x+5y-z=27 give (5, 3, -2): 5+3-2=6, 6-10=-4 and 10+15+2=27. In
        // the second case, x+y+z=1 contradicts 2x+2y+2z=3.
        assertArrayEquals(new String[]{"X = 5", "Y = 3", "Z = -2"},
                Utils.giaiHePt3An(1, 1, 1, 6, 0, 2, 5, -4, 2, 5, -1, 27).getResultNormal());
        assertArrayEquals(new String[]{text(R.string.solver_no_solution)},
                Utils.giaiHePt3An(1, 1, 1, 1, 2, 2, 2, 3, 1, 0, 0, 0).getResultNormal());
    }

    @Test
    public void quadraticInequalityUsesDauGlyphs() {
        // x²-3x+2 > 0 holds outside the roots, so there are two lines, x < 1 and x > 2. With ≤ it
        // holds between them, including both ends.
        assertArrayEquals(new String[]{"X " + Constan.NHO + " 1", "X " + Constan.LON + " 2"},
                Utils.giaiBatPhuongTrinhBac2(1, -3, 2, Constan.LON).getResultNormal());
        assertArrayEquals(new String[]{"1 " + Constan.NHO_BANG + " X " + Constan.NHO_BANG + " 2"},
                Utils.giaiBatPhuongTrinhBac2(1, -3, 2, Constan.NHO_BANG).getResultNormal());
        // -x²+3x-2 > 0 is x²-3x+2 < 0.
        assertArrayEquals(new String[]{"1 " + Constan.NHO + " X " + Constan.NHO + " 2"},
                Utils.giaiBatPhuongTrinhBac2(-1, 3, -2, Constan.LON).getResultNormal());
        // x²+1 is positive for every x, because a > 0 and the discriminant is negative.
        assertArrayEquals(new String[]{text(R.string.solver_all_x)},
                Utils.giaiBatPhuongTrinhBac2(1, 0, 1, Constan.LON).getResultNormal());
    }
}
