/*
 * Formats distances for display and parses "lat,lng" text into map coordinates.
 */
package com.selrarel.bestbikingroads.util;

import com.google.android.gms.maps.model.LatLng;

public class StringUtils
{
    public static String formatDistance(boolean miles, double distance)
    {
        if (miles)
        {
            // Treats the input as kilometres and uses 0.6 as an approximate factor, so 10 km shows
            // as "6.0 mi".
            distance *= 0.6;
            return String.format("%.1f mi", distance);
        }

        return String.format("%.1f km", distance);
    }

    public static LatLng getLatLng(String latLng)
    {
        // Splits at the first comma, as in "45.5,9.2"; malformed numbers make parseFloat throw,
        // and text without a comma gives (0, 0).
        int index = latLng.indexOf(',');
        if (index != -1)
        {
            float lat = Float.parseFloat(latLng.substring(0, index));
            float lng = Float.parseFloat(latLng.substring(index + 1));
            return new LatLng(lat, lng);
        }

        return new LatLng(0, 0);
    }
}
