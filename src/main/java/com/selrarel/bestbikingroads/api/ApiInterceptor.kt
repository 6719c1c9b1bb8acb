package com.selrarel.bestbikingroads.api

import okhttp3.Interceptor
import okhttp3.Response

/**
 * OkHttp interceptor which asks [getSessionKey] for the current session key
 * and, when there is one, includes it as an X-Session-Key header in every request.
 */
class ApiInterceptor(
    val getSessionKey: () -> String?
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()

        val sessionKey = getSessionKey()
        // With a null key the request goes on unchanged and has no session header.
        if (sessionKey != null) {
            // addHeader adds to any X-Session-Key the request already has, so it never replaces
            // one.
            requestBuilder.addHeader("X-Session-Key", sessionKey)
        }

        return chain.proceed(requestBuilder.build())
    }
}
