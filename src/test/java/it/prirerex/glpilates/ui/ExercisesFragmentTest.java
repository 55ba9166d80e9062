/*
 * Checks the exercise grid against rows seeded in the backend. The grid must show only the
 * requested category, in numero order. While offline it must show the no-connection toast and stay
 * empty.
 */
package it.prirerex.glpilates.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.GridView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import it.prirerex.glpilates.Backend;
import it.prirerex.glpilates.R;
import it.prirerex.glpilates.classes.Exercise;
import it.prirerex.glpilates.utils.Constants;

@RunWith(RobolectricTestRunner.class)
public class ExercisesFragmentTest {

    @Before
    public void seed() throws Exception {
        Backend.reset();
        // Rows go in out of numero order and with another category mixed in, so the grid must both
        // filter and sort.
        Backend.exercise("MatWork", 2, "Il ponte", new JSONObject());
        Backend.exercise("Softball", 1, "La palla", new JSONObject());
        Backend.exercise("MatWork", 1, "Il cento", new JSONObject());
    }

    @Test
    public void gridShowsTheCategoryRowsInNumeroOrder() throws Exception {
        GridView grid = Backend.openGrid(new Intent().putExtra(ExercisesFragment.ARG_ITEM_ID, Constants.MATWORK));
        // Rows arrive from an asynchronous query, so the test waits until both are laid out.
        Backend.await(() -> grid.getChildCount() == 2);

        assertEquals(2, grid.getCount());
        assertEquals("Il cento", ((TextView) grid.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("Il ponte", ((TextView) grid.getChildAt(1).findViewById(R.id.title)).getText().toString());
        // The grid's items are the Exercise objects themselves, read back here with their numero.
        assertEquals(2, ((Exercise) grid.getItemAtPosition(1)).getNumero());
    }

    @Test
    public void offlineShowsTheToastAndQueriesNothing() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Removing the active network makes the app see no connection.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        GridView grid = Backend.openGrid(new Intent().putExtra(ExercisesFragment.ARG_ITEM_ID, Constants.MATWORK));
        long end = System.currentTimeMillis() + 2000;
        // Runs the looper for two seconds, long enough for a query's answer to arrive had one been
        // sent.
        Backend.await(() -> System.currentTimeMillis() > end);

        assertEquals(context.getString(R.string.no_connection_toast_message), ShadowToast.getTextOfLatestToast());
        assertEquals(0, grid.getCount());
    }
}
