/*
 * Adapts OkHttp to the HttpClient interface. execute appends the request's params as query pairs,
 * copies its headers and runs a blocking call. It then packs the status, headers, body bytes and
 * length into an IResponse, and stores the target IP from CloudShieldUtils in the request's
 * configs, which the response shares.
 */
package com.heytap.okhttp.extension.request

import android.util.Pair
import com.jalrovik.api2.HttpClient
import com.jalrovik.shield.CloudShieldUtils
import com.jalrovik.url.UrlBuilder
import com.heytap.nearx.tangramconfig.net.IRequest
import com.heytap.nearx.tangramconfig.net.IResponse
import java.util.concurrent.TimeUnit
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

class OKHttpRequestHandler : HttpClient {

    /**
     * Built on first use and shared by all calls, with a 3-second timeout for connecting, reading
     * and writing.
     */
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
                .connectTimeout(3000L, TimeUnit.MILLISECONDS)
                .readTimeout(3000L, TimeUnit.MILLISECONDS)
                .writeTimeout(3000L, TimeUnit.MILLISECONDS)
                .build()
    }

    override fun execute(request: IRequest): IResponse {
        val builder = Request.Builder()
        val okhttpClient = client
        val host = request.header["Host"]
        var realHost: String? = null
        if (!host.isNullOrEmpty()) {
            realHost = HttpUrl.parse(request.url)?.host()
        }
        val urlBuilder = UrlBuilder(request.url)
        val params = request.params
        if (params != null && params.isNotEmpty()) {
            for (key in params.keys) {
                // Each map entry becomes one query pair; a null or empty map leaves the URL
                // unchanged.
                urlBuilder.queryParams.add(Pair(key, params[key]))
            }
        }
        builder.apply {
            url(urlBuilder.build())
            headers(Headers.of(request.header))
        }
        val httpRequest = builder.build()
        // Blocks the calling thread, and network errors propagate out of execute.
        val response = okhttpClient.newCall(httpRequest).execute()
        val headers = response.headers()
        val responseHeaders = LinkedHashMap<String, String>()
        for (name in headers.names()) {
            // get returns the last value for a name, so a repeated header keeps only one value.
            val value = headers.get(name)
            if (value != null) {
                responseHeaders[name] = value
            }
        }
        val body = response.body()
        // The body is read in full here, so the lambdas below return cached values; with no body
        // both are null.
        val bytes = body?.bytes()
        val contentLength = body?.contentLength()
        val targetIp = CloudShieldUtils.requestTag(httpRequest)?.targetIp ?: ""
        request.configs["targetIp"] = targetIp
        return IResponse(response.code(), "", responseHeaders, { bytes }, {
            contentLength
        }, request.configs)
    }
}
