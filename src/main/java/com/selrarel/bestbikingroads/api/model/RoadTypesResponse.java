/*
 * Collects inline RoadType entries. The list is optional and has no initial value, so it stays
 * null when none are present.
 */
package com.selrarel.bestbikingroads.api.model;

import java.util.List;

import org.simpleframework.xml.ElementList;

public class RoadTypesResponse {

    @ElementList(name = "xml", inline = true, required = false)
    public List<RoadType> roadtypes;

}
