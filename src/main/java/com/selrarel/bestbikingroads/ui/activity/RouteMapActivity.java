/*
 * Shows one or more routes on a Google map, each as a polyline with a green start marker and a red
 * end marker, then animates the camera to fit them. A caller uses one of the two start methods,
 * which put into the Intent either a single route as JSON or a path to a JSON file; onCreate turns
 * that into mRoutes. When the map is ready, onMapReady draws every route through drawRoute.
 * drawRoute also feeds each decoded point into one shared bounds builder, which the map-loaded
 * callback finally uses.
 */
package com.selrarel.bestbikingroads.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.maps.android.PolyUtil;
import com.selrarel.bestbikingroads.R;
import com.selrarel.bestbikingroads.api.model.BaseRoute;
import com.selrarel.bestbikingroads.util.AnalyticsUtils;

import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class RouteMapActivity extends BaseMapActivity {

    private static final String EXTRA_TITLE = "EXTRA_TITLE";
    private static final String EXTRA_SUBTITLE = "EXTRA_SUBTITLE";
    private static final String EXTRA_ROUTES = "EXTRA_ROUTES";
    private static final String EXTRA_ROUTES_PATH = "EXTRA_ROUTES_PATH";

    /**
     * Wraps the one route in a single-element list so onCreate parses both extras into the same
     * List type; this path sets no subtitle extra.
     */
    public static void start(@NonNull final Context context, final BaseRoute route) {
        final Intent intent = new Intent(context, RouteMapActivity.class);
        final List<BaseRoute> list = new ArrayList<>(1);
        list.add(route);
        intent.putExtra(EXTRA_ROUTES, new Gson().toJson(list));
        intent.putExtra(EXTRA_TITLE, route.title);
        context.startActivity(intent);
    }

    /**
     * Passes only the file path, so onCreate reads the route list from disk rather than from the
     * Intent; the file must still exist when the activity is created.
     */
    public static void start(@NonNull final Context context, final String path, final String title, final String subtitle) {
        final Intent intent = new Intent(context, RouteMapActivity.class);
        intent.putExtra(EXTRA_ROUTES_PATH, path);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_SUBTITLE, subtitle);
        context.startActivity(intent);
    }

    /**
     * Starts as an empty list, so when neither extra is present onMapReady simply draws nothing.
     */
    private List<BaseRoute> mRoutes;

    private GoogleMap mGoogleMap;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_route_map);

        mRoutes = new ArrayList<>();

        // The in-memory extra is checked first, so it wins when both extras are present.
        if (getIntent().hasExtra(EXTRA_ROUTES)) {
            Timber.d("Reading route from memory");
            mRoutes = new Gson().fromJson(getIntent().getStringExtra(EXTRA_ROUTES), new TypeToken<List<BaseRoute>>() {
            }.getType());
        } else if (getIntent().hasExtra(EXTRA_ROUTES_PATH)) {
            Timber.d("Reading routes from file %s", getIntent().getStringExtra(EXTRA_ROUTES_PATH));
            FileReader fileInputStream = null;
            try {
                // The finally block closes the reader whether parsing succeeds or throws; a read
                // or parse error is only logged and leaves mRoutes as the empty list from above.
                fileInputStream = new FileReader(getIntent().getStringExtra(EXTRA_ROUTES_PATH));
                mRoutes = new Gson().fromJson(fileInputStream, new TypeToken<List<BaseRoute>>() {
                }.getType());
            } catch (Exception e) {
                Timber.e(e);
            } finally {
                try {
                    if (fileInputStream != null)
                        fileInputStream.close();
                } catch (IOException e) {
                    Timber.e(e);
                }
            }
        }

        getSupportActionBar().setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        getSupportActionBar().setSubtitle(getIntent().getStringExtra(EXTRA_SUBTITLE));

        // With the single-route start there is no subtitle extra, so getStringExtra returns null
        // and string concatenation appends the text null to the page name.
        AnalyticsUtils.trackPageView(AnalyticsUtils.Pages.ROUTE_MAP_PREFIX + getIntent().getStringExtra(EXTRA_SUBTITLE));
    }

    @Override
    public void onMapReady(@NonNull final GoogleMap googleMap) {
        mGoogleMap = googleMap;
        // The my-location layer is enabled only when fine location permission is already granted;
        // no permission request is made here.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            mGoogleMap.setMyLocationEnabled(true);

        final LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        // Every route adds its decoded points to the same builder, so the final bounds is the
        // smallest box covering all routes; for example, two routes with 100 and 50 points
        // contribute 150 points.
        for (int i = 0; i < mRoutes.size(); i++) {
            drawRoute(mRoutes.get(i), boundsBuilder);
        }

        // Waits for map load because newLatLngBounds with padding needs the map to have its size.
        mGoogleMap.setOnMapLoadedCallback(() -> {
            try {
                mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), mMapTopPadding));
            } catch (IllegalStateException e) {
                // No point was included, such as when there is no route or every polyline failed
                // to decode: the camera stays where it is.
            }
        });
        mGoogleMap.getUiSettings().setMapToolbarEnabled(true);
    }

    /**
     * Draws one route and extends boundsBuilder; it needs mGoogleMap to be set, so it can only run
     * from onMapReady onward.
     */
    private void drawRoute(final BaseRoute route, final LatLngBounds.Builder boundsBuilder) {
        Timber.d("Drawing route %s", route.title);

        final PolylineOptions polyLineOptions = new PolylineOptions();

        List<LatLng> list = new ArrayList<LatLng>();
        // If decoding throws, the decode is retried once with an @ appended to the encoded string;
        // if that also throws, list stays empty, so the polyline has no points and nothing is
        // added to the bounds.
        try {
            list = PolyUtil.decode(route.getPolyline());
        } catch (Exception e) {
            try {
                list = PolyUtil.decode(route.getPolyline() + "@");
            } catch (Exception e2) {
            }
        }

        for (int i = 0; i < list.size(); i++) {
            boundsBuilder.include(list.get(i));
        }

        polyLineOptions.addAll(list);
        polyLineOptions.width(mPolylineWidth);
        polyLineOptions.color(mPolylineColor);

        mGoogleMap.addPolyline(polyLineOptions);


        // The markers use the route's own start and end positions rather than the decoded
        // polyline, and they are not added to the bounds builder.
        final MarkerOptions startMarkerOptions = new MarkerOptions();
        startMarkerOptions.position(route.getStartLatLng());
        startMarkerOptions.title(route.title);
        startMarkerOptions.snippet(getString(R.string.start));
        startMarkerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN));
        mGoogleMap.addMarker(startMarkerOptions);

        final MarkerOptions endMarkerOptions = new MarkerOptions();
        endMarkerOptions.position(route.getEndLatLng());
        endMarkerOptions.title(route.title);
        endMarkerOptions.snippet(getString(R.string.end));
        endMarkerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
        mGoogleMap.addMarker(endMarkerOptions);
    }

    @Override
    protected int getDefaultZoomLevel() {
        // Zoom level this screen reports to the base class through the override.
        return 9;
    }
}
