/*
 * Extends BaseRoute with the full detail of one route: seven aspect ratings, an overall rating,
 * date, link, length, reviews, road type, and start and end area and country. Unknown elements are
 * ignored, and every field is optional.
 */
package com.selrarel.bestbikingroads.api.model;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
@SuppressWarnings({"MismatchedReadAndWriteOfArray", "unused"})
public class Route extends BaseRoute {

    @Element(name = "corners", required = false)
    public float ratingCorners;

    @Element(name = "straights", required = false)
    public float ratingStraights;

    @Element(name = "surface", required = false)
    public float ratingSurface;

    @Element(name = "hazards", required = false)
    public float ratingHazards;

    @Element(name = "police", required = false)
    public float ratingPolice;

    @Element(name = "visibility", required = false)
    public float ratingVisibility;

    @Element(name = "scenery", required = false)
    public float ratingScenery;

    // The overall score comes from the rating element and is kept apart from the seven aspect
    // ratings above.
    @Element(name = "rating", required = false)
    public float ratingOverall;

    @Element(name = "date_entered", required = false)
    public long date;

    @Element(name = "link", required = false)
    public String link;

    @Element(name = "length", required = false)
    public double length;

    // Starts as an empty list. Unlike the inline lists in the reply classes, this one sits inside
    // a wrapping reviews element.
    @ElementList(name = "reviews", required = false)
    public List<Review> reviews = new ArrayList<>();

    // The numeric road_type is kept apart from the textual road_type_name below.
    @Element(name = "road_type", required = false)
    public int roadType;

    // Start and end areas arrive as integers, while their countries arrive as strings.
    @Element(name = "sarea", required = false)
    public int startArea;

    @Element(name = "scountry", required = false)
    public String startCountry;

    @Element(name = "earea", required = false)
    public int endArea;

    @Element(name = "ecountry", required = false)
    public String endCountry;

    @Element(name = "road_type_name", required = false)
    public String roadTypeName;

}
