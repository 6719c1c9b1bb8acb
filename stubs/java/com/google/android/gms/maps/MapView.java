/* Stand-in for the Google Maps SDK (a renderer that needs Google Play services, not runnable here): keeps what it is given. */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/** Starts where the options put the camera, or at 0,0, and hands its map over on the main thread. */
public class MapView extends FrameLayout {

    private final GoogleMap map;

    public MapView(Context context, GoogleMapOptions options) {
        super(context);
        CameraPosition camera = options != null && options.camera != null
                ? options.camera : new CameraPosition(new LatLng(0, 0), 0, 0, 0);
        map = new GoogleMap(this, camera);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
