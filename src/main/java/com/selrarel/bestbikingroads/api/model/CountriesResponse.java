/*
 * Collects the inline list of Country entries in a countries reply into one field.
 */
package com.selrarel.bestbikingroads.api.model;

import java.util.List;

import org.simpleframework.xml.ElementList;

public class CountriesResponse {

    @ElementList(name = "xml", inline = true)
    public List<Country> countries;

}
