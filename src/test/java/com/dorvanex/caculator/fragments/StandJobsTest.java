/*
 * Robolectric tests of the standard calculator mode. Setup starts the app on STAND_CALCULATOR and
 * waits until the expression is the bare cursor. Keys are found by an Integer string-resource tag
 * whose text equals the label, then clicked (DEL by touch) and followed by short sleeps and looper
 * idles so work from other threads can post its results. Checks read the result TextView, the
 * expression FragStand keeps as its drawing view's tag, toasts, the clipboard and the history list
 * opened with His.
 */
package com.dorvanex.caculator.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvanex.caculator.AppDriver;
import com.dorvanex.caculator.R;
import com.dorvanex.caculator.csdl.StandHistoryDB;
import com.dorvanex.caculator.enum_app.TYPE_PHUONG_TRINH;
import com.dorvanex.caculator.my_view.DialogResultDetail;
import com.dorvanex.caculator.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class StandJobsTest {
    private MainActivity activity;

    @Before
    public void open() throws Exception {
        AppDriver.server();
        activity = AppDriver.start(TYPE_PHUONG_TRINH.STAND_CALCULATOR);
        assertTrue(AppDriver.waitFor(() -> "|".equals(shown())));
    }

    /** The result follows the typing; = shows it and stores the row in history; a bad = shows Error. */
    @Test
    public void liveResultAndEquals() throws Exception {
        keys("1", "2", "+", "3", "×", "4");
        // 24 shows before =, so multiplication binds first: 12 + 3×4 = 12 + 12.
        assertResult("24");
        assertEquals("12+3×4|", shown());
        keys("=");
        assertResult("24");
        // 5÷( is malformed and shows Error. History then holds one row, so only the good sum was
        // stored.
        keys("AC", "5", "÷", "(", "=");
        assertResult("Error");
        assertEquals(1, list().getAdapter().getCount());
    }

    @Test
    public void percentAndRoot() throws Exception {
        keys("2", "0", "0", "+", "1", "0", "%");
        // 200+10% reads as 200 plus 10% of 200, giving 220.
        assertResult("220");
        keys("AC", "√", "8", "1");
        // √81 = 9, shown live without =.
        assertResult("9");
    }

    @Test
    public void memoryKeys() throws Exception {
        keys("7", "M+");
        assertEquals("Saved M = 7", ShadowToast.getTextOfLatestToast());
        // M+ of 7 stores 7, and M- of 2 leaves 5 for MR; after MC, MR gives 0.
        keys("AC", "2", "M-", "AC", "MR");
        assertResult("5");
        keys("MC", "MR");
        assertResult("0");
    }

    /** History starts empty; its rows add to / take from M, copy, delete and edit back. */
    @Test
    public void historyRows() throws Exception {
        ListView empty = list();
        assertEquals(0, empty.getAdapter().getCount());
        // An empty history hides Remove all; back closes the list before typing.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_remove_all).getVisibility());
        activity.onBackPressed();
        AppDriver.idle();
        keys("2", "+", "3", "=", "4", "×", "5", "=");
        ListView lv = list();
        // Newest first: row 0 is 4×5 = 20 and row 1 is 2+3 = 5.
        assertEquals(2, lv.getAdapter().getCount());
        row(lv, 0, R.id.his_mcong);
        // Adding row 0's 20 shows M = 20, so M was 0. Subtracting row 1's 5 then gives 15.
        assertEquals("Saved M = 20", ShadowToast.getTextOfLatestToast());
        row(lv, 1, R.id.his_mtru);
        assertEquals("Saved M = 15", ShadowToast.getTextOfLatestToast());
        row(lv, 1, R.id.his_copy);
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("5", cm.getText().toString());
        // Deleting row 0 leaves 2+3 at index 0, which edit puts back in the expression with its
        // live result 5.
        row(lv, 0, R.id.his_delete);
        assertEquals(1, lv.getAdapter().getCount());
        row(lv, 0, R.id.his_edit);
        assertTrue(AppDriver.waitFor(() -> "2+3|".equals(shown())));
        assertResult("5");
    }

    @Test
    public void resultDetail() throws Exception {
        keys("1", "÷", "4", "=");
        assertResult("0.25");
        AppDriver.click(activity, R.id.tv_ketqua);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DialogResultDetail.class.getName(), intent.getComponent().getClassName());
        DialogResultDetail detail = Robolectric.buildActivity(DialogResultDetail.class, intent).setup().get();
        assertEquals("0.25", ((TextView) detail.findViewById(R.id.vl_decimal)).getText().toString());
    }

    /** DEL, Undo, AC (keeps the unfinished sum in history), Ans after =, Paste and a bad paste. */
    @Test
    public void editKeys() throws Exception {
        keys("1", "2", "3", "DEL");
        // DEL removes the last digit and Undo restores it.
        assertEquals("12|", shown());
        keys("Undo");
        assertEquals("123|", shown());
        // This AC on the unfinished 123+1 is what adds the second history row counted at the end.
        keys("+", "1", "AC");
        assertResult("0");
        assertEquals("|", shown());
        keys("6", "×", "7", "=", "Ans", "+", "1");
        // Ans inserts the last result 42, so 42+1 = 43.
        assertResult("43");
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText("2.5");
        keys("×", "Paste");
        // The paste makes 42+1×2.5 = 42 + 2.5 = 44.5.
        assertResult("44.5");
        cm.setText("abc");
        keys("Paste");
        assertEquals("Clipboard is not number", ShadowToast.getTextOfLatestToast());
        // The 6×7 row and the AC'd sum must both be stored before the adapter is counted.
        AppDriver.waitFor(() -> StandHistoryDB.getInstances().getListHistory().size() == 2);
        assertEquals(2, list().getAdapter().getCount());
    }

    // ---- helpers ----
    private void keys(String... labels) throws Exception {
        for (String label : labels) {
            View key = find(activity.findViewById(R.id.frag_scientific), label);
            if (key == null) {
                throw new AssertionError("no key " + label);
            }
            if ("DEL".equals(label)) {
                AppDriver.press(key);
                Thread.sleep(250); // lets the hold-to-repeat thread see the release and stop
            } else {
                key.performClick();
            }
            // Four 25 ms sleeps, each followed by idle, give posted work from other threads
            // repeated chances to reach the main looper.
            for (int i = 0; i < 4; i++) {
                Thread.sleep(25);
                AppDriver.idle();
            }
        }
    }

    private View find(View root, String label) {
        return AppDriver.find(root, v -> {
            Object tag = v.getTag(R.id.id_send_object);
            // Standard keys carry an Integer string id as their tag, not a Nut as the scientific
            // keypad does.
            return tag instanceof Integer && activity.getString((Integer) tag).equals(label);
        });
    }

    private void assertResult(String expected) throws Exception {
        TextView tv = (TextView) activity.findViewById(R.id.tv_ketqua);
        AppDriver.waitFor(() -> expected.equals(tv.getText().toString()));
        assertEquals(expected, tv.getText().toString());
    }

    /** The expression as FragStand hands it to its drawing. */
    private String shown() throws Exception {
        Object frag = activity.getSupportFragmentManager().findFragmentById(R.id.frag_scientific);
        Field f = FragStand.class.getDeclaredField("mView");
        f.setAccessible(true);
        // FragStand keeps the expression as the tag of its private mView.
        return (String) ((View) f.get(frag)).getTag();
    }

    /** Opens history with the His key. */
    private ListView list() throws Exception {
        keys("His");
        return (ListView) activity.findViewById(R.id.lv_his);
    }

    private void row(ListView lv, int i, int button) {
        lv.getAdapter().getView(i, null, lv).findViewById(button).performClick();
        AppDriver.idle();
    }
}
