/*
 * Reads and writes string values by key in the app's private shared preferences.
 */
package com.sylavex;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All keys share one app-private preferences file named "Sylavex".
 */
public final class PrefsStore {

    public static String getPreference(Context context, String key, String defaultValue) {
        return context.getSharedPreferences("Sylavex", Context.MODE_PRIVATE)
                .getString(key, defaultValue);
    }

    public static void putPreference(Context context, String key, String value) {
        final SharedPreferences.Editor prefs = context.getSharedPreferences("Sylavex", Context.MODE_PRIVATE).edit();
        prefs.putString(key, value);
        // apply updates memory at once and writes to disk in the background, reporting no failure.
        prefs.apply();
    }


}
