package com.dorvanex.caculator;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

/**
 * Applies the language the user picked. setLocale runs in attachBaseContext, before
 * MainAppliction.onCreate, so the choice is read straight from the given context's "referenapp"
 * preferences (the file PreferenApp wraps) rather than through PreferenApp.getInstance().
 */
public class LocaleManager {
    private static final String PREF_NAME = "referenapp";
    private static final String LANGUAGE_KEY = "language";

    /**
     * Returns a context using the saved language, and applies it to base's resources too, for
     * callers that ignore the result.
     */
    public static Context setLocale(Context base) {
        return updateResources(base, getLanguage(base));
    }

    public static Context setNewLocale(Context context, String language) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString(LANGUAGE_KEY, language).commit();
        return updateResources(context, language);
    }

    /**
     * The saved code, or the device language when none is saved. Never null.
     */
    public static String getLanguage(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .getString(LANGUAGE_KEY, Locale.getDefault().getLanguage());
    }

    private static Context updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return context.createConfigurationContext(config);
        }
        return context;
    }
}
