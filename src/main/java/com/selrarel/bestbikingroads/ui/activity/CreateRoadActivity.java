/*
 * Lets the user draw a road on a map and submit it with a title, description, road type and
 * ratings. The floating button places points at the map centre and stores them in the RoadBuilder
 * shared through RouteRepo. The builder reports loading and route changes back through
 * routeBuilderListener, which redraws markers and polylines and refreshes the buttons. The button
 * bar shows Undo/Next while drawing and Back/Submit while the side drawer with the form is open.
 * Submit copies the form into the builder and sends it through RouteRepo, closing the screen on
 * success.
 */
package com.selrarel.bestbikingroads.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.PolyUtil;
import com.melnykov.fab.FloatingActionButton;
import com.selrarel.bestbikingroads.R;
import com.selrarel.bestbikingroads.api.model.CreateRouteResponse;
import com.selrarel.bestbikingroads.api.model.RoadType;
import com.selrarel.bestbikingroads.route.RoadBuilder;
import com.selrarel.bestbikingroads.route.RouteBuilder;
import com.selrarel.bestbikingroads.route.RouteRepo;
import com.selrarel.bestbikingroads.ui.view.ColoredMaterialRatingBar;
import com.selrarel.bestbikingroads.util.AnalyticsUtils;
import com.selrarel.bestbikingroads.util.SimpleSingleObserver;

import java.util.List;

import timber.log.Timber;

/**
 * User journey as follows
 * 1. Set the start place
 * 2. Set the end place
 * 3. [OPTIONAL] Add waypoints
 * 4. Fill out information form
 * 5. Confirm submission
 */

public class CreateRoadActivity extends BaseMapActivity {

    @BindView(R.id.fab)
    FloatingActionButton mFab;

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    // Buttons
    @BindView(R.id.button_bar)
    View mButtonBar;

    @BindView(R.id.undo)
    Button mUndo;

    @BindView(R.id.next)
    Button mNext;

    @BindView(R.id.back)
    Button mBack;

    @BindView(R.id.submit)
    Button mSubmit;

    // Progress
    @BindView(R.id.progress)
    View mProgress;

