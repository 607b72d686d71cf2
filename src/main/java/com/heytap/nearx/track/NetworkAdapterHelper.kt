/*
 * Supplies the tracking SDK's default INetworkAdapter, which sends a TrackRequest over HTTP and
 * returns a TrackResponse. getDefault chooses between an OkHttp-backed adapter and an
 * HttpsURLConnection-backed one based on isSupportOkhttp. Both adapters append params to the URL
 * as a query string, copy headers, encode a POST body through bodyHandler, and flatten response
 * headers into one comma-joined string per name. Neither adapter throws for request failures:
 * errors are logged and returned as a TrackResponse with code 1000 or 400, an empty body and zero
 * length.
 */
package com.heytap.nearx.track

import android.content.Context
import android.net.SSLSessionCache
import com.heytap.nearx.track.internal.common.content.GlobalConfigHelper
import com.heytap.nearx.track.internal.extension.getStackMsg
import com.heytap.nearx.track.internal.extension.logger
import com.heytap.nearx.track.internal.extension.printLogForAnalysis
import com.heytap.nearx.track.internal.upload.net.OkHttpClientManager
import com.heytap.nearx.track.internal.upload.net.SSLHelper
import java.io.DataOutputStream
import java.net.MalformedURLException
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import okhttp3.Request
import okhttp3.RequestBody

object NetworkAdapterHelper {

    /**
     * Starts true and nothing here changes it, so getDefault returns the OkHttp adapter.
     */
    private var isSupportOkhttp = true

    @JvmStatic
    fun getDefault(): INetworkAdapter {
        return if (isSupportOkhttp) OKHTTP_DEFAULT else HTTP_CONNECTION_DEFAULT
    }

    private val OKHTTP_DEFAULT = object : INetworkAdapter {
        override fun sendRequest(trackRequest: TrackRequest): TrackResponse {
            val requestBuilder = Request.Builder()
            val request_url: URL
            try {
                var url = trackRequest.url
                var suffix = "?"
                if (url.contains("?")) {
                    suffix = "&"
                }
                trackRequest.params.forEach {
                    url = "$url$suffix${it.key}=${it.value}"
                    suffix = "&"
                }
                request_url = URL(url)
            } catch (e: MalformedURLException) {
                logger.e("URLError", "sendRequest error ${e.getStackMsg()}")
                // A URL that cannot be parsed yields code 1000, which keeps it apart from the 400
                // used for call failures below.
                return TrackResponse(1000, e.message ?: "", mutableMapOf(), { ByteArray(0) }, { 0 }, trackRequest.configs)
            }
            trackRequest.header.forEach {
                requestBuilder.addHeader(it.key, it.value)
            }
            requestBuilder.url(request_url)
            printLogForAnalysis("requestUrl=[$request_url]", "RequestNet_OKHttp")
            val requestBody: ByteArray?
            val retRequest = if (trackRequest.requestMethod == "POST") {
                // The raw body is encoded by bodyHandler. If either the body or bodyHandler is
                // null, nothing is attached and Request.Builder keeps its default GET method.
                requestBody = trackRequest.body?.let {
                    trackRequest.bodyHandler?.invoke(it)
                }
                if (null != requestBody) {
                    requestBuilder.post(
                        RequestBody.create(null, requestBody)
                    )
                }
                requestBuilder.build()
            } else {
                requestBuilder.get().build()
            }
            val responseBody: ByteArray?
            return try {
                val response = OkHttpClientManager.instance.getOkhttpClient()
                    .newCall(retRequest)
                    .execute()
                // The whole body is read here, so bodyReader hands back the same bytes on every
                // call after the response has been consumed.
                responseBody = response.body()?.bytes()
                val contentLength = response.body()?.contentLength()
                // Header names with several values get them joined with ", ", and names whose
                // value list is empty are dropped.
                TrackResponse(
                    code = response.code(),
                    message = response.message(),
                    headers = response.headers().toMultimap().filter { !it.value.isNullOrEmpty() }
                        .map { it.key to it.value.joinToString() }.toMap().toMutableMap(),
                    bodyReader = { responseBody },
                    contentLength = { contentLength },
                    configs = trackRequest.configs
                )
            } catch (e: Exception) {
                logger.e(
                    "TAPHTTP_DEFAULT_NetworkAdapter",
                    "Request error ${e.getStackMsg()}"
                )
                // Any failure during the call, including I/O errors, becomes code 400 carrying the
                // exception message.
                TrackResponse(400, e.message ?: "", mutableMapOf(), { ByteArray(0) }, { 0 }, trackRequest.configs)
            }
        }
    }

