/*
 * Opens an exchange codec for each request and hands it to the next interceptor. It fires
 * callStart, works out a stream limit from the service config when the client has a center, and
 * asks the transmitter for a new exchange. It then stores the codec on the transmitter and
 * proceeds with the request, codec and connection.
 */
package com.jalrovik.connect

import com.jalrovik.http.ExchangeCodec
import okhttp3.Interceptor
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.okhttp.extension.quicconfig.QuicConfigLogic
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.connection.RouteException
import java.io.IOException

internal class OkHttpQuicInterceptor(private val client: OkHttpClient) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val transmitter: Transmitter = chain.transmitter()

        chain.eventListener().callStart(chain.call())

        // Any method other than GET asks for extensive health checks on the pooled connection.
        val doExtensiveHealthChecks = request.method != "GET"
        val codec: ExchangeCodec
        val connectTimeout = client.pingIntervalMillis
        val retryOnFailure = client.retryOnConnectionFailure

        try {
            val center = client.heyCenter()
            val maxConnection = if (center != null) {
                val quicConfigEntity = HeyCenter.Services.getService(QuicConfigLogic::class.java)
                    ?.loadConfig(
                        center.context, center.config
                    )
                if (quicConfigEntity != null && quicConfigEntity.enable != 0) {
                    // The configured value is clamped to at least 1 and at most 1, so this branch
                    // also yields 1, like the others; for example, 8 becomes 1.
                    quicConfigEntity.max_concurrent_streams
                        .coerceAtLeast(1)
                        .coerceAtMost(1)
                } else {
                    1
                }
            } else {
                1 //QUIC默认只有1个
            }
            codec = transmitter.newExchange(
                chain,
                connectTimeout,
                retryOnFailure,
                doExtensiveHealthChecks,
                request,
                maxConnection
            ).openCodec(client, chain, transmitter)
            synchronized(transmitter.connectionPool) { transmitter.codec = codec }
        } catch (e: IOException) {
            throw RouteException(e)
        }

        return chain.proceed(request, transmitter, codec, transmitter.connection())
    }
}
