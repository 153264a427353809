/*
 * Exercises the help and contact screens through MainActivity's menu. openHelp starts the app
 * against AppDriver's server, switches to the document screen and waits for the guide list to
 * fill. The guide tests then filter the list, open a detail, or reach the chat screen, which
 * openChat builds from the intent MainActivity started. openContact fills in and sends the contact
 * form. Outcomes are read from view state, from the latest dialog message, or from
 * AppDriver.reported, which matches the style code and text of what reached the server.
 */
package com.dorvanex.caculator.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.dorvanex.caculator.AppDriver;
import com.dorvanex.caculator.R;
import com.dorvanex.caculator.enum_app.TYPE_PHUONG_TRINH;
import com.dorvanex.caculator.my_view.ChatDialog;
import com.dorvanex.caculator.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Help (guides, search, detail video, chat) and Contact, driven from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class HelpContactJobsTest {

    private static MainActivity openHelp() throws Exception {
        AppDriver.server();
        MainActivity activity = AppDriver.start(TYPE_PHUONG_TRINH.NORMAL);
        AppDriver.menu(activity, TYPE_PHUONG_TRINH.DOCUMENT);
        // The guides arrive after the screen opens, so waiting here means every test begins with
        // the list already filled.
        assertTrue("no guides", AppDriver.waitFor(() -> guides(activity).getAdapter().getCount() > 0));
        return activity;
    }

    private static ListView guides(MainActivity activity) {
        return (ListView) activity.findViewById(R.id.lv_document);
    }

    /** The guides come from the stand-in (9 in its data); with the server down the cached copy shows. */
    @Test
    public void guideListFromServerThenFromCacheWhenDown() throws Exception {
        MainActivity activity = openHelp();
        assertEquals(9, guides(activity).getAdapter().getCount());

        // With the server down, leaving the document screen and entering it again reloads the
        // list, and the same 9 guides must still show.
        AppDriver.serverDown();
        AppDriver.menu(activity, TYPE_PHUONG_TRINH.NORMAL);
        AppDriver.menu(activity, TYPE_PHUONG_TRINH.DOCUMENT);
        assertTrue(AppDriver.waitFor(() -> guides(activity).getAdapter().getCount() == 9));
        // The server is put back up so the remaining tests do not start with it down.
        AppDriver.server();
    }

    @Test
    public void keywordSearchFiltersTheGuides() throws Exception {
        MainActivity activity = openHelp();
        ((EditText) activity.findViewById(R.id.edt_seach_document)).setText("CURRENCY");
        ListView lv = guides(activity);
        // Typing "CURRENCY" leaves exactly one guide, whose text reads "Currency rates", so the
        // filter matches regardless of case.
        assertEquals(1, lv.getAdapter().getCount());
        assertTrue(AppDriver.texts(lv.getAdapter().getView(0, null, lv)).contains("Currency rates"));
    }

    @Test
    public void topicDetailShowsItsTextAndSetsItsVideo() throws Exception {
        MainActivity activity = openHelp();
        ListView lv = guides(activity);
        // The adapter view is built only to pass to performItemClick; position 2 and id 2 pick the
        // third guide.
        lv.performItemClick(lv.getAdapter().getView(2, null, lv), 2, 2);
        AppDriver.idle();
        // The detail panel becomes visible, and the video path is the server base followed by the
        // guide's video file.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ly_detail_help).getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.description_guide_detail)).getText().toString()
                .startsWith("Open the menu, choose the kind of equation"));
        VideoView video = (VideoView) activity.findViewById(R.id.videoview_detail);
        assertEquals(AppDriver.server().base() + "videos/placeholder.mp4", shadowOf(video).getVideoPath());
    }

    private static ChatDialog openChat() throws Exception {
        MainActivity activity = openHelp();
        AppDriver.click(activity, R.id.btn_chat);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Chat runs as its own ChatDialog activity, so Robolectric builds it from the intent
        // MainActivity started.
        assertEquals(ChatDialog.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ChatDialog.class, intent).setup().get();
    }

    @Test
    public void chatWithEmailReachesTheServer() throws Exception {
        ChatDialog chat = openChat();
        ((EditText) chat.findViewById(R.id.chat_edt_email)).setText("chat@example.org");
        ((EditText) chat.findViewById(R.id.chat_edt_massage)).setText("How do I plot x^2?");
        AppDriver.click(chat, R.id.btn_chat_send);
        // A valid send closes the chat screen, and the report must carry style 061 with the email
        // and the message joined on one line.
        assertTrue(chat.isFinishing());
        assertTrue(AppDriver.reported("\"style\":\"061\"", "From: chat@example.org - Content: How do I plot x^2?"));
    }

    @Test
    public void chatWithoutEmailIsRefused() throws Exception {
        ChatDialog chat = openChat();
        ((EditText) chat.findViewById(R.id.chat_edt_massage)).setText("no email");
        AppDriver.click(chat, R.id.btn_chat_send);
        // Without an email the error label appears and the chat screen stays open.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.chat_tv_error_email).getVisibility());
        assertFalse(chat.isFinishing());
    }

    private static MainActivity openContact(String message) throws Exception {
        AppDriver.server();
        MainActivity activity = AppDriver.start(TYPE_PHUONG_TRINH.NORMAL);
        AppDriver.menu(activity, TYPE_PHUONG_TRINH.SEND_TO_US);
        ((EditText) activity.findViewById(R.id.edt_name)).setText("Ana");
        ((EditText) activity.findViewById(R.id.edt_email)).setText("ana@example.org");
        ((EditText) activity.findViewById(R.id.edt_massage)).setText(message);
        // Each caller reads the outcome from the dialog the send produces.
        AppDriver.click(activity, R.id.btn_send);
        return activity;
    }

    @Test
    public void contactMessageReachesTheServerThenThanks() throws Exception {
        openContact("The % key is great");
        assertEquals("Thank you for sharing your feedback.", AppDriver.dialogMessage());
        // The report uses style 023; "\\n" in the Java literal is a backslash and an n, the way
        // newlines appear escaped in the JSON body.
        assertTrue(AppDriver.reported("\"style\":\"023\"", "name: Ana\\nEmail: ana@example.org\\nMessage: The % key is great"));
    }

    @Test
    public void contactWithoutMessageIsRefused() throws Exception {
        // An empty message is refused with a dialog that asks for one.
        openContact("");
        assertEquals("Please enter your message.", AppDriver.dialogMessage());
    }
}
