package it.prirerex.glpilates;

import android.app.Application;

import com.parse.Parse;
import com.parse.ParseObject;

import it.prirerex.glpilates.classes.Exercise;

/**
 * Registers the Exercise subclass and connects Parse to the server named in the settings.
 */
public class GLPilatesApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ParseObject.registerSubclass(Exercise.class);
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_app_id))
                .clientKey(getString(R.string.parse_client_key))
                .server(getString(R.string.parse_server_url))
                .build());
    }
}
