/* Stand-in for the Mapbox Java services API 6.x (only 5.8.0 is served, without these calls). */
package com.mapbox.api.directions.v5;

public final class DirectionsCriteria {

    public static final String PROFILE_DRIVING = "driving";

    private DirectionsCriteria() {
    }
}
