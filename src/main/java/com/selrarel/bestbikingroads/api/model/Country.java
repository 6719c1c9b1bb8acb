/*
 * Maps one country record from XML and ignores unknown elements. Every field is optional, so
 * absent numbers stay zero and absent strings stay null.
 */
package com.selrarel.bestbikingroads.api.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
@SuppressWarnings({"MismatchedReadAndWriteOfArray", "unused"})
public class Country {

    @Element(name = "id", required = false)
    public int id;

    @Element(name = "name", required = false)
    public String name; // "Denmark"

    // Filled from the google_cc element, not from an element named code.
    @Element(name = "google_cc", required = false)
    public String code; // "dk"

    @Element(name = "routes", required = false)
    public int routes;

    @Element(name = "area_id", required = false)
    public int areaId;

    @Element(name = "areas_count", required = false)
    public int areasCount;

}
