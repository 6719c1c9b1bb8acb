/*
 * Builds the shared networking stack when the application process starts and hands it to app-wide
 * singletons. An OkHttp client adds the session key to each request and waits up to 15 seconds for
 * reads. Retrofit then turns that client into an Api whose XML responses are parsed leniently. The
 * route and trip repositories receive that Api, and each initializer runs once per process, in the
 * order written.
 */
package com.selrarel.bestbikingroads

import android.app.Application
import com.selrarel.bestbikingroads.api.Api
import com.selrarel.bestbikingroads.api.ApiInterceptor
import com.selrarel.bestbikingroads.location.LocationManager
import com.selrarel.bestbikingroads.maps.MapsRepo
import com.selrarel.bestbikingroads.route.RouteRepo
import com.selrarel.bestbikingroads.session.SessionManager
import com.selrarel.bestbikingroads.shop.Shop
import com.selrarel.bestbikingroads.trip.TripRepo
import com.selrarel.bestbikingroads.util.AnalyticsUtils
import com.selrarel.bestbikingroads.util.PrefsUtils
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.simplexml.SimpleXmlConverterFactory
import retrofit2.create

class App : Application() {

    override fun onCreate() {
        super.onCreate()

        DevTools.setup()

        val logging = HttpLoggingInterceptor().apply {
            // Level NONE keeps the logging interceptor in the chain but makes it log nothing, so
            // raising the level is enough to see traffic.
            level = HttpLoggingInterceptor.Level.NONE
        }

        val client = OkHttpClient.Builder()
            .addInterceptor(ApiInterceptor(getSessionKey = { SessionManager.instance.sessionKey }))
            .addNetworkInterceptor(logging)
            .readTimeout(15, TimeUnit.SECONDS)
            .build()

        val api = Retrofit.Builder()
            .baseUrl(ENDPOINT)
            .client(client)
            .addConverterFactory(SimpleXmlConverterFactory.createNonStrict())
            .build()
            .create<Api>()

        AnalyticsUtils.initialize(this)
        PrefsUtils.initialize(this)
        LocationManager.initialize(this)
        RouteRepo.initialize(this, api)
        TripRepo.initialize(this, api)
        MapsRepo.initialize()
        SessionManager.initialize(this)
        Shop.initialize(this)
    }

    companion object {
        const val ENDPOINT = "https://www.appservice.example/"
    }
}
