/*
 * Declares the Retrofit calls the app makes to the route service. Each is a suspend function, so
 * callers must run it inside a coroutine. Most reads hit one script and differ only in their query
 * parameters. Responses are converted into the listed model types, except setFavorite, which
 * returns the raw body. Write calls post form-encoded fields. addComment and both create calls
 * carry the user id and a code field alongside their ratings.
 */
package com.selrarel.bestbikingroads.api

import com.selrarel.bestbikingroads.api.model.AddCommentResponse
import com.selrarel.bestbikingroads.api.model.AreasResponse
import com.selrarel.bestbikingroads.api.model.CountriesResponse
import com.selrarel.bestbikingroads.api.model.CreateRouteResponse
import com.selrarel.bestbikingroads.api.model.CreateTripResponse
import com.selrarel.bestbikingroads.api.model.NumberOfRoutesReponse
import com.selrarel.bestbikingroads.api.model.RoadTypesResponse
import com.selrarel.bestbikingroads.api.model.RouteDetailResponse
import com.selrarel.bestbikingroads.api.model.RoutesResponse
import com.selrarel.bestbikingroads.api.model.TripsResponse
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface Api {

    /**
     * The la flag is fixed in the path, so the call takes no arguments. The hr, mv and fav
     * variants below follow the same pattern on the same script.
     */
    @GET("/igroutes2023.php?la=1")
    suspend fun getRoutesLatestAdded(): RoutesResponse

    @GET("/igroutes2023.php?hr=1")
    suspend fun getRoutesHighestRated(): RoutesResponse

    @GET("/igroutes2023.php?mv=1")
    suspend fun getRoutesMostViewed(): RoutesResponse

    @GET("/igroutes2023.php?fav=1")
    suspend fun getFavorites(): RoutesResponse

    /**
     * FormUrlEncoded is needed because of the Field parameter. The route id travels in the query
     * string, while the flag goes in the body as the text true or false.
     */
    @FormUrlEncoded
    @POST("/igroutes2023.php")
    suspend fun setFavorite(
        @Query("r") routeId: Int,
        @Field("fav") favorite: Boolean,
    ): ResponseBody

    @GET("/igroutes2023.php")
    suspend fun getRoutesFromArea(@Query("ac") area: Int): RoutesResponse

    /**
     * The two getRoute overloads differ only in the key they send. This one looks a route up by
     * slug; the next uses the numeric id under rid.
     */
    @GET("/igroutes2023.php")
    suspend fun getRoute(@Query("slug") slug: String): RouteDetailResponse

    @GET("/igroutes2023.php")
    suspend fun getRoute(@Query("rid") routeId: Int): RouteDetailResponse

    @GET("/igrt.php")
    suspend fun getRoadTypes(
        @Query("lang") language: String
    ): RoadTypesResponse

    /**
     * Unlike the other paths, this one has no leading slash, so Retrofit resolves it against the
     * base URL. Because the base URL ends in a slash, the result is the same root-level script the
     * others reach.
     */
    @GET("igroutes2023.php?countries=Y")
    suspend fun getCountries(
        @Query("lang") language: String
    ): CountriesResponse

    /**
     * The location is sent as one preformatted string under nr2. This interface does no coordinate
     * formatting of its own.
     */
    @GET("/igroutes2023.php")
    suspend fun getRoutesNearLocation(@Query("nr2") location: String): RoutesResponse

    @GET("/igroutes2023.php?total=1")
    suspend fun getNumberOfRoutes(): NumberOfRoutesReponse

    /**
     * Retrofit URL-encodes the search text into the ss query value, so spaces and symbols in user
     * input are sent safely.
     */
    @GET("/igroutes2023.php")
    suspend fun searchRoutes(@Query("ss") query: String): RoutesResponse

    /**
     * The route is chosen by the rid query value, while the review and every rating go in the form
     * body. The session key is sent in the code field, separate from the X-Session-Key header that
     * ApiInterceptor adds.
     */
    @FormUrlEncoded
    @POST("/iaroute.php")
    suspend fun addComment(
        @Query("rid") routeId: Int,
        @Field("user_id") userId: Int,
        @Field("code") sessionKey: String,
        @Field("review_text") comment: String,
        @Field("overall_rating") rating: Int,
        @Field("visibility") ratingVisibility: Int,
        @Field("scenery") ratingScenery: Int,
        @Field("corners") ratingCorners: Int,
        @Field("hazards") ratingHazards: Int,
        @Field("straights") ratingStraights: Int,
        @Field("police_presence") policePresence: Int,
        @Field("road_surface") ratingRoadSurface: Int,
    ): AddCommentResponse

    /**
     * Areas are requested by passing a country id under countries. That is the same parameter
     * getCountries fixes to Y in order to list countries instead.
     */
    @GET("/igroutes2023.php")
    suspend fun getAreas(
        @Query("lang") language: String,
        @Query("countries") countryId: Int,
    ): AreasResponse

    /**
     * Retrofit omits a Field whose value is null, so any nullable String left null is absent from
     * the form. Unlike createRoute, intPoints must be supplied here, and a private flag is posted
     * as true or false.
     */
    @FormUrlEncoded
    @POST("/iatrip2023.php")
    suspend fun createTrip(
        @Field("user_id") userId: Int,
        @Field("code") code: String?,
        @Field("title") title: String?,
        @Field("length") length: Long,
        @Field("review_text") reviewText: String?,
        @Field("road_type") roadType: Int,
        @Field("road_surface") ratingSurface: Int,
        @Field("overall_rating") ratingOverall: Int,
        @Field("visibility") ratingVisibility: Int,
        @Field("scenery") ratingScenery: Int,
        @Field("corners") ratingCorners: Int,
        @Field("hazards") ratingHazards: Int,
        @Field("straights") ratingStraights: Int,
        @Field("police_presence") ratingPolice: Int,
        @Field("polyline") polyline: String?,
        @Field("start_address") startAddress: String?,
        @Field("end_address") endAddress: String?,
        @Field("gps_start_lat") gps_start_lat: Double,
        @Field("gps_start_lon") gps_start_lon: Double,
        @Field("gps_end_lat") gps_end_lat: Double,
        @Field("gps_end_lon") gps_end_lon: Double,
        @Field("start_country") startCountry: String?,
        @Field("end_country") endCountry: String?,
        @Field("start_area") startArea: String?,
        @Field("end_area") endArea: String?,
        @Field("int_points") intPoints: String,
        @Field("private") isPrivate: Boolean,
    ): CreateTripResponse

    /**
     * Posts to a different script from createTrip but with the same fields. The only differences
     * are that intPoints may be null and there is no private flag.
     */
    @FormUrlEncoded
    @POST("/iaroute2023.php")
    suspend fun createRoute(
        @Field("user_id") userId: Int,
        @Field("code") code: String?,
        @Field("title") title: String?,
        @Field("length") length: Long,
        @Field("review_text") reviewText: String?,
        @Field("road_type") roadType: Int,
        @Field("road_surface") ratingSurface: Int,
        @Field("overall_rating") ratingOverall: Int,
        @Field("visibility") ratingVisibility: Int,
        @Field("scenery") ratingScenery: Int,
        @Field("corners") ratingCorners: Int,
        @Field("hazards") ratingHazards: Int,
        @Field("straights") ratingStraights: Int,
        @Field("police_presence") ratingPolice: Int,
        @Field("polyline") polyline: String?,
        @Field("start_address") startAddress: String?,
        @Field("end_address") endAddress: String?,
        @Field("gps_start_lat") gps_start_lat: Double,
        @Field("gps_start_lon") gps_start_lon: Double,
        @Field("gps_end_lat") gps_end_lat: Double,
        @Field("gps_end_lon") gps_end_lon: Double,
        @Field("start_country") startCountry: String?,
        @Field("end_country") endCountry: String?,
        @Field("start_area") startArea: String?,
        @Field("end_area") endArea: String?,
        @Field("int_points") intPoints: String?,
    ): CreateRouteResponse

    /**
     * The user=me value is fixed and no user id is passed. That leaves the X-Session-Key header
     * from ApiInterceptor as the only per-user value this client attaches.
     */
    @GET("/igtrips2023.php?user=me")
    suspend fun getTrips(): TripsResponse
}
