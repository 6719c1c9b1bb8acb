/*
 * Maps the reply to creating a route, whose optional route element is parsed as a full Route.
 */
package com.selrarel.bestbikingroads.api.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "xml", strict = false)
public class CreateRouteResponse {

    @Element(name = "route", required = false)
    public Route route;

}
