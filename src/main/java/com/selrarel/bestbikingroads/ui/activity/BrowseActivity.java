/*
 * Main browse menu that opens the different route listings and tracks each choice with an
 * analytics page view. onCreate shows the premium banner and disables every browse entry except
 * "near me"; onResume hides the ad for active subscribers or loads one otherwise. "Near me" needs
 * fine location permission: it is used at once if granted, otherwise requested, and
 * onRequestPermissionsResult continues to showNearbyRoutes only once the permission is held.
 * showNearbyRoutes opens nearby routes at the last known location, or offers location settings
 * when there is none.
 */
package com.selrarel.bestbikingroads.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.selrarel.bestbikingroads.R;
import com.selrarel.bestbikingroads.location.LocationManager;
import com.selrarel.bestbikingroads.shop.Shop;
import com.selrarel.bestbikingroads.util.AnalyticsUtils;

/**
 * Menu to browse routes
 */
public final class BrowseActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, BrowseActivity.class);
        context.startActivity(intent);
    }

    /**
     * Request code that lets onRequestPermissionsResult tell this location request apart from
     * others.
     */
    private static final int REQUEST_PERMISSION_LOCATION = 12;

    @BindView(R.id.ad) AdView mAdView;

    @BindView(R.id.premium_wrapper) View mPremiumWrapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse);

        // The premium banner is shown on every create, whatever the subscription state.
        mPremiumWrapper.setVisibility(View.VISIBLE);

        // These six entries are disabled, so their bound click handlers below do not fire while
        // disabled; only browse_near_me stays usable.
        findViewById(R.id.browse_near_location).setEnabled(false);
        findViewById(R.id.browse_by_text).setEnabled(false);
        findViewById(R.id.browse_by_area).setEnabled(false);
        findViewById(R.id.browse_latest_added_routes).setEnabled(false);
        findViewById(R.id.browse_most_viewed_routes).setEnabled(false);
        findViewById(R.id.browse_highest_rated_routes).setEnabled(false);

        AnalyticsUtils.trackPageView(AnalyticsUtils.Pages.ROUTES_MENU);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked on each resume so a subscription bought meanwhile hides the ad; otherwise a new
        // ad request is made every resume.
        if (Shop.instance.isSubscriptionActive()) {
            mAdView.setVisibility(View.GONE);
        } else {
            mAdView.loadAd(new AdRequest.Builder()
                    .build());

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case (REQUEST_PERMISSION_LOCATION) :
                // Rechecks the permission instead of reading grantResults; if it was denied
                // nothing happens and the user stays on the menu.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED) {
                    showNearbyRoutes();
                }
                break;
            default :
                // Other request codes go to the default handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @OnClick(R.id.premium_wrapper)
    final void onPremiumClicked() {
        try {
            // Opens the app's store listing; any failure, such as no app able to view the link, is
            // swallowed so the tap just does nothing.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.selrarel.bestbikingroads")));
        } catch (Exception e) {
        }
    }

    @OnClick(R.id.browse_near_me)
    void showBrowseRoutesNearMeActivity() {
        // With permission already held the request dialog is skipped.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            showNearbyRoutes();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_PERMISSION_LOCATION);
        }
    }

    void showNearbyRoutes() {
        // The last location can be null when no fix has been obtained yet.
        Location location = LocationManager.getInstance().getLastLocation();
        if (location == null) {
            // Instead of listing routes, the dialog's positive button opens the system location
            // settings so the user can enable a location source.
            new MaterialDialog.Builder(BrowseActivity.this)
                    .title(R.string.error)
                    .content(R.string.no_location_fix)
                    .positiveText(R.string.location_settings)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        }
                    }).show();
        } else {
            // The title string becomes the results screen's label, with the fix's latitude and
            // longitude as the search centre.
            RoutesNearLocationActivity.start(this,
                    getString(R.string.browse_near_me_title),
                    location.getLatitude(),
                    location.getLongitude());

        }
    }

    @OnClick(R.id.browse_near_location)
    void showBrowseNearLocationActivity() {
        // Opens a screen for picking a location to search around.
        SelectLocationActivity.start(this);
        AnalyticsUtils.trackPageView(AnalyticsUtils.Pages.ROUTES_NEARBY);
    }

    @OnClick(R.id.browse_by_text)
    void showBrowseByTextActivity() {
        RoutesByTextActivity.start(this);
        AnalyticsUtils.trackPageView(AnalyticsUtils.Pages.ROUTES_NEAR_ME);
    }

    @OnClick(R.id.browse_by_area)
    void showBrowseByAreaActivity() {
        // Starts the country list, the first step of the country to area to routes chain.
        CountriesActivity.start(this);
        AnalyticsUtils.trackPageView(AnalyticsUtils.Pages.COUNTRIES);
    }


    @OnClick(R.id.browse_latest_added_routes)
    void onBrowseLatestAddedClicked() {
        // Each of the three listing handlers below starts its screen, then logs the matching page
        // view.
        RoutesLatestAddedActivity.start(BrowseActivity.this);
        AnalyticsUtils.trackPageView(AnalyticsUtils.Pages.LATEST_ADDED_ROUTES);

    }

    @OnClick(R.id.browse_most_viewed_routes)
    void onBrowseMostViewedClicked() {
        RoutesMostViewedActivity.start(BrowseActivity.this);
        AnalyticsUtils.trackPageView(AnalyticsUtils.Pages.MOST_VIEWED_ROUTES);

    }

    @OnClick(R.id.browse_highest_rated_routes)
    void onBrowseHighestRatedClicked() {
        RoutesHighestRatedActivity.start(BrowseActivity.this);
        AnalyticsUtils.trackPageView(AnalyticsUtils.Pages.HIGHEST_RATED_ROUTES);

    }

}
