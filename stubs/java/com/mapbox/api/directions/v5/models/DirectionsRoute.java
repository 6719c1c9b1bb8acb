/* Stand-in for the Mapbox Java services API 6.x (only 5.8.0 is served, without these calls). */
package com.mapbox.api.directions.v5.models;

import com.mapbox.geojson.Point;

import java.util.ArrayList;
import java.util.List;

/** A route straight through its coordinates, one leg per pair. */
public final class DirectionsRoute {

    private final List<RouteLeg> legs = new ArrayList<>();

    private DirectionsRoute(List<Point> coordinates) {
        for (int i = 1; i < coordinates.size(); i++) {
            legs.add(RouteLeg.between(coordinates.get(i - 1), coordinates.get(i)));
        }
    }

    public static DirectionsRoute through(List<Point> coordinates) {
        return new DirectionsRoute(coordinates);
    }

    public List<RouteLeg> legs() {
        return legs;
    }

    public Double distance() {
        double distance = 0;
        for (RouteLeg leg : legs) {
            distance += leg.distance();
        }
        return distance;
    }
}
