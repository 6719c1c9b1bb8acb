/*
 * Maps a route detail reply. Unlike the other single-item replies, its route element is required.
 */
package com.selrarel.bestbikingroads.api.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "xml", strict = false)
public class RouteDetailResponse {

    @Element(name = "route")
    public Route route;

}
