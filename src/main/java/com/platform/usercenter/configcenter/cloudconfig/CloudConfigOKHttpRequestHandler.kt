/*
 * Carries out the cloud config HTTP client contract with OkHttp. sendRequest appends the request
 * params to the URL, copies the header map, runs the call synchronously and wraps the status,
 * headers and body in an IResponse. Each instance owns one OkHttpClient. The companion holds a
 * lazily created shared instance and the two header conversion helpers.
 */
package com.platform.usercenter.configcenter.cloudconfig

import com.heytap.nearx.net.ICloudHttpClient
import com.heytap.nearx.net.IRequest
import com.heytap.nearx.net.IResponse
import com.jalrovik.url.UrlBuilder
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

open class CloudConfigOKHttpRequestHandler : ICloudHttpClient {
    private val httpClient: OkHttpClient = OkHttpClient()

    @Throws(IOException::class)
    override fun sendRequest(request: IRequest): IResponse {
        val builder = Request.Builder().url(UrlBuilder(request.url)
            .params(request.params)
            .build())
        // execute blocks the calling thread, and any IOException from it propagates to the caller.
        val response = httpClient.newCall(builder
            .headers(request.header.toHeaders())
            .build()
        )
            .execute()
        val headers = response.headers().toMap()
        // 响应体在此一次性读取，回调只返回读取的结果
        val body = response.body()
        // The whole body is read before returning, so the callbacks only hand back captured values
        // and can be called repeatedly. contentLength is -1 when it is unknown.
        val bytes = body?.bytes()
        val contentLength = body?.contentLength()
        return IResponse(response.code(), "", headers, {
            bytes
        }, {
            contentLength
        }, request.configs)
    }

    companion object {

        @JvmStatic
        val instance by lazy { CloudConfigOKHttpRequestHandler() }

        fun Map<String, String>.toHeaders(): Headers {
            val builder = Headers.Builder()
            for ((key,value) in this) {
                builder.add(key, value)
            }
            return builder.build()
        }

        fun Headers.toMap(): Map<String, String> {
            return linkedMapOf<String,String>().also { map ->
                for (name in names()) {
                    // For a repeated header name, get returns only the last value, so the other
                    // values are lost.
                    map[name] = get(name) ?: continue
                }
            }
        }
    }
}
