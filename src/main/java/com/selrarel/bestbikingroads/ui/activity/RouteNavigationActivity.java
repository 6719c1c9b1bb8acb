/*
 * Turns a stored route into turn-by-turn navigation shown in a Mapbox NavigationView. The two
 * start methods put the route list into the Intent either as JSON or as a file path, and onCreate
 * parses it. navigateRoute takes the first route's intermediatePoints string, converts it to
 * coordinates and sends them to the Mapbox Map Matching service. The returned matchings are
 * converted into navigation routes and handed to the NavigationView for a route preview. A failure
 * at any step shows a toast with the error and finishes the activity.
 */
package com.selrarel.bestbikingroads.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mapbox.api.directions.v5.DirectionsCriteria;
import com.mapbox.api.matching.v5.MapboxMapMatching;
import com.mapbox.api.matching.v5.models.MapMatchingMatching;
import com.mapbox.api.matching.v5.models.MapMatchingResponse;
import com.mapbox.geojson.Point;
import com.mapbox.navigation.base.options.NavigationOptions;
import com.mapbox.navigation.base.route.NavigationRoute;
import com.mapbox.navigation.base.route.NavigationRouteEx;
import com.mapbox.navigation.base.route.RouterOrigin;
import com.mapbox.navigation.core.MapboxNavigation;
import com.mapbox.navigation.core.lifecycle.MapboxNavigationApp;
import com.mapbox.navigation.dropin.NavigationView;
import com.selrarel.bestbikingroads.R;
import com.selrarel.bestbikingroads.api.model.BaseRoute;

