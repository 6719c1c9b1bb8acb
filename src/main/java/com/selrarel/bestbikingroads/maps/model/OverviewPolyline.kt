/*
 * Holds a route's overview points string, which may be null.
 */
package com.selrarel.bestbikingroads.maps.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OverviewPolyline(
    val points: String? = null
)
