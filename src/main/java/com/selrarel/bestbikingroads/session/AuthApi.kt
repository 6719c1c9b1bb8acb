/*
 * Retrofit login call that sends the user name and password as GET query parameters and suspends
 * until the LoginResponse arrives.
 */
package com.selrarel.bestbikingroads.session

import com.selrarel.bestbikingroads.session.model.LoginResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface AuthApi {
    @GET("/iauth.php")
    suspend fun login(
        @Query("un") userName: String,
        @Query("code") password: String
    ): LoginResponse

}
