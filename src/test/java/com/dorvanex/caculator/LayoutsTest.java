/*
 * Inflates the app's layouts under Robolectric and checks the structure that the rest of the code
 * relies on. It checks that every layout file inflates and that the keypad rows sit inside
 * banphim. It also checks that the menu is a start-edge drawer of the DrawerLayout, that the ad
 * container starts hidden, and which view class the country flag gets.
 */
package com.dorvanex.caculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.AppCompatImageView;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /**
     * These are the six keypad row ids that each equation layout and the graph layout must
     * contain.
     */
    private static final int[] KEYPAD_ROWS = {R.id.row1_banphim, R.id.row2_banphim,
            R.id.row3_banphim, R.id.row4_banphim, R.id.row5_banphim, R.id.row6_banphim};

    private View inflate(int layout) {
        // Inflates with AppTheme over the application, and with a throwaway FrameLayout parent
        // that is not attached, so the root gets layout params but the view is never added.
        ContextThemeWrapper ctx = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        return LayoutInflater.from(ctx).inflate(layout, new FrameLayout(ctx), false);
    }

    /**
     * Walks up the parent chain without counting the child itself. A null ancestor never matches,
     * so a missing banphim gives false.
     */
    private static boolean isInside(View child, View ancestor) {
        for (ViewParent p = child.getParent(); p != null; p = p.getParent()) {
            if (p == ancestor) return true;
        }
        return false;
    }

    @Test
    public void everyLayoutInflates() {
        Application app = RuntimeEnvironment.getApplication();
        // The path is relative to the working directory, so the test must run from the module
        // directory where src/main/res/layout exists.
        String[] files = new File("src/main/res/layout").list();
        for (String file : files) {
            // A file name such as activity_main.xml becomes the resource name activity_main. The
            // name is passed as the assert message, so a failing layout is reported by name.
            String name = file.replace(".xml", "");
            assertNotNull(name, inflate(app.getResources().getIdentifier(name, "layout", app.getPackageName())));
        }
        // The count is checked after the loop, so an inflate failure is reported first. Adding or
        // removing a layout file fails the test until 49 is updated.
        assertEquals(49, files.length);
    }

    /** BanPhim fills row1..row6 and hides banphim, so the rows must sit inside it. */
    @Test
    public void equationKeypadRowsSitInsideBanphim() {
        int[] layouts = {R.layout.frag_ptbac2, R.layout.frag_ptbac3, R.layout.frag_hept_2an,
                R.layout.frag_he3_an, R.layout.activity_graph};
        for (int layout : layouts) {
            View root = inflate(layout);
            View banphim = root.findViewById(R.id.banphim);
            for (int row : KEYPAD_ROWS) {
                View r = root.findViewById(row);
                // instanceof is false for null too, so a row id missing from a layout fails here
                // as well.
                assertTrue(r instanceof LinearLayout && isInside(r, banphim));
            }
        }
        // GraphActivity builds BanPhim on layout_graph, not on the window.
        assertEquals(R.id.layout_graph, inflate(R.layout.activity_graph).getId());
    }

    @Test
    public void drawerHoldsMenuAtStartAndAdsSitInTheirContainer() {
        View root = inflate(R.layout.activity_main);
        assertTrue(root instanceof DrawerLayout);
        View menu = root.findViewById(R.id.lv_menu);
        // The menu must be a direct child of the DrawerLayout, with START gravity, so that it
        // opens as the start-edge drawer.
        assertSame(root, menu.getParent());
        assertEquals(Gravity.START,
                ((DrawerLayout.LayoutParams) menu.getLayoutParams()).gravity);
        View ads = root.findViewById(R.id.layout_gms_ads);
        // The ad container starts GONE, and the AdView must still be inside it.
        assertEquals(View.GONE, ads.getVisibility());
        assertTrue(ads.findViewById(R.id.ad_detail) instanceof AdView);
    }

    /** AdapterCountry inflates with the application context, where AppCompat swaps no views. */
    @Test
    public void countryFlagIsAppCompatImageViewFromApplicationContext() {
        Application app = RuntimeEnvironment.getApplication();
        // With the application context and no parent, the flag is expected to come out as an
        // AppCompatImageView.
        View row = LayoutInflater.from(app).inflate(R.layout.sigle_countrys, null);
        assertTrue(row.findViewById(R.id.ic_frag) instanceof AppCompatImageView);
    }
}
