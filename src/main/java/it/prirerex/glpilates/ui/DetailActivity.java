/*
 * Shows one exercise chosen in the exercise grid. onCreate rebuilds an unsaved Exercise from the
 * ParseProxyObject extra, fills in the title, description and difficulty icon, and pages through
 * the image URLs passed as the img1 to img3 extras. The play button starts the YouTube standalone
 * player with request code 10. onActivityResult sets fromVideo for that code, and the next
 * onResume, if canShowAd allows it, requests an interstitial that shows itself once loaded. The
 * share item gets a plain-text intent naming the exercise.
 */
package it.prirerex.glpilates.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.youtube.player.YouTubeStandalonePlayer;

import it.prirerex.glpilates.R;
import it.prirerex.glpilates.classes.Exercise;
import it.prirerex.glpilates.classes.ParseProxyObject;

import java.io.IOException;

public class DetailActivity extends BaseActivity {

    private TextView descriptionTxt;
    private Exercise exercise;
    private ImagePagerAdapter mAdapter;
    private TextView difficultyTextView;
    private ImageButton playVideoImageButton;
    private boolean fromVideo;
    private InterstitialAd mInterstitialAd;
    private AppBarLayout appBarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        descriptionTxt = (TextView) findViewById(R.id.description_text);
        difficultyTextView = (TextView) findViewById(R.id.difficultyTextView);
        playVideoImageButton = (ImageButton) findViewById(R.id.playVideoImageButton);
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);

        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsingToolbarLayout);
        collapsingToolbarLayout.setTitle("");

        String img1Url = getIntent().getStringExtra("img1");
        String img2Url = getIntent().getStringExtra("img2");
        String img3Url = getIntent().getStringExtra("img3");

        ParseProxyObject ppo = (ParseProxyObject) getIntent().getSerializableExtra("exercise");
        // Without the extra, exercise stays null: launchVideo does nothing and nothing is shared.
        if (ppo != null) {
            // A local typed holder filled from the proxy; nothing here saves it to the server.
            exercise = new Exercise();

            exercise.setTitolo(ppo.getString("titolo"));
            exercise.setCategoria(ppo.getString("categoria"));
            exercise.setDescrizione(ppo.getString("descrizione"));
            exercise.setDifficolta(ppo.getInt("difficolta"));
            exercise.setUrlvideo(ppo.getString("urlvideo"));

            descriptionTxt.setText(exercise.getDescrizione());

            TextView titleTxt = (TextView) findViewById(R.id.titleTextView);
            titleTxt.setText(exercise.getTitolo());

            Drawable diff;
            // Any value other than 1, 2 or 3, including 0 from a missing key, shows the same icon
            // as level 1.
            switch (exercise.getDifficolta()) {
                case 1:
                    diff = getResources().getDrawable(R.drawable.ic_difficolta_circle12x);
                    break;
                case 2:
                    diff = getResources().getDrawable(R.drawable.ic_difficolta_circle22x);
                    break;
                case 3:
                    diff = getResources().getDrawable(R.drawable.ic_difficolta_circle32x);
                    break;
                default:
                    diff = getResources().getDrawable(R.drawable.ic_difficolta_circle12x);
                    break;
            }
            // The icon is drawn at the end of the difficulty text, on the right in left-to-right
            // layouts.
            difficultyTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, diff, null);


            // The page count is fixed at 3 even when some img extras were not sent; those pages
            // get a null URL from getStringExtra.
            mAdapter = new ImagePagerAdapter(getFragmentManager(), 3, img1Url, img2Url, img3Url);

            ViewPager mPager = (ViewPager) findViewById(R.id.image_pager);
            mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                    // The play button is visible only on the first image. onPageSelected is not
                    // called for the starting page, so until the first swipe its visibility comes
                    // from the layout.
                    playVideoImageButton.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            mPager.setAdapter(mAdapter);
        }

        // The app bar height is set to two thirds of the display width in pixels, so a 1080 px
        // wide screen gives 720 px.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // This cast requires the AppBarLayout to be a direct child of a CoordinatorLayout, or it
        // throws ClassCastException.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        params.height = size.x * 2 / 3;
        appBarLayout.setLayoutParams(params);

        // Create the InterstitialAd and set the adUnitId.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

    }

    // Loads an interstitial and shows it as soon as it is loaded.
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Skips showing if the activity is finishing, for example after the user left
                // while the ad was still loading.
                if (!isFinishing())
                    mInterstitialAd.show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10 matches the request code in launchVideo. The result code is ignored, so any return
        // from the player counts.
        if (requestCode == 10) {
            fromVideo = true;
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        sendScreenToAnalytics("Detail");

        log("ONRESUME " + fromVideo);

        // onActivityResult runs before onResume when the player returns, so the flag it set is
        // seen here. Clearing the flag means a later resume without a new video does not request
        // another ad.
        if (fromVideo && canShowAd()) {
            log("FROM VIDEO");
            requestNewInterstitial();
            fromVideo = false;
        }

    }

    /**
     * The v13 FragmentStatePagerAdapter works with the framework FragmentManager passed from
     * getFragmentManager(). Fragments for pages far from the current one may be destroyed and
     * rebuilt later through getItem.
     */
    public static class ImagePagerAdapter extends FragmentStatePagerAdapter {
        private final int mSize;
        private String img1Url;
        private String img2Url;
        private String img3Url;

        public ImagePagerAdapter(FragmentManager fm, int size, String img1Url, String img2Url, String img3Url) {
            super(fm);
            mSize = size;
            this.img1Url = img1Url;
            this.img2Url = img2Url;
            this.img3Url = img3Url;
        }

        @Override
        public int getCount() {
            return mSize;
        }

        @Override
        public Fragment getItem(int position) {

            // Positions 0 to 2 can give null when the matching extra was missing, and any other
            // position keeps the empty string.
            String imageUrl = "";
            switch (position) {
                case 0:
                    imageUrl = img1Url;
                    break;
                case 1:
                    imageUrl = img2Url;
                    break;
                case 2:
                    imageUrl = img3Url;
                    break;
            }
            return ImageDetailFragment.newInstance(position, imageUrl);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.detail, menu);

        // Locate MenuItem with ShareActionProvider
        MenuItem item = menu.findItem(R.id.action_share);

        // Fetch and store ShareActionProvider
        ShareActionProvider mShareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(item);

        // With no action provider on the item, or no exercise, no share intent is set.
        if (mShareActionProvider != null && exercise != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // The title comes from the proxy, so a missing title appears as an empty string rather
            // than the text null.
            shareIntent.putExtra(Intent.EXTRA_TEXT,
                    String.format("Esercizio %s, su GL Pilates per iOS e Android", exercise.getTitolo()));
            shareIntent.setType("text/plain");
            mShareActionProvider.setShareIntent(shareIntent);
        }
        // Returning true makes the inflated menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        int id = item.getItemId();
        // The Up arrow enabled in onCreate finishes this activity, which returns to whatever
        // screen started it.
        if (id == android.R.id.home) {
            finish();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * The last three arguments to createVideoIntent are a start time of 0 ms, autoplay on and
     * lightbox mode off, so the video starts right away in the full-screen player. urlvideo is
     * passed as the video id, and request code 10 is read back in onActivityResult.
     */
    public void launchVideo(View v) throws IOException {
        if (exercise != null) {
            sendScreenToAnalytics("Video");
            Intent intent = YouTubeStandalonePlayer.createVideoIntent(this, "YOUR_YOUTUBE_API_KEY", exercise.getUrlvideo(), 0, true, false);
            startActivityForResult(intent, 10);
        }
    }

}
