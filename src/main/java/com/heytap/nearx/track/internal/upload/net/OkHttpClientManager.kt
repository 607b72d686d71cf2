package com.heytap.nearx.track.internal.upload.net

import android.content.Context
import android.net.SSLSessionCache
import com.heytap.nearx.track.internal.cloudctrl.BaseControlService
import com.heytap.nearx.track.internal.cloudctrl.SDKConfigService
import com.heytap.nearx.track.internal.common.content.GlobalConfigHelper
import com.heytap.nearx.track.internal.extension.getStackMsg
import com.heytap.nearx.track.internal.extension.logger
import com.heytap.nearx.track.internal.extension.printLogForAnalysis
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

/**
 * Holds one OkHttpClient built once at construction, so the timeout and TLS setup read then stay
 * fixed for the client's lifetime.
 */
internal class OkHttpClientManager {

    fun getOkhttpClient(): OkHttpClient {
        return okhttpClient
    }

    private val okhttpClient: OkHttpClient

    /**
     * Milliseconds, applied alike to connect, write and read timeouts.
     */
    private val cwrTimeout: Long

    init {
        cwrTimeout = SDKConfigService.instance.getCWRTime()

        okhttpClient = OkHttpClient.Builder().apply {
            val trustManager = SSLHelper.systemDefaultTrustManager()
            var sslSocketFactory: SSLSocketFactory? = null
            var trustAllCertSocketFactory: SSLSocketFactory? = null
            // The session cache lives in a private app directory so TLS sessions can be stored on
            // disk and reused.
            if (trustManager != null) {
                val sslCache = SSLSessionCache(GlobalConfigHelper.application.getDir("track_sslcache", Context.MODE_PRIVATE))
                sslSocketFactory = SSLHelper.createSslSocketFactory(trustManager, sslCache)
            }
            val sslCertTrustManager = SSLHelper.systemDefaultTrustManager()
            val trustAllCert = SSLContext.getInstance("TLS")
            trustAllCert?.init(null, null, null)
            // A socket factory is installed only when a default trust manager is found. The
            // factory built with the session cache is preferred, otherwise the default TLS
            // context's factory is used. If neither exists, the builder keeps OkHttp's own
            // default.
            if (sslCertTrustManager != null) {
                if (sslSocketFactory != null) {
                    trustAllCertSocketFactory = sslSocketFactory
                } else if (trustAllCert != null) {
                    trustAllCertSocketFactory = trustAllCert.socketFactory
                }
                if (trustAllCertSocketFactory != null) {
                    this.sslSocketFactory(trustAllCertSocketFactory, sslCertTrustManager)
                }
            }
            Unit
        }
                .connectTimeout(cwrTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(cwrTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(cwrTimeout, TimeUnit.MILLISECONDS)
                .addInterceptor(CloudCtrlUpdateInterceptor())
                .build()
    }

    private class CloudCtrlUpdateInterceptor : Interceptor {

        /**
         * Joins each product's id and version as "id:version" pairs separated by commas; for
         * example, versions ("a",3) and ("b",5) give "a:3,b:5". If two products share an id, only
         * the last one seen is kept.
         */
        private fun getStrategy(): String {
            val versionMap = mutableMapOf<String, String>()
            BaseControlService.productMap.values.forEach {
                val productVersion = it.getProductVersion()
                versionMap[productVersion.first] = productVersion.second.toString()
            }
            return versionMap.entries.map {
                "${it.key}:${it.value}"
            }.joinToString(",")
        }

        /**
         * Sends the local config versions on every request and reads the server's reply from the
         * same header.
         */
        override fun intercept(chain: Interceptor.Chain): Response {
            val strategy = getStrategy()
            val request = chain.request().newBuilder().header(CLOUD_CONFIG_VER, strategy).build()
            val response = chain.proceed(request)
            val newStrategy = response.header(CLOUD_CONFIG_VER)
            if (newStrategy != null) {
                "gateway exists update, result=[$newStrategy]".printLogForAnalysis("GatewayUpdate")
                // For a reply "a:4,b", product "a" is notified with 4 and "b" is skipped. A
                // non-numeric version becomes 0, and unknown ids are ignored.
                newStrategy.split(",").forEach {
                    val configItem = it.split(":")
                    if (configItem.size < 2)
                        return@forEach
                    val productId = configItem.first()
                    val version = configItem[1].toIntOrNull() ?: 0
                    try {
                        val baseControlService = BaseControlService.productMap[productId]
                        baseControlService?.notifyUpdate(version)
                    } catch (t: Throwable) {
                        logger.e(TAG, "Throwable error=[${t.getStackMsg()}]")
                    }
                }
            }
            return response
        }

        companion object {
            private const val TAG = "CloudCtrlUpdateInterceptor"
            private const val CLOUD_CONFIG_VER = "TAP-APP-CONF-VER"
        }
    }

    companion object {
        /**
         * Synchronized lazy init gives one shared manager, and so one client, per process.
         */
        val instance: OkHttpClientManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { OkHttpClientManager() }
    }

}
