/*
 * Collects the inline list of Area entries in a reply into one field.
 */
package com.selrarel.bestbikingroads.api.model;

import java.util.List;

import org.simpleframework.xml.ElementList;

public class AreasResponse {

    @ElementList(name = "xml", inline = true)
    public List<Area> areas;

}
