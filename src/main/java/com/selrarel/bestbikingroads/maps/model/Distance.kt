/*
 * Holds a numeric distance value that defaults to zero.
 */
package com.selrarel.bestbikingroads.maps.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Distance(
    val value: Long = 0L
)
