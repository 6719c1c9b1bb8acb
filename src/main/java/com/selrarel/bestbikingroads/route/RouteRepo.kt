/*
 * Fetches route data from the remote Api and hands the results to callers, mostly as RxJava
 * singles. Each fetch method wraps one suspending Api call in rxSingle and replaces a null list
 * with an empty one. It then delivers the result, or any thrown exception, to the caller's
 * SingleObserver on the Android main thread. The route count is held in a StateFlow that
 * refreshNumberOfRoutes writes and observeNumberOfRoutes exposes as an Observable. Posting a
 * comment or creating a route reads the logged-in user from SessionManager, and initialize must
 * run before instance is read.
 */
package com.selrarel.bestbikingroads.route

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import com.selrarel.bestbikingroads.R
import com.selrarel.bestbikingroads.api.Api
import com.selrarel.bestbikingroads.api.model.AddCommentResponse
import com.selrarel.bestbikingroads.api.model.Area
import com.selrarel.bestbikingroads.api.model.CreateRouteResponse
import com.selrarel.bestbikingroads.api.model.Country
import com.selrarel.bestbikingroads.api.model.RoadType
import com.selrarel.bestbikingroads.api.model.Route
import com.selrarel.bestbikingroads.api.model.RouteSummary
import com.selrarel.bestbikingroads.session.SessionManager
import com.selrarel.bestbikingroads.session.model.User
import io.reactivex.Observable
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Locale
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asObservable
import kotlinx.coroutines.rx2.rxSingle
import timber.log.Timber

class RouteRepo(private val context: Context, private val api: Api) {

    companion object {

        @Volatile
        lateinit var instance: RouteRepo

        @JvmStatic
        fun initialize(context: Context, api: Api) {
            // A second call replaces the instance, so code still holding the old one keeps a
            // separate numberOfRoutes flow.
            instance = RouteRepo(context, api)
        }
    }

    /**
     * Kept for the repo's lifetime. createRoute reads whichever builder it is passed, not this
     * field.
     */
    val roadBuilder: RoadBuilder = RoadBuilder()

    /**
     * Starts at 0, so subscribers see 0 until a refresh succeeds. As a StateFlow it gives each new
     * subscriber the latest count and skips a value equal to the current one.
     */
    private val numberOfRoutes: MutableStateFlow<Int> = MutableStateFlow(0)

