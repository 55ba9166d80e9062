/*
 * Checks whether the device runs Android Jelly Bean or newer.
 */
package it.prirerex.glpilates.utils;

import android.os.Build;

public final class Utils {

    public static boolean hasJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }
}
