package com.melrano.ttbox_nine_game;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings, kept in the default SharedPreferences. Writes are committed at once, since
 * rejecting the agreement exits the process right after removing its flag.
 */
public class PreferenceUtils {

    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getPrefBoolean(Context context, String key, boolean defaultValue) {
        return preferences(context).getBoolean(key, defaultValue);
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).commit();
    }

    public static void removePreference(Context context, String key) {
        preferences(context).edit().remove(key).commit();
    }

    public static String getPrefString(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }
}
