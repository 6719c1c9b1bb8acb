/* Stand-in for the Mapbox Navigation SDK (a navigation engine and renderer, not served here). */
package com.mapbox.navigation.base.route;

import com.mapbox.api.directions.v5.models.RouteOptions;

import java.util.List;

public interface NavigationRouterCallback {
    void onRoutesReady(List<NavigationRoute> routes, RouterOrigin routerOrigin);

    void onFailure(List<RouterFailure> reasons, RouteOptions routeOptions);

    void onCanceled(RouteOptions routeOptions, RouterOrigin routerOrigin);
}
