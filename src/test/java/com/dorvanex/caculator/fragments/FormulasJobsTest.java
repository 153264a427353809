/*
 * Drives the formula screens end to end under Robolectric. Each test calls AppDriver.server(),
 * starts MainActivity and switches the menu to the math or physics formulas, then clicks views and
 * reads dialogs, preferences and HistoryDB to check the outcome. The helpers at the bottom do the
 * shared view work: openTopic expands a section and taps a topic to return its dialog, images
 * gathers that dialog's formula ImageViews, and loaded tells a real picture from the error
 * drawable. The offline paths are reached by setting the shadow ConnectivityManager's active
 * network to null. The download flags are set only some time after the tap, so the tests poll them
 * with waitLong.
 */
package com.dorvanex.caculator.fragments;

import static com.dorvanex.caculator.enum_app.TYPE_PHUONG_TRINH.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dorvanex.caculator.AppDriver;
import com.dorvanex.caculator.BitmapPaser;
import com.dorvanex.caculator.LocaleManager;
import com.dorvanex.caculator.R;
import com.dorvanex.caculator.csdl.HistoryDB;
import com.dorvanex.caculator.preferen.PreferenApp;
import com.dorvanex.caculator.ui.MainActivity;
import com.google.android.gms.ads.AdActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** Math and physics formulas: sections, topic dialogs, the offline download, language, banner. */
@RunWith(RobolectricTestRunner.class)
public class FormulasJobsTest {
    /**
     * Captured when JUnit 4 creates the instance, which it does once per test method, so it holds
     * the locale in force before the test body changes anything.
     */
    private final Locale locale = Locale.getDefault();

    /**
     * Runs after every test, failed ones included, so the Hungarian locale set in one test cannot
     * carry over into the next test in the same JVM.
     */
    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void topicDialogShowsCaptionsAndImagesFromTheServer() throws Exception {
        AppDriver.server();
        MainActivity a = AppDriver.start(NORMAL);
        AppDriver.menu(a, FORMULA_TOAN);
        ListView sections = (ListView) a.findViewById(R.id.lv_formulas_title);
        // The first row of the math list must be the geometry header, and its first topic is
        // expected to be the triangle.
        assertEquals(a.getString(R.string.geometry), text(sections.getChildAt(0).findViewById(R.id.header_item)));
        final Dialog d = openTopic(a, 0, 0);
        assertEquals(a.getString(R.string.triangle), text(d.findViewById(R.id.formula_detail_title)));
        final List<ImageView> images = images(d);
        // Each image row must also carry a non-empty caption in the title view of the same parent,
        // so captions and pictures come in pairs.
        assertFalse(images.isEmpty());
        for (ImageView img : images) {
            assertFalse(text(((ViewGroup) img.getParent()).findViewById(R.id.title_formulas)).isEmpty());
        }
        // Picasso hands decoded images over in timed batches: let the clock run.
        assertTrue(AppDriver.waitFor(() -> {
            // Each poll moves the main looper's clock forward 250 ms so delayed posts run; the
            // poll succeeds only when every image holds a drawable other than the error picture.
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            for (ImageView img : images) if (!loaded(img)) return false;
            return true;
        }));
    }

    @Test
    public void rewardedVideoUnlocksTheDownloadAndTopicsOpenOffline() throws Exception {
        AppDriver.server();
        MainActivity a = AppDriver.start(NORMAL);
        AppDriver.menu(a, FORMULA_TOAN);
        // The live network info is kept so it can be put back later; with null as the active
        // network, the download button must answer with the check-internet message instead of
        // starting.
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        AppDriver.click(a, R.id.header_download);
        assertEquals(a.getString(R.string.check_internet), text(latest().findViewById(android.R.id.message)));
        latest().dismiss();

        // Back online, the download button opens a confirmation dialog, and its positive button
        // leads to the rewarded video.
        shadowOf(cm).setActiveNetworkInfo(online);
        AppDriver.click(a, R.id.header_download);
        latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        // The video plays in the ads screen, so the app pauses and resumes; the download starts on
        // that return.
        Intent video = shadowOf(a).getNextStartedActivity();
        // AdActivity is built from the captured intent between an explicit pause and resume of
        // MainActivity, so the main screen sees the same lifecycle as when it leaves for the video
        // and comes back.
        assertEquals(AdActivity.class.getName(), video.getComponent().getClassName());
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        Robolectric.buildActivity(AdActivity.class, video).setup();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
        AppDriver.idle();
        // The hidden header button shows that the download began. The downloadmath flag is set
        // later, so it is polled with waitLong, and afterwards one slide image must be stored in
        // HistoryDB under the name held in the f1Slide01 string.
        assertEquals(View.GONE, a.findViewById(R.id.header_download).getVisibility());
        assertTrue(waitLong(() -> PreferenApp.getInstance().getBoolean("downloadmath", false)));
        assertNotNull(HistoryDB.getInstances().getImage(a.getString(R.string.f1Slide01)));

        // With the network removed again, every image in the first geometry topic must still load,
        // so the pictures have to come from the stored download.
        shadowOf(cm).setActiveNetworkInfo(null);
        for (ImageView img : images(openTopic(a, 0, 0))) {
            assertTrue(loaded(img));
        }
    }

    @Test
    public void withAdsRemovedThePhysicsDownloadStartsWithoutVideo() throws Exception {
        AppDriver.server();
        // IS_REMOVE_ADS is set before the activity starts, so a single tap on download starts the
        // physics download with no confirmation and no video.
        PreferenApp.getInstance().putValue(PreferenApp.preferenKey.IS_REMOVE_ADS, true);
        MainActivity a = AppDriver.start(NORMAL);
        AppDriver.menu(a, FORMULA_VATLY);
        AppDriver.click(a, R.id.header_download);
        assertEquals(View.GONE, a.findViewById(R.id.header_download).getVisibility());
        // The physics download has its own flag key, separate from the math one, and the progress
        // label must read exactly "100 %" when it is done.
        assertTrue(waitLong(() -> PreferenApp.getInstance().getBoolean("download_physical", false)));
        assertEquals("100 %", text(a.findViewById(R.id.ac_phantramdownload)));
        assertNotNull(HistoryDB.getInstances().getImage(a.getString(R.string.f1Co01)));
    }

