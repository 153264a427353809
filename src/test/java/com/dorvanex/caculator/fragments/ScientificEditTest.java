/*
 * Builds on ScientificKeysTest and uses its activity, frag and key helpers to cover editing keys,
 * text zoom, the guide shown on first open, and the input kept over a pause. input() gives the
 * expression with | at the cursor, and shows checks the result line.
 */
package com.dorvanex.caculator.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dorvanex.caculator.AppDriver;
import com.dorvanex.caculator.R;
import com.dorvanex.caculator.Utils4;
import com.dorvanex.caculator.enum_app.TYPE_PHUONG_TRINH;
import com.dorvanex.caculator.guide.GuideScientific;
import com.dorvanex.caculator.preferen.PreferenApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Scientific calculator: editing keys, zoom, the first-open guide, work kept over a pause. */
@RunWith(RobolectricTestRunner.class)
public class ScientificEditTest extends ScientificKeysTest {

    @Test
    public void cursorDelUndoAndAc() throws Exception {
        keys("1", "2", "3", "\u25c1");
        assertEquals("12|3", input());
        press("DEL");
        assertEquals("1|3", input());
        // Undo brings back 123 with the cursor at the end rather than where it was.
        press("Undo");
        assertEquals("123|", input());
        keys("\u25c1", "\u25c1", "\u25b7");
        assertEquals("12|3", input());
        press("AC");
        assertEquals("|", input());
        // DEL on an empty input changes nothing.
        press("DEL");
        assertEquals("|", input());
    }

    @Test
    public void zoomChangesTheTextSizeWithinBounds() throws Exception {
        // Each zoom step changes the static value by 3 and saves it. Twelve Zoom- presses must
        // leave -15 whatever the start, so -15 is the lower bound; a start of 0, for example,
        // would otherwise end at 3-36 = -33.
        int before = Utils4.biendotextsize;
        press("Zoom+");
        assertEquals(before + 3, Utils4.biendotextsize);
        assertEquals(before + 3, PreferenApp.getInstance().getInteger("biendotextsize", 0));
        for (int i = 0; i < 12; i++) {
            press("Zoom-");
        }
        assertEquals(-15, Utils4.biendotextsize);
    }

    @Test
    public void guideShowsOnFirstOpenOnly() throws Exception {
        // The guide is the first activity the fresh app starts. It has three pages: two Next taps
        // reach Done, Previous turns the label back to Next, and Next on the last page finishes
        // the guide.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GuideScientific.class.getName(), intent.getComponent().getClassName());
        GuideScientific guide = Robolectric.buildActivity(GuideScientific.class, intent).setup().get();
        Button next = (Button) guide.findViewById(R.id.btn_next);
        next.performClick();
        next.performClick();
        assertEquals(guide.getString(R.string.done), next.getText().toString());
        guide.findViewById(R.id.btn_previous).performClick();
        assertEquals(guide.getString(R.string.next), next.getText().toString());
        next.performClick();
        next.performClick();
        assertTrue(guide.isFinishing());

        activity = AppDriver.start(TYPE_PHUONG_TRINH.NORMAL);
        AppDriver.idle();
        // A second start must not open the guide; a null intent also passes.
        Intent again = shadowOf(activity).getNextStartedActivity();
        assertTrue(again == null || !again.getComponent().getClassName().equals(GuideScientific.class.getName()));
    }

    @Test
    public void workIsRestoredAfterPause() throws Exception {
        keys("1", "+", "2", "\u25c1");
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        // After the pause a new activity is started and its scientific fragment replaces frag. The
        // wait needs mPaserVl to be set and the input to be non-empty before the restored text,
        // with the cursor before the 2, is checked.
        activity = AppDriver.start(TYPE_PHUONG_TRINH.NORMAL);
        frag = (ScientificCalculatorFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.frag_scientific);
        AppDriver.waitFor(() -> field("mPaserVl") != null && !input().equals("|"));
        assertEquals("1+|2", input());
        keys("=");
        shows("= 3");
    }
}
