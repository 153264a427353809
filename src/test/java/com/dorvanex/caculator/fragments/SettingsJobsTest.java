/*
 * Robolectric tests of the Settings screen. Each starts the app in normal mode, switches to the
 * Settings menu, and changes one option through its dialog, seek bar or toggle. The effect is then
 * checked where it is used, mostly by opening the scientific calculator, pressing keys by their
 * first title, and reading the drawn result line. Helpers reach private fields by reflection,
 * walking superclasses as well. A language change recreates the activity, so the language helper
 * catches the new activity through lifecycle callbacks and every helper reads views from the
 * current activity field.
 */
package com.dorvanex.caculator.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorvanex.caculator.AppDriver;
import com.dorvanex.caculator.MainAppliction;
import com.dorvanex.caculator.R;
import com.dorvanex.caculator.enum_app.TYPE_PHUONG_TRINH;
import com.dorvanex.caculator.grapfic.DrawKetQua;
import com.dorvanex.caculator.model.Nut;
import com.dorvanex.caculator.preferen.PreferenApp;
import com.dorvanex.caculator.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /**
     * Replaced by language after recreation, so helpers look views up through it on each call
     * rather than keeping them.
     */
    private MainActivity activity;

    @Before
    public void open() throws Exception {
        AppDriver.server();
        activity = AppDriver.start(TYPE_PHUONG_TRINH.NORMAL);
        AppDriver.menu(activity, TYPE_PHUONG_TRINH.SETTING);
    }

    @Test
    public void decimalsRoundTheResult() throws Exception {
        // Entry 2 of the decimals dialog sets 4 places, so 2÷3 rounds to 0.6667 once S⇔D switches
        // to decimal form.
        pick(R.id.title_decimals, 2); // "4"
        assertEquals("4", text(R.id.values_decimals));
        calculate("2", "÷", "3", "=");
        press("S⇔D");
        assertEquals("= 0.6667", shown());
    }

    @Test
    public void separatorsAndTheCommaClash() throws Exception {
        // With defaults the summary shows a space as the thousands separator.
        assertTrue(text(R.id.summary_thousand_separator).contains("123 123.545"));
        pick(R.id.title_thousand_separator, 1); // ","
        // With "," for thousands, 1234567 is grouped as 1,234,567.
        assertEquals("= 1,234,567", calculate("1", "2", "3", "4", "5", "6", "7", "="));
        // calculate left the calculator open, so Settings is reopened before the next pick.
        AppDriver.menu(activity, TYPE_PHUONG_TRINH.SETTING);
        // "," for decimals too: the code moves thousands back to a space
        pick(R.id.title_decimal_separator, 1);
        assertTrue(text(R.id.summary_thousand_separator).contains("123 123,545"));
        calculate("1", "2", "3", "4", ".", "5", "=");
        press("S⇔D");
        // 1234.5 in decimal form: a space groups the thousands and the comma marks the decimals.
        assertEquals("= 1 234,5", shown());
    }

    @Test
    public void significantDigitsSwitchToE() throws Exception {
        pick(R.id.title_significand, 0); // "7"
        assertEquals("7", text(R.id.values_sinificand));
        // 7 significant digits turn 123456789×9 = 1111111101 into 1.111111 with exponent 9, drawn
        // between the markers ⪵ and ⪶.
        assertEquals("= 1.111111×10⪵9⪶", calculate("1", "2", "3", "4", "5", "6", "7", "8", "9", "×", "9", "="));
    }

    @Test
    public void defaultResultDecimal() throws Exception {
        pick(R.id.title_defult_output, 0);
        assertEquals(activity.getString(R.string.default_output_Decimal), text(R.id.default_output_value));
        // With decimal as the default output, 3÷4 shows 0.75 without pressing S⇔D.
        assertEquals("= 0.75", calculate("3", "÷", "4", "="));
    }

    @Test
    public void hiddenMenuEntryLeavesTheDrawer() throws Exception {
        click(R.id.title_Menu);
        ListView list = dialog().getListView();
        // The Menu dialog's positions follow TYPE_PHUONG_TRINH ordinals, so this clicks the
        // PROGRAMER entry before OK applies the choice.
        list.performItemClick(null, TYPE_PHUONG_TRINH.PROGRAMER.ordinal(), 0);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        ListView drawer = (ListView) activity.findViewById(R.id.lv_menu);
        boolean stand = false;
        // Each drawer row carries its TYPE_PHUONG_TRINH as a tag. None may be PROGRAMER, and
        // STAND_CALCULATOR must remain, so only the chosen entry has left.
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            Object type = drawer.getAdapter().getView(i, null, drawer).getTag(R.id.id_send_object);
            assertFalse(type == TYPE_PHUONG_TRINH.PROGRAMER);
            stand |= type == TYPE_PHUONG_TRINH.STAND_CALCULATOR;
        }
        assertTrue(stand);
    }

    @Test
    public void languageRecreatesInThatLocale() throws Exception {
        // After the recreation, the locale, the language label, the action bar title and the
        // drawer texts must all be German.
        language(1); // "de"
        assertEquals("de", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("Deutsch", text(R.id.changer_language_values));
        assertEquals("Einstellungen", text(R.id.title_actionbar));
        assertTrue(drawer().containsAll(Arrays.asList("Wissenschaftlich", "Quadratische Gleichung", "Währung", "Hilfe")));
        // Index 0 brings English back through another recreation.
        language(0); // English
        assertEquals("Settings", text(R.id.title_actionbar));
        assertTrue(drawer().containsAll(Arrays.asList("Scientific", "Quadratic equation", "Currency", "Help")));
    }

    @Test
    public void soundVolumeAndVibrationStrength() throws Exception {
        // Waits for the app-wide SoundPool field, then marks the key sound as loaded so the shadow
        // records its plays.
        AppDriver.waitFor(() -> field(MainAppliction.getInstance(), "mSoundPool") != null);
        shadowOf((SoundPool) field(MainAppliction.getInstance(), "mSoundPool"))
                .notifyResourceLoaded(R.raw.typetouch, true);
        ((SeekBar) activity.findViewById(R.id.sound_bar)).setProgress(30);
        ((SeekBar) activity.findViewById(R.id.vibrate_bar)).setProgress(80);
        openCalculator();
        press("7");
        List<ShadowSoundPool.Playback> played = shadowOf((SoundPool) field(MainAppliction.getInstance(), "mSoundPool"))
                .getResourcePlaybacks(R.raw.typetouch);
        // Sound bar progress 30 shows up as volume 0.3 on the last play, and vibrate bar 80 as an
        // 80 ms vibration.
        assertEquals(0.3f, played.get(played.size() - 1).leftVolume, 1e-6);
        assertEquals(80, shadowOf((android.os.Vibrator) activity.getSystemService(android.content.Context.VIBRATOR_SERVICE))
                .getMilliseconds());
    }

    @Test
    public void radiansChangeSin() throws Exception {
        // In degrees, sin 90 is 1.
        assertEquals("= 1", calculate("sin", "9", "0", "="));
        AppDriver.menu(activity, TYPE_PHUONG_TRINH.SETTING);
        click(R.id.tg_angle_mode);
        assertFalse(MainAppliction.getInstance().isDeg);
        // The toggle clears isDeg and also stores savestatedeg as false in preferences.
        assertFalse(PreferenApp.getInstance().getBoolean("savestatedeg", true)); // kept for the next start
        // In radians, sin 90 is about 0.8939966636, shown as 0.893996664.
        assertEquals("= 0.893996664", calculate("sin", "9", "0", "="));
    }

    @Test
    public void moreAppsOpenTheStore() throws Exception {
        View row = null;
        // Picks the touchable whose tag equals the package name; if several match, the last one
        // wins.
        for (View v : activity.findViewById(R.id.layout_setting).getTouchables()) {
            if ("com.eliteemoji.corrupting".equals(v.getTag(R.id.id_send_object))) {
                row = v;
            }
        }
        row.performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        // The click must start an intent whose data is the store details URI for that package.
        assertEquals("market://details?id=com.eliteemoji.corrupting", sent.getDataString());
    }

    // ---- helpers ----
    /** Settings → Language → the entry at index → OK; goes on in the recreated activity's Settings. */
    private void language(int index) {
        // A one-element array lets the anonymous callback hand back the activity created during
        // recreation.
        final Activity[] made = new Activity[1];
        ((Application) RuntimeEnvironment.getApplication()).registerActivityLifecycleCallbacks(new Callbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle b) {
                made[0] = a;
            }
        });
        click(R.id.title_setting_change_languge);
        dialog().getListView().performItemClick(null, index, 0);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        // The created activity must be a MainActivity other than the old one, which proves a
        // recreation happened.
        assertTrue(made[0] instanceof MainActivity && made[0] != activity);
        activity = (MainActivity) made[0];
        AppDriver.menu(activity, TYPE_PHUONG_TRINH.SETTING);
    }

    /** The texts of the drawer's rows. */
    private List<String> drawer() {
        ListView list = (ListView) activity.findViewById(R.id.lv_menu);
        List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Adds every text in each row, so a row with several TextViews contributes several
            // strings.
            out.addAll(AppDriver.texts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    private void click(int id) {
        AppDriver.click(activity, id);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Opens a setting's dialog from its title and picks one entry. */
    private void pick(int title, int index) {
        click(title);
        // No OK click follows: the tests read the new value right after the item click.
        dialog().getListView().performItemClick(null, index, 0);
        AppDriver.idle();
    }

    /** Opens the scientific calculator from the menu, presses the keys and reads the result line. */
    private String calculate(String... keys) throws Exception {
        // openCalculator also presses AC, so the keys start from an empty expression.
        openCalculator();
        for (String k : keys) {
            press(k);
        }
        // waitFor returns as soon as any text appears, so the short sleep and idle let later
        // updates land before the final read.
        AppDriver.waitFor(() -> !shown().isEmpty());
        Thread.sleep(200);
        AppDriver.idle();
        return shown();
    }

    private void openCalculator() throws Exception {
        AppDriver.menu(activity, TYPE_PHUONG_TRINH.NORMAL);
        final Object frag = activity.getSupportFragmentManager().findFragmentById(R.id.frag_scientific);
        // Keys are pressed only after the fragment's parser field exists.
        AppDriver.waitFor(() -> field(frag, "mPaserVl") != null);
        press("AC");
    }

    /** The result line as drawn. */
    private String shown() throws Exception {
        String s = ((DrawKetQua) field(activity.findViewById(R.id.draw_ketqua_stand), "drawKetQua")).getValues();
        // A null from DrawKetQua becomes "", so calculate's wait can call isEmpty.
        return s == null ? "" : s;
    }

    /**
     * Unlike ScientificKeysTest.press, this matches first titles only, has no Shift or Alpha path,
     * searches only touchable views, and throws when nothing matches.
     */
    private void press(String label) {
        for (View v : activity.findViewById(R.id.frag_scientific).getTouchables()) {
            Object tag = v.getTag(R.id.id_send_object);
            if (tag instanceof Nut && ((Nut) tag).getTitle1() > 0
                    && activity.getString(((Nut) tag).getTitle1()).equals(label)) {
                v.performClick();
                AppDriver.idle();
                return;
            }
        }
        throw new AssertionError("no key " + label);
    }

    /**
     * Tries the object's own class first and then each superclass, so inherited private fields are
     * found as well.
     */
    private static Object field(Object o, String name) throws Exception {
        Class<?> c = o.getClass();
        while (true) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
            }
        }
    }

    /**
     * Gives empty bodies to the callbacks these tests ignore, so the anonymous subclass in
     * language overrides only onActivityCreated.
     */
    private abstract static class Callbacks implements Application.ActivityLifecycleCallbacks {
        public void onActivityStarted(Activity a) { }
        public void onActivityResumed(Activity a) { }
        public void onActivityPaused(Activity a) { }
        public void onActivityStopped(Activity a) { }
        public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        public void onActivityDestroyed(Activity a) { }
    }
}