    /** A Hungarian phone: offline, a topic shows the Hungarian picture the download fetched. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void hungarianTopicShowsTheDownloadedHungarianImage() throws Exception {
        // The locale is switched before the server and the activity start, so the download fetches
        // the Hungarian picture set; the native graphics mode gives the bitmaps real pixels for
        // the sameAs comparison below.
        Locale.setDefault(new Locale("hu"));
        AppDriver.server();
        PreferenApp.getInstance().putValue(PreferenApp.preferenKey.IS_REMOVE_ADS, true);
        MainActivity a = AppDriver.start(NORMAL);
        AppDriver.menu(a, FORMULA_TOAN);
        AppDriver.click(a, R.id.header_download);
        assertTrue(waitLong(() -> PreferenApp.getInstance().getBoolean("downloadmath", false)));
        // Going offline makes the topic read its pictures from the local store instead of the
        // network.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // the exponential equation's second picture, f2Slide08en.png in English
        ImageView img = images(openTopic(a, 1, 4)).get(1);
        // The stored Hungarian file is decoded with BitmapPaser and compared pixel for pixel with
        // what the dialog shows; a match proves the hu variant was chosen over the English one.
        byte[] hu = HistoryDB.getInstances().getImage("f2Slide08hu.png").getImage();
        assertTrue(((BitmapDrawable) img.getDrawable()).getBitmap().sameAs(BitmapPaser.getImage(hu)));
    }

    @Test
    public void languageButtonInATopicSwitchesTheAppLanguage() throws Exception {
        AppDriver.server();
        MainActivity a = AppDriver.start(NORMAL);
        AppDriver.menu(a, FORMULA_VATLY);
        Dialog topic = openTopic(a, 0, 0);
        topic.findViewById(R.id.btn_language).performClick();
        AlertDialog choose = latest();
        ListView languages = choose.getListView();
        // The chooser offers 14 languages; row 1 is picked and must map to German.
        assertEquals(14, languages.getCount());
        languages.performItemClick(languages.getChildAt(1), 1, 0);
        choose.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        // LocaleManager must report the stored choice, and the topic dialog must be closed before
        // the screen is rebuilt.
        assertEquals("de", LocaleManager.getLanguage(a));
        assertFalse(topic.isShowing());
        // The screen is rebuilt (recreated) in German, coming back to the physics formulas.
        assertTrue(a.isDestroyed());
        assertEquals("de", a.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // The savetype preference holds the physics formulas id, and this is what takes the
        // rebuilt screen back to physics.
        assertEquals(FORMULA_VATLY.get_id(), PreferenApp.getInstance().getInteger("savetype", -1));
    }

    @Test
    public void companionBannerOpensTheMathAppInTheStore() throws Exception {
        AppDriver.server();
        MainActivity a = AppDriver.start(NORMAL);
        AppDriver.menu(a, FORMULA_TOAN);
        AppDriver.click(a, R.id.btn_install_recoment);
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The banner opens the store listing with ACTION_VIEW on a market: URI, not a web link.
        assertEquals("market://details?id=com.buta.mathformula", store.getDataString());
    }

    /** Expands a section and taps one of its topics; returns the topic dialog. */
    private static Dialog openTopic(MainActivity a, int section, int topic) {
        ListView list = (ListView) a.findViewById(R.id.lv_formulas_title);
        // Clicking the header expands the section; the idle that follows lets the list lay out the
        // drop-down rows before one of them is tapped.
        list.getChildAt(section).findViewById(R.id.header_item).performClick();
        AppDriver.idle();
        ViewGroup drop = (ViewGroup) list.getChildAt(section).findViewById(R.id.layout_drop);
        drop.getChildAt(topic).performClick();
        AppDriver.idle();
        // The topic dialog is taken to be the most recently shown dialog, so any other dialog
        // opened in between would be returned in its place.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d;
    }

    /**
     * Collects only the rows of ly_formulas that contain an img_formulas view, so rows without a
     * picture are skipped and the list can be shorter than the child count.
     */
    private static List<ImageView> images(Dialog d) {
        List<ImageView> out = new ArrayList<>();
        ViewGroup ly = (ViewGroup) d.findViewById(R.id.ly_formulas);
        for (int i = 0; i < ly.getChildCount(); i++) {
            View img = ly.getChildAt(i).findViewById(R.id.img_formulas);
            if (img != null) out.add((ImageView) img);
        }
        return out;
    }

    /** An image is shown and it is not the error picture. */
    private static boolean loaded(ImageView img) {
        Drawable d = img.getDrawable();
        // The shadow records the resource a drawable was created from; comparing it with
        // R.drawable.error tells the error fallback apart from a real picture.
        return d != null && shadowOf(d).getCreatedFromResId() != R.drawable.error;
    }

    /**
     * Casts to the support AlertDialog, so it may only be used when the latest dialog really is
     * one.
     */
    private static AlertDialog latest() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static boolean waitLong(java.util.concurrent.Callable<Boolean> c) throws Exception {
        // Retries AppDriver.waitFor up to 12 times, so the allowed wait is twelve of its windows
        // for slow downloads; returns false only if all of them fail.
        for (int i = 0; i < 12; i++) if (AppDriver.waitFor(c)) return true;
        return false;
    }
}
