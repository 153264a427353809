/*
 * Checks how the text before the cursor's structure is cut from an expression. getBeforContro's
 * span finders are tested for fractions and roots, and DrawPhepToan's private
 * getStringBeforeContro is reached by reflection. Each span result carries the matched text, and
 * its count equals that text's length.
 */
package com.dorvanex.caculator.grapfic;

import static org.junit.Assert.assertEquals;

import com.dorvanex.caculator.grapfic.model.ModelCheckContro;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class GetBeforControTest {

    /** The private prefix finder DrawPhepToan uses to keep the cursor on screen. */
    private static String beforeContro(String values) throws Exception {
        // The method is private, so it is looked up and opened with setAccessible. A rename in
        // DrawPhepToan shows up here as NoSuchMethodException at run time, not as a compile error.
        Method m = DrawPhepToan.class.getDeclaredMethod("getStringBeforeContro", String.class);
        m.setAccessible(true);
        return (String) m.invoke(new DrawPhepToan(), values);
    }

    @Test
    public void fractionSpanRunsFromOpenToMatchingClose() {
        // Index 2 is the outer '<'. The inner "<1_4>" must not end the span, so it runs to the
        // second '>' and gives a count of 9.
        ModelCheckContro m = getBeforContro.phanSo("1+<2_<1_4>>+5", 2);
        assertEquals("<2_<1_4>>", m.getValues());
        assertEquals(9, m.getCount());
    }

    @Test
    public void rootSpanHonoursNesting() {
        // Starting at index 0, the nested open-close pair is skipped over. The span ends at the
        // last close mark, 7 characters in, leaving "+5" out.
        ModelCheckContro m = getBeforContro.canHai("\u2ab11+\u2ab14\u2ab2\u2ab2+5", 0);
        assertEquals("\u2ab11+\u2ab14\u2ab2\u2ab2", m.getValues());
        assertEquals(7, m.getCount());
    }

    @Test
    public void drawPhepToanKeepsTheStructureHoldingTheCursorWhole() throws Exception {
        // The '|' cursor lies inside a structure, so the result runs to that structure's close and
        // drops whatever follows it.
        assertEquals("1+<2_3|>", beforeContro("1+<2_3|>+5"));
        assertEquals("9\u2ab38_2|\u2ab4", beforeContro("9\u2ab38_2|\u2ab4-1"));
    }

    @Test
    public void unclosedStructureTakesTheRest() throws Exception {
        // With no closing mark the rest of the string is kept, even when that is a lone opening
        // mark.
        assertEquals("7+<2_3|", beforeContro("7+<2_3|"));
        assertEquals("<", beforeContro("<"));
    }
}
