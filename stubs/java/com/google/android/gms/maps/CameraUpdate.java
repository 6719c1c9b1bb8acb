/* Stand-in for the Google Maps SDK (a renderer that needs Google Play services, not runnable here): keeps what it is given. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

/** Moves the camera so that the bounds fill a view of the given size, less the padding. */
public final class CameraUpdate {

    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLngBounds bounds, int padding) {
        this.bounds = bounds;
        this.padding = padding;
    }

    CameraPosition apply(int width, int height) {
        double lngSpan = Math.max(bounds.northeast.longitude - bounds.southwest.longitude, 1e-9);
        double latSpan = Math.max(mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude), 1e-9);
        double zoomX = log2(Math.max(width - 2 * padding, 1) * 360.0 / (256 * lngSpan));
        double zoomY = log2(Math.max(height - 2 * padding, 1) * 2 * Math.PI / (256 * latSpan));
        float zoom = (float) Math.max(0, Math.min(21, Math.min(zoomX, zoomY)));
        return new CameraPosition(bounds.getCenter(), zoom, 0, 0);
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return Math.log((1 + sin) / (1 - sin)) / 2;
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
