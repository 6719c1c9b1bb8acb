/*
 * Lets the user build a trip on a map by dropping markers at the camera centre into a TripBuilder
 * held by the shared TripRepo, then submit it with a title, description and private flag. While
 * the activity is resumed, the builder reports loading and route changes through
 * routeBuilderListener. Each route change clears the map and redraws the suggested roads, the
 * markers and the route polylines, then refreshes the buttons. The next and back buttons open and
 * close the end drawer that holds the trip details, and the drawer state decides which buttons are
 * shown. A menu action fetches suggested routes around the camera centre; these are kept in
 * mSuggestions and drawn with every redraw.
 */
package com.selrarel.bestbikingroads.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.PolyUtil;
import com.melnykov.fab.FloatingActionButton;
import com.selrarel.bestbikingroads.R;
import com.selrarel.bestbikingroads.api.model.BaseRoute;
import com.selrarel.bestbikingroads.api.model.CreateTripResponse;
import com.selrarel.bestbikingroads.api.model.RouteSummary;
import com.selrarel.bestbikingroads.route.RouteBuilder;
import com.selrarel.bestbikingroads.trip.TripBuilder;
import com.selrarel.bestbikingroads.trip.TripRepo;
import com.selrarel.bestbikingroads.util.AnalyticsUtils;
import com.selrarel.bestbikingroads.util.SimpleSingleObserver;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class CreateTripActivity extends BaseMapActivity {

    /**
     * Starts the screen with no extras; all trip state comes from the repository's builder.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CreateTripActivity.class);
        context.startActivity(intent);
    }

    /**
     * The builder comes from this shared repository, not from the activity, so markers survive
     * when the activity is recreated.
     */
    private final TripRepo tripRepo = TripRepo.instance;

    @BindView(R.id.fab)
    FloatingActionButton mFab;

    @BindView(R.id.progress)
    View mProgress;

    @BindView(R.id.undo)
    Button mUndo;

    @BindView(R.id.next)
    Button mNext;

    @BindView(R.id.back)
    Button mBack;

    @BindView(R.id.submit)
    Button mSubmit;

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.description)
    TextView mDescription;

    @BindView(R.id.create_trip_switch_private)
    SwitchCompat privateSwitch;

    private TripBuilder tripBuilder;
    /**
     * Starts empty, so redraws before any suggestion load draw no suggested roads. A successful
     * load replaces the whole list.
     */
    private List<RouteSummary> mSuggestions = new ArrayList<>();

    /**
     * True while a suggestion request is pending; onPrepareOptionsMenu uses it to disable the menu
     * item.
     */
    private boolean mLoadingSuggestions;
    private MenuItem mShowSuggestions;

    private GoogleMap mGoogleMap;

    /**
     * True while the builder reports a directions request in progress. updateButtons then disables
     * undo and next.
     */
    private boolean mDirectionsConnectionActive = false;

    @Override
    protected int getDefaultZoomLevel() {
        return 14;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This screen reuses the create-route layout and only reveals the trip parameters section.
        setContentView(R.layout.activity_create_route);

        // Show the trip parameters view here:
        findViewById(R.id.trip_parameters_wrapper).setVisibility(View.VISIBLE);

        setTitle(R.string.home_button_create_trip);

        tripBuilder = tripRepo.getTripBuilder();

        // A null bundle means a fresh start, so the previous trip is cleared. After a
        // configuration change the bundle is non-null and the drawn trip is kept.
        if (savedInstanceState == null) {
            // Clean up on proper create:
            tripBuilder.clear();
        }

        // The visible buttons depend on whether the drawer is open, so they are refreshed whenever
        // it finishes opening or closing.
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                updateButtons();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                updateButtons();
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        // Submit is enabled only when both fields have text, so every edit re-checks the buttons.
        mTitle.addTextChangedListener(mTextChangeListener);
        mDescription.addTextChangedListener(mTextChangeListener);

        // The switch starts from the builder's flag and writes every change straight back, so the
        // flag survives recreation along with the builder.
        privateSwitch.setChecked(tripBuilder.isPrivate);
        privateSwitch.setOnCheckedChangeListener((button, isPrivate) -> tripBuilder.isPrivate = isPrivate);

        AnalyticsUtils.trackPageView(AnalyticsUtils.Pages.DRAW_TRIP);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is attached only between onResume and onPause, so the builder does not call
        // into the views of a paused activity.
        tripBuilder.setListener(routeBuilderListener);
    }

    @Override
    protected void onPause() {

        tripBuilder.setListener(null);

        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.create_trip, menu);

        mShowSuggestions = menu.findItem(R.id.action_show_suggestions);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        mShowSuggestions.setEnabled(!mLoadingSuggestions);
        // An alpha of 128 out of 255 dims the icon to about half while a load is running.
        mShowSuggestions.getIcon().setAlpha(mLoadingSuggestions ? 128 : 255);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_show_suggestions:
                loadSuggestions();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Asks for suggestions around the current camera centre, so nothing happens until the map is
     * ready. The loading flag disables the menu item until this request ends.
     */
    private void loadSuggestions() {

        if (mGoogleMap == null) {
            return;
        }

        LatLng latLng = mGoogleMap.getCameraPosition().target;

        // The flag is set and the menu invalidated before the request starts, so the item is
        // disabled right away. Both result paths reset it.
        mLoadingSuggestions = true;
        invalidateOptionsMenu();

        tripRepo.getSuggestions(latLng.latitude, latLng.longitude, new SimpleSingleObserver<List<RouteSummary>>() {
            @Override
            public void onError(Throwable e) {
                mLoadingSuggestions = false;
                invalidateOptionsMenu();

                Toast.makeText(CreateTripActivity.this, R.string.create_trip_show_suggestion_failure, Toast.LENGTH_SHORT).show();

                Timber.e(e);
            }

            @Override
            public void onSuccess(List<RouteSummary> suggestions) {
                mLoadingSuggestions = false;
                invalidateOptionsMenu();

                // onRouteChanged is used as the redraw path because it clears the map and draws
                // suggestions, markers and polylines together.
                mSuggestions = suggestions;
                routeBuilderListener.onRouteChanged();

                // An empty result still replaces the old list and clears the drawn suggestions,
                // but shows no toast. The success toast includes the count, for example 3
                // suggestions.
                if (!suggestions.isEmpty()) {
                    Toast.makeText(CreateTripActivity.this, getString(R.string.create_trip_show_suggestion_success, suggestions.size()), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // --------------------------------------------- //
    // @region OnMapReady

    @Override
    public void onMapReady(GoogleMap googleMap) {

        // Route changes that came before this point returned early on the null map, so the full
        // draw below catches up on them.
        mGoogleMap = googleMap;

        // Without fine location, the my-location layer stays off.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mGoogleMap.setMyLocationEnabled(true);
        }

        // Hide the map toolbar:
        mGoogleMap.getUiSettings().setMapToolbarEnabled(false);

        // Draws whatever the builder already holds, such as markers kept across a configuration
        // change.
        routeBuilderListener.onRouteChanged();
    }

    // @endregion

    // --------------------------------------------- //
    // @region Text change

    private final TextWatcher mTextChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateButtons();
        }
    };

    // @endregion

    // --------------------------------------------- //
    // @region Route builder listener

    private final RouteBuilder.Listener routeBuilderListener = new RouteBuilder.Listener() {
        @Override
        public void onLoadingChanged(boolean isConnectionActive) {
            // While a request is active, the fab loses its icon and is disabled, and the progress
            // view takes its place. When the request ends, the pin icon comes back.
            mDirectionsConnectionActive = isConnectionActive;

            if (mDirectionsConnectionActive) {
                mFab.setImageDrawable(null);
                mFab.setEnabled(false);
                mProgress.setVisibility(View.VISIBLE);
            } else {
                mFab.setImageResource(R.drawable.baseline_pin_drop_24);
                mFab.setEnabled(true);
                mProgress.setVisibility(View.GONE);
            }

            updateButtons();
        }

        @Override
        public void onRouteChanged() {

            if (mGoogleMap == null) {
                return;
            }

            // clear removes every marker and polyline, including the suggested roads, so all three
            // layers must be drawn again on each change.
            mGoogleMap.clear();
            drawSuggestions();
            drawMarkers();
            drawPolylines();

            updateButtons();
        }
    };

    // @endregion

    // --------------------------------------------- //
    // @region Updating / drawing

    private void updateButtons() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
            mUndo.setVisibility(View.GONE);
            mNext.setVisibility(View.GONE);
            mBack.setVisibility(View.VISIBLE);
            mSubmit.setVisibility(View.VISIBLE);
        } else {
            mUndo.setVisibility(View.VISIBLE);
            mNext.setVisibility(View.VISIBLE);
            mBack.setVisibility(View.GONE);
            mSubmit.setVisibility(View.GONE);
        }

        // Undo needs at least one thing to undo. Next needs at least two markers, so one marker
        // leaves it disabled and a second enables it. Both stay disabled during a directions
        // request.
        mUndo.setEnabled(!tripBuilder.isEmpty() && !mDirectionsConnectionActive);
        mNext.setEnabled(tripBuilder.getMarkers().size() > 1 && !mDirectionsConnectionActive);

        // Trimming makes whitespace-only text count as empty, so "  " does not enable submit.
        boolean titleNotEmpty = mTitle.getText().toString().trim().length() > 0;
        boolean descriptionNotEmpty = mDescription.getText().toString().trim().length() > 0;
        mSubmit.setEnabled(titleNotEmpty && descriptionNotEmpty);
    }

    private void drawSuggestions() {

        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        for (int i = 0; i < mSuggestions.size(); i++) {
            drawSuggestion(mSuggestions.get(i), builder);
        }
    }

    /**
     * Decodes the suggestion's encoded polyline and draws it in the suggested-road colour with the
     * normal line width. The points are also added to the bounds builder.
     */
    private void drawSuggestion(BaseRoute route, LatLngBounds.Builder builder) {

        Timber.d("Drawing suggested road %s", route.title);

        PolylineOptions polylineOptions = new PolylineOptions();
        List<LatLng> pts = new ArrayList<>();
        try {
            // If decoding throws, it is retried once with "@" appended. If that also throws, pts
            // stays empty and a polyline with no points is still added.
            pts = PolyUtil.decode(route.getPolyline());
        } catch (Exception e) {
            try {
                pts = PolyUtil.decode(route.getPolyline() + "@");
            } catch (Exception e2) {
                // Default to empty list
            }
        }
        for (int i = 0; i < pts.size(); i++) {
            builder.include(pts.get(i));
        }

        polylineOptions.addAll(pts);
        polylineOptions.width(mPolylineWidth);
        polylineOptions.color(mSuggestedColor);
        mGoogleMap.addPolyline(polylineOptions);
    }

    /**
     * Each route part from the builder is decoded from its encoded polyline and added to the map
     * in the route colour.
     */
    private void drawPolylines() {

        PolylineOptions polylineOptions = new PolylineOptions();
        for (int i = 0; i < tripBuilder.getRouteParts().size(); i++) {

            RouteBuilder.RoutePart part = tripBuilder.getRouteParts().get(i);

            // Create Polylines
            polylineOptions.addAll(PolyUtil.decode(part.polyline));
            polylineOptions.width(mPolylineWidth);
            polylineOptions.color(mPolylineColor);

            // Add Polylines to your Map
            mGoogleMap.addPolyline(polylineOptions);
        }
    }

    /**
     * One default marker is drawn for each point in the builder, in the builder's order.
     */
    private void drawMarkers() {
        for (int i = 0; i < tripBuilder.getMarkers().size(); i++) {
            LatLng point = tripBuilder.getMarkers().get(i);

            // Create Markers
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(point);
            mGoogleMap.addMarker(markerOptions);
        }
    }

    // @endregion

    // --------------------------------------------- //
    // @region UI actions

    @OnClick(R.id.fab)
    public void onFabClicked() {

        // Taps before the map is ready are ignored, because the camera centre is not known yet.
        if (mGoogleMap == null) {
            return;
        }

        LatLng latLng = mGoogleMap.getCameraPosition().target;
        // Nothing is redrawn here. The map and buttons change only when the builder calls
        // onRouteChanged or onLoadingChanged.
        tripBuilder.addMarker(latLng);
    }

    @OnClick(R.id.undo)
    public void onUndoClicked() {
        tripBuilder.undo();
    }

    @OnClick(R.id.next)
    public void onNextClicked() {
        // Opening the end drawer triggers the drawer listener, which swaps undo and next for back
        // and submit.
        mDrawerLayout.openDrawer(GravityCompat.END);
    }

    @OnClick(R.id.back)
    public void onBackClicked() {
        mDrawerLayout.closeDrawer(GravityCompat.END);
    }

    @OnClick(R.id.submit)
    public void onSubmitClicked() {

        // Shows an indeterminate progress dialog until the request ends. Either result path
        // dismisses it.
        final MaterialDialog progress = new MaterialDialog.Builder(this)
                .title(getTitle())
                .content(R.string.create_route_submission_progress_preparing_message)
                .progress(true, 0)
                .show();

        // The trimmed texts are copied into the builder only now, at submit time, so createTrip
        // sees exactly what passed the enablement check.
        tripBuilder.title = mTitle.getText().toString().trim();
        tripBuilder.description = mDescription.getText().toString().trim();

        tripRepo.createTrip(tripBuilder, new SimpleSingleObserver<CreateTripResponse>() {
            @Override
            public void onError(Throwable e) {
                // On failure the activity stays open and the builder keeps its data, so the user
                // can submit again.
                Timber.e(e);
                progress.dismiss();

                Toast.makeText(CreateTripActivity.this, R.string.create_trip_toast_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(CreateTripResponse response) {
                progress.dismiss();

                Toast.makeText(CreateTripActivity.this, R.string.create_trip_toast_success, Toast.LENGTH_SHORT).show();
                // Finishing after success leaves the builder as it is. The next fresh start clears
                // it in onCreate.
                finish();
            }
        });
    }

    // @endregion
}
