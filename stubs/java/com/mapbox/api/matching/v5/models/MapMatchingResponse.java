/* Stand-in for the Mapbox Java services API 6.x (only 5.8.0 is served, without these calls). */
package com.mapbox.api.matching.v5.models;

import com.mapbox.api.directions.v5.models.DirectionsRoute;
import com.mapbox.geojson.Point;

import java.util.ArrayList;
import java.util.List;

public final class MapMatchingResponse {

    private final String code;
    private final List<MapMatchingMatching> matchings = new ArrayList<>();

    /** One matching straight through the coordinates; fewer than two match nothing. */
    public MapMatchingResponse(List<Point> coordinates) {
        if (coordinates.size() < 2) {
            code = "NoMatch";
        } else {
            code = "Ok";
            matchings.add(new MapMatchingMatching(DirectionsRoute.through(coordinates)));
        }
    }

    public String code() {
        return code;
    }

    public List<MapMatchingMatching> matchings() {
        return matchings;
    }
}
