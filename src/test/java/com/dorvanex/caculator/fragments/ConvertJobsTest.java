/*
 * Drives the unit converter through the main activity. Each test opens a category from the drawer,
 * picks units in the two header popups, types on the keypad and reads the shown result. Shown text
 * goes through Utils.getKquaThuc, so separators do not break parsing. Currency tests depend on
 * AppDriver's server state and on the saved rates, and they restore the server when done.
 */
package com.dorvanex.caculator.fragments;

import static com.dorvanex.caculator.enum_app.TYPE_PHUONG_TRINH.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvanex.caculator.AppDriver;
import com.dorvanex.caculator.R;
import com.dorvanex.caculator.Utils;
import com.dorvanex.caculator.convert.Unit;
import com.dorvanex.caculator.enum_app.TYPE_PHUONG_TRINH;
import com.dorvanex.caculator.preferen.PreferenApp;
import com.dorvanex.caculator.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

/** The unit converter from the drawer: units, keypad, swap, copy and paste, currency rates. */
@RunWith(RobolectricTestRunner.class)
public class ConvertJobsTest {

    /** Menu entry, unit from, unit to, and the value 2 of the first in the second. */
    private static final Object[][] CASES = {
            {CONVERT_AREA, R.string.cv_ha, R.string.cv_m2, 20000.0},
            {CONVERT_COOKING, R.string.cv_cup, R.string.cv_ml, 473.176473},
            {CONVERT_STORAGE, R.string.cv_gb, R.string.cv_mb, 2048.0},
            {CONVERT_ENERGY, R.string.cv_kcal, R.string.cv_kj, 8.368},
            {CONVERT_FUEL, R.string.cv_l100km, R.string.cv_kml, 50.0},
            {CONVERT_LEGHT, R.string.cv_mi, R.string.cv_km, 3.218688},
            {CONVERT_WEIGHT, R.string.cv_lb, R.string.cv_g, 907.18474},
            {CONVERT_POWER, R.string.cv_hp, R.string.cv_w, 1491.39974316454},
            {CONVERT_PRESSURE, R.string.cv_atm, R.string.cv_kpa, 202.65},
            {CONVERT_SPEED, R.string.cv_knot, R.string.cv_kmh, 3.704},
            {CONVERT_TEMPERATURE, R.string.cv_c, R.string.cv_f, 35.6},
            {CONVERT_TIME, R.string.cv_h, R.string.cv_min, 120.0},
            {CONVERT_VOLUME, R.string.cv_m3, R.string.cv_l, 2000.0},
    };

    @Test
    public void everyCategoryConvertsTheTypedValueAndKeepsItsPair() throws Exception {
        AppDriver.server();
        MainActivity a = AppDriver.start(NORMAL);
        // One activity serves every row; the typed 2 gives, for example, 2 ha = 20000 m², 2 GB =
        // 2048 MB, 2 L/100 km = 100/2 = 50 km/L and 2 °C = 2×1.8+32 = 35.6 °F.
        for (Object[] c : CASES) {
            AppDriver.menu(a, (TYPE_PHUONG_TRINH) c[0]);
            pick(a, R.id.header_popup1, (Integer) c[1]);
            pick(a, R.id.header_popup2, (Integer) c[2]);
            key(a, R.string.hai).performClick();
            // Tolerance is relative, 1e-9 of the expected value, so 473.176473 and 20000 are held
            // to the same precision; the category name is the failure message.
            assertEquals(c[0].toString(), (Double) c[3], shown(a, R.id.tv_value_to), 1e-9 * (Double) c[3]);
        }
        // Returning to area after every other category must still show the hectare and m² pair
        // chosen first, so each category keeps its own pair.
        AppDriver.menu(a, CONVERT_AREA);
        assertEquals(a.getString(R.string.cv_ha), text(a, R.id.tv_ten_donvi1));
        assertEquals(a.getString(R.string.cv_m2), text(a, R.id.tv_tendonvi2));
    }

