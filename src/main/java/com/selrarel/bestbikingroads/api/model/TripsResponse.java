/*
 * Collects inline Trip entries. The list stays null when the reply has none.
 */
package com.selrarel.bestbikingroads.api.model;

import java.util.List;

import org.simpleframework.xml.ElementList;

public class TripsResponse {

    @ElementList(name = "xml", inline = true, required = false)
    public List<Trip> trips;

}
