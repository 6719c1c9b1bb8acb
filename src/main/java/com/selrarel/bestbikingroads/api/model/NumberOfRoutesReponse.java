/*
 * Reads a required num_routes element holding an integer count of routes.
 */
package com.selrarel.bestbikingroads.api.model;

import org.simpleframework.xml.Element;

public class NumberOfRoutesReponse {

    @Element
    public int num_routes;

}
