/*
 * Lists routes near a coordinate. start stores a title, latitude and longitude as extras. onCreate
 * sets the title and starts a reverse geocoding lookup, and loadRoutes reads the same coordinates
 * to query RouteRepo. The lookup runs on an AsyncTask background thread, and any address it finds
 * becomes the action bar subtitle. The lookup does not affect which routes are loaded.
 */
package com.selrarel.bestbikingroads.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.selrarel.bestbikingroads.api.model.RouteSummary;
import com.selrarel.bestbikingroads.route.RouteRepo;

import io.reactivex.SingleObserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public final class RoutesNearLocationActivity extends RoutesActivity {

    private static final String EXTRA_TITLE = "TITLE";
    private static final String EXTRA_LAT = "LAT";
    private static final String EXTRA_LON = "LON";

    public static void start(Context context, String title, double lat, double lon) {
        Intent i = new Intent(context, RoutesNearLocationActivity.class);
        i.putExtra(EXTRA_TITLE, title);
        i.putExtra(EXTRA_LAT, lat);
        i.putExtra(EXTRA_LON, lon);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getIntent().getStringExtra(EXTRA_TITLE));

        findLocationName();
    }

    private void findLocationName() {
        // When no geocoder backend exists on the device, the lookup is skipped and the subtitle
        // stays unset.
        if (!Geocoder.isPresent())
            return;

        new AsyncTask<Void, Void, Address>() {
            @Override
            protected Address doInBackground(Void... voids) {
                try {
                    Geocoder geocoder = new Geocoder(RoutesNearLocationActivity.this);
                    // Asks for at most one address. A missing extra falls back to 0, and I/O
                    // failures are logged and treated as no result.
                    List<Address> addresses = geocoder.getFromLocation(
                            getIntent().getDoubleExtra(EXTRA_LAT, 0),
                            getIntent().getDoubleExtra(EXTRA_LON, 0),
                            1
                    );

                    // A null or empty list falls through to return null, which onPostExecute
                    // ignores.
                    if (addresses != null && addresses.size() > 0)
                        return addresses.get(0);

                } catch (IOException e) {
                    Timber.e(e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Address result) {
                // onPostExecute runs on the main thread, so the action bar can be updated here.
                if (result != null) {
                    List<String> addressParts = new ArrayList<>();

                    // Locality is preferred over admin area, then the country is appended. For
                    // example, "Oslo" and "Norway" give "Oslo, Norway", only a country gives
                    // "Norway", and no parts give an empty subtitle.
                    if (!TextUtils.isEmpty(result.getLocality())) {
                        addressParts.add(result.getLocality());

                    } else if (!TextUtils.isEmpty(result.getAdminArea())) {
                        addressParts.add(result.getAdminArea());
                    }

                    if (!TextUtils.isEmpty(result.getCountryName())) {
                        addressParts.add(result.getCountryName());
                    }

                    getSupportActionBar().setSubtitle(TextUtils.join(", ", addressParts));
                }
            }
        }.execute();
    }

    @Override
    protected void loadRoutes(SingleObserver<List<RouteSummary>> callback) {
        // Uses the same default of 0 as the geocoding lookup, so both see the same point.
        final double lat = getIntent().getDoubleExtra(EXTRA_LAT, 0);
        final double lon = getIntent().getDoubleExtra(EXTRA_LON, 0);

        RouteRepo.instance.getRoutesNearLocation(lat, lon, callback);
    }
}