    // Drawer
    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.description)
    TextView mDescription;

    @BindView(R.id.road_type)
    Spinner mRoadType;

    @BindView(R.id.create_road_rating_overall)
    RatingBar mRatingOverall;

    @BindView(R.id.create_road_rating_surface)
    RatingBar mRatingSurface;

    @BindView(R.id.create_road_rating_visibility)
    RatingBar mRatingVisibility;

    @BindView(R.id.create_road_rating_scenery)
    RatingBar mRatingScenery;

    @BindView(R.id.create_road_rating_corners)
    RatingBar mRatingCorners;

    @BindView(R.id.create_road_rating_straights)
    RatingBar mRatingStraights;

    @BindView(R.id.create_road_rating_hazards)
    RatingBar mRatingHazards;

    @BindView(R.id.create_road_rating_police)
    RatingBar mRatingPolice;

    /**
     * Null until onMapReady runs, so every map use either checks it or is reached only through
     * onRouteChanged, which checks it.
     */
    private GoogleMap mGoogleMap;

    private final RouteRepo routeRepo = RouteRepo.instance;

    /**
     * Taken from RouteRepo rather than created here, so the drawn points outlive a recreated
     * activity; onCreate clears it only on a fresh start.
     */
    private RoadBuilder roadBuilder;

    /**
     * True while the builder is fetching directions; updateButtons uses it to block Undo and Next
     * until the request finishes.
     */
    private boolean mDirectionsConnectionActive = false;

    /**
     * Re-evaluates the buttons on every edit of the title or description, so Submit turns on as
     * soon as both hold non-blank text.
     */
    private final TextWatcher mTextChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            updateButtons();
        }
    };

    /**
     * Recolors the bar only for changes made by the user; ratings set in code are ignored here.
     */
    private final RatingBar.OnRatingBarChangeListener mRatingBarChangeListener = (ratingBar, rating, fromUser) -> {
        if (fromUser) {
            ((ColoredMaterialRatingBar) ratingBar).updateColor();
        }
    };

    public static void start(Context context) {
        Intent starter = new Intent(context, CreateRoadActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getDefaultZoomLevel() {
        return 14;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_create_route);

        // Pads the button bar by the bottom system bar inset so the buttons sit above the
        // navigation bar; returning CONSUMED stops the insets from being passed on to the bar's
        // children.
        ViewCompat.setOnApplyWindowInsetsListener(mButtonBar, (view, windowInsets) -> {
            view.setPadding(
                    0,
                    0,
                    0,
                    windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            );
            return WindowInsetsCompat.CONSUMED;
        });

        findViewById(R.id.road_parameters_wrapper).setVisibility(View.VISIBLE);

        setTitle(R.string.home_button_create_road);

        roadBuilder = routeRepo.getRoadBuilder();
        // A null bundle means a fresh start, so old points are discarded; after a recreate the
        // builder keeps its markers and route parts.
        if (savedInstanceState == null) {
            roadBuilder.clear();
        }

        // Opening or closing the drawer changes which buttons are shown, so the bar is refreshed
        // on both events.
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

        mTitle.addTextChangedListener(mTextChangeListener);
        mDescription.addTextChangedListener(mTextChangeListener);

        // Road types arrive asynchronously; until then the spinner has no adapter, and on error it
        // stays empty and the failure is only logged.
        routeRepo.getRoadTypes(new SimpleSingleObserver<List<RoadType>>() {
            @Override
            public void onError(Throwable e) {
                Timber.e(e);
            }

            @Override
            public void onSuccess(List<RoadType> roadTypes) {
                ArrayAdapter<RoadType> adapter = new ArrayAdapter<>(CreateRoadActivity.this, android.R.layout.simple_spinner_item, roadTypes);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                mRoadType.setAdapter(adapter);
                mRoadType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View clickedView, int position, long id) {
                        // The selected item is written straight into the builder, so submit needs
                        // no extra read of the spinner.
                        roadBuilder.roadType = adapter.getItem(position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                        roadBuilder.roadType = null;
                    }
                });
            }
        });

        // Only the hazards and police bars get the recoloring listener; the other rating bars are
        // left as they are.
        mRatingHazards.setOnRatingBarChangeListener(mRatingBarChangeListener);
        mRatingPolice.setOnRatingBarChangeListener(mRatingBarChangeListener);

        AnalyticsUtils.trackPageView(AnalyticsUtils.Pages.DRAW_ROUTE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is attached here and removed again in onPause, so builder callbacks reach
        // this screen only while it is resumed.
        roadBuilder.setListener(routeBuilderListener);
    }

    @Override
    protected void onPause() {
        roadBuilder.setListener(null);
        super.onPause();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.mGoogleMap = googleMap;
        // The my-location layer is enabled only when fine location permission is already granted;
        // no permission is requested here.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mGoogleMap.setMyLocationEnabled(true);
        }
        mGoogleMap.getUiSettings().setMapToolbarEnabled(false);
        // Calling onRouteChanged directly draws any points the builder already holds, such as
        // those kept across a recreate, since no change event would arrive for them.
        routeBuilderListener.onRouteChanged();
    }

    private final RouteBuilder.Listener routeBuilderListener = new RouteBuilder.Listener() {
        @Override
        public void onLoadingChanged(boolean isLoading) {
            // Stored so updateButtons can disable Undo and Next while the request runs.
            mDirectionsConnectionActive = isLoading;

            if (isLoading) {
                // While loading, the button loses its icon and is disabled, so no point can be
                // added in the middle of a request.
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
            // Route changes that arrive before the map is ready are skipped; onMapReady triggers a
            // full draw later.
            if (mGoogleMap == null) {
                return;
            }

            // Everything is redrawn from the builder each time, so clearing first keeps old
            // markers and lines from piling up.
            mGoogleMap.clear();

            drawMarkers();

            drawPolylines();

            updateButtons();
        }
    };

    /**
     * Makes sure the correct buttons are displayed and disabled/enabled based on the current state of drawing, as well as
     * whether the user is currently inserting additional information in the side drawer
     */
    private void updateButtons() {
        // END is the side the form drawer opens from, the same side used by onNextClicked and
        // onBackClicked.
        final boolean isDrawerOpen = mDrawerLayout.isDrawerOpen(Gravity.END);

        if (isDrawerOpen) {
            mUndo.setVisibility(View.GONE);
            mNext.setVisibility(View.GONE);
            mBack.setVisibility(View.VISIBLE);
            mSubmit.setVisibility(View.VISIBLE);

        } else {
            // Show Undo/Next
            mUndo.setVisibility(View.VISIBLE);
            mNext.setVisibility(View.VISIBLE);
            mBack.setVisibility(View.GONE);
            mSubmit.setVisibility(View.GONE);
        }

        // Undo needs a non-empty builder; Next needs both a start and an end, so at least two
        // markers. For example, one placed marker leaves Next disabled.
        mUndo.setEnabled(!roadBuilder.isEmpty() && !mDirectionsConnectionActive);
        mNext.setEnabled(roadBuilder.getMarkers().size() > 1 && !mDirectionsConnectionActive);

        // Trimming makes text of only spaces count as empty; for example, "  " has length 0 after
        // trim and keeps Submit disabled.
        final boolean isInfoValid = mTitle.getText().toString().trim().length() > 0
                && mDescription.getText().toString().trim().length() > 0;

        mSubmit.setEnabled(isInfoValid);
    }

    /**
     * Draws decoded polylines using PolyUtil from Google
     */
    private void drawPolylines() {
        PolylineOptions polylineOptions = new PolylineOptions();

        // Each route part holds an encoded polyline string, which PolyUtil decodes into map
        // coordinates before it is drawn.
        for (int i = 0; i < roadBuilder.getRouteParts().size(); i++) {
            polylineOptions.addAll(PolyUtil.decode(roadBuilder.getRouteParts().get(i).polyline));
            polylineOptions.width(mPolylineWidth);
            polylineOptions.color(mPolylineColor);
            mGoogleMap.addPolyline(polylineOptions);
        }
    }

    /**
     * Adds a marker at each placed point
     */
    private void drawMarkers() {
        for (int i = 0; i < roadBuilder.getMarkers().size(); i++) {
            final LatLng markerPosition = roadBuilder.getMarkers().get(i);
            final MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(markerPosition);
            mGoogleMap.addMarker(markerOptions);
        }
    }

    @OnClick(R.id.fab)
    public void onFabClicked() {
        if(mGoogleMap != null) {
            // The point placed is the camera target, the map's current centre; taps before the map
            // is ready do nothing.
            roadBuilder.addMarker(mGoogleMap.getCameraPosition().target);
        }
    }

    @OnClick(R.id.undo)
    public void onUndoClicked() {
        // Undo only changes the builder; the redraw and the button update come back through
        // routeBuilderListener.
        roadBuilder.undo();
    }

    @OnClick(R.id.next)
    public void onNextClicked() {
        mDrawerLayout.openDrawer(Gravity.END);
    }

    @OnClick(R.id.back)
    public void onBackClicked() {
        mDrawerLayout.closeDrawer(Gravity.END);
    }

    @OnClick(R.id.submit)
    public void onSubmitClicked() {
        // progress(true, 0) makes the dialog indeterminate; it stays up until the request ends.
        final MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title(getTitle())
                .content(R.string.create_route_submission_progress_preparing_message)
                .progress(true, 0)
                .show();

        roadBuilder.title = mTitle.getText().toString().trim();
        roadBuilder.description = mDescription.getText().toString().trim();
        // Ratings are cast to int, so fractional values are truncated; for example, 3.5 becomes 3.
        roadBuilder.ratingOverall = (int) mRatingOverall.getRating();
        roadBuilder.ratingSurface = (int) mRatingSurface.getRating();
        roadBuilder.ratingVisibility = (int) mRatingVisibility.getRating();
        roadBuilder.ratingScenery = (int) mRatingScenery.getRating();
        roadBuilder.ratingCorners = (int) mRatingCorners.getRating();
        roadBuilder.ratingStraights = (int) mRatingStraights.getRating();
        roadBuilder.ratingHazards = (int) mRatingHazards.getRating();
        roadBuilder.ratingPolice = (int) mRatingPolice.getRating();

        // Both callbacks dismiss the dialog, but only success closes the screen, so after an error
        // the form and points remain for another try.
        routeRepo.createRoute(roadBuilder, new SimpleSingleObserver<CreateRouteResponse>() {
            @Override
            public void onError(Throwable e) {
                Timber.e(e);

                dialog.dismiss();

                Toast.makeText(CreateRoadActivity.this, R.string.create_road_toast_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(CreateRouteResponse response) {
                dialog.dismiss();

                Toast.makeText(CreateRoadActivity.this, R.string.create_road_toast_success, Toast.LENGTH_SHORT).show();

                finish();
            }
        });
    }
}
