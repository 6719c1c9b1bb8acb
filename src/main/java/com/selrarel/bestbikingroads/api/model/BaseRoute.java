/*
 * Holds the fields that route XML records share and turns their raw strings into map values. Start
 * and end points arrive as strings, and StringUtils.getLatLng parses them again on each call. The
 * encoded path can come in either of two elements, and getPolyline prefers polyline over poly.
 */
package com.selrarel.bestbikingroads.api.model;

import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.selrarel.bestbikingroads.util.StringUtils;

import org.simpleframework.xml.Element;

@SuppressWarnings({"MismatchedReadAndWriteOfArray", "unused"})
public class BaseRoute {

    @Element(name = "id", required = false)
    public int id;

    @Element(name = "title", required = false)
    public String title;

    @Element(name = "spt", required = false)
    public String startLocation;

    @Element(name = "ept", required = false)
    public String endLocation;

    @Element(name = "fav", required = false)
    public boolean isFavorite;

    @Element(name = "int_points", required = false)
    public String intermediatePoints;

    @Element(name = "poly", required = false)
    String poly;

    @Element(name = "polyline", required = false)
    String polyline;

    // Only the polyline element counts here. A record that carries only poly reports no map, even
    // though getPolyline returns poly for it.
    public boolean hasMap() {
        return !TextUtils.isEmpty(polyline);
    }

    public LatLng getStartLatLng() {
        return StringUtils.getLatLng(startLocation);
    }

    public LatLng getEndLatLng() {
        return StringUtils.getLatLng(endLocation);
    }

    // When polyline is null or empty, poly is returned, and poly may itself be null.
    public String getPolyline() {
        if (TextUtils.isEmpty(polyline)) {
            return poly;
        } else {
            return polyline;
        }
    }

}
