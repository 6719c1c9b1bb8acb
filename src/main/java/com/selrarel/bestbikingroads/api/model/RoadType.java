/*
 * Maps one road type from XML. toString returns only the name, which is null when the name element
 * was absent.
 */
package com.selrarel.bestbikingroads.api.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "roadtype", strict = false)
@SuppressWarnings({"MismatchedReadAndWriteOfArray", "unused"})
public class RoadType {

    @Element(name = "id", required = false)
    public int id;

    @Element(name = "name", required = false)
    public String name;

    @Override
    public String toString() {
        return name;
    }
}
