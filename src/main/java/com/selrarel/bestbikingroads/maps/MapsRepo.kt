/*
 * Fetches route lists between two coordinates from the Google Maps web API and hands them to an
 * RxJava observer on the Android main thread. One shared instance, created by initialize, owns the
 * HTTP client, Moshi parser and Retrofit service. getDirections formats both points as text, runs
 * the request inside a coroutine-backed Single, and delivers either the decoded routes or the
 * error.
 */
package com.selrarel.bestbikingroads.maps

import com.google.android.gms.maps.model.LatLng
import com.selrarel.bestbikingroads.maps.model.Route
import com.squareup.moshi.Moshi
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.rx2.rxSingle
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class MapsRepo {

    /**
     * The interceptor is attached, but level NONE means nothing is logged.
     */
    private val loggingInterceptor = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.NONE
    }

    private val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .addNetworkInterceptor(loggingInterceptor)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()

    private val moshi = Moshi.Builder().build()
    private val api: MapsApi = Retrofit.Builder()
        .baseUrl("https://maps.googleapis.com/")
        .client(okHttpClient)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()
        .create(MapsApi::class.java)

    companion object {
        // initialize must run before any read of instance; an earlier read throws
        // UninitializedPropertyAccessException.
        @Volatile
        lateinit var instance: MapsRepo
        @JvmStatic
        fun initialize() {
            instance = MapsRepo()
        }
    }

    fun getDirections(origin: LatLng, destination: LatLng, observer: SingleObserver<List<Route>>) {
        // Locale.US keeps a dot as the decimal separator, and %f prints six decimals, so latitude
        // 48.1 becomes "48.100000".
        val originStr = String.format(Locale.US, "%f,%f", origin.latitude, origin.longitude)
        val destinationStr = String.format(Locale.US, "%f,%f", destination.latitude, destination.longitude)
        rxSingle {
            api.getDirections(originStr, destinationStr, "YOUR_MAPS_API_KEY").routes
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

}