    @Test
    public void zeroCelsiusIs32Fahrenheit() throws Exception {
        MainActivity a = open(CONVERT_TEMPERATURE, R.string.cv_c, R.string.cv_f);
        // Nothing is typed, so the input is 0, and 0 °C must show exactly 32 with the offset
        // applied and no decimals.
        assertEquals("32", text(a, R.id.tv_value_to));
    }

    @Test
    public void twoAndAHalfDaysAreSixtyHours() throws Exception {
        MainActivity a = open(CONVERT_TIME, R.string.cv_day, R.string.cv_h);
        // Keys 2, point and 5 type 2.5; 2.5 × 24 = 60 hours, shown without a decimal part.
        for (int k : new int[]{R.string.hai, R.string.cham, R.string.nam}) key(a, k).performClick();
        assertEquals("60", text(a, R.id.tv_value_to));
    }

    @Test
    public void tinyAndHugeResultsReadInFull() throws Exception {
        MainActivity a = open(CONVERT_ENERGY, R.string.cv_ev, R.string.cv_j);
        key(a, R.string.mot).performClick();
        // One electronvolt is 1.602176634E-19 J; after the swap, 1 J reads 6.24150907446076E+18
        // eV, both in full exponent form.
        assertEquals("1.602176634E-19", text(a, R.id.tv_value_to));
        AppDriver.press(a.findViewById(R.id.btn_convert));
        assertEquals("6.24150907446076E+18", text(a, R.id.tv_value_to));
    }

    @Test
    public void swapThenDeletingTheInputShowsZero() throws Exception {
        MainActivity a = twoKmInMetres();
        assertEquals(2000, shown(a, R.id.tv_value_to), 0);

        // The swap keeps the typed 2 but makes metres the source, so 2 m = 0.002 km; the swap
        // button must stay fully opaque afterwards.
        AppDriver.press(a.findViewById(R.id.btn_convert));
        assertEquals(a.getString(R.string.cv_m), text(a, R.id.tv_ten_donvi1));
        assertEquals(0.002, shown(a, R.id.tv_value_to), 1e-15);
        ImageView swap = a.findViewById(R.id.btn_convert);
        assertEquals(1f, swap.getAlpha(), 0);
        assertEquals(255, swap.getImageAlpha());

        // Deleting the only typed digit leaves 0 in the input and 0 as the result, not an empty
        // field.
        AppDriver.press(key(a, R.string.del));
        assertEquals("0", text(a, R.id.tv_values_from));
        assertEquals("0", text(a, R.id.tv_value_to));
    }

