package it.prirerex.glpilates.ui;

import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import it.prirerex.glpilates.utils.Constants;

/**
 * Base of the app's activities: logging, screen reports to Google Analytics and the ad check.
 */
public class BaseActivity extends AppCompatActivity {

    public void sendScreenToAnalytics(String screenName) {
        Tracker tracker = GoogleAnalytics.getInstance(this).newTracker("YOUR_TRACKING_ID");
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void log(String message) {
        Log.d(Constants.LOG_TAG, message);
    }

    // An ad can only be loaded with a connection.
    public boolean canShowAd() {
        return Constants.isOnline(this);
    }
}
