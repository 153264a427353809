/*
 * Tests the programmer calculator through its keypad. open starts the app and switches the menu to
 * the programmer screen. keys finds each key by its label among the views tagged as keypad keys
 * and clicks it, and assertValues reads the hex, decimal, octal and binary result views in one
 * assertion. Tapping a base label switches the input base and carries the last result into the
 * expression, which shows | at the cursor.
 */
package com.dorvanex.caculator.fragments;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.dorvanex.caculator.AppDriver;
import com.dorvanex.caculator.R;
import com.dorvanex.caculator.enum_app.TYPE_PHUONG_TRINH;
import com.dorvanex.caculator.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProgrammerJobsTest {
    private MainActivity activity;

    @Before
    public void open() throws Exception {
        AppDriver.server();
        activity = AppDriver.start(TYPE_PHUONG_TRINH.NORMAL);
        AppDriver.menu(activity, TYPE_PHUONG_TRINH.PROGRAMER);
    }

    /** Each base takes the last result and new keys in that base; all four values follow. */
    @Test
    public void basesShowAllFour() throws Exception {
        // 25+5 in decimal is 30, shown as 1E, 30, 36 and 11110.
        keys("2", "5", "+", "5");
        assertValues("1E", "30", "36", "11110");
        // In HEX the result 1E is carried in, so 1E-5 is 30-5 = 25, which is 19 in hex, 31 in
        // octal and 11001 in binary.
        AppDriver.click(activity, R.id.tv_hex);
        keys("-", "5");
        assertEquals("1E-5|", text(R.id.tv_pro_math));
        assertValues("19", "25", "31", "11001");
        AppDriver.click(activity, R.id.tv_oct);
        // In OCT the 8 key adds nothing, so the sum is octal 31 plus 7, that is 25+7 = 32 = 0x20 =
        // 040.
        keys("8", "+", "7");
        assertValues("20", "32", "40", "100000");
        AppDriver.click(activity, R.id.tv_bin);
        // In BIN the result 100000 is carried in, and 100000+1 = 33.
        keys("+", "1");
        assertValues("21", "33", "41", "100001");
        AppDriver.click(activity, R.id.tv_dec);
        // Back in decimal, 33÷2 = 16.5 has no whole-number form, so the other three bases show
        // Error.
        keys("÷", "2");
        assertValues("Error", "16.5", "Error", "Error");
    }

    /** Only HEX values of 2^31 and above read as negative 32-bit numbers. */
    @Test
    public void hexBelowTwoToThe31IsPositive() throws Exception {
        AppDriver.click(activity, R.id.tv_hex);
        keys("2", "0", "0", "0", "0", "0", "0", "0");
        // 0x20000000 is 2^29 = 536870912, below 2^31, so it reads as positive.
        assertEquals("536870912", text(R.id.tv_pro_dec));
    }

    /** Logic keys are dimmed outside BIN; in BIN each gives its bitwise result. */
    @Test
    public void logicInBin() throws Exception {
        // Outside BIN the AND key adds nothing, so the expression stays "1|"; DEL then clears the
        // 1.
        keys("1", "AND");
        assertEquals("1|", text(R.id.tv_pro_math));
        keys("DEL");
        AppDriver.click(activity, R.id.tv_bin);
        // 1100 AND 1010 = 1000 = 8.
        keys("1", "1", "0", "0", "AND", "1", "0", "1", "0");
        assertValues("8", "8", "10", "1000");
        // Tapping BIN again carries 1000 into the expression: 1000 OR 110 = 1110 = 14.
        AppDriver.click(activity, R.id.tv_bin);
        keys("OR", "1", "1", "0");
        assertEquals("14", text(R.id.tv_pro_dec));
        AppDriver.click(activity, R.id.tv_bin);
        // 1110 XOR 1010 = 0100 = 4.
        keys("XOR", "1", "0", "1", "0");
        assertEquals("4", text(R.id.tv_pro_dec));
        AppDriver.click(activity, R.id.tv_bin);
        // The result, 5 or 101, is the complement of 100 XOR 110 taken over three bits.
        keys("XNOR", "1", "1", "0");
        assertEquals("5", text(R.id.tv_pro_dec));
        // Seven DEL presses leave only the cursor.
        keys("DEL", "DEL", "DEL", "DEL", "DEL", "DEL", "DEL");
        assertEquals("|", text(R.id.tv_pro_math));
        keys("NOT", "1", "0", "1", "0");
        // NOT opens a bracket, and NOT 1010 gives 101 = 5, again complemented only over the
        // operand's width.
        assertEquals("NOT(1010|", text(R.id.tv_pro_math));
        assertValues("5", "5", "5", "101");
    }

    // ---- helpers ----
    private void keys(String... labels) throws Exception {
        for (String label : labels) {
            View key = find(activity.findViewById(R.id.frag_scientific), label);
            // DEL goes through AppDriver.press instead of a click, followed by the pause explained
            // below.
            if ("DEL".equals(label)) {
                AppDriver.press(key);
                Thread.sleep(250); // lets the hold-to-repeat thread see the release and stop
            } else {
                key.performClick();
            }
            // Idling after each key lets posted UI work finish before the next key is looked up.
            AppDriver.idle();
        }
    }

    /** The keypad key (a view tagged for the keypad) showing this label. */
    private View find(View root, String label) {
        return AppDriver.find(root, v -> v.getTag(R.id.id_send_object) != null
                && v instanceof TextView && ((TextView) v).getText().toString().equals(label));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void assertValues(String hex, String dec, String oct, String bin) {
        // The expected and shown values are joined with spaces, so a failure reports all four
        // bases at once.
        assertEquals(hex + " " + dec + " " + oct + " " + bin, text(R.id.tv_pro_hex) + " "
                + text(R.id.tv_pro_dec) + " " + text(R.id.tv_pro_oct) + " " + text(R.id.tv_pro_bin));
    }
}
