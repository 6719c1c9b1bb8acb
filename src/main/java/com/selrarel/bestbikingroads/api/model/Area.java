/*
 * Maps one area record from XML. Strict is off, so unknown elements are skipped, and each field
 * may be absent, which leaves its default value.
 */
package com.selrarel.bestbikingroads.api.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "areas", strict = false)
public class Area {

    @Element(name = "id", required = false)
    public int id;

    @Element(name = "name", required = false)
    public String name;

    @Element(name = "routes", required = false)
    public int routes;

}
