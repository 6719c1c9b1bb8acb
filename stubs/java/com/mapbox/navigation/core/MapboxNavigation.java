/* Stand-in for the Mapbox Navigation SDK (a navigation engine and renderer, not served here). */
package com.mapbox.navigation.core;

import android.os.Handler;
import android.os.Looper;

import com.mapbox.api.directions.v5.models.DirectionsRoute;
import com.mapbox.api.directions.v5.models.RouteOptions;
import com.mapbox.navigation.base.options.NavigationOptions;
import com.mapbox.navigation.base.route.NavigationRouteEx;
import com.mapbox.navigation.base.route.NavigationRouterCallback;
import com.mapbox.navigation.base.route.RouterFailure;
import com.mapbox.navigation.base.route.RouterOrigin;

import java.util.Collections;

/** Answers every route request on the main thread with one route straight through its coordinates. */
public final class MapboxNavigation {

    private long nextRequestId = 1;

    /**
     * The options are ignored, so no access token reaches a router, and unlike the real navigation
     * no directions service is asked.
     */
    public MapboxNavigation(NavigationOptions options) {
    }

    public long requestRoutes(RouteOptions routeOptions, NavigationRouterCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (routeOptions.coordinatesList().size() < 2) {
                callback.onFailure(Collections.singletonList(
                        new RouterFailure("At least two coordinates are needed", null)), routeOptions);
            } else {
                RouterOrigin origin = new RouterOrigin.Custom();
                DirectionsRoute route = DirectionsRoute.through(routeOptions.coordinatesList());
                callback.onRoutesReady(Collections.singletonList(NavigationRouteEx.toNavigationRoute(route, origin)), origin);
            }
        });
        return nextRequestId++;
    }
}
