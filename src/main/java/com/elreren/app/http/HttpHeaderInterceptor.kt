/*
 * Adds a fixed set of headers to each outgoing OkHttp request, then passes the rebuilt request on
 * down the chain. Values come from literals, from the shared business and DEVICE_ID values, and
 * from UserPrefs. Because header() replaces any header of the same name, these values override
 * whatever the caller set.
 */
package com.elreren.app.http

import com.elreren.app.DEVICE_ID
import com.elreren.app.business
import com.elreren.app.utils.UserPrefs
import okhttp3.Interceptor
import okhttp3.Response

class HttpHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val reBuilder = request.newBuilder()

        reBuilder.header("Accept", "application/json")
        reBuilder.header("Content-Type", "application/json")

        reBuilder.header("source", "android")
        reBuilder.header("actionFrom", "C")
        reBuilder.header("bizApp", "ai")
        reBuilder.header("TCGJ-APPID", "YOUR_APP_ID")

        reBuilder.header("business", business)
        reBuilder.header("deviceIdentity", DEVICE_ID)

        // The token is read each time a request passes through, so a newly stored token is used
        // from the next request on.
        reBuilder.header("SessionToken", UserPrefs.sessionToken)

        reBuilder.header("app-version", "3")
        reBuilder.header("apply_version", "1.1.1")
        reBuilder.header("hjVersion", "1")

        return chain.proceed(reBuilder.build())
    }
}