import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class RouteNavigationActivity extends BaseActivity {

    private static final String EXTRA_TITLE = "EXTRA_TITLE";
    private static final String EXTRA_SUBTITLE = "EXTRA_SUBTITLE";
    private static final String EXTRA_ROUTES = "EXTRA_ROUTES";
    private static final String EXTRA_ROUTES_PATH = "EXTRA_ROUTES_PATH";


    /**
     * Wraps the route in a one-element list, so onCreate always parses a List whichever start
     * method was used.
     */
    public static void start(@NonNull final Context context, final BaseRoute route) {
        final Intent intent = new Intent(context, RouteNavigationActivity.class);
        final List<BaseRoute> list = new ArrayList<>(1);
        list.add(route);
        intent.putExtra(EXTRA_ROUTES, new Gson().toJson(list));
        intent.putExtra(EXTRA_TITLE, route.title);
        context.startActivity(intent);
    }

    /**
     * Hands over only a file path; onCreate reads the list from that file, so it must still exist
     * when the activity is created.
     */
    public static void start(@NonNull final Context context, final String path, final String title, final String subtitle) {
        final Intent intent = new Intent(context, RouteNavigationActivity.class);
        intent.putExtra(EXTRA_ROUTES_PATH, path);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_SUBTITLE, subtitle);
        context.startActivity(intent);
    }

    /**
     * Filled in by the view binding from the layout, and used in the matching callback to start
     * the route preview.
     */
    @BindView(R.id.navigationView)
    NavigationView navigationView;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_navigation);

        List<BaseRoute> route = new ArrayList<>();
        if (this.getIntent().hasExtra(EXTRA_ROUTES)) {
            Timber.d("Reading route from memory");
            route = new Gson().fromJson(getIntent().getStringExtra(EXTRA_ROUTES), new TypeToken<List<BaseRoute>>() {
            }.getType());
        } else if (getIntent().hasExtra(EXTRA_ROUTES_PATH)) {
            Timber.d("Reading routes from file %s", getIntent().getStringExtra(EXTRA_ROUTES_PATH));
            FileReader fileInputStream = null;
            try {
                // Read or parse errors are only logged and leave route as the empty list; the
                // finally block closes the reader either way.
                fileInputStream = new FileReader(getIntent().getStringExtra(EXTRA_ROUTES_PATH));
                route = new Gson().fromJson(fileInputStream, new TypeToken<List<BaseRoute>>() {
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

        // Only the first route is navigated; an empty or null list throws inside navigateRoute's
        // catch, which shows the error.
        navigateRoute(route);
    }

    /**
     * Parsing and service setup run inside one try, so anything thrown before enqueueCall returns
     * ends in the catch below; exceptions thrown later inside the callbacks are not caught by it,
     * because those run after this method has returned.
     */
    private void navigateRoute(final List<BaseRoute> routes) {
        try {
            final BaseRoute route = routes.get(0);
            Timber.d("Navigating route %s", route.title);
            Timber.d("intermediatePoints = %s", route.intermediatePoints);

            List<Point> coordinates = new ArrayList<>();
            // Cutting the first and last character and splitting on ),( turns
            // (45.1,7.2),(45.3,7.4) into the pairs 45.1,7.2 and 45.3,7.4.
            String intermediate = route.intermediatePoints.substring(1, route.intermediatePoints.length() - 1);
            String[] pairs = intermediate.split("\\),\\(");

            final List<Double> radiuses = new ArrayList<>();

            StringBuffer lngLats = new StringBuffer();
            for (String pair : pairs) {
                final String[] latLng = pair.split(",");
                // Each pair holds latitude first, but Point.fromLngLat takes longitude first, so
                // the indexes are swapped and 45.1,7.2 becomes the point (7.2, 45.1); a pair
                // without a comma or with a non-number throws and ends in the catch.
                coordinates.add(Point.fromLngLat(Double.parseDouble(latLng[1]), Double.parseDouble(latLng[0])));
                // lngLats only builds semicolon-separated text for the debug log below.
                lngLats.append(latLng[1]).append(",").append(latLng[0]).append(";");
                // One radius of 15 is added per coordinate, so the radius array sent to the
                // service is exactly as long as the coordinate list.
                radiuses.add(15D);
            }

            Timber.d("ZZZ:coordinates=%d", coordinates.size());
            Timber.d("ZZZ:coordinates=%s", lngLats.toString());
            Timber.d("ZZZ:radiuses=%s", radiuses.toString());

            // The navigation app is set up only once per process and later calls reuse it; the
            // access token comes from string resources.
            if (!MapboxNavigationApp.isSetup()) {
                MapboxNavigationApp.setup(() -> new NavigationOptions.Builder(this.getApplicationContext())
                        .accessToken(getString(R.string.mapbox_access_token))
                        .build());
            }

            MapboxNavigation mapboxNavigation = MapboxNavigationApp.current();
            // A null instance is turned into an exception so the catch shows the error and closes
            // the screen.
            if (mapboxNavigation == null)
                throw new IllegalStateException();

            Timber.d("Starting navigation along points: %s", coordinates);

            MapboxMapMatching mapboxMapMatching = MapboxMapMatching.builder()
                    .accessToken(getString(R.string.mapbox_access_token))
                    .coordinates(coordinates)
                    .steps(true)
                    .radiuses(radiuses.toArray(new Double[0]))
                    .voiceInstructions(true)
                    .bannerInstructions(true)
                    .profile(DirectionsCriteria.PROFILE_DRIVING)
                    .build();

            mapboxMapMatching.enqueueCall(new Callback<MapMatchingResponse>() {
                @Override
                public void onResponse(Call<MapMatchingResponse> call, Response<MapMatchingResponse> response) {
                    // An unsuccessful HTTP response shows its status code and closes the screen.
                    if (response.isSuccessful()) {
                        List<MapMatchingMatching> matchings = response.body().matchings();
                        // A successful response with no matchings is treated as an error: the
                        // toast shows the body's code and the activity finishes.
                        if (matchings.isEmpty()) {
                            Toast.makeText(RouteNavigationActivity.this, getString(R.string.navigation_error, response.body().code()), Toast.LENGTH_LONG).show();
                            finish();
                            return;
                        }

                        Timber.d("ZZZ:matchings=%d", matchings.size());

                        List<NavigationRoute> navigationRoutes = new ArrayList<>();

                        // Every matching becomes one NavigationRoute marked with a custom router
                        // origin, and the whole list goes to the preview, so two matchings give
                        // two routes.
                        for (MapMatchingMatching matching : matchings) {
                            Timber.d("ZZZ:legs=%d", matching.legs().size());
                            navigationRoutes.add(NavigationRouteEx.toNavigationRoute(matching.toDirectionRoute(), new RouterOrigin.Custom()));
                        }

                        navigationView.getApi().startRoutePreview(navigationRoutes);
                    } else {
                        Toast.makeText(RouteNavigationActivity.this, getString(R.string.navigation_error, response.code()), Toast.LENGTH_LONG).show();
                        finish();
                    }
                }

                @Override
                public void onFailure(Call<MapMatchingResponse> call, Throwable t) {
                    // Network or conversion failures report the throwable's message and close the
                    // screen.
                    Toast.makeText(RouteNavigationActivity.this, getString(R.string.navigation_error, t.getMessage()), Toast.LENGTH_LONG).show();
                    Timber.e(t);
                    finish();
                }
            });
        } catch (Exception e) {
            Toast.makeText(RouteNavigationActivity.this, getString(R.string.navigation_error, e.getMessage()), Toast.LENGTH_LONG).show();
            Timber.e(e);
            finish();
        }
    }

}
