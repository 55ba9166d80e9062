/*
 * Saves and reads one boolean per SKU in the default shared preferences, keyed by the SKU string
 * itself.
 */
package it.prirerex.glpilates.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsHelper {

    public static void setSpecial(Context context, String sku, boolean value) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background.
        sharedPref.edit().putBoolean(sku, value).apply();
    }

    public static boolean getSpecial(Context context, String sku) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // An SKU that was never set reads as false.
        return sharedPref.getBoolean(sku, false);
    }
}
