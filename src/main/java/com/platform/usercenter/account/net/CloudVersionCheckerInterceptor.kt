/*
 * Tags each request with a header of product:version pairs from versionChecker, then reads the
 * same header on the response and calls action for each product whose server version is newer.
 * Config API requests are sent unchanged. On an exception the error is logged and the call falls
 * back to any response it already has.
 */
package com.platform.usercenter.account.net

import com.jalrovik.log.Logger2
import okhttp3.Interceptor
import okhttp3.Response

/**
 * action defaults to a no-op.
 */
class CloudVersionCheckerInterceptor(
    private val versionChecker: () -> Map<String, String>,
    private val action: (productId: String, version: Int) -> Unit = { _, _ -> }
) : Interceptor {

    companion object {
        const val CLOUD_CONFIG_VER = "TAP-APP-CONF-VER"
    }

    /**
     * 配置接口本身的请求不带版本头
     */
    private fun isConfigApi(url: String): Boolean {
        return url.contains("api/config/system-configurations")
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var proceeded: Response? = null
        try {
            val m = versionChecker()
            // For example, {"a":"3","b":"5"} becomes "a:3,b:5".
            val header = m.map { "${it.key}:${it.value}" }.joinToString(",")
            val request = chain.request()
                .newBuilder()
                .header(CLOUD_CONFIG_VER, header)
                .build()

            val path = request.url().encodedPath()
            if (isConfigApi(path)) {
                // The unmodified original request is sent, so the config call carries no version
                // header.
                return chain.proceed(chain.request())
            }

            val response = chain.proceed(request)
            proceeded = response
            response.header(CLOUD_CONFIG_VER)?.split(",")?.forEach { v ->
                val arr = v.split(":")
                if (arr.size >= 2) {
                    val productId = arr.first()
                    // A response pair "a:4" against local "3" calls action("a", 4); unparsable or
                    // missing versions count as 0.
                    val version = arr[1].toIntOrNull() ?: 0
                    val compareVersion = m[productId]?.toIntOrNull() ?: 0
                    if (version > compareVersion) {
                        action(productId, version)
                    }
                }
            }

            return response
        } catch (e: Exception) {
            Logger2.e("CloudVersionCheckerInterceptor", e.message)
            // If proceed had already returned, that response is returned; otherwise the original
            // request is sent.
            proceeded?.let { return it }
            return chain.proceed(chain.request())
        }
    }
}