    private val HTTP_CONNECTION_DEFAULT = object : INetworkAdapter {
        override fun sendRequest(trackRequest: TrackRequest): TrackResponse {
            return try {

                // Fallback context with the platform's default trust managers
                val sslContext = SSLContext.getInstance("TLS")
                sslContext.init(null, null, null)

                // The session cache lives in the app-private directory track_sslcache, so TLS
                // sessions can be resumed across requests.
                val trustManager = SSLHelper.systemDefaultTrustManager()
                val sslFactory = trustManager?.let {
                    SSLHelper.createSslSocketFactory(
                        it,
                        SSLSessionCache(GlobalConfigHelper.application.getDir("track_sslcache", Context.MODE_PRIVATE))
                    )
                }
                // setDefaultSSLSocketFactory is static. Each call therefore resets the factory for
                // every HttpsURLConnection opened afterwards in the process, not only this one.
                sslFactory?.let { HttpsURLConnection.setDefaultSSLSocketFactory(it) }
                    ?: HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.socketFactory)
                var url = trackRequest.url
                var suffix = "?"
                if (url.contains("?")) {
                    suffix = "&"
                }
                trackRequest.params.forEach {
                    url = "$url$suffix${it.key}=${it.value}"
                    suffix = "&"
                }
                val netUrl = URL(url)
                val urlConnection: HttpsURLConnection
                val isPost = trackRequest.run { requestMethod == "POST" }
                // Because of this cast, a plain http URL throws ClassCastException, which the
                // outer catch turns into a 400 response.
                urlConnection = netUrl.openConnection() as HttpsURLConnection
                urlConnection.requestMethod = trackRequest.requestMethod
                if (isPost) {
                    urlConnection.doOutput = true
                    urlConnection.doInput = true
                }
                trackRequest.header.forEach {
                    urlConnection.setRequestProperty(it.key, it.value)
                }
                printLogForAnalysis("requestUrl=[$netUrl]", "RequestNet_HttpConnection")
                urlConnection.connect()
                // The body is written only after connect(), relying on doOutput being set above.
                // If the body or bodyHandler is null, the POST goes out with no body.
                if (isPost) {
                    val requestBody = trackRequest.body?.let {
                        trackRequest.bodyHandler?.invoke(it)
                    }
                    requestBody?.let { buf ->
                        val dos = DataOutputStream(urlConnection.outputStream)
                        dos.write(buf)
                        dos.flush()
                        dos.close()
                    }
                }
                // Only status 200 reads inputStream. Any other code, such as 204 or 404, reads
                // errorStream, which may be null.
                val input = if (urlConnection.responseCode == 200) {
                    urlConnection.inputStream
                } else {
                    urlConnection.errorStream
                }
                var responseBody: ByteArray? = null
                // If input is null or the read fails, responseBody stays null and the stream is
                // closed inside the catch. The close below then runs again.
                try {
                    responseBody = input.readBytes()
                } catch (e: Throwable) {
                    // a failed read leaves the body empty; close quietly
                    runCatching { input?.close() }
                }
                input?.close()

                // Null keys, which HttpURLConnection uses for the status line, are filtered out
                // before the non-null assertion. contentLength is read lazily from the connection
                // and is -1 when the server sent no length.
                TrackResponse(
                    code = urlConnection.responseCode,
                    message = urlConnection.responseMessage,
                    headers = urlConnection.headerFields.filter { it.key != null && !it.value.isNullOrEmpty() }
                        .map { it.key!! to it.value.joinToString() }.toMap().toMutableMap(),
                    bodyReader = { responseBody },
                    contentLength = { urlConnection.contentLength.toLong() },
                    configs = trackRequest.configs
                )
            } catch (e: Exception) {
                logger.e(
                    "TAPHTTP_DEFAULT_NetworkAdapter",
                    "Request error ${e.getStackMsg()}"
                )
                // Every exception here, including a malformed URL or a TLS setup failure, maps to
                // code 400.
                TrackResponse(400, e.message ?: "", mutableMapOf(), { ByteArray(0) }, { 0 }, trackRequest.configs)
            }
        }
    }
}
