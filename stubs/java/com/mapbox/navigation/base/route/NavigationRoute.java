/* Stand-in for the Mapbox Navigation SDK (a navigation engine and renderer, not served here). */
package com.mapbox.navigation.base.route;

import com.mapbox.api.directions.v5.models.DirectionsRoute;

public final class NavigationRoute {

    private final DirectionsRoute directionsRoute;

    NavigationRoute(DirectionsRoute directionsRoute, RouterOrigin origin) {
        this.directionsRoute = directionsRoute;
    }

    public DirectionsRoute getDirectionsRoute() {
        return directionsRoute;
    }
}
