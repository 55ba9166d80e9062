/*
 * Gathers shared values for the app: Play billing product IDs, the ad unit ID, the home menu
 * labels, the log tag and image cache folder names, plus a helper that reports network
 * availability from a Context.
 */
package it.prirerex.glpilates.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class Constants {

    /**
     * Google Play's reserved test product ID, whose purchase always succeeds without a real
     * charge.
     */
    public static final String TEST_SKU = "android.test.purchased";
    public static final String SOFTBALL_SKU = "it.prirerex.glpilates.softball";

    public static final String ELASTIC_SKU = "it.prirerex.glpilates.elastic";

    public static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    public static final String PRINCIPI = "PRINCIPI DEL PILATES";
    public static final String MATWORK = "ESERCIZI MATWORK";
    public static final String SOFTBALL = "ESERCIZI CON SOFTBALL";
    public static final String ELASTIC = "ESERCIZI CON ELASTICO";

    public static final String[] HOME_ITEMS = {PRINCIPI, MATWORK, SOFTBALL, ELASTIC};


    /**
     * Lists the two purchasable exercise SKUs in the same order as their SOFTBALL and ELASTIC
     * labels appear in HOME_ITEMS.
     */
    public static final String[] EXERCISES_SKU = {SOFTBALL_SKU, ELASTIC_SKU};

    public static final String LOG_TAG = "GLPILATES";
    public static final String IMAGE_CACHE_DIR = "images";
    public static final String IMAGE_THUMB_CACHE_DIR = "thumbs";


    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null result means there is no active network, which yields false, while a network that
        // is still connecting already counts as online.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
}
