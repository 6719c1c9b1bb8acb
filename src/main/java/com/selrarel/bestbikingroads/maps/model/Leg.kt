/*
 * Holds one leg's distance, which may be null.
 */
package com.selrarel.bestbikingroads.maps.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Leg(
    val distance: Distance? = null
)
