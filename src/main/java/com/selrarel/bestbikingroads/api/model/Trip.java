/*
 * Parses trip elements under the root name trip, with exactly the fields of RouteSummary.
 */
package com.selrarel.bestbikingroads.api.model;

import org.simpleframework.xml.Root;

@Root(name = "trip", strict = false)
public class Trip extends RouteSummary {

}
