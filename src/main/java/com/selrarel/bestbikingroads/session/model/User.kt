/*
 * Holds a user's name, numeric id and session key; Moshi adapter generation is requested.
 */
package com.selrarel.bestbikingroads.session.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class User(
    val username: String,
    val id: Int,
    val sessionKey: String
)
