/*
 * Robolectric tests of the scientific calculator's side tools, built on ScientificKeysTest's press
 * and read helpers. They cover the STO/RCL/M+/M-/CLR memory popups, the history list, favourites,
 * Copy and Paste through the system clipboard, and the result detail activity. Each test types
 * keys, then checks the drawn result line, the input string, a popup or list adapter, the
 * clipboard or a toast. Confirmation dialogs are accepted through ok, which clicks the positive
 * button of the latest AlertDialog.
 */
package com.dorvanex.caculator.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.dorvanex.caculator.AppDriver;
import com.dorvanex.caculator.R;
import com.dorvanex.caculator.model.Favorite;
import com.dorvanex.caculator.my_view.DialogResultDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

/** Scientific calculator: memory, history, favourites, clipboard, result detail. */
@RunWith(RobolectricTestRunner.class)
public class ScientificToolsTest extends ScientificKeysTest {

    @Test
    public void memoryStoRclMPlusMMinusClr() throws Exception {
        keys("7", "STO");
        // The STO popup row "→ A" stores the current 7 into A, which the RCL popup then lists as
        // "A = 7".
        popup("\u2192 A");
        shows("= 7");
        keys("AC", "RCL");
        popup("A = 7");
        shows("= 7");
        // M starts at 0. M+ with 2 makes it 2, and M- with 5 makes it 2 - 5 = -3, which RCL lists
        // as "M = -3".
        keys("AC", "2", "M+", "AC", "5", "M-", "AC", "RCL");
        popup("M = -3");
        shows("= -3");
        // CLR asks for confirmation; only after OK do the variables read back as 0, checked here
        // through A.
        press("CLR");
        ok();
        keys("AC", "RCL");
        popup("A = 0");
        shows("= 0");
    }

    @Test
    public void historyListsCopiesDeletesAndEdits() throws Exception {
        keys("2", "\u00d7", "3", "=");
        shows("= 6");
        keys("1", "+", "1", "=");
        shows("= 2");
        press("His");
        ListView list = (ListView) activity.findViewById(R.id.lv_history);
        // Two = presses give two rows. The copy below returns 6 from index 1, so the newer 1+1
        // sits at index 0.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        row.findViewById(R.id.history_copy).performClick();
        assertEquals("6", clipboard());
        // Deleting index 0 removes 1+1, leaving the 2×3 row at index 0 for the edit that follows.
        list.getAdapter().getView(0, null, list).findViewById(R.id.history_delete).performClick();
        assertEquals(1, list.getAdapter().getCount());
        list.getAdapter().getView(0, null, list).findViewById(R.id.history_edit).performClick();
        // The wait checks getView first, so input() is never read while the fragment has no view.
        AppDriver.waitFor(() -> frag.getView() != null && input().equals("2\u00d73|"));
        assertEquals("2\u00d73|", input());
    }

    @Test
    public void historyDeleteAllLeavesItEmpty() throws Exception {
        keys("4", "=");
        shows("= 4");
        press("His");
        AppDriver.click(activity, R.id.btn_remove_all);
        // Remove all takes effect only after its confirmation dialog is accepted.
        ok();
        ListView list = (ListView) activity.findViewById(R.id.lv_history);
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void favouritesSaveListInsertDelete() throws Exception {
        keys("1");
        // The one-digit expression is refused with the too_short toast.
        press("Save");
        assertEquals(activity.getString(R.string.too_short), ShadowToast.getTextOfLatestToast());
        keys("+", "2", "Save");
        // Save opens the favourites popup, where the new entry is at adapter position 1 with its
        // cursor mark kept in the stored values.
        ListView list = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        assertEquals("1+2|", ((Favorite) list.getAdapter().getItem(1)).values());
        keys("AC", "Fav");
        list = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        // A touch press on the entry's formula loads it back into the input.
        AppDriver.press(list.getAdapter().getView(1, null, list).findViewById(R.id.my_math_fav1));
        assertEquals("1+2|", input());
        press("Fav");
        list = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        list.getAdapter().getView(1, null, list).findViewById(R.id.delete_fav).performClick();
        // After delete, position 1 holds a value containing the character checked here instead of
        // "1+2|".
        assertTrue(((Favorite) list.getAdapter().getItem(1)).values().contains("\u25a1"));
    }

    @Test
    public void copyAndPaste() throws Exception {
        keys("1", "2", "3");
        // Before =, Copy only shows the click_bang_to_copy toast. After =, it copies the result
        // digits without the "= " prefix.
        press("Copy");
        assertEquals(activity.getString(R.string.click_bang_to_copy), ShadowToast.getTextOfLatestToast());
        press("=");
        shows("= 123");
        press("Copy");
        assertEquals("123", clipboard());
        // Paste inserts at the cursor, so "4+" plus "123" gives "4+123|".
        keys("AC", "4", "+", "Paste");
        assertEquals("4+123|", input());
    }

    @Test
    public void tappingTheResultOpensItsDetail() throws Exception {
        keys("1", "\u00f7", "8", "=");
        // 1÷8 is drawn in the fraction form "<1_8>", while the detail gets the decimal 0.125 as an
        // extra.
        shows("= <1_8>");
        AppDriver.press(activity.findViewById(R.id.draw_ketqua_stand));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Other activities can be started around the same time, so earlier intents are skipped
        // until the one for DialogResultDetail.
        while (!DialogResultDetail.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals("0.125", intent.getStringExtra(DialogResultDetail.KEY_SEND_DECIMAL));
        DialogResultDetail detail = Robolectric.buildActivity(DialogResultDetail.class, intent).setup().get();
        // Copying the decimal puts 0.125 on the clipboard and finishes the detail activity.
        detail.findViewById(R.id.dialog_rs_copy_decimal).performClick();
        assertEquals("0.125", clipboard());
        assertTrue(detail.isFinishing());
    }

    private void ok() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
    }

    private String clipboard() {
        return ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
    }
}
