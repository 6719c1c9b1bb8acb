/*
 * Keeps a process-wide instance that holds the application context and answers with the newest
 * last-known fix among the enabled providers. initialize must be called before getInstance, which
 * otherwise returns null; a second call replaces the instance.
 */
package com.selrarel.bestbikingroads.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

/**
 * Gives the newest last known fix of the system's location providers.
 */
public final class LocationManager {

    private static LocationManager sInstance;

    private final Context mContext;

    private LocationManager(Context context) {
        mContext = context;
    }

    public static void initialize(Context context) {
        // The application context is stored so the static field cannot keep an activity alive.
        sInstance = new LocationManager(context.getApplicationContext());
    }

    public static LocationManager getInstance() {
        return sInstance;
    }

    /**
     * Null while fine location is not granted or no provider has a fix.
     */
    @Nullable
    public Location getLastLocation() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }

        android.location.LocationManager manager = (android.location.LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        // For example, with a GPS fix stamped 1000 and a network fix stamped 2000 the network fix
        // is returned; on equal times the provider listed first is kept, because the comparison is
        // strict.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }
}
