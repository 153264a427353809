/*
 * Drives the chemistry screen through the real activity, opened from the drawer after AppDriver
 * starts its server and the main activity. The search test filters the reaction list by typed
 * text. The banner test checks the store intent and that closing the banner hides it.
 */
package com.dorvanex.caculator.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dorvanex.caculator.AppDriver;
import com.dorvanex.caculator.R;
import com.dorvanex.caculator.enum_app.TYPE_PHUONG_TRINH;
import com.dorvanex.caculator.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The chemistry screen: searching the reactions of assets/hoahoc.json, and its app banner. */
@RunWith(RobolectricTestRunner.class)
public class ChemistryJobsTest {

    @Test
    public void searchIgnoresSpacesAndCaseAndMayFindNothing() throws Exception {
        AppDriver.server();
        MainActivity a = AppDriver.start(TYPE_PHUONG_TRINH.NORMAL);
        AppDriver.menu(a, TYPE_PHUONG_TRINH.FORMULA_HOAHOC);
        final ListView list = (ListView) a.findViewById(R.id.lv_ptpu);
        // Count before any filter, so clearing the search can be checked to restore the full list.
        final int all = list.getAdapter().getCount();
        assertTrue(all > 10);
        EditText search = (EditText) a.findViewById(R.id.seach_ptpu);

        // Spaces and case are ignored on both sides, so " 3FE+2o 2" matches only 3Fe + 2O2 →
        // Fe3O4. Each check goes through waitFor, so filtering need not finish synchronously.
        search.setText(" 3FE+2o 2");
        assertTrue(AppDriver.waitFor(() -> list.getAdapter().getCount() == 1));
        assertEquals("3Fe + 2O2 → Fe3O4", list.getAdapter().getItem(0));

        search.setText("H2 O4 Xe");
        // A query that matches nothing leaves an empty adapter, not the full list.
        assertTrue(AppDriver.waitFor(() -> list.getAdapter().getCount() == 0));

        search.setText("");
        assertTrue(AppDriver.waitFor(() -> list.getAdapter().getCount() == all));
    }

    @Test
    public void bannerOpensTheChemistryAppInTheStore() throws Exception {
        AppDriver.server();
        MainActivity a = AppDriver.start(TYPE_PHUONG_TRINH.NORMAL);
        AppDriver.menu(a, TYPE_PHUONG_TRINH.FORMULA_HOAHOC);
        AppDriver.click(a, R.id.btn_install_recoment);
        // The install banner must start a view intent for the chemistry app's store page.
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=cg.buta.chemistry", store.getDataString());
        // Closing sets the banner layout to GONE.
        AppDriver.click(a, R.id.btn_clouse_recoment);
        assertEquals(android.view.View.GONE, a.findViewById(R.id.ly_recoment).getVisibility());
    }
}
