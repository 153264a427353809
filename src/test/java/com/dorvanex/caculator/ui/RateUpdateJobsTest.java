/*
 * Drives MainActivity through the rate dialogs and the start-up version check, with reports
 * checked in a StandInServer log. openRate presses back until the drawer is fully open, then
 * presses back again to bring up the rate question. tap presses a button on the latest dialog and
 * returns whichever dialog is latest afterwards. Each answer path checks the click_rate_app
 * preference, whether the activity finishes, and which report style codes and texts reached the
 * server. serverOffering sets up a separate server whose app.properties offers a given version and
 * ad switch.
 */
package com.dorvanex.caculator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvanex.caculator.AppDriver;
import com.dorvanex.caculator.R;
import com.dorvanex.caculator.Utils;
import com.dorvanex.caculator.enum_app.TYPE_PHUONG_TRINH;
import com.dorvanex.caculator.preferen.PreferenApp;
import com.dorvanex.caculator.report.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import standin.StandInServer;

/** Rate (back with the drawer open), the start-up update check, and the other package's activity. */
@RunWith(RobolectricTestRunner.class)
public class RateUpdateJobsTest {

    /**
     * An AlertDialog shows its message in the TextView with id android.R.id.message.
     */
    private static String message(Dialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * After the click, the latest dialog may be a newly opened one, or the same dialog when
     * nothing new opened. The cast needs the latest dialog to be a support AlertDialog.
     */
    private static AlertDialog tap(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        AppDriver.idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Back opens the drawer; back with the drawer open asks whether the app is useful. */
    private static MainActivity openRate() throws Exception {
        AppDriver.server();
        MainActivity activity = AppDriver.start(TYPE_PHUONG_TRINH.NORMAL);
        AppDriver.menu(activity, TYPE_PHUONG_TRINH.NORMAL);
        activity.onBackPressed();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        View menu = activity.findViewById(R.id.lv_menu);
        // The slide is stepped in 20 ms steps, up to 100 of them (about 2 s of looper time),
        // stopping as soon as the drawer reports open.
        for (int frame = 0; frame < 100 && !drawer.isDrawerOpen(menu); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll(); // Robolectric draws no frames: run the slide's frames by hand
        }
        assertTrue(drawer.isDrawerOpen(menu));
        activity.onBackPressed();
        AppDriver.idle();
        assertEquals("Is this app useful for you?", message(ShadowDialog.getLatestDialog()));
        return activity;
    }

    private static boolean rated() {
        // Returns false when the preference has never been written.
        return PreferenApp.getInstance().getBoolean("click_rate_app", false);
    }

    @Test
    public void yesThenRateOpensTheStore() throws Exception {
        MainActivity activity = openRate();
        tap(DialogInterface.BUTTON_POSITIVE);
        tap(DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(rated());
        assertTrue(activity.isFinishing());
        // Each expected report is matched by its style code and its text in the shared server log.
        assertTrue(AppDriver.reported("\"style\":\"001\"", "Like this app"));
        assertTrue(AppDriver.reported("\"style\":\"005\"", "User rate app"));
    }

    @Test
    public void yesThenLaterAsksAgainNextTime() throws Exception {
        MainActivity activity = openRate();
        tap(DialogInterface.BUTTON_POSITIVE);
        // After yes, the negative button here is "later". The preference stays false, so the
        // question can come back, yet the activity still finishes.
        tap(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(rated());
        assertTrue(activity.isFinishing());
        assertTrue(AppDriver.reported("\"style\":\"006\"", "User click late"));
    }

    @Test
    public void yesThenNeverStopsAsking() throws Exception {
        MainActivity activity = openRate();
        tap(DialogInterface.BUTTON_POSITIVE);
        // The neutral button here is "never", which sets the same preference that rating sets.
        tap(DialogInterface.BUTTON_NEUTRAL);
        assertTrue(rated());
        assertTrue(activity.isFinishing());
        assertTrue(AppDriver.reported("\"style\":\"006\"", "User click never"));
    }

    @Test
    public void noThenFeedbackReachesTheServer() throws Exception {
        MainActivity activity = openRate();
        // No on the first question opens a feedback form. Its text is set straight on the EditText
        // with id edt_reponse.
        AlertDialog form = tap(DialogInterface.BUTTON_NEGATIVE);
        ((EditText) form.findViewById(R.id.edt_reponse)).setText("Needs a dark keypad");
        AlertDialog thanks = tap(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Thank you for your feedback!", message(thanks));
        assertTrue(rated());
        assertTrue(AppDriver.reported("\"style\":\"002\"", "Dislike this app"));
        assertTrue(AppDriver.reported("\"style\":\"003\"", "Message from user: Needs a dark keypad"));
        // The activity finishes only after the thanks dialog is dismissed.
        tap(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    /** Sending an empty feedback form posts nothing and just leaves. */
    @Test
    public void noThenEmptyFeedbackJustLeaves() throws Exception {
        MainActivity activity = openRate();
        AlertDialog form = tap(DialogInterface.BUTTON_NEGATIVE);
        // With the field left empty, sending finishes the activity. No new dialog opens, so the
        // latest dialog is still the form.
        tap(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        assertSame(form, ShadowDialog.getLatestDialog());
    }

    /** A stand-in whose data (app.properties) offers the given version; reports go to the usual log. */
    private static StandInServer serverOffering(String appProperties) throws Exception {
        // A fresh temporary root holds only stubs/server/data/app.properties, which the new server
        // is given as its root.
        File root = Files.createTempDirectory("standin").toFile();
        File data = new File(root, "stubs/server/data");
        data.mkdirs();
        Files.write(new File(data, "app.properties").toPath(), appProperties.getBytes(StandardCharsets.UTF_8));
        // It shares AppDriver's server log, so AppDriver.reported still finds the reports this
        // server receives.
        StandInServer server = new StandInServer(root, AppDriver.server().log());
        server.start(0);
        System.setProperty(URL.PROPERTY_BASE, server.base());
        return server;
    }

    @Test
    public void newerServerVersionOffersTheUpdate() throws Exception {
        // 71 is above the app's 70, so the app offers the update.
        StandInServer server = serverOffering("version=71\nshow_ads_full=0\n");
        try {
            MainActivity activity = AppDriver.start(TYPE_PHUONG_TRINH.NORMAL);
            // The dialog opens only after the server answers, so the test waits for it.
            assertTrue("no update dialog", AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null));
            assertEquals("A new version is available. Update now?", message(ShadowDialog.getLatestDialog()));
            tap(DialogInterface.BUTTON_POSITIVE);
            assertEquals("market://details?id=" + activity.getPackageName(),
                    shadowOf(activity).getNextStartedActivity().getDataString());
            assertTrue(AppDriver.reported("\"style\":\"030\"", "Click Update app"));
        } finally {
            server.stop();
            AppDriver.server();
        }
    }

    /** The same version as the app's (70): the answer is read (its ad switch applies) but no dialog. */
    @Test
    public void sameVersionOffersNothing() throws Exception {
        StandInServer server = serverOffering("version=70\nshow_ads_full=1\n");
        try {
            // The static flag is reset first, so it can only turn true because of this answer's
            // show_ads_full=1. It is reset again in finally because later tests share it.
            Utils.isShowInterstitialAd = false;
            AppDriver.start(TYPE_PHUONG_TRINH.NORMAL);
            assertTrue("no version answer", AppDriver.waitFor(() -> Utils.isShowInterstitialAd));
            // Robolectric clears the dialog record between tests, so null means this start showed
            // no dialog at all.
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            Utils.isShowInterstitialAd = false;
            server.stop();
            AppDriver.server();
        }
    }

    @Test
    public void decodeAdServiceActivityStarts() {
        // setup runs the activity through create, start and resume. The assertion checks that it
        // does not finish itself along the way.
        com.branenia.decodeadservice.MainActivity a =
                Robolectric.buildActivity(com.branenia.decodeadservice.MainActivity.class).setup().get();
        assertFalse(a.isFinishing());
    }
}
