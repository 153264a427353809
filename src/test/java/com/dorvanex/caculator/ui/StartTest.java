package com.dorvanex.caculator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;

import com.dorvanex.caculator.AppDriver;
import com.dorvanex.caculator.R;
import com.dorvanex.caculator.Utils;
import com.dorvanex.caculator.enum_app.MODE;
import com.dorvanex.caculator.enum_app.TYPE_PHUONG_TRINH;
import com.dorvanex.caculator.fragments.ScientificCalculatorFragment;
import com.dorvanex.caculator.theme.GetNut;
import com.dorvanex.caculator.view.MyText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * First launch: the wizard shows; choosing a theme and Scientific opens that calculator in it,
     * and the Theme screen ticks the same picture.
     */
    @Test
    public void wizardOpensTheScientificCalculatorInTheChosenTheme() throws Exception {
        AppDriver.server();
        MainActivity activity = AppDriver.start(null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.start_1).getVisibility());

        AppDriver.click(activity, R.id.btn_start_next1);
        AppDriver.click(activity, R.id.img_chontype1);
        AppDriver.click(activity, R.id.btn_start_next2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.start_3).getVisibility());
        GridView themes = (GridView) activity.findViewById(R.id.gv_theme_setup);
        int position = 4;
        View item = themes.getAdapter().getView(position, null, themes);
        MODE chosen = (MODE) item.getTag(R.id.id_send_object);
        assertNotEquals(Utils.getMode(), chosen);
        themes.performItemClick(item, position, themes.getAdapter().getItemId(position));
        assertEquals(chosen, Utils.getMode());
        AppDriver.click(activity, R.id.btn_start_start);

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frag_scientific)
                instanceof ScientificCalculatorFragment);
        MyText equal = (MyText) AppDriver.key(activity.findViewById(R.id.frag_scientific), R.string.bang);
        int[] themed = GetNut.getBgNut(R.string.bang);
        assertEquals(themed[1], equal.getCurrentTextColor());
        assertEquals(themed[0], shadowOf(equal.getBackground()).getCreatedFromResId());
        assertTicked(activity, position);
    }

    /** Basic and the 6th picture: the Theme screen ticks the same picture. */
    @Test
    public void wizardBasicAppliesThePictureChosen() throws Exception {
        AppDriver.server();
        MainActivity activity = AppDriver.start(null);
        AppDriver.click(activity, R.id.btn_start_next1);
        AppDriver.click(activity, R.id.img_chontype2);
        AppDriver.click(activity, R.id.btn_start_next2);
        GridView themes = (GridView) activity.findViewById(R.id.gv_theme_setup);
        themes.performItemClick(themes.getAdapter().getView(5, null, themes), 5, 0);
        AppDriver.click(activity, R.id.btn_start_start);
        assertTicked(activity, 5);
    }

    /** The Theme screen, which pairs each theme with its own picture, ticks the one at position. */
    private static void assertTicked(MainActivity activity, int position) {
        AppDriver.menu(activity, TYPE_PHUONG_TRINH.THEME);
        GridView grid = (GridView) activity.findViewById(R.id.gv_theme);
        assertEquals(View.VISIBLE, grid.getAdapter().getView(position, null, grid)
                .findViewById(R.id.img_tick).getVisibility());
    }
}
