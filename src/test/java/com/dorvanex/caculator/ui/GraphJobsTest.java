/*
 * Walks through the app as a user would. plot opens the graph menu in MainActivity, clicks the
 * list row whose ModelTypeGraph type matches, and builds GraphActivity from the intent that click
 * recorded. It then types each coefficient on the on-screen keys and returns the texts drawn.
 * drawnNow renders the graph surface into a bitmap through a Canvas that records each drawText
 * string and its x position, so position can find where a label landed. The graph field set by
 * plot is read by every other helper, so plot must run first in each test.
 */
package com.dorvanex.caculator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvanex.caculator.AppDriver;
import com.dorvanex.caculator.R;
import com.dorvanex.caculator.enum_app.TYPE_GRAPH;
import com.dorvanex.caculator.enum_app.TYPE_PHUONG_TRINH;
import com.dorvanex.caculator.model.ModelTypeGraph;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The graph list, the five plots drawn for coefficients typed on BanPhim, pan and pinch-zoom. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraphJobsTest {
    /**
     * Replaced on every plot call; press, drawnNow and the tests all read it.
     */
    private GraphActivity graph;

    /** y = 2x - 4 crosses the axes at x = 2 and y = -4. */
    @Test
    public void lineShowsItsIntercepts() throws Exception {
        List<String> drawn = plot(TYPE_GRAPH.BAC1, "2", "-4");
        // 2x - 4 = 0 gives the x-intercept 2, and x = 0 gives the y-intercept -4.
        assertTrue(drawn.toString(), drawn.containsAll(Arrays.asList("y = 2x -4", "2", "-4")));
    }

    /** y = x² - 3x + 2: roots 1 and 2; the screenshot shows axes and curve. */
    @Test
    public void parabolaShowsItsRoots() throws Exception {
        List<String> drawn = plot(TYPE_GRAPH.BAC2, "1", "-3", "2");
        assertTrue(drawn.toString(), drawn.containsAll(Arrays.asList("y = x^2 -3 x + 2", "X1 = 1", "X2 = 2")));
        AppDriver.click(graph, R.id.btn_hide);
        AppDriver.screenshot(graph, "graph-parabola");
    }

    @Test
    public void cubicShowsItsRoots() throws Exception {
        List<String> drawn = plot(TYPE_GRAPH.BAC3, "1", "-6", "11", "-6");
        // x³ - 6x² + 11x - 6 = (x - 1)(x - 2)(x - 3), and the labels list the roots from largest
        // to smallest.
        assertTrue(drawn.toString(), drawn.containsAll(Arrays.asList("X1 = 3", "X2 = 2", "X3 = 1")));
    }

    /** x² + y² - 2x + 4y - 4 = 0: centre (1, -2), radius 3. */
    @Test
    public void circleShowsCentreAndRadius() throws Exception {
        // The typed values are the x, y and constant terms. The centre is (2/2, -4/2) = (1, -2),
        // and r² = 1 + 4 + 4 = 9, so R is 3.
        List<String> drawn = plot(TYPE_GRAPH.CIRCLE, "-2", "4", "-4");
        assertTrue(drawn.toString(), drawn.containsAll(Arrays.asList("x^2 + y^2 -2x + 4 y -4 = 0", "I (1 , -2)", "R =3")));
    }

    @Test
    public void exponentialShowsItsEquation() throws Exception {
        assertTrue(plot(TYPE_GRAPH.AMU_X, "2").contains("y = 2^x"));
        assertTrue(plot(TYPE_GRAPH.AMU_X, "1.2").contains("y = 1.2^x"));
    }

    /** On opening a = 1, and a base of 1 is shown. */
    @Test
    public void exponentialOpensWithBaseOne() throws Exception {
        // No coefficients are typed, so plot only opens the screen and collects what is drawn.
        List<String> drawn = plot(TYPE_GRAPH.AMU_X);
        assertTrue(drawn.toString(), drawn.contains("y = 1^x"));
    }

    /** The harmless mistake a = 0: the screen keeps a = 1 rather than plot a flat line. */
    @Test
    public void zeroLeadingCoefficientFallsBackToOne() throws Exception {
        // The typed 0 for a leaves a at 1, so the curve is y = x² - 2x, with roots 0 and 2.
        assertTrue(plot(TYPE_GRAPH.BAC2, "0", "-2", "0").contains("X2 = 2"));
    }

    /** One finger moves the origin; two fingers spreading apart zoom in and shrink the tick step. */
    @Test
    public void panAndPinchZoom() throws Exception {
        // With y = x² - 40x, the assertions expect a label "20" before zooming and "10" after a 2x
        // zoom. The drag check follows the x position at which the text "A" is drawn.
        plot(TYPE_GRAPH.BAC2, "1", "-40", "0");
        View surface = graph.drawingSurface;
        float x0 = position(drawnNow(), "A");
        touch(surface, MotionEvent.ACTION_DOWN, 100, 100);
        touch(surface, MotionEvent.ACTION_MOVE, 160, 130);
        touch(surface, MotionEvent.ACTION_UP, 160, 130);
        // The drag is 60 px along x (100 to 160), so "A" moves by 60, give or take 1 px. The 30 px
        // move along y is not checked.
        assertEquals(x0 + 60, position(drawnNow(), "A"), 1);

        assertTrue(drawnNow().contains("20"));
        touch(surface, MotionEvent.ACTION_DOWN, 100, 100);
        touch(surface, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100);
        // The finger gap grows from 100 (100 to 200) to 200 (50 to 250), giving a scale of 2.
        touch(surface, MotionEvent.ACTION_MOVE, 50, 100, 250, 100);
        assertEquals(2, graph.perspective.getmSurfaceScale(), 0.01);
        assertTrue(drawnNow().toString(), drawnNow().contains("10"));
    }

    /** Opens the type from the graph list, types each coefficient and = after it, then draws. */
    private List<String> plot(TYPE_GRAPH type, String... coefficients) throws Exception {
        AppDriver.server();
        MainActivity main = AppDriver.start(TYPE_PHUONG_TRINH.NORMAL);
        AppDriver.menu(main, TYPE_PHUONG_TRINH.GRAPH);
        ListView list = (ListView) main.findViewById(R.id.lv_type_graph);
        // Each row view is built from the adapter only to read its tag, and the matching row is
        // clicked. Robolectric records the started activity without launching it, so the intent is
        // fetched from the shadow and the activity built by hand.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((ModelTypeGraph) row.getTag(R.id.id_send_object)).getType() == type) {
                list.performItemClick(row, i, 0);
            }
        }
        Intent intent = shadowOf(main).getNextStartedActivity();
        graph = Robolectric.buildActivity(GraphActivity.class, intent).setup().get();
        AppDriver.idle();
        // Only four slots exist, so at most four coefficients can be typed.
        TextView[] slots = {graph.tvA, graph.tvB, graph.tvC, graph.tvD};
        for (int i = 0; i < coefficients.length; i++) {
            final TextView slot = slots[i];
            // After each key, the test waits until the slot's tag holds the value of the prefix
            // typed so far. For "1.2" it waits for 1.0, 1.0 and then 1.2. A lone '-' is not a
            // number and gets no wait.
            for (int k = 1; k <= coefficients[i].length(); k++) {
                char ch = coefficients[i].charAt(k - 1);
                // The index ch - '0' matches DIGITS only for '0' to '9', so coefficients may hold
                // only digits, '-' and '.'.
                press(ch == '-' ? R.string.tru : ch == '.' ? R.string.cham : DIGITS[ch - '0']);
                if (ch == '-') {
                    continue;
                }
                final double value = Double.parseDouble(coefficients[i].substring(0, k));
                // The editor evaluates each key on a worker thread; a user's next key comes later.
                assertTrue(AppDriver.waitFor(() -> slot.getTag().equals(value == 0 && slot == graph.tvA ? 1d : value)));
            }
            press(R.string.bang);
        }
        return drawnNow();
    }

    /**
     * Indexed by digit value: the label of the key for that digit.
     */
    private static final int[] DIGITS = {R.string.khong, R.string.mot, R.string.hai, R.string.ba, R.string.bon,
            R.string.nam, R.string.sau, R.string.bay, R.string.tam, R.string.chin};

    private void press(int label) {
        // The key is found by its label inside layout_graph. Idling after the click lets any work
        // it posted run before the next key.
        View key = AppDriver.key(graph.findViewById(R.id.layout_graph), label);
        key.performClick();
        AppDriver.idle();
    }


    /**
     * Kept in step with the list drawnNow returns and cleared on each call, so its indexes match
     * only the latest draw.
     */
    private final List<Float> xs = new ArrayList<>();

    /** The texts the chosen command draws on the graph surface, in order (positions in xs). */
    private List<String> drawnNow() {
        final List<String> texts = new ArrayList<>();
        xs.clear();
        View surface = graph.drawingSurface;
        // Math.max(1, …) guards against a zero size, which Bitmap.createBitmap rejects.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, surface.getWidth()), Math.max(1, surface.getHeight()),
                Bitmap.Config.ARGB_8888);
        // Only this drawText(String, float, float, Paint) overload is caught. Text drawn through
        // other overloads goes unrecorded.
        surface.draw(new Canvas(bitmap) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
                xs.add(x);
                super.drawText(text, x, y, paint);
            }
        });
        return texts;
    }

    private float position(List<String> texts, String text) {
        // If the text was not drawn, indexOf returns -1 and get throws.
        return xs.get(texts.indexOf(text));
    }

    private static void touch(View v, int action, float... xy) {
        MotionEvent e = AppDriver.touchEvent(action, xy);
        // dispatchTouchEvent goes through the view's normal touch handling, not a direct listener
        // call. Idling then lets the redraws it posted run.
        v.dispatchTouchEvent(e);
        e.recycle();
        AppDriver.idle();
    }
}
