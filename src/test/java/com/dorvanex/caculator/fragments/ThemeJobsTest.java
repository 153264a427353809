/*
 * Applies each of the first ten theme tiles in turn and checks the result both at once and after
 * returning to the calculator. For each tile it reads the MODE in the tile's tag, clicks the tile,
 * and compares Utils.getMode and the main background with GetColor. It then reopens the
 * calculator, waits for the screen background, and checks the screen and the = key's background
 * and text colour against GetColor and GetNut.
 */
package com.dorvanex.caculator.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dorvanex.caculator.AppDriver;
import com.dorvanex.caculator.R;
import com.dorvanex.caculator.Utils;
import com.dorvanex.caculator.enum_app.MODE;
import com.dorvanex.caculator.enum_app.TYPE_PHUONG_TRINH;
import com.dorvanex.caculator.theme.GetColor;
import com.dorvanex.caculator.theme.GetNut;
import com.dorvanex.caculator.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeJobsTest {

    /** Each of the 10 tiles: the screen takes the theme at once, and so does the keypad behind it. */
    @Test
    public void everyThemeRecoloursScreenAndKeypad() throws Exception {
        AppDriver.server();
        MainActivity activity = AppDriver.start(TYPE_PHUONG_TRINH.NORMAL);
        // The Theme menu is reopened on each pass because the end of the loop leaves the
        // calculator showing.
        for (int i = 0; i < 10; i++) {
            AppDriver.menu(activity, TYPE_PHUONG_TRINH.THEME);
            GridView grid = (GridView) activity.findViewById(R.id.gv_theme);
            View tile = grid.getAdapter().getView(i, null, grid);
            MODE mode = (MODE) tile.getTag(R.id.id_send_object);
            // The item id comes from the adapter, so the click carries the same id a real tap
            // would.
            grid.performItemClick(tile, i, grid.getAdapter().getItemId(i));
            AppDriver.idle();
            assertEquals(mode, Utils.getMode());
            assertEquals(GetColor.bgMain(), bg(activity.findViewById(R.id.main)));
            // the tick moved to the chosen tile
            assertEquals(View.VISIBLE, grid.getAdapter().getView(i, null, grid)
                    .findViewById(R.id.img_tick).getVisibility());

            AppDriver.menu(activity, TYPE_PHUONG_TRINH.NORMAL);
            // the calculator colours its screen once its keypad task has finished
            final View screen = activity.findViewById(R.id.ly_manhinh_scientifi);
            assertTrue(AppDriver.waitFor(() -> screen.getBackground() != null));
            assertEquals(GetColor.bgManHinh(), bg(screen));
            TextView equal = (TextView) AppDriver.key(activity.findViewById(R.id.frag_scientific), R.string.bang);
            // GetNut gives the background resource at index 0 and the text colour at index 1.
            int[] themed = GetNut.getBgNut(R.string.bang);
            assertEquals(themed[0], bg(equal));
            assertEquals(themed[1], equal.getCurrentTextColor());
        }
    }

    /**
     * Drawables are compared by the resource id the shadow recorded when they were created.
     */
    private static int bg(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

}
