/*
 * Opens turn-by-turn route preview for a saved route. onCreate takes a JSON list of routes either
 * straight from an intent extra or from a file path extra and hands it to navigateRoute.
 * navigateRoute parses the first route's point string into coordinates, asks the navigation SDK
 * for routes through them and shows the result in the NavigationView. Any synchronous failure ends
 * in a toast and finish(), while router failures arrive later through the callback and only toast.
 */
package com.selrarel.bestbikingroads.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mapbox.api.directions.v5.DirectionsCriteria
import com.mapbox.api.directions.v5.models.RouteOptions
import com.mapbox.geojson.Point
import com.mapbox.navigation.base.options.NavigationOptions
import com.mapbox.navigation.base.route.NavigationRoute
import com.mapbox.navigation.base.route.NavigationRouterCallback
import com.mapbox.navigation.base.route.RouterFailure
import com.mapbox.navigation.base.route.RouterOrigin
import com.mapbox.navigation.core.lifecycle.MapboxNavigationApp
import com.mapbox.navigation.dropin.NavigationView
import com.selrarel.bestbikingroads.R
import com.selrarel.bestbikingroads.api.model.BaseRoute
import timber.log.Timber
import java.io.FileReader
import java.io.IOException

class RouteNavigationActivity2 : BaseActivity() {

