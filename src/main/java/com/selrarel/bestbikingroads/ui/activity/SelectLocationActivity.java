/*
 * Lets the user pick a point on a map. When the map is ready it is stored, and the device location
 * layer is shown if fine location permission is already granted. The floating button opens
 * RoutesNearLocationActivity at the centre of the current camera. getDefaultZoomLevel supplies 9
 * to the base map activity.
 */
package com.selrarel.bestbikingroads.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import butterknife.OnClick;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.selrarel.bestbikingroads.R;

public final class SelectLocationActivity extends BaseMapActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SelectLocationActivity.class));
    }

    private GoogleMap mGoogleMap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_location);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        this.mGoogleMap = map;

        // Permission is only checked here, never requested; without it the map still works but
        // shows no own-location layer.
        final int fineLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (fineLocationPermission == PackageManager.PERMISSION_GRANTED) {
            mGoogleMap.setMyLocationEnabled(true);
        }
    }

    @OnClick(R.id.fab)
    public void onFabClicked() {
        // Taps before onMapReady has stored the map are ignored.
        if (mGoogleMap != null) {
            // The camera target is the centre of the visible map, not the device's position.
            LatLng latLng = mGoogleMap.getCameraPosition().target;
            String title = getString(R.string.browse_near_location_title);
            RoutesNearLocationActivity.start(this, title, latLng.latitude, latLng.longitude);
        }
    }

    @Override
    protected int getDefaultZoomLevel() {
        return 9;
    }
}
