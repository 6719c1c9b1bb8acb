/*
 * This is the home screen. It fades in its menu after a short splash delay and shows the route
 * count and login state from two observed streams. Each button leads to another screen. A deep
 * link URI that arrives on first creation or in onNewIntent opens the route detail screen for its
 * last path segment. For users without a subscription, Browse first loads an interstitial ad, at
 * most once per fresh launch, and opens browsing after the ad is dismissed or fails. A startup
 * counter kept in preferences brings up the rate dialog on the twentieth launch.
 */
package com.selrarel.bestbikingroads.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.selrarel.bestbikingroads.R;
import com.selrarel.bestbikingroads.route.RouteRepo;
import com.selrarel.bestbikingroads.session.ProfileActivity;
import com.selrarel.bestbikingroads.session.SessionManager;
import com.selrarel.bestbikingroads.shop.PurchaseActivity;
import com.selrarel.bestbikingroads.shop.Shop;
import com.selrarel.bestbikingroads.util.AnalyticsUtils;
import com.selrarel.bestbikingroads.util.LifecycleDisposable;
import com.selrarel.bestbikingroads.util.PrefsUtils;

import timber.log.Timber;

public class HomeActivity extends BaseActivity {

    /**
     * Delay in milliseconds before the hidden menu layout becomes visible and fades in.
     */
    private static final long TIME_INTERVAL_SPLASH_DURATION = 500;

    /**
     * Id passed to showDialog; onCreateDialog builds the rate dialog without checking the id.
     */
    private static final int DIALOG_RATE_APP = 1;

    @BindView(R.id.home_num_routes)
    TextView mNumRoutes;

    @BindView(R.id.home_button_web)
    TextView visitSiteText;

    @BindView(R.id.home_button_browse)
    View browseButton;

    @BindView(R.id.home_button_create_road)
    View createRoadButton;

    @BindView(R.id.home_text_create_road)
    View createRoadText;

    @BindView(R.id.home_image_create_road)
    View createRoadImage;

    @BindView(R.id.home_button_create_trip)
    View createTripButton;

    @BindView(R.id.home_text_create_trip)
    View createTripText;

    @BindView(R.id.home_image_create_trip)
    View createTripImage;

    @BindView(R.id.home_button_login)
    View loginButton;

    @BindView(R.id.home_button_profile)
    View profileButton;

    @BindView(R.id.home_button_about)
    View aboutButton;

    @BindView(R.id.home_layout_menu)
    View menuLayout;

