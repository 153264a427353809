/*
 * Wraps one private SharedPreferences file as a shared instance with typed reads. Writes pick the
 * editor method from the runtime type of the value. getInstance builds the instance lazily from
 * MainAppliction's context, while newInstance always builds a fresh one and replaces the shared
 * reference. Keys are string constants in the nested preferenKey class that both readers and
 * writers use, so changing a constant's value leaves data stored under the old name unreachable.
 */
package com.dorvanex.caculator.preferen;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvanex.caculator.MainAppliction;

public class PreferenApp {
    private SharedPreferences preferences;
    private static final String NAME = "referenapp";
    /**
     * Public and non-final, so any code can read or replace it; newInstance overwrites it
     * unconditionally.
     */
    public static PreferenApp mInstance;

    private PreferenApp(Context mContext) {
        preferences = mContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static PreferenApp newInstance(Context mContext) {
        mInstance = new PreferenApp(mContext);
        return mInstance;
    }

    /**
     * On the first call without newInstance having run, this falls back to the context from
     * MainAppliction. Later calls return the stored instance.
     */
    public static PreferenApp getInstance() {
        if (mInstance == null) {
            mInstance = new PreferenApp(MainAppliction.getInstance().getContext());
        }
        return mInstance;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public SharedPreferences.Editor edit() {
        return preferences.edit();
    }

    /**
     * Looks the key up in a map of all entries, so the result has whatever boxed type was stored
     * (Boolean, String, Float, Integer or Long), and null when the key is absent.
     */
    public Object getValue(String key) {
        return preferences.getAll().get(key);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /**
     * A missing key yields an empty string rather than null.
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public long getLong(String key, Long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public int getInteger(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public float getFloat(String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }

    /**
     * Chooses the editor call by instanceof. Null removes the key, the five listed boxed types are
     * written as such, and any other type writes nothing, although commit still runs. For example,
     * putValue(CLICK_RATE, true) stores a boolean, so it must be read back with getBoolean, not
     * getString.
     */
    public void putValue(String key, Object value) {
        SharedPreferences.Editor editor = edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof String) {
            editor.putString(key, String.valueOf(value));
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        }
        // commit writes synchronously on the calling thread, so the value is saved to the file
        // before this method returns.
        editor.commit();
    }

    /**
     * Inner class used only as a namespace; its compile-time constants are reached as
     * PreferenApp.preferenKey.NAME without any instance.
     */
    public class preferenKey {
        /**
         * The constant values are the stored key names, and they differ from the field names in
         * places (IS_VERSION_OLD is stored as "isversionbefore70"), so search by value when
         * inspecting the file.
         */
        public static final String DECIMALS_NUMBERS = "decimals_numbers";
        public static final String DECIMALS_SECPARATOR = "decimals_secparator";
        public static final String SIGNIFICAND = "significand";
        public static final String THOUSAND_SEPARATOR = "thousand_secparator";
        public static final String VALUE_M = "value_m";
        public static final String VALUE_A = "value_a";
        public static final String VALUE_B = "value_b";
        public static final String VALUE_C = "value_c";
        public static final String VALUE_D = "value_d";
        public static final String VALUE_E = "value_e";
        public static final String VALUE_F = "value_f";
        public static final String VALUE_X = "value_x";
        public static final String VALUE_Y = "value_y";
        public static final String SAVE_THEME = "savetheme";
        public static final String BIEN_TEXT_SIZE = "biendotextsize";
        public static final String LAST_UPDTAE_CURRENCY = "lastupdatecurrency";
        public static final String SAVE_CURRENCY = "save_currency";
        public static final String SAVE_LOCAL_CONTRO = "save_local_contro";
        public static final String SHOW_STAND_RESULT = "showstandresult";


        public static final String SAVE_TYPE = "savetype";
        public static final String IS_REMOVE_ADS = "isremoveads";
        public static final String IS_VERSION_OLD = "isversionbefore70";

        public static final String SAVESTATEVIBRATE = "savestatevibrate";
        public static final String SAVESTATEDEG = "savestatedeg";
        public static final String SAVE_M = "savem";
        public static final String SAVE_LIST_FAVORITE = "savelistfavorite";
        public static final String SAVE_WORKING = "save_working";
        public static final String DOWNLOAD_PHYSICAL = "download_physical";

        public static final String SAVE_GUIDE = "save_guide";
        public static final String IS_SAVE_WORKING = "issaveworking";
        public static final String IS_SAVE_WORKING2 = "issaveworking2";
        public static final String OPENED_SCIENTIFIC = "opencientificcalculator";
        public static final String KEY_DEVICE = "keydevice";
        public static final String SAVE_WORKING2 = "save_working2";
        public static final String DOWNLOAD_MATH = "downloadmath";
        public static final String VIBRATE = "vibrate";
        public static final String COUNT_OPEN_APP = "countopen_app";
        public static final String CLICK_RATE = "click_rate_app";
        public static final String SOUND_VL = "soundvl";
        public static final String DEFAULT_OUTPUT = "default_result";
        public static final String CAN_DOWNLOAD_MATH = "candownload_math";
        public static final String CAN_DOWNLOAD_PHYSICAL = "candownload_physical";
        public static final String SAVE_STATE_SOUND = "savestatesound";
    }
}
