/* Stand-in for the Mapbox Java services API 6.x (only 5.8.0 is served, without these calls). */
package com.mapbox.api.matching.v5.models;

import com.mapbox.api.directions.v5.models.DirectionsRoute;
import com.mapbox.api.directions.v5.models.RouteLeg;

import java.util.List;

public final class MapMatchingMatching {

    private final DirectionsRoute route;

    MapMatchingMatching(DirectionsRoute route) {
        this.route = route;
    }

    public List<RouteLeg> legs() {
        return route.legs();
    }

    public DirectionsRoute toDirectionRoute() {
        return route;
    }
}
