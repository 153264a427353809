/*
 * Checks LocaleManager with a plain Application. The stored language first matches the JVM
 * default. Switching to "fr" then records it for later getLanguage calls and returns a context
 * whose configuration is French. setLocale applies the stored choice again.
 */
package com.dorvanex.caculator;

import android.app.Application;
import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Locale;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocaleManagerTest {
    /**
     * JUnit makes a new instance for each test, so this holds the default locale as it was before
     * each test.
     */
    private final Locale before = Locale.getDefault();

    @After
    public void tearDown() {
        // Puts the JVM default back, so a locale change made in one test does not carry into other
        // tests.
        Locale.setDefault(before);
    }

    @Test
    public void newLocaleChangesLanguageAndConfiguration() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(Locale.getDefault().getLanguage(), LocaleManager.getLanguage(context));
        Context localized = LocaleManager.setNewLocale(context, "fr");
        assertEquals("fr", LocaleManager.getLanguage(context));
        assertEquals("fr", localized.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("fr", LocaleManager.setLocale(context).getResources().getConfiguration()
                .getLocales().get(0).getLanguage());
    }
}
