/*
 * Checks the formula catalogue without laying out the screen. A FragFormulas is attached to a bare
 * FragmentActivity, and its private list builders are called by reflection through call.
 * checkCatalogue walks each section, then each topic, then each image item, and checks every name
 * against the matching download list. Each test picks a pair of builder methods, one for the
 * sections and one for the names to download.
 */
package com.dorvanex.caculator.fragments;

import android.app.Application;
import android.support.v4.app.FragmentActivity;

import com.dorvanex.caculator.enum_app.TYPE_PHUONG_TRINH;
import com.dorvanex.caculator.model.ItemFormulas;
import com.dorvanex.caculator.model.ItemSonFormulas;
import com.dorvanex.caculator.model.ModelTitleFormula;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The formula catalogue against the offline download list: every topic the screen can open must
 * have images, and each image (with its German variant for "en.png" names) must be downloadable.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FragFormulasTest {
    /**
     * One instance per test, created for the math type; the physics test uses it too because it
     * calls the physics builders directly.
     */
    private FragFormulas fragment;

    @Before
    public void attach() {
        // Attached while the activity is only created, so the fragment has resources but no view.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).create().get();
        fragment = FragFormulas.getInstance(TYPE_PHUONG_TRINH.FORMULA_TOAN.get_id());
        // commitNow attaches the fragment at once, so it has a context and resources before the
        // reflective calls run.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "formulas").commitNow();
    }

    @Test
    public void mathTopicsHaveDownloadedImages() throws Exception {
        checkCatalogue("getListMath", "getNamesMaths");
    }

    @Test
    public void physicsTopicsHaveDownloadedImages() throws Exception {
        checkCatalogue("getListPhysical", "getNamePhysical");
    }

    /**
     * Failure messages carry the section header or topic title, so a broken entry can be found
     * from the test report.
     */
    private void checkCatalogue(String listMethod, String namesMethod) throws Exception {
        List<ModelTitleFormula> sections = call(listMethod);
        List<String> download = call(namesMethod);
        assertFalse(sections.isEmpty());
        for (ModelTitleFormula section : sections) {
            assertFalse(section.getHeader().isEmpty());
            assertFalse(section.getHeader(), section.getListDrop().isEmpty());
            for (ItemSonFormulas topic : section.getListDrop()) {
                assertFalse(section.getHeader(), topic.getTitle().isEmpty());
                assertFalse(topic.getTitle(), topic.getListContent().isEmpty());
                for (ItemFormulas item : topic.getListContent()) {
                    String name = item.nameImage();
                    // A length above 4 rules out a bare ".png"; for example "a.png", at 5
                    // characters, passes.
                    assertTrue(topic.getTitle() + ": " + name, name.length() > 4 && name.endsWith(".png"));
                    assertTrue(topic.getTitle() + ": " + name, download.contains(name));
                    if (name.endsWith("en.png")) {
                        // Cuts the six characters "en.png" and appends "de.png", so
                        // "f2Slide08en.png" becomes "f2Slide08de.png".
                        String de = name.substring(0, name.length() - 6) + "de.png";
                        assertTrue(topic.getTitle() + ": " + de, download.contains(de));
                    }
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private <T> T call(String name) throws Exception {
        Method method = FragFormulas.class.getDeclaredMethod(name);
        method.setAccessible(true);
        return (T) method.invoke(fragment);
    }
}
