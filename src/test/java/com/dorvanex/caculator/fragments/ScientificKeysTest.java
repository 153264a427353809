/*
 * Base for Robolectric tests of the scientific calculator fragment. Before each test it starts the
 * app in normal mode, finds the fragment, and waits until the parser field exists and the input is
 * only the cursor. Tests drive keys by label through press. press walks the view tree for views
 * tagged with a Nut and matches the label against each key's first, second or third title,
 * clicking Shift or Alpha first when needed. The edited expression and the drawn result are read
 * back by reflection from private fields, and popup rows are tapped through the latest
 * ListPopupWindow shadow.
 */
package com.dorvanex.caculator.fragments;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvanex.caculator.AppDriver;
import com.dorvanex.caculator.R;
import com.dorvanex.caculator.enum_app.TYPE_PHUONG_TRINH;
import com.dorvanex.caculator.grapfic.DrawKetQua;
import com.dorvanex.caculator.grapfic.MyMathResult;
import com.dorvanex.caculator.model.Nut;
import com.dorvanex.caculator.ui.MainActivity;
import com.dorvanex.caculator.view.PaserValues;

import org.junit.Before;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Shared driver for the scientific calculator job tests: real keys in, shown result out. */
public abstract class ScientificKeysTest {
    /**
     * Set again by open before each test, so each test gets a new activity and fragment.
     */
    protected MainActivity activity;
    protected ScientificCalculatorFragment frag;

    @Before
    public void open() throws Exception {
        AppDriver.server();
        activity = AppDriver.start(TYPE_PHUONG_TRINH.NORMAL);
        frag = (ScientificCalculatorFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.frag_scientific);
        // Both conditions must hold, so the first key press comes only after the fragment has
        // built its parser and reset the input to the bare cursor "|".
        AppDriver.waitFor(() -> field("mPaserVl") != null && input().equals("|"));
    }

    /**
     * getDeclaredField searches only ScientificCalculatorFragment itself, not its superclasses, so
     * a wrong or inherited name throws NoSuchFieldException.
     */
    protected Object field(String name) throws Exception {
        Field f = ScientificCalculatorFragment.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(frag);
    }

    /** Presses the key with this label, through Shift or Alpha when it is a second or third label. */
    protected void press(String label) {
        // Layers are tried in order over the whole keypad. A label that is a first title on any
        // key wins over the same label used as a Shift title elsewhere. A label found only as
        // title2 costs one Shift click and then the key click.
        for (int layer = 1; layer <= 3; layer++) {
            for (View v : keysOf(frag.getView(), new ArrayList<>())) {
                Object tag = v.getTag(R.id.id_send_object);
                if (tag instanceof Nut) {
                    Nut n = (Nut) tag;
                    int id = layer == 1 ? n.getTitle1() : layer == 2 ? n.getTitle2() : n.getTitle3();
                    // A title id of 0 or less marks an unused layer, so getString is never called
                    // with it.
                    if (id > 0 && activity.getString(id).equals(label)) {
                        if (layer > 1) {
                            byText(frag.getView(), layer == 2 ? "Shift" : "Alpha").performClick();
                        }
                        if (v.hasOnClickListeners()) {
                            v.performClick();
                        } else {
                            AppDriver.press(v); // DEL answers touches, so that holding it repeats
                        }
                        // Lets posted work run so the next press or read sees the updated state.
                        AppDriver.idle();
                        return;
                    }
                }
            }
        }
        // Fallback for labels no Nut key carries: it clicks the first TextView whose text is
        // exactly the label, or throws AssertionError when none exists.
        byText(frag.getView(), label).performClick();
        AppDriver.idle();
    }

    /**
     * Depth-first collection of every Nut-tagged view, the root included, appended to out in tree
     * order; out is returned so a call can start from a new list.
     */
    private static List<View> keysOf(View root, List<View> out) {
        if (root.getTag(R.id.id_send_object) instanceof Nut) {
            out.add(root);
        }
        // The instanceof test sits in the loop condition, so a leaf view runs zero iterations.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            keysOf(((ViewGroup) root).getChildAt(i), out);
        }
        return out;
    }

    protected void keys(String... labels) {
        for (String l : labels) {
            press(l);
        }
    }

    protected static View byText(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no view " + text);
        }
        return v;
    }

    private static View find(View root, String text) {
        return AppDriver.find(root, v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text));
    }

    /** The expression being edited ("|" is the cursor). */
    protected String input() throws Exception {
        return ((PaserValues) field("mPaserVl")).getValue();
    }

    /** The result line as drawn, or "" while it is hidden. */
    protected String result() throws Exception {
        // drawKetQua is a private field of MyMathResult, reached by reflection to get the drawn
        // text.
        MyMathResult v = (MyMathResult) frag.getView().findViewById(R.id.draw_ketqua_stand);
        Field f = MyMathResult.class.getDeclaredField("drawKetQua");
        f.setAccessible(true);
        View layout = frag.getView().findViewById(R.id.layout_show_ketqua);
        // Gives "" while the result layout is not VISIBLE, so a value left in DrawKetQua is not
        // reported while it is hidden.
        return layout.getVisibility() == View.VISIBLE ? ((DrawKetQua) f.get(v)).getValues() : "";
    }

    /** Waits until the result line shows this text. */
    protected void shows(String expected) throws Exception {
        AppDriver.waitFor(() -> expected.equals(result()));
        // Repeating the check after the wait makes a timeout fail with both the expected and
        // actual text shown.
        assertEquals(expected, result());
    }

    /** Taps the row of the open popup list that shows this text. */
    protected void popup(String text) {
        ListPopupWindow pw = ShadowListPopupWindow.getLatestListPopupWindow();
        ListView lv = pw.getListView();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter rather than read from laid-out children, so
            // it works before the list is drawn.
            View row = lv.getAdapter().getView(i, null, lv);
            View hit = find(row, text);
            if (hit != null) {
                // Climbs from the matched text to the nearest ancestor with a click listener,
                // stopping at the row itself.
                while (!hit.hasOnClickListeners() && hit != row) {
                    hit = (View) hit.getParent();
                }
                hit.performClick();
                AppDriver.idle();
                return;
            }
        }
        throw new AssertionError("no popup row " + text);
    }
}
