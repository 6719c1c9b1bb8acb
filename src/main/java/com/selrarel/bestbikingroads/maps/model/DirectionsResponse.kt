/*
 * Holds the list of routes decoded from a directions reply.
 */
package com.selrarel.bestbikingroads.maps.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DirectionsResponse(
    val routes: List<Route> = emptyList()
)