    fun observeNumberOfRoutes(): Observable<Int> {
        // Emissions switch to the main thread, so subscribers may update views directly.
        return numberOfRoutes
            .asObservable()
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun refreshNumberOfRoutes() {
        // Runs in GlobalScope, so it is not tied to any lifecycle. A failed request is only
        // logged, and the previous count stays.
        GlobalScope.launch {
            try {
                numberOfRoutes.value = api.getNumberOfRoutes().num_routes
            } catch (error: Exception) {
                Timber.e(error)
            }
        }
    }

    /**
     * Every list fetcher follows this pattern. The Api call runs in a coroutine started on
     * subscribe, a null list becomes an empty list, and exceptions reach observer.onError on the
     * main thread.
     */
    fun getRoutesLatestAdded(observer: SingleObserver<List<RouteSummary>>) {
        rxSingle {
            api.getRoutesLatestAdded().routes ?: emptyList()
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun getRoutesMostViewed(observer: SingleObserver<List<RouteSummary>>) {
        rxSingle {
            api.getRoutesMostViewed().routes ?: emptyList()
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun getRoutesHighestRated(observer: SingleObserver<List<RouteSummary>>) {
        rxSingle {
            api.getRoutesHighestRated().routes ?: emptyList()
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun getFavorites(observer: SingleObserver<List<RouteSummary>>) {
        rxSingle {
            api.getFavorites().routes ?: emptyList()
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun getRoutesFromArea(area: Int, observer: SingleObserver<List<RouteSummary>>) {
        rxSingle {
            api.getRoutesFromArea(area).routes ?: emptyList()
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun getRoutesNearLocation(lat: Double, lon: Double, observer: SingleObserver<List<RouteSummary>>) {
        rxSingle {
            // Locale.US keeps the decimal point regardless of device locale, and %f prints six
            // decimals, so 52.5 and 13.4 become "52.500000,13.400000".
            val latlon = String.format(Locale.US, "%f,%f", lat, lon)
            api.getRoutesNearLocation(latlon).routes ?: emptyList()
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun getCountries(observer: SingleObserver<List<Country>>) {
        rxSingle {
            // The device language code is uppercased, e.g. "de" becomes "DE". getAreas and
            // getRoadTypes build it the same way.
            val language = Locale.getDefault().language.uppercase(Locale.getDefault())
            api.getCountries(language).countries ?: emptyList()
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun getAreas(countryId: Int, observer: SingleObserver<List<Area>>) {
        rxSingle {
            val language = Locale.getDefault().language.uppercase(Locale.getDefault())
            api.getAreas(language, countryId).areas ?: emptyList()
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun searchRoutes(query: String, observer: SingleObserver<List<RouteSummary>>) {
        rxSingle {
            api.searchRoutes(query).routes ?: emptyList()
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * Overloaded with the slug form below. Both pass the Api's route field straight to onSuccess
     * with no default.
     */
    fun getRoute(routeId: Int, observer: SingleObserver<Route>) {
        rxSingle {
            api.getRoute(routeId).route
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun getRoute(slug: String, observer: SingleObserver<Route>) {
        rxSingle {
            api.getRoute(slug).route
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun getRoadTypes(observer: SingleObserver<List<RoadType>>) {
        rxSingle {
            val language = Locale.getDefault().language.uppercase(Locale.getDefault())
            api.getRoadTypes(language).roadtypes ?: emptyList()
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * The response is passed on as Any, so callers only learn whether the call succeeded or
     * failed.
     */
    fun setFavorite(routeId: Int, favorite: Boolean, observer: SingleObserver<Any>) {
        rxSingle {
            api.setFavorite(routeId, favorite)
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun addComment(routeId: Int, comment: String, rating: Int, observer: SingleObserver<AddCommentResponse>) {
        rxSingle {
            // With no logged-in user, the !! throws inside rxSingle, and the exception reaches the
            // observer as an error instead of escaping to the caller.
            val user: User = SessionManager.instance.getUser()!!
            // The single rating value fills every rating argument after the comment text.
            api.addComment(
                routeId,
                user.id,
                user.sessionKey,
                comment,
                rating,
                rating,
                rating,
                rating,
                rating,
                rating,
                rating,
                rating,
            )
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun createRoute(builder: RoadBuilder, observer: SingleObserver<CreateRouteResponse>) {
        rxSingle {
            // Same user lookup as addComment, with the same error path when no one is logged in.
            val user: User = SessionManager.instance.getUser()!!
            // With no road type selected, 0 is sent. Start coordinates come from the first marker
            // and end coordinates from the last, so one marker makes them equal, and an empty
            // marker list throws IndexOutOfBoundsException, which is delivered to onError.
            api.createRoute(
                user.id,
                user.sessionKey,
                builder.title,
                builder.distance / 1000,
                builder.description,
                builder.roadType?.id ?: 0,
                builder.ratingSurface,
                builder.ratingOverall,
                builder.ratingVisibility,
                builder.ratingScenery,
                builder.ratingCorners,
                builder.ratingHazards,
                builder.ratingStraights,
                builder.ratingPolice,
                builder.polyline,
                "",
                "",
                builder.markers[0].latitude,
                builder.markers[0].longitude,
                builder.markers[builder.markers.size - 1].latitude,
                builder.markers[builder.markers.size - 1].longitude,
                "",
                "",
                "",
                "",
                builder.markersAsString,
            )
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * Only id feeds the download URL, while route supplies the title and file name. The file lands
     * in Downloads/<app name>/<title>.gpx, and the notification stays visible after completion.
     * Nothing downloads until the returned request is enqueued with a DownloadManager.
     */
    fun getGpxDownloadRequest(id: Int, route: Route): DownloadManager.Request {
        // The download code is the hex form of the squared id
        val uri = Uri.parse("https://www.ride-portal.example/downloadfile.php?code2=" + decimalToHex(id * id))
        val fileName = makeFilenameValid(route.title)
        return DownloadManager.Request(uri)
            .setTitle(fileName)
            .setDescription(context.getString(R.string.gpx_download_description))
            .setMimeType("application/gpx+xml")
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "${context.getString(R.string.app_name)}/$fileName.gpx")
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
    }

    private fun makeFilenameValid(filename: String): String {
        // Strips the characters \ / : * ? " < > |, so "Col/Pass: Loop?" becomes "ColPass Loop".
        val regEx = """[\\/:*?"<>|]""".toRegex()
        return filename.replace(regEx, "")
    }

    private fun decimalToHex(decimal: Int): String {
        // Produces lowercase digits with no leading zeros. A negative input is printed in its
        // unsigned 32-bit form as eight digits.
        return Integer.toHexString(decimal)
    }
}
