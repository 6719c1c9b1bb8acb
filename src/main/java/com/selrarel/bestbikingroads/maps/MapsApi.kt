/*
 * Declares the directions query as a Retrofit suspend call: the three parameters become URL query
 * parameters and the JSON response is parsed into DirectionsResponse.
 */
package com.selrarel.bestbikingroads.maps

import com.selrarel.bestbikingroads.maps.model.DirectionsResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface MapsApi {

    @GET("maps/api/directions/json")
    suspend fun getDirections(
        @Query("origin") origin: String,
        @Query("destination") destination: String,
        @Query("key") key: String
    ): DirectionsResponse
}