    @Test
    public void copyTheResultAndPasteItAsInput() throws Exception {
        MainActivity a = twoKmInMetres();

        // Tapping the result opens a dialog whose positive button copies 2000; tapping the input
        // and confirming pastes it, so 2000 km converts to 2000000 m.
        AppDriver.click(a, R.id.to);
        answer(DialogInterface.BUTTON_POSITIVE);
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("2000", clip.getText().toString());

        AppDriver.click(a, R.id.from);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2000, shown(a, R.id.tv_values_from), 0);
        assertEquals(2000000, shown(a, R.id.tv_value_to), 0);
    }

    @Test
    public void currencyUsesServerRatesThenCacheThenBuiltInList() throws Exception {
        AppDriver.server();
        MainActivity a = AppDriver.start(NORMAL);
        // Stand-in: 0.9910946 USD per euro; built-in list: 1.2323.
        assertEquals(2 / 0.9910946, currency(a), 1e-9);
        // Server rates give 0.9910946 USD per euro, and a successful load writes the save_currency
        // preference, which must contain this number.
        assertTrue(PreferenApp.getInstance().getString("save_currency").contains("1662336000000"));
        try {
            // With the server down, opening currency again after visiting area must use the saved
            // rates; once the saved entry is removed too, it must use the built-in 1.2323.
            AppDriver.serverDown();
            AppDriver.menu(a, CONVERT_AREA);
            assertEquals(2 / 0.9910946, currency(a), 1e-9);
            PreferenApp.getInstance().edit().remove("save_currency").commit();
            AppDriver.menu(a, CONVERT_AREA);
            assertEquals(2 / 1.2323, currency(a), 1e-9);
        } finally {
            // In finally, so a failed assertion does not leave the server down.
            AppDriver.server();
        }
    }

    @Test
    public void currencyPairIsKeptWhenComingBack() throws Exception {
        AppDriver.server();
        MainActivity a = AppDriver.start(NORMAL);
        currency(a);
        pick(a, R.id.header_popup1, R.string.cv_cur_jpy);
        pick(a, R.id.header_popup2, R.string.cv_cur_gbp);
        AppDriver.menu(a, CONVERT_LEGHT);
        AppDriver.menu(a, CONVERT_CURRENCY);
        // waitFor lets the currency screen load before its labels are read for the kept JPY and
        // GBP pair.
        assertTrue(AppDriver.waitFor(() -> !text(a, R.id.tv_viettat1).isEmpty()));
        assertEquals("JPY", text(a, R.id.tv_viettat1));
        assertEquals("GBP", text(a, R.id.tv_vettat2));
    }

    /** Opens the currency screen, waits for its rates, converts 2 of the default (USD to EUR). */
    private static double currency(final MainActivity a) throws Exception {
        AppDriver.menu(a, CONVERT_CURRENCY);
        // EUR in the second label shows the default pair has loaded; typing 2 then converts 2 USD
        // to euros.
        assertTrue(AppDriver.waitFor(() -> text(a, R.id.tv_vettat2).equals("EUR")));
        assertEquals("USD", text(a, R.id.tv_viettat1));
        key(a, R.string.hai).performClick();
        return shown(a, R.id.tv_value_to);
    }

    /** Length from km to m, with 2 typed. */
    private static MainActivity twoKmInMetres() throws Exception {
        MainActivity a = open(CONVERT_LEGHT, R.string.cv_km, R.string.cv_m);
        key(a, R.string.hai).performClick();
        return a;
    }

    /** Opens a converter from the menu, with that pair of units picked. */
    private static MainActivity open(TYPE_PHUONG_TRINH type, int from, int to) throws Exception {
        // Each call starts a new activity with the server answering.
        AppDriver.server();
        MainActivity a = AppDriver.start(NORMAL);
        AppDriver.menu(a, type);
        pick(a, R.id.header_popup1, from);
        pick(a, R.id.header_popup2, to);
        return a;
    }

    /** Opens a unit list and taps the row of that unit. */
    private static void pick(MainActivity a, int header, int label) {
        // The header click opens a list popup, and the row whose unit has this label resource is
        // clicked. The matching header label, tv_ten_donvi1 for header_popup1 and tv_tendonvi2
        // otherwise, must then show that unit.
        AppDriver.click(a, header);
        ListView list = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((Unit) adapter.getItem(i)).getLabelResource() == label) {
                adapter.getView(i, null, list).performClick();
                // idle runs the pick's posted work before the label is checked.
                AppDriver.idle();
                assertEquals(a.getString(label), text(a, header == R.id.header_popup1
                        ? R.id.tv_ten_donvi1 : R.id.tv_tendonvi2));
                return;
            }
        }
        throw new AssertionError("no unit " + a.getString(label));
    }

    private static View key(MainActivity a, int label) {
        // Keys are found under frag_scientific by their label; a missing key fails with its label
        // text.
        View key = AppDriver.key(a.findViewById(R.id.frag_scientific), label);
        if (key == null) throw new AssertionError("no key " + a.getString(label));
        return key;
    }

    /**
     * Clicks the given button of the most recent dialog, then idles so the copy or paste is done
     * before the next assertion.
     */
    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        AppDriver.idle();
    }

    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static double shown(MainActivity a, int id) {
        // getKquaThuc strips the display separators first, so the text parses as a double.
        return Double.parseDouble(Utils.getKquaThuc(text(a, id)));
    }
}
