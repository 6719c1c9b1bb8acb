/*
 * Extends RouteBuilder with a privacy flag that defaults to true.
 */
package com.selrarel.bestbikingroads.trip

import com.selrarel.bestbikingroads.route.RouteBuilder

class TripBuilder : RouteBuilder() {
    @JvmField
    var isPrivate = true
}
