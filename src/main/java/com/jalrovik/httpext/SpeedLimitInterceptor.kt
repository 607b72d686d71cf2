/*
 * When speed limiting is enabled on the client, this wraps the request body and the response body
 * in speed-limit wrappers. Both wrappers share the detector and manager of the client's speed
 * dispatcher. When it is disabled, requests pass through untouched.
 */
package com.jalrovik.httpext

import com.heytap.okhttp.extension.speed.SpeedLimitRequestBody as SpeedRequestBody
import com.heytap.okhttp.extension.speed.SpeedLimitResponseBody as SpeedResponseBody
import com.heytap.okhttp.extension.speed.enableSpeedLimit
import com.heytap.okhttp.extension.speed.getSpeedDispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

/**
 * SpeedLimitInterceptor
 *
 */
class SpeedLimitInterceptor(private val client: OkHttpClient) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        if (!client.enableSpeedLimit()) {
            return chain.proceed(chain.request())
        }
        var request = chain.request()
        // A request without a body is sent unchanged. Otherwise the method is kept and only the
        // body is swapped.
        request.body()?.let {
            val builder = request.newBuilder()
            builder.method(request.method(), SpeedRequestBody(it, client.getSpeedDispatcher().speedDetector, client.getSpeedDispatcher().speedManager))
            request = builder.build()
        }

        var response = chain.proceed(request)

        // The response is rebuilt around the wrapped body, so reading it goes through the speed
        // limit.
        response.body()?.let {
            val builder = response.newBuilder()
            builder.body(SpeedResponseBody(it, client.getSpeedDispatcher().speedDetector, client.getSpeedDispatcher().speedManager))
            response = builder.build()
        }
        return response
    }
}
