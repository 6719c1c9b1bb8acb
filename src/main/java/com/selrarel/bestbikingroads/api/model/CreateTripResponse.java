/*
 * Maps the reply to creating a trip. Its trip element is parsed as a Route, not as a Trip.
 */
package com.selrarel.bestbikingroads.api.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "xml", strict = false)
public class CreateTripResponse {

    @Element(name = "trip", required = false)
    public Route trip;

}
