/* Stand-in for the Mapbox Java services API 6.x (only 5.8.0 is served, without these calls). */
package com.mapbox.api.directions.v5.models;

import com.mapbox.geojson.Point;

/** One leg between two coordinates, measured along the great circle in metres. */
public final class RouteLeg {

    private static final double EARTH_RADIUS = 6371008.8;

    private final double distance;

    private RouteLeg(double distance) {
        this.distance = distance;
    }

    public static RouteLeg between(Point from, Point to) {
        double lat1 = Math.toRadians(from.latitude());
        double lat2 = Math.toRadians(to.latitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(to.longitude() - from.longitude());
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return new RouteLeg(2 * EARTH_RADIUS * Math.asin(Math.sqrt(a)));
    }

    public Double distance() {
        return distance;
    }
}
