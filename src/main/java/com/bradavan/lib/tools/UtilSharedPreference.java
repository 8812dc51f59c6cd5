/*
 * Reads and writes strings, ints and booleans in one SharedPreferences file named by NAME. Every
 * call looks the file up again through sp.
 */
package com.bradavan.lib.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App settings (language, country, upgrade check, Wi-Fi passwords, ...) in one private file.
 */
public class UtilSharedPreference {
    private static final String NAME = "config";

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getStringValue(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes the file in the background, so a
        // read right after sees the new value but a failed write is not reported.
        sp(context).edit().putString(key, value).apply();
    }

    public static int getIntValue(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void saveInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    /**
     * A key that was never saved reads as false.
     */
    public static boolean getBooleanValue(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }
}
