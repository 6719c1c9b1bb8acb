/*
 * Extends BaseRoute with the short form of a route: average rating, length, country code and name,
 * compass direction, private and moderated flags, and proximity. Its root name is route, and
 * unknown elements are ignored.
 */
package com.selrarel.bestbikingroads.api.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "route", strict = false)
@SuppressWarnings({"MismatchedReadAndWriteOfArray", "unused"})
public class RouteSummary extends BaseRoute {

    // Eight compass point codes, N through NW, in the same form as the direction example below.
    public static final String DIRECTION_NORTH = "N";
    public static final String DIRECTION_NORTH_EAST = "NE";
    public static final String DIRECTION_EAST = "E";
    public static final String DIRECTION_SOUTH_EAST = "SE";
    public static final String DIRECTION_SOUTH = "S";
    public static final String DIRECTION_SOUTH_WEST = "SW";
    public static final String DIRECTION_WEST = "W";
    public static final String DIRECTION_NORTH_WEST = "NW";

    // Read from ave_rating, whereas Route takes its overall score from the rating element.
    @Element(name = "ave_rating", required = false)
    public float rating;

    // Route has its own length field, because both classes extend BaseRoute rather than each
    // other.
    @Element(name = "length", required = false)
    public double length;

    @Element(name = "country_code", required = false)
    public String countryCode; // "dk"

    @Element(name = "en_country_name", required = false)
    public String countryName; // "Denmark"

    @Element(name = "direction", required = false)
    public String direction; // "N"

    @Element(name = "private", required = false)
    public boolean isPrivate;

    @Element(name = "moderated", required = false)
    public boolean moderated;

    // Read straight from the reply; this class does not compute it.
    @Element(name = "proximity", required = false)
    public double proximity;

}
