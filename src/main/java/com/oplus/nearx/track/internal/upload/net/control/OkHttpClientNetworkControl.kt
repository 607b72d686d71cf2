/*
 * Sends an HttpRequest over one OkHttpClient that every instance shares, and turns the reply into
 * an HttpResponse. The client is built once in the companion: it schedules the HttpDns setup on a
 * background executor, applies the HeyConfig TLS setup, and falls back to a hand-made SSLContext
 * if that setup throws. After that it sets the timeouts and an interceptor. Each instance owns a
 * Request.Builder: sendRequest fills in the headers, then the URL and method, runs the call
 * synchronously and copies out the status, headers and body. Any Exception during the call becomes
 * a 400 HttpResponse instead of being thrown.
 */
package com.oplus.nearx.track.internal.upload.net.control

import android.content.Context
import android.net.SSLSessionCache
import com.jalrovik.httpdns.HttpDnsResolver as GlobalDnsListener
import com.jalrovik.httpdns.LogAdapter
import com.jalrovik.account.CloudRestoreHelper
import com.jalrovik.http.HttpRequest
import com.jalrovik.http.HttpResponse
import com.jalrovik.dns.DnsInitConfig as HttpDnsConfig
import com.jalrovik.dns.DnsInitTask as HttpDnsInitTask
import com.jalrovik.config4.CloudCtrlInterceptor
import com.jalrovik.account.callbacks.MultiActionListener
import com.jalrovik.crash.LogTags
import okhttp3.RequestBody
import com.heytap.common.LogLevel
import com.heytap.httpdns.env.ApiEnv
import com.heytap.httpdns.webkit.extension.util.DnsEnv
import com.heytap.httpdns.webkit.extension.util.DnsLogLevel
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.okhttp.extension.HeyCenterHelper
import com.heytap.okhttp.extension.HeyConfig
import com.heytap.nearx.track.internal.common.TrackEnv
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import java.security.GeneralSecurityException
import java.security.KeyStore
import java.util.Arrays
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient
import okhttp3.Request

internal class OkHttpClientNetworkControl(currentMillis: Long, requestInfo: HttpRequest) : BaseNetworkControl(requestInfo) {

    companion object {
        /**
         * Built when the companion is first used, so the DNS, TLS, timeout and interceptor choices
         * hold for every request from every instance.
         */
        val client: OkHttpClient = OkHttpClient.Builder().also {

            val mHttpDnsListenerTrack = GlobalDnsListener()
            val mEventListener = LogAdapter()

            // HttpDns初始化
            try {
                val mDnsBuilderTrack = HttpDnsConfig.Builder()
                mDnsBuilderTrack.callback = GlobalDnsListener.HttpRequestHandler()
                mDnsBuilderTrack.region = GlobalConfigHelper.feedbackRegion

                // Only TrackEnv.TEST maps to the test DNS environment; every other value,
                // including any added later, maps to RELEASE.
                mDnsBuilderTrack.apiEnv = when (GlobalConfigHelper.trackEnv) {
                    TrackEnv.TEST -> DnsEnv.TEST
                    else -> DnsEnv.RELEASE
                }

                // Verbose DNS logging is tied to the same TEST check, so release builds get
                // LEVEL_NONE.
                mDnsBuilderTrack.logLevel = when (GlobalConfigHelper.trackEnv) {
                    TrackEnv.TEST -> DnsLogLevel.LEVEL_VERBOSE
                    else -> DnsLogLevel.LEVEL_NONE
                }

                mDnsBuilderTrack.logSink = mEventListener

                val mHttpDnsConfigTrack = HttpDnsConfig(mDnsBuilderTrack)

                // The init task is only queued when an application context exists. It runs later
                // on HeyCenter.ioExecutor, so the builder is not held up waiting for it.
                if (GlobalConfigHelper.appContext().applicationContext != null) {
                    HeyCenter.ioExecutor.execute(
                        HttpDnsInitTask(
                            GlobalConfigHelper.appContext(),
                            mHttpDnsConfigTrack,
                            MultiActionListener(9, mHttpDnsListenerTrack)
                        )
                    )
                }
            } catch (e: Exception) {
                LogTags.ENCRYPT.warn(
                    "OkHttpDns",
                    "httpdns initialize failed..$e", e
                )
            }
            // The listener is set as the client's Dns even if the try above failed, because it was
            // created before that block.
            it.dns(mHttpDnsListenerTrack)

            try {
                val conf = HeyConfig.Builder()
                    .setEnv(ApiEnv.RELEASE)
                    .setLogLevel(LogLevel.LEVEL_NONE)
                    .setSSLSessionCachePath(
                        GlobalConfigHelper.appContext().getDir("track_sslcache", Context.MODE_PRIVATE)
                    )
                    .setSslStrategy(1)
                    .useConscryptPlatform()
                    .setSessionTimeoutSecond(604800)
                    .configSessionReuseSwitch(true)
                    .build(GlobalConfigHelper.appContext())

                // Applies the HeyConfig onto this builder. Any Throwable here switches to the
                // manual TLS setup below, while DNS, timeouts and the interceptor are still
                // applied.
                HeyCenterHelper.build(it, conf)
            } catch (t: Throwable) {
                LogTags.ENCRYPT.warn(
                    "OkHttpClientNetwork",
                    "HeyConfig exception", t
                )

                var x509TrustManager: X509TrustManager? = null
                try {
                    val trustManagerFactory = TrustManagerFactory.getInstance(
                        TrustManagerFactory.getDefaultAlgorithm()
                    )
                    // Passing a null KeyStore makes the factory use the platform's default trust
                    // store. The cast picks the init(KeyStore) overload.
                    trustManagerFactory.init(null as KeyStore?)
                    val trustManagers = trustManagerFactory.trustManagers
                    // Requires exactly one trust manager that is an X509TrustManager, because
                    // OkHttp's sslSocketFactory(factory, trustManager) needs one.
                    check(
                        !(trustManagers.size != 1 || trustManagers[0] !is X509TrustManager)
                    ) {
                        ("Unexpected default trust managers:"
                                + Arrays.toString(trustManagers))
                    }
                    x509TrustManager = trustManagers[0] as X509TrustManager
                } catch (gse: GeneralSecurityException) {
                }

                var sslSocketFactory: SSLSocketFactory? = null
                x509TrustManager?.apply {
                    // A failure to create the on-disk session cache is swallowed, and the context
                    // is then built without it.
                    val mSslCache = try {
                        SSLSessionCache(
                            GlobalConfigHelper.appContext().getDir("track_sslcache", Context.MODE_PRIVATE)
                        )
                    } catch (inner: Throwable) {
                        null
                    }
                    val trustManager = this
                    SSLContext.getInstance("TLS").let {
                        it.init(null, arrayOf<TrustManager>(trustManager), null)
                        // For SSLSessionContext a cache size of 0 means no limit on entries. The
                        // timeout is 604800 seconds, the same value passed to HeyConfig.
                        it.clientSessionContext.sessionCacheSize = 0
                        it.clientSessionContext.sessionTimeout = 604800

                        mSslCache?.apply {
                            // Calls a static install(SSLSessionCache, SSLContext) by reflection.
                            // Errors are ignored, and the debug line below is logged either way.
                            try {
                                val clazz = SSLSessionCache::class.java
                                clazz.getMethod(
                                    "install",
                                    SSLSessionCache::class.java, SSLContext::class.java
                                ).invoke(null, this, it)
                            } catch (e: java.lang.Exception) {
                            }

                            LogTags.ENCRYPT.debug("RequestNet", "session saved!")
                        }
                        sslSocketFactory = it.socketFactory
                    }
                }

                var defaultSslSocketFactory: SSLSocketFactory? = null
                // A plain TLS context with default managers, used only when the session-cached
                // factory was never made.
                SSLContext.getInstance("TLS")?.let {
                    it.init(null, null, null)
                    defaultSslSocketFactory = it.socketFactory
                }

                // Without a trust manager no socket factory is set and OkHttp keeps its own
                // default. Otherwise the cached factory is used first, then the default one.
                if (x509TrustManager != null) {
                    val factory = sslSocketFactory ?: defaultSslSocketFactory
                    factory?.let { fac ->
                        it.sslSocketFactory(fac, x509TrustManager)
                    }
                }
            }
            // Write, read and connect each time out after 10 seconds.
            it.writeTimeout(10000L, TimeUnit.MILLISECONDS)
            it.readTimeout(10000L, TimeUnit.MILLISECONDS)
            it.connectTimeout(10000L, TimeUnit.MILLISECONDS)

            it.addInterceptor(CloudCtrlInterceptor(0))
        }.build()
    }

