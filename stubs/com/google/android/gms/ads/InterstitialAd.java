// Stand-in for Google Mobile Ads' InterstitialAd, which is not served here and has no ad network
// to call: a load completes on the main thread's next turn and tells the listener set by then;
// show() puts the ad unit's name on screen as a toast.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public void show() {
        if (loaded) {
            loaded = false;
            Toast.makeText(context, "Ad: " + adUnitId, Toast.LENGTH_LONG).show();
        }
    }
}
