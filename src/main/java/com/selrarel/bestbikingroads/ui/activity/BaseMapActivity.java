/*
 * Base for screens that host a Google map inside the map_wrapper view. onCreate stores the saved
 * state and reads shared polyline and padding resources; setContentView then builds the MapView,
 * centring it on the last known location when there is one, and requests the map asynchronously
 * with this class as the ready callback. The lifecycle overrides forward each activity event to
 * the MapView, which it needs to work.
 */
package com.selrarel.bestbikingroads.ui.activity;

import android.location.Location;
import android.os.Bundle;
import android.view.ViewGroup;

import butterknife.BindView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.selrarel.bestbikingroads.R;
import com.selrarel.bestbikingroads.location.LocationManager;

public abstract class BaseMapActivity extends BaseActivity implements OnMapReadyCallback {

    @BindView(R.id.map_wrapper) ViewGroup mMapWrapper;
    /**
     * Action bar height in pixels, available to subclasses as top map padding.
     */
    protected int mMapTopPadding;
    protected int mPolylineWidth;
    protected int mPolylineColor;
    protected int mSuggestedColor;
    private MapView mMapView;

    private GoogleMap mGoogleMap;

    /**
     * Held because the MapView is created later in setContentView, which must run after onCreate
     * has stored this bundle.
     */
    private Bundle mSavedInstanceState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;

        // Initialises the Maps SDK before any MapView is made.
        MapsInitializer.initialize(this);
        mMapTopPadding =
                getResources().getDimensionPixelSize(R.dimen.action_bar_default_height_material);
        mPolylineWidth = getResources().getDimensionPixelSize(R.dimen.polyline_width);
        mPolylineColor = getResources().getColor(R.color.polyline_color);
        mSuggestedColor = getResources().getColor(R.color.suggested_route);


    }


    /**
     * The map is built after super.setContentView so the layout, and the mMapWrapper container,
     * exist; calling this before onCreate would pass a null saved state.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        GoogleMapOptions options = new GoogleMapOptions();

        Location lastLocation = LocationManager.getInstance().getLastLocation();
        // Without a last location no camera is set and the map opens at its default position.
        if (lastLocation != null) {
            CameraPosition position =
                    new CameraPosition(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()),
                            getDefaultZoomLevel(), 0, 0);
            options.camera(position);
        }

        mMapView = new MapView(this, options);
        mMapWrapper.addView(mMapView);

        // The MapView gets the activity's saved bundle so its own state, such as the camera, is
        // restored.
        mMapView.onCreate(mSavedInstanceState);
        mMapView.getMapAsync(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Zoom used for the initial camera only when a last location is known.
     */
    protected abstract int getDefaultZoomLevel();
}