    /**
     * Assigned in onCreate before setUserHasLicense posts to it, so that call must stay after the
     * assignment.
     */
    private Handler handler;
    /**
     * Holds the loaded ad while its full-screen callbacks can still run; it is set back to null
     * when the ad is dismissed or fails.
     */
    private InterstitialAd interstitial;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);

        // Raises the menu above the navigation bar by using the system bars' bottom inset as its
        // bottom margin. Returning CONSUMED stops the insets from reaching child views.
        ViewCompat.setOnApplyWindowInsetsListener(menuLayout, (view, insets) -> {
            Insets inset = insets.getInsets(WindowInsetsCompat.Type.systemBars());

            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            mlp.bottomMargin = inset.bottom;
            view.setLayoutParams(mlp);

            return WindowInsetsCompat.CONSUMED;
        });

        // Only enabled state changes in bindLoggedIn, never visibility, so the trip button stays
        // hidden.
        createTripButton.setVisibility(View.GONE);

        // Lets the layout draw under the system bars, which is why the insets listener above adds
        // a bottom margin.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        handler = new Handler();

        SpannableStringBuilder urlTextBuilder = new SpannableStringBuilder("BestBikingRoads.com");
        // Colours characters 4 to 9 of "BestBikingRoads.com" (end index 10 is exclusive), which is
        // the word "Biking", in the accent colour.
        urlTextBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.accent)), 4, 10, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        visitSiteText.setText(urlTextBuilder);

        //Hide the menu layout with the menu options at startup - it is faded in after the splash duration
        menuLayout.setVisibility(View.INVISIBLE);

        // Runs on a new Handler for the thread creating the activity rather than the field. After
        // 500 ms the menu is made visible and given the fade-in.
        new Handler().postDelayed(() -> {
            menuLayout.setVisibility(View.VISIBLE);
            fadeInLayout(menuLayout, this);
        }, TIME_INTERVAL_SPLASH_DURATION);

        // Always passes true, so the browse and login buttons stay enabled at full opacity.
        setUserHasLicense(true);

        //Used for keeping track of how many times the user launches the app
        PrefsUtils.incrementNumStartups();
        //After 20 launches, show the rate app dialog
        if (PrefsUtils.getNumStartups() == 20) {
            // The check is for equality, so the dialog appears on exactly one launch. The counter
            // sits outside the savedInstanceState check, so recreation after a configuration
            // change also increments it.
            showDialog(DIALOG_RATE_APP);
        }

        AnalyticsUtils.trackPageView(AnalyticsUtils.Pages.HOME);

        // Only on first creation does this clear the ad flag and handle the launching URI. On
        // recreation getIntent() still holds the same URI, which would reopen the detail screen.
        if(savedInstanceState == null) {
            PrefsUtils.setInterstitialShown(false);
            Timber.d("onCreate: uri=%s", getIntent().getData());
            handleDeeplink(getIntent().getData());
        }

        // Each subscription's Disposable is handed to a lifecycle observer added to this activity.
        // Route counts go to bindNumberOfRoutes and login state goes to bindLoggedIn.
        getLifecycle().addObserver(new LifecycleDisposable(RouteRepo.instance.observeNumberOfRoutes().subscribe(this::bindNumberOfRoutes)));
        getLifecycle().addObserver(new LifecycleDisposable(SessionManager.instance.observeLoggedIn().subscribe(this::bindLoggedIn)));
    }

    /**
     * Handles a URI delivered to an existing instance. getIntent() is not updated here, so the URI
     * is read from the argument.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Timber.d("onNewIntent: uri=%s", intent.getData());
        handleDeeplink(intent.getData());
    }

    /**
     * A null URI does nothing. For a URI ending in /some-road the slug is "some-road". A null or
     * whitespace-only last segment returns without opening anything.
     */
    private void handleDeeplink(Uri uri) {
        if(uri != null) {
            Timber.d("Received deep link for uri %s", uri);
            final String slug = uri.getLastPathSegment();
            if(slug == null || slug.isBlank()) {
                return;
            }
            Timber.d("Opening detail for slug %s", slug);
            // getLastPathSegment is read again here, giving the same value as slug.
            RouteDetailActivity.start(this, uri.getLastPathSegment());
        }
    }

    /**
     * Animates alpha from fully transparent to opaque over 250 ms. It only animates, so the caller
     * must set the view VISIBLE first.
     */
    public static void fadeInLayout(View layout, Context context) {
        Animation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setDuration(250);
        layout.startAnimation(fadeInAnimation);
    }

    /**
     * A count of 12 shows the formatted home_num_routes string with 12. A count of zero or less
     * hides the text entirely.
     */
    private void bindNumberOfRoutes(int count) {
        if(count > 0) {
            mNumRoutes.setText(getString(R.string.home_num_routes, count));
            mNumRoutes.setVisibility(View.VISIBLE);
        } else {
            mNumRoutes.setVisibility(View.GONE);
        }
    }

    /**
     * Logged in shows Profile instead of Login and enables the create-road and create-trip button,
     * text and image views. Logged out reverses all of these.
     */
    private void bindLoggedIn(boolean isLoggedIn) {
        loginButton.setVisibility(isLoggedIn ? View.GONE : View.VISIBLE);
        profileButton.setVisibility(isLoggedIn ? View.VISIBLE : View.GONE);

        createRoadButton.setEnabled(isLoggedIn);
        createRoadText.setEnabled(isLoggedIn);
        createRoadImage.setEnabled(isLoggedIn);

        createTripButton.setEnabled(isLoggedIn);
        createTripText.setEnabled(isLoggedIn);
        createTripImage.setEnabled(isLoggedIn);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Asks RouteRepo to refresh the route count each time the screen returns to the
        // foreground. Values reach bindNumberOfRoutes through the subscription made in onCreate.
        RouteRepo.instance.refreshNumberOfRoutes();
    }

    @OnClick(R.id.home_button_browse)
    public void onBrowseClicked() {
        //If the user has an active subscription, show browse activity
        if(Shop.instance.isSubscriptionActive()) {
            // Subscribers always go straight to browsing. Non-subscribers skip the ad only if one
            // was already shown since the flag was cleared on first creation.
            BrowseActivity.start(this);
        }
        else if (PrefsUtils.getInterstitialShown()) {
            BrowseActivity.start(this);
        }
        else
        {
            showInterstitialAd();
        }
    }

    /**
     * Browsing opens after the ad is dismissed or fails to show. If the ad fails to load, browsing
     * opens without it and the flag stays false, so the next tap tries the ad again.
     */
    private void showInterstitialAd() {

        // Loading is asynchronous; the ad is shown from onAdLoaded, not from this method.
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this,getString(R.string.ad_id_splash_interstitial), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                interstitial = interstitialAd;

                interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.

                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        interstitial = null;

                        // Browsing opens only once the ad is closed, so the ad appears first and
                        // browsing follows.
                        BrowseActivity.start(HomeActivity.this);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.

                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        interstitial = null;

                        BrowseActivity.start(HomeActivity.this);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                    }

                    @Override
                    public void onAdImpression() {
                        // Called when an impression is recorded for an ad.
                    }

                    @Override
                    public void onAdClicked() {
                        // Called when ad is clicked.
                    }
                });
                // The flag is set as soon as show is requested. A later
                // onAdFailedToShowFullScreenContent therefore still leaves it true, and the next
                // tap skips the ad.
                interstitial.show(HomeActivity.this);
                PrefsUtils.setInterstitialShown(true);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitial = null;

                // The flag is not set here, which is why a later tap loads the ad again.
                BrowseActivity.start(HomeActivity.this);
            }
        });
    }

    @OnClick(R.id.home_button_create_road)
    public void onCreateRoadClicked() {
        // No subscription check is made here; the button is disabled by bindLoggedIn when logged
        // out.
        CreateRoadActivity.start(this);
    }

    @OnClick(R.id.home_button_create_trip)
    public void onCreateTripClicked() {
        // Subscribers create a trip; everyone else is sent to the purchase screen.
        if(Shop.instance.isSubscriptionActive())
        {
            CreateTripActivity.start(this);
        }
        else
        {
            PurchaseActivity.start(this);
        }
    }

    @OnClick(R.id.home_button_about)
    public void onAboutClicked() {
        AboutActivity.start(this);
    }

    @OnClick(R.id.home_button_web)
    public void onWebsiteClicked() {
        // Opens the site in whatever app handles ACTION_VIEW for web URLs.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.bestbikingroads.com"));
        startActivity(browserIntent);
    }

    @OnClick(R.id.home_text_login)
    public void onLoginClicked() {
        // The click comes from the home_text_login view, while bindLoggedIn toggles the visibility
        // of home_button_login.
        LoginActivity.start(this);
    }

    @OnClick(R.id.home_text_profile)
    public void onProfileClicked() {
        ProfileActivity.start(this);
    }


    /**
     * Called through showDialog, which manages the dialog for the activity. The positive button
     * opens the store page. The negative button has no action, because AlertDialog buttons dismiss
     * the dialog on their own.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(R.string.rate_text)
                .setPositiveButton(R.string.rate_yes, (dialog, which) -> {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.selrarel.bestbikingroads.lite")));
                })
                .setNegativeButton(R.string.rate_no, (dialog, which) -> {
                    //Just close dialog
                });

        return builder.create();
    }

    /**
     * Posting defers the change until the current message, here onCreate, has finished. A disabled
     * button is drawn at half opacity, and an enabled one at full opacity.
     */
    private void setUserHasLicense(boolean hasLicense) {
        //Simply set buttons as disabled if no license
        handler.post(() -> {
            browseButton.setEnabled(hasLicense);
            browseButton.setAlpha(browseButton.isEnabled() ? 1f : 0.5f);
            loginButton.setEnabled(hasLicense);
            loginButton.setAlpha(loginButton.isEnabled() ? 1f : 0.5f);
        });
    }

    @OnClick(R.id.share)
    public void doShare() {
        // Sends the share_main_text string as plain text straight to startActivity, without
        // wrapping it in a chooser.
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_main_text));
        startActivity(intent);
    }

}
