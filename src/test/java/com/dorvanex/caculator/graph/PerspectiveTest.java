/*
 * Checks the bounds on Perspective's scale. A large factor stops at 10, a tiny one stops at 0.1,
 * and factors of zero or NaN leave the scale unchanged. A negative setMaxScale does not move the
 * cap. The last test draws a line with DrawBac1 at full zoom on its own thread and fails if
 * drawing does not end within the wait.
 */
package com.dorvanex.caculator.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.TextView;

import com.dorvanex.caculator.command.DrawBac1;
import com.dorvanex.caculator.preferen.PreferenApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PerspectiveTest {
    /**
     * A new instance per test, so each test starts from scale 1.
     */
    private final Perspective p = new Perspective(null);

    @Test
    public void zoomInStopsAtTen() {
        p.scale(1000);
        assertEquals(10, p.getmSurfaceScale(), 0);
    }

    @Test
    public void zoomOutStaysPositive() {
        p.scale(1e-6f);
        assertEquals(0.1f, p.getmSurfaceScale(), 0);
        // Zero or NaN would otherwise turn the scale into 0 or NaN. It stays at 0.1 instead.
        p.scale(0);
        p.scale(Float.NaN);
        assertEquals(0.1f, p.getmSurfaceScale(), 0);
    }

    @Test
    public void negativeOrLargeMaxNeverLiftsTheCapOrFlipsTheSign() {
        p.setMaxScale(-30);
        p.scale(1000);
        assertEquals(10, p.getmSurfaceScale(), 0);
    }

    /** At full zoom the plot's tick step must stay >= 1, or the axis loops never end. */
    @Test
    public void fullyZoomedLineStillDraws() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Width and height are written to the preferences before drawing, matching the 1080x1920
        // bitmap below. commit writes synchronously, so the values are in place before DrawBac1
        // runs.
        PreferenApp.newInstance(app).edit().putInt("width", 1080).putInt("height", 1920).commit();
        TextView a = new TextView(app), b = new TextView(app);
        // The TextView tags carry the coefficients as Double values, here 1 and 0.
        a.setTag(1d);
        b.setTag(0d);
        p.scale(1000);
        final DrawBac1 command = new DrawBac1(new Paint(), a, b, p);
        final Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        // A daemon thread does not keep the JVM alive if drawing never ends. join waits up to 20
        // seconds, and isAlive then shows whether run returned.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                command.run(canvas);
            }
        });
        t.setDaemon(true);
        t.start();
        t.join(20000);
        assertFalse("DrawBac1.run did not finish", t.isAlive());
        assertTrue(p.getmSurfaceScale() <= 10);
    }
}
