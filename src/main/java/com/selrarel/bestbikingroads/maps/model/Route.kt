/*
 * Holds one route's optional overview polyline and legs, both null by default.
 */
package com.selrarel.bestbikingroads.maps.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Route(

    val overview_polyline: OverviewPolyline? = null,
    val legs: List<Leg>? = null

)
