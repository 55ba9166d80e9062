/*
 * Drives the exercise detail screen the way a user reaches it. Each test seeds rows into the
 * backend, opens the MatWork grid, taps an exercise and starts DetailActivity from the intent the
 * grid fired. The tests then read its views, the pager, the share intent and the started player.
 * Interstitials and screen reports are seen only through the toasts and log lines they leave
 * behind. Every test starts from the rows that seed writes, so grid positions 0 and 1 are the two
 * MatWork rows.
 */
package it.prirerex.glpilates.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import it.prirerex.glpilates.Backend;
import it.prirerex.glpilates.R;
import it.prirerex.glpilates.utils.Constants;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
    /**
     * The toast text the interstitial's show() puts up, which is the ad unit's name after "Ad: ";
     * finding it means an ad was shown.
     */
    private static final String AD = "Ad: YOUR_INTERSTITIAL_AD_UNIT_ID";

    @Before
    public void seed() throws Exception {
        // Clearing the class first keeps rows from earlier tests out of the grid. The first row
        // fills the fields the screen reads; the second sets only difficolta besides what
        // exercise() adds.
        Backend.reset();
        Backend.exercise("MatWork", 1, "Il cento", new JSONObject().put("descrizione", "Batti le braccia cento volte.")
                .put("difficolta", 2).put("urlvideo", "pilates100")
                .put("immagine_1", Backend.file("ic_matwork200x200")).put("immagine_2", Backend.file("ic_elastic")));
        Backend.exercise("MatWork", 2, "Il ponte", new JSONObject().put("difficolta", 7));
    }

    /** Taps the exercise at this position of the MatWork grid and starts the screen it asks for. */
    private ActivityController<DetailActivity> tapExercise(int position) throws Exception {
        GridView grid = Backend.openGrid(new Intent().putExtra(ExercisesFragment.ARG_ITEM_ID, Constants.MATWORK));
        // The grid fills from an asynchronous query, so the test waits for both rows before
        // tapping; position 0 is Il cento, numero 1.
        Backend.await(() -> grid.getChildCount() == 2);
        grid.performItemClick(grid.getChildAt(position), position, position);
        // The grid's context is the ExercisesActivity, whose shadow recorded the intent the tap
        // started.
        Intent intent = shadowOf((Activity) grid.getContext()).getNextStartedActivity();
        return Robolectric.buildActivity(DetailActivity.class, intent).setup();
    }

    private static void assertShows(Context context, int drawable, Drawable shown) {
        // Drawables loaded from the same resource share a ConstantState, so this tells which
        // resource is shown without comparing pixels.
        assertEquals(context.getResources().getDrawable(drawable).getConstantState(), shown.getConstantState());
    }

    private static boolean screenReported(String screen) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            // Each log line ends with the screen name the tracker was given, so this finds a
            // report of that screen.
            if (item.msg.endsWith(" " + screen)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void showsTheTappedExercise() throws Exception {
        DetailActivity activity = tapExercise(0).get();

        assertEquals("Il cento", ((TextView) activity.findViewById(R.id.titleTextView)).getText().toString());
        assertEquals("Batti le braccia cento volte.", ((TextView) activity.findViewById(R.id.description_text)).getText().toString());
        assertShows(activity, R.drawable.ic_difficolta_circle22x, ((TextView) activity.findViewById(R.id.difficultyTextView)).getCompoundDrawables()[2]);
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        // The app bar's height is two thirds of the display width with integer division; for
        // example, 480 pixels wide gives 320.
        assertEquals(size.x * 2 / 3, activity.findViewById(R.id.appBarLayout).getLayoutParams().height);
        assertTrue(screenReported("Detail"));
    }

    @Test
    public void anExerciseWithoutDataShowsTheLevelOneIconAndThePlaceholder() throws Exception {
        DetailActivity activity = tapExercise(1).get();

        // Row two sets difficolta 7, yet it shows the level-one icon, and its first page stays on
        // the placeholder.
        assertShows(activity, R.drawable.ic_difficolta_circle12x, ((TextView) activity.findViewById(R.id.difficultyTextView)).getCompoundDrawables()[2]);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.image_pager);
        assertShows(activity, R.drawable.placeholder, ((ImageView) pager.getChildAt(0)).getDrawable());
    }

    @Test
    public void thePagerShowsThreeImagesAndThePlayButtonOnTheFirstOnly() throws Exception {
        DetailActivity activity = tapExercise(0).get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.image_pager);
        View play = activity.findViewById(R.id.playVideoImageButton);

        assertEquals(3, pager.getAdapter().getCount());
        ImageView first = (ImageView) pager.getChildAt(0);
        Drawable placeholder = activity.getResources().getDrawable(R.drawable.placeholder);
        // Waits until the first page's download has replaced the placeholder before changing
        // pages.
        Backend.await(() -> first.getDrawable() != null && first.getDrawable().getConstantState() != placeholder.getConstantState());

        pager.setCurrentItem(1);
        // The play button shows only while the first page is current.
        assertEquals(View.GONE, play.getVisibility());
        pager.setCurrentItem(0);
        assertEquals(View.VISIBLE, play.getVisibility());
    }

    @Test
    public void shareCarriesTheExerciseTitle() throws Exception {
        DetailActivity activity = tapExercise(0).get();
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // The toolbar menu appears on a later turn of the looper, so the test waits for the share
        // item.
        Backend.await(() -> toolbar.getMenu().findItem(R.id.action_share) != null);

        assertTrue(MenuItemCompat.getActionProvider(toolbar.getMenu().findItem(R.id.action_share)) instanceof ShareActionProvider);
        // ShareActionProvider keeps its intent in the package-private ActivityChooserModel of its history file.
        Method get = Class.forName("android.support.v7.widget.ActivityChooserModel").getMethod("get", Context.class, String.class);
        // The class is package-private, so its methods need setAccessible before invoke.
        get.setAccessible(true);
        // Asking with the default history file name returns the model the share provider keeps its
        // intent in.
        Object model = get.invoke(null, activity, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME);
        Method getIntent = model.getClass().getMethod("getIntent");
        getIntent.setAccessible(true);
        Intent share = (Intent) getIntent.invoke(model);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Esercizio Il cento, su GL Pilates per iOS e Android", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void withoutAnExerciseTheMenuStillBuilds() throws Exception {
        // An intent with no extras starts the screen with no exercise at all.
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, new Intent()).setup().get();
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        Backend.await(() -> toolbar.getMenu().findItem(R.id.action_share) != null);

        assertTrue(MenuItemCompat.getActionProvider(toolbar.getMenu().findItem(R.id.action_share)) instanceof ShareActionProvider);
    }

    @Test
    public void playStartsTheVideoPlayer() throws Exception {
        DetailActivity activity = tapExercise(0).get();
        activity.findViewById(R.id.playVideoImageButton).performClick();

        ShadowActivity.IntentForResult player = shadowOf(activity).getNextStartedActivityForResult();
        // 10 is the request code the player is started with, and video_id carries the urlvideo
        // value seeded above.
        assertEquals(10, player.requestCode);
        assertEquals("pilates100", player.intent.getStringExtra("video_id"));
        assertTrue(screenReported("Video"));
    }

    /** Plays the video and comes back from the player. */
    private static void backFromThePlayer(ActivityController<DetailActivity> controller) {
        controller.get().findViewById(R.id.playVideoImageButton).performClick();
        ShadowActivity shadow = shadowOf(controller.get());
        // Delivers RESULT_CANCELED as the player's answer, then pauses and resumes the screen.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        controller.pause().resume();
        // Idling runs the ad load that was posted to the main looper, after which the
        // interstitial's toast is expected.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backFromThePlayerShowsAnInterstitial() throws Exception {
        backFromThePlayer(tapExercise(0));

        assertEquals(AD, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noInterstitialWhileOfflineUntilALaterResume() throws Exception {
        ActivityController<DetailActivity> controller = tapExercise(0);
        ConnectivityManager cm = (ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so that the same connection can be restored later in the test.
        NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network puts the device offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        backFromThePlayer(controller);
        // While offline, nothing is shown after the player returns, even after idling.
        assertNull(ShadowToast.getTextOfLatestToast());

        shadowOf(cm).setActiveNetworkInfo(network);
        // Once back online, a further pause and resume is what brings the ad.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AD, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void upClosesTheScreen() throws Exception {
        DetailActivity activity = tapExercise(0).get();
        // Clicking the action bar's home item must finish the screen.
        shadowOf(activity).clickMenuItem(android.R.id.home);

        assertTrue(activity.isFinishing());
    }
}
