// Stand-in for Google Play in-app billing, which is not served here: no store can take a payment,
// so every purchase is reported as not made.
package com.android.vending.billing;

import android.app.Activity;

public final class PlayBilling {

    public interface PurchaseListener {
        void onPurchaseFinished(String sku, boolean purchased);
    }

    public static void purchase(Activity activity, String sku, PurchaseListener listener) {
        listener.onPurchaseFinished(sku, false);
    }
}