    /**
     * Assigned in onCreate before navigateRoute runs, so the router callback can use it.
     */
    lateinit var navigationView: NavigationView

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_route_navigation)

        navigationView = findViewById(R.id.navigationView)

        // Stays empty if neither extra is present or the file cannot be read, so routes[0] in
        // navigateRoute then throws and the error is shown.
        var routes: List<BaseRoute> = ArrayList()
        // The in-memory extra wins when both are present.
        if (intent.hasExtra(EXTRA_ROUTES)) {
            Timber.d("Reading route from memory")
            routes = Gson().fromJson<List<BaseRoute>>(
                intent.getStringExtra(EXTRA_ROUTES),
                object : TypeToken<List<BaseRoute>>() {}.type
            )
        } else if (intent.hasExtra(EXTRA_ROUTES_PATH)) {
            Timber.d("Reading routes from file %s", intent.getStringExtra(EXTRA_ROUTES_PATH))
            var fileReader: FileReader? = null
            try {
                // The non-null assertion throws if the extra exists but holds null; that, like
                // invalid JSON, is caught here.
                fileReader = FileReader(intent.getStringExtra(EXTRA_ROUTES_PATH)!!)
                routes = Gson().fromJson(fileReader, object : TypeToken<List<BaseRoute>>() {}.type)
            } catch (ex: Exception) {
                Timber.e(ex)
            } finally {
                try {
                    // Closing in finally releases the reader even when parsing fails; a close
                    // error is only logged.
                    fileReader?.close()
                } catch (ex: IOException) {
                    Timber.e(ex)
                }
            }
            navigateRoute(routes)
            return
        }
        navigateRoute(routes)
    }

    private fun navigateRoute(routes: List<BaseRoute>) {

        try {
            // Only the first route is navigated; an empty list throws here and is handled by the
            // catch below.
            val route = routes[0]
            Timber.d("Navigating route %s", route.title)
            Timber.d("intermediatePoints = %s", route.intermediatePoints)

            // Points are stored as "(lat,lng),(lat,lng),..."
            val points = ArrayList<Point>()
            // Drops the outer parentheses and splits on "),(": "(45.1,7.2),(45.3,7.4)" becomes
            // ["45.1,7.2", "45.3,7.4"]. A null string or one shorter than two characters throws
            // and is caught.
            val pairs: Array<String> =
                route.intermediatePoints!!.substring(1, route.intermediatePoints!!.length - 1).split("\\),\\(".toRegex())
                    .dropLastWhile { it.isEmpty() }
                    .toTypedArray()
            // Collects "lng,lat;" pairs only for the log lines below.
            val lngLats = StringBuffer()
            for (pair in pairs) {
                val latLng: Array<String> = pair.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                // Point takes longitude first, so "45.1,7.2" becomes lng 7.2, lat 45.1. A pair
                // without a comma or with a non-numeric part throws and is caught.
                val point = Point.fromLngLat(latLng[1].toDouble(), latLng[0].toDouble())
                points.add(point)
                lngLats.append(latLng[1])
                lngLats.append(',')
                lngLats.append(latLng[0])
                lngLats.append(';')
            }
            Timber.d("ZZZ:coordinates=%d", points.size)
            Timber.d("ZZZ:coordinates=%s", lngLats.toString())
            // Reached with an empty list when the string is "()": the substring is empty and
            // splitting it leaves nothing.
            if (points.isEmpty()) {
                throw Exception("Coordinates are missing.")
            }

            // If NavigationOptions haven't been configured at the application class level we
            // can configure them here
            if (!MapboxNavigationApp.isSetup()) {
                // Configures the shared navigation app only once, using the access token from
                // resources.
                MapboxNavigationApp.setup {
                    NavigationOptions.Builder(applicationContext)
                        .accessToken(getString(R.string.mapbox_access_token))
                        .build()
                }
            }
            // With no current navigation instance there is nothing to route with, so this goes to
            // the error path.
            val mapboxNavigation = MapboxNavigationApp.current() ?: throw IllegalStateException()

            Timber.d("Starting navigation along points: %s", points)

            // Only the first and last coordinates are declared waypoints; the points between them
            // shape the path without being stops.
            val routeOptions = RouteOptions.builder()
                .coordinatesList(points)
                .waypointIndicesList(listOf(0, points.size - 1))
                .profile(DirectionsCriteria.PROFILE_DRIVING)
                .steps(true)
                .build()

            // The request is asynchronous, so errors raised inside these callbacks are not caught
            // by the surrounding try.
            mapboxNavigation.requestRoutes(
                routeOptions,
                object : NavigationRouterCallback {
                    override fun onCanceled(routeOptions: RouteOptions, routerOrigin: RouterOrigin) {
                        // no Op
                    }

                    // Every reason is logged, but only the first one's message is shown, with an
                    // empty string when it is null.
                    override fun onFailure(reasons: List<RouterFailure>, routeOptions: RouteOptions) {
                        for (r in reasons) {
                            Timber.e(r.throwable, r.message)
                        }
                        Toast.makeText(
                            this@RouteNavigationActivity2,
                            getString(R.string.navigation_error, reasons.first().message ?: ""),
                            Toast.LENGTH_LONG
                        ).show()
                    }

                    override fun onRoutesReady(routes: List<NavigationRoute>, routerOrigin: RouterOrigin) {
                        Timber.d("${routes.size} routes ready")

                        // Shows the routes as a preview; active guidance is started from the view
                        // itself.
                        navigationView.api.startRoutePreview(routes)
                    }
                }
            )
        } catch (err: Exception) {
            // Any parsing or setup error closes the screen after telling the user why.
            Toast.makeText(this, getString(R.string.navigation_error, err.message), Toast.LENGTH_LONG).show()
            Timber.e(err)
            finish()
        }
    }

    companion object {

        /**
         * Intent extra keys; EXTRA_ROUTES holds JSON text, EXTRA_ROUTES_PATH a file path.
         */
        private const val EXTRA_ROUTES = "EXTRA_ROUTES"
        private const val EXTRA_ROUTES_PATH = "EXTRA_ROUTES_PATH"
        private const val EXTRA_TITLE = "EXTRA_TITLE"
        private const val EXTRA_SUBTITLE = "EXTRA_SUBTITLE"

        /**
         * Wraps the single route in a one-item list so onCreate parses the same list type it reads
         * from a file.
         */
        @JvmStatic
        fun start(context: Context, route: BaseRoute) {

            val intent = Intent(context, RouteNavigationActivity2::class.java)
            val routes = ArrayList<BaseRoute>(1)
            routes.add(route)
            intent.putExtra(EXTRA_ROUTES, Gson().toJson(routes))
            intent.putExtra(EXTRA_TITLE, route.title)

            context.startActivity(intent)
        }

        /**
         * Passes a path to a JSON file holding a route list, plus title and subtitle extras.
         */
        @JvmStatic
        fun start(context: Context, routesPath: String?, title: String?, subtitle: String?) {

            val intent = Intent(context, RouteNavigationActivity2::class.java)
            intent.putExtra(EXTRA_ROUTES_PATH, routesPath)
            intent.putExtra(EXTRA_TITLE, title)
            intent.putExtra(EXTRA_SUBTITLE, subtitle)

            context.startActivity(intent)
        }
    }
}
