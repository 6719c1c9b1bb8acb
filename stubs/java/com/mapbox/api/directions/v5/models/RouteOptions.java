/* Stand-in for the Mapbox Java services API 6.x (only 5.8.0 is served, without these calls). */
package com.mapbox.api.directions.v5.models;

import com.mapbox.geojson.Point;

import java.util.List;

public final class RouteOptions {

    private final List<Point> coordinates;

    private RouteOptions(Builder builder) {
        coordinates = builder.coordinates;
    }

    public static Builder builder() {
        return new Builder();
    }

    public List<Point> coordinatesList() {
        return coordinates;
    }

    public static final class Builder {
        private List<Point> coordinates;
        private String profile;

        public Builder coordinatesList(List<Point> coordinates) {
            this.coordinates = coordinates;
            return this;
        }

        /**
         * Waypoint indices are ignored in this stub, unlike the real RouteOptions builder, which
         * keeps them in the built options.
         */
        public Builder waypointIndicesList(List<Integer> waypointIndices) {
            return this;
        }

        public Builder profile(String profile) {
            this.profile = profile;
            return this;
        }

        /**
         * The steps flag is dropped here too, while the real RouteOptions keeps it.
         */
        public Builder steps(Boolean steps) {
            return this;
        }

        public RouteOptions build() {
            if (coordinates == null || profile == null) {
                throw new IllegalStateException("Missing required properties: coordinates, profile");
            }
            return new RouteOptions(this);
        }
    }
}