    val requestBuilder: Request.Builder = Request.Builder()

    /**
     * addHeader appends rather than replaces, so each entry in requestInfo.headers is added as
     * given. "sign" is always added, with an empty value when sign is null.
     */
    fun fillHeaders() {
        requestBuilder.apply {
            requestInfo.headers.forEach {
                addHeader(it.key, it.value)
            }
            addHeader("sign", requestInfo.sign ?: "")
        }
    }

    /**
     * The value returned by buildUrl() becomes this inside run: it is logged and then passed to
     * url(). execute() blocks the calling thread until the reply arrives.
     */
    fun sendRequest(): HttpResponse {
        return try {
            val request = buildUrl().run {
                val newBuilder = requestBuilder

                CloudRestoreHelper.runIfConfigEnabled {
                    LogTags.ENCRYPT.debug("RequestNet_OKHttp", "requestUrl=[$this]")
                }

                fillHeaders()

                // The method check is case-sensitive, so any other value, including "post", sends
                // a GET. For a POST with a null body, post() is skipped and the builder keeps its
                // default GET.
                if (requestInfo.method == "POST") {
                    newBuilder.url(this).apply {
                        requestInfo.body?.apply {
                            // A null media type means the body adds no Content-Type. Only headers
                            // from requestInfo can supply one.
                            post(RequestBody.create(null, this))
                        }
                    }.build()
                } else {
                    newBuilder.url(this).get().build()
                }
            }

            val response = client.newCall(request).execute()
            val responseBody = response.body()
            val headers = mutableMapOf<String, String>()
            // Header names with no values are dropped, and repeated values are joined with ", ".
            // For example, Set-Cookie with ["a","b"] becomes "a, b".
            response.headers().toMultimap()
                .filter { it.value?.isNotEmpty() == true }
                .forEach {
                    headers[it.key] = it.value.joinToString()
                }

            // bytes() reads the whole body into memory. contentLength() is -1 when the server gave
            // no length, and a null body gives an empty array and 0.
            val byteString = responseBody?.bytes()
            val length = responseBody?.contentLength()

            HttpResponse(
                response.code(),
                response.message(),
                headers,
                byteString ?: byteArrayOf(),
                length ?: 0,
                requestInfo.extra
            )
        } catch (e: Exception) {
            CloudRestoreHelper.runIfConfigEnabled {
                LogTags.ENCRYPT.error(
                    "OkHttpClientNetwork",
                    "Request error $e, " +
                        "url = ${requestInfo.url}"
                )
            }

            // All failures are reported as status 400 with the exception message, so callers
            // cannot tell them apart from a real 400 by the code alone.
            HttpResponse(400, e.message ?: "", mutableMapOf(), ByteArray(0), 0, requestInfo.extra)
        }
    }
}
