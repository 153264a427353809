/*
 * Robolectric tests of the Remove ads screen and the translation flow it links to. Each test
 * starts the app and opens the Upgrade menu. A wrong code must be refused with a dialog. The
 * translate button starts TranslateActivity, which the test builds itself; it waits for the
 * language list, picks the first language, and waits for that chunk's rows. The chunk test fetches
 * the same chunk through URL.urlContenTrans and counts its string elements. The send tests fill
 * the inputs and check the dialog, which screen stays visible, and what AppDriver.reported
 * recorded.
 */
package com.dorvanex.caculator.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvanex.caculator.AppDriver;
import com.dorvanex.caculator.R;
import com.dorvanex.caculator.UtilsNew;
import com.dorvanex.caculator.enum_app.TYPE_PHUONG_TRINH;
import com.dorvanex.caculator.report.URL;
import com.dorvanex.caculator.ui.MainActivity;
import com.dorvanex.caculator.ui.TranslateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** Remove ads (FragUpdatePro) and the translation it leads to (TranslateActivity). */
@RunWith(RobolectricTestRunner.class)
public class UpgradeJobsTest {

    private static MainActivity openUpgrade() throws Exception {
        AppDriver.server();
        MainActivity activity = AppDriver.start(TYPE_PHUONG_TRINH.NORMAL);
        AppDriver.menu(activity, TYPE_PHUONG_TRINH.UPGRADE);
        return activity;
    }

    /** The code check stays: a code that is not this device's key is refused and changes nothing. */
    @Test
    public void wrongCodeIsRefused() throws Exception {
        MainActivity activity = openUpgrade();
        ((EditText) activity.findViewById(R.id.edt_entercode)).setText("1234");
        AppDriver.click(activity, R.id.btn_sendcode);
        // The code 1234 is refused with a dialog and the remove-ads flag stays false.
        assertEquals("The code is incorrect.", AppDriver.dialogMessage());
        assertFalse(UtilsNew.isRemoveAds());
    }

    /** From Remove ads to the language list the server offers, then one language's chunk. */
    private static TranslateActivity openChunk() throws Exception {
        MainActivity activity = openUpgrade();
        AppDriver.click(activity, R.id.btn_chose_dich);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TranslateActivity.class.getName(), intent.getComponent().getClassName());
        // The started intent is only recorded, so the activity is built from it here.
        TranslateActivity tr = Robolectric.buildActivity(TranslateActivity.class, intent).setup().get();
        ListView lv = (ListView) tr.findViewById(R.id.lv_countrys);
        // The language list fills in later, so the test waits for rows and expects Bulgarian
        // first.
        assertTrue("no languages", AppDriver.waitFor(() -> lv.getAdapter().getCount() > 0));
        View first = lv.getAdapter().getView(0, null, lv);
        assertTrue(AppDriver.texts(first).contains("Bulgarian"));
        lv.performItemClick(first, 0, 0);
        ViewGroup content = (ViewGroup) tr.findViewById(R.id.list_trans_content);
        assertTrue("no chunk", AppDriver.waitFor(() -> content.getChildCount() > 0));
        return tr;
    }

    /** Bulgarian gets chunk 1: one English label and one input per string of it, then the email. */
    @Test
    public void chunkShowsEachStringWithAnInput() throws Exception {
        TranslateActivity tr = openChunk();
        ViewGroup content = (ViewGroup) tr.findViewById(R.id.list_trans_content);
        String chunk;
        // Fetches chunk 1 again to know the expected strings; the \A delimiter makes next() return
        // the whole stream as one token.
        try (InputStream in = new java.net.URL(URL.urlContenTrans("1")).openStream()) {
            chunk = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        // Counts strings by splitting on the closing tag: with text after the last tag, n tags
        // give n+1 pieces. The expected rows are those strings plus one for the email footer.
        int strings = chunk.split("</string>").length - 1;
        assertEquals(strings + 1, content.getChildCount());
        // Takes the text after the first string tag's '>' up to the first closing tag; the row
        // shows it after "- ".
        String firstText = chunk.substring(chunk.indexOf('>', chunk.indexOf("<string")) + 1, chunk.indexOf("</string>"));
        assertEquals("- " + firstText, ((TextView) content.getChildAt(0).findViewById(R.id.tv_english)).getText().toString());
        assertEquals("Bulgarian", ((TextView) tr.findViewById(R.id.tv_name_country_detail)).getText().toString());
    }

    private static void fillAndSend(TranslateActivity tr, String email) {
        ViewGroup content = (ViewGroup) tr.findViewById(R.id.list_trans_content);
        // Stops one short to skip the last row, which is the footer, and writes a distinct text
        // into each input.
        for (int i = 0; i < content.getChildCount() - 1; i++) {
            ((EditText) content.getChildAt(i).findViewById(R.id.edt_translate)).setText("превод " + i);
        }
        ((EditText) tr.findViewById(R.id.edt_email_footer)).setText(email);
        AppDriver.click(tr, R.id.btn_send_footer);
    }

    @Test
    public void translationWithEmailReachesTheServer() throws Exception {
        TranslateActivity tr = openChunk();
        fillAndSend(tr, "bg@example.org");
        assertEquals(tr.getString(R.string.you_send_seccessfully), AppDriver.dialogMessage());
        assertEquals(View.VISIBLE, tr.findViewById(R.id.lv_countrys).getVisibility());
        // The report must carry style 050, the language and email header, and the first
        // translation inside a string element.
        assertTrue(AppDriver.reported("\"style\":\"050\"", "Language: Bulgarian\\nEmail: bg@example.org\\n", "\\\">превод 0</string>"));
    }

    @Test
    public void translationWithoutEmailIsRefused() throws Exception {
        TranslateActivity tr = openChunk();
        fillAndSend(tr, "");
        assertEquals(tr.getString(R.string.input_your_email_to_romoveads), AppDriver.dialogMessage());
        // Without an email the send is refused and the translation detail stays on screen.
        assertEquals(View.VISIBLE, tr.findViewById(R.id.detail_translate).getVisibility());
    }
}
