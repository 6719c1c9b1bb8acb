/*
 * Fetches trips, nearby suggestions and single routes from the API, and creates trips. Each method
 * wraps its API call in rxSingle, delivers on the Android main thread, and passes the result or
 * any thrown error to the caller's SingleObserver. The shared instance must be set by initialize
 * before it is read.
 */
package com.selrarel.bestbikingroads.trip

import android.content.Context

import com.selrarel.bestbikingroads.api.Api
import com.selrarel.bestbikingroads.api.model.CreateTripResponse
import com.selrarel.bestbikingroads.api.model.Route
import com.selrarel.bestbikingroads.api.model.RouteSummary
import com.selrarel.bestbikingroads.session.SessionManager

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.Locale

import kotlinx.coroutines.rx2.rxSingle

class TripRepo(private val context: Context, private val api: Api) {

    companion object {
        /**
         * Because this is lateinit, reading it before initialize runs throws.
         */
        @Volatile
        lateinit var instance: TripRepo

        @JvmStatic
        fun initialize(context: Context, api: Api) {
            instance = TripRepo(context, api)
        }
    }

    /**
     * This builder is held here for callers to fill in, but createTrip uses whichever builder is
     * passed to it.
     */
    val tripBuilder: TripBuilder = TripBuilder()

    fun getTrips(observer: SingleObserver<List<RouteSummary>>) {
        // A missing trips list is delivered as an empty list, never as null.
        rxSingle { api.getTrips().trips ?: emptyList() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun getSuggestions(lat: Double, lon: Double, observer: SingleObserver<List<RouteSummary>>) {
        rxSingle {
            // Locale.US keeps the decimal point, so 51.5 and -0.1 become "51.500000,-0.100000".
            // Only moderated routes are kept.
            api.getRoutesNearLocation(String.format(Locale.US, "%f,%f", lat, lon)).routes
                ?.filter { it.moderated } ?: emptyList()
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun getRoute(routeId: Int, observer: SingleObserver<Route>) {
        rxSingle { api.getRoute(routeId).route }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun getRoute(slug: String, observer: SingleObserver<Route>) {
        rxSingle { api.getRoute(slug).route }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun createTrip(builder: TripBuilder, observer: SingleObserver<CreateTripResponse>) {
        rxSingle {
            // This needs a logged-in user. A null user or an empty marker list throws inside
            // rxSingle and reaches the observer as an error. The first and last markers give the
            // start and end coordinates.
            val user = SessionManager.instance.getUser()!!
            // The distance in metres is sent as whole kilometres, so 12500 becomes 12.
            api.createTrip(
                user.id,
                user.sessionKey,
                builder.title,
                builder.getDistance() / 1000,
                builder.description,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                builder.getPolyline(),
                "",
                "",
                builder.getMarkers()[0].latitude,
                builder.getMarkers()[0].longitude,
                builder.getMarkers()[builder.getMarkers().size - 1].latitude,
                builder.getMarkers()[builder.getMarkers().size - 1].longitude,
                "",
                "",
                "",
                "",
                builder.getMarkersAsString(),
                builder.isPrivate,
            )

        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

}
