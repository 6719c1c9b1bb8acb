/* Stand-in for the Mapbox Navigation SDK (a navigation engine and renderer, not served here). */
package com.mapbox.navigation.base.route;

import com.mapbox.api.directions.v5.models.DirectionsRoute;

public final class NavigationRouteEx {

    private NavigationRouteEx() {
    }

    public static NavigationRoute toNavigationRoute(DirectionsRoute route, RouterOrigin origin) {
        return new NavigationRoute(route, origin);
    }
}
