/*
 * Rewrites outgoing request headers with region and brand data when the diff provider reports diff
 * mode on, then proceeds and uploads a one-line trace of the response status, timing, request
 * headers and body size. The rewrite sets fixed headers from BasicParams and, where X-Context or
 * X-APP is already present, patches the URL-encoded JSON they carry. Any exception in that step is
 * logged and the unmodified request is sent. After the call, the response body is buffered without
 * being consumed to judge whether it is text. Every return uploads the log through AutoTrace and
 * hands back the response unchanged.
 */
package com.platform.usercenter.account.interceptor

import com.jalrovik.http.HttpBodyUtil
import com.jalrovik.io.FoldUtils
import com.jalrovik.log.Logger2
import com.platform.usercenter.account.base.CoreTechnologyTrace
import com.platform.usercenter.api.IDiffProvider
import com.platform.usercenter.components.HtClient
import com.platform.usercenter.data.BasicParams
import com.platform.usercenter.trace.rumtime.AutoTrace
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONObject
import java.io.IOException
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.nio.charset.UnsupportedCharsetException
import java.util.concurrent.TimeUnit

/**
 *desc      处理client 与 context 通用的请求头信息
 */
class SdkHeaderInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        try {
            // The provider lookup and the cast to BasicParams sit inside the try, so a missing
            // provider or other data type only skips the rewrite.
            val diffProvider = HtClient.get().getComponentService()
                .getProvider(IDiffProvider::class.java)
            val diffData: BasicParams = diffProvider.getDiffData() as BasicParams
            if (diffProvider.isDiffEnabled()) {
                val currentArea: String = diffData.currentArea
                val headerValue = request.headers().get("X-Context")
                // set replaces any existing value for each name instead of adding a second header
                // with the same name.
                val headerBuilder: Headers.Builder = request.headers().newBuilder().set("X-Client-Country", currentArea)
                    .set("Ext-Mobile", createExtMobile(currentArea, diffData.isExp))
                    .set("X-BusinessSystem", diffData.brand)
                    .set("accept-language", FoldUtils.getAcceptLanguage())
                    .set("country", currentArea)
                // X-Context and X-APP are only patched when the caller already sent them; they are
                // never added.
                if (headerValue != null) {
                    headerBuilder.set("X-Context", createXContext(headerValue, currentArea))
                }
                val tApp = request.headers().get("X-APP")
                if (tApp != null) {
                    headerBuilder.set("X-APP", createXApp(tApp, diffData.isExp.toString()))
                }
                val newHeaders: Headers = headerBuilder.build()
                // chain.proceed below sends this rebuilt request, and the header dump further down
                // reads its headers, so the log shows the rewritten values.
                request = request.newBuilder().headers(newHeaders).build() //替代请求中的请求Header
            }
        } catch (e: Exception) {
            Logger2.logException(e)
        }
        val log = StringBuilder()
        // The measured time covers only chain.proceed, that is, the rest of the interceptor chain
        // and the network exchange.
        val startNs = System.nanoTime()
        val response: Response = chain.proceed(request)
        val responseBody: ResponseBody = response.body()!!
        responseBody.contentLength()
        val tookMs: Long = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)
        log.append("<-- ")
            .append(response.code())
            .append(' ')
            .append(response.message())
            .append(' ')
            .append(response.request().url())
            .append(" (").append(tookMs).append("ms")
            .append("")
            .append(')')
        log.append("<--request head ");
        val headers: Headers = request.headers()
        val count = headers.size()
        // Each name and value is appended directly after the previous pair, with no separator
        // between entries.
        for ( i  in 0 until count) {
            try {
                log.append(headers.name(i))
                    .append(": ")
                    .append(headers.value(i))
            } catch (e: Exception) {
            }
        }
        log.append(" request head -->");
        // Three cases: no body, a body with a non-identity Content-Encoding whose bytes are not
        // readable text, and an identity body that gets inspected.
        if (!HttpBodyUtil.hasBody(response)) {
            log.append("<-- END HTTP")
        } else if (bodyEncoded(response.headers())) {
            log.append("<-- END HTTP (encoded body omitted)")
        } else {
            val source = responseBody.source()
            // Requesting Long.MAX_VALUE bytes loads the whole body into the source's buffer;
            // reading from that buffer afterwards does not consume it, so the caller still
            // receives the full body.
            source.request(java.lang.Long.MAX_VALUE)
            val buffer = source.buffer()
            val contentType = responseBody.contentType()
            if (contentType != null) {
                try {
                    contentType.charset(UTF8)
                } catch (e: UnsupportedCharsetException) {
                    log.append("")
                        .append("Couldn't decode the response body; charset is likely malformed.")
                        .append("<-- END HTTP")
                    upload(log.toString())
                    return response
                }
            }
            // Binary bodies are logged by byte count only, followed by an early return.
            if (!isPlaintext(buffer)) {
                log.append("").append("<-- END HTTP (binary ")
                    .append(buffer.size)
                    .append("-byte body omitted)")
                upload(log.toString())
                return response
            }
            log.append("<-- END HTTP (")
                .append(buffer.size)
                .append("-byte body)")
        }
        log.append("toString ").append(request.toString())
        upload(log.toString())
        return response
    }

    private fun upload(log: String) {
        // Sends the collected text as a request-details trace tagged with this class name.
        AutoTrace.Companion.get().upload(CoreTechnologyTrace.requestDetails(log, "SdkHeaderInterceptor"))
    }

    /**
     * Decodes the header, sets its "country" field and re-encodes it. For example,
     * %7B%22a%22%3A1%7D with area "IN" becomes the encoded form of {"a":1,"country":"IN"}. A value
     * that is not URL-encoded JSON is returned unchanged.
     */
    private fun createXContext(value: String, currentArea: String): String {
        try {
            val decode = URLDecoder.decode(value, "utf-8")
            val jsonObject = JSONObject(decode)
            jsonObject.put("country", currentArea)
            return URLEncoder.encode(jsonObject.toString(), "utf-8")
        } catch (e: Exception) {
        }
        return value
    }

    /**
     * Same decode, patch and encode steps as for X-Context, but the caller passes isExp as "true"
     * or "false", which is written into "overseaClient".
     */
    private fun createXApp(value: String, brand: String): String {
        try {
            val decode = URLDecoder.decode(value, "utf-8")
            val jsonObject = JSONObject(decode)
            jsonObject.put("overseaClient", brand)
            return URLEncoder.encode(jsonObject.toString(), "utf-8")
        } catch (e: Exception) {
        }
        return value
    }

    private fun createExtMobile(currentArea: String, exp: Boolean): String {
        // Example: area "IN" with exp true gives "///0/IN"; with exp false it gives "///1/IN".
        return "///" + (if (exp) "0" else "1") + "/" + currentArea
    }

    //检查响应体是否经过编码
    private fun bodyEncoded(headers: Headers): Boolean {
        val contentEncoding = headers["Content-Encoding"]
        // A missing header or "identity" in any letter case counts as not encoded.
        return contentEncoding != null && !contentEncoding.equals("identity", ignoreCase = true)
    }

    private val UTF8 = StandardCharsets.UTF_8
    /**
     * Reads at most 16 code points from a copy of the first 64 bytes and rejects the body if any
     * is a control character other than whitespace, so tab, CR and LF pass. An empty buffer counts
     * as text, and the source buffer is left untouched.
     */
    fun isPlaintext(buffer: okio.Buffer): Boolean {
        try {
            val prefix = okio.Buffer()
            val byteCount =
                if (buffer.size < 64L) buffer.size else 64L
            buffer.copyTo(prefix, 0, byteCount)
            for (i in 0..15) {
                if (prefix.exhausted()) {
                    break
                }
                val codePoint = prefix.readUtf8CodePoint()
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
            }
            return true
        } catch (e: java.io.EOFException) {
            return false // Truncated UTF-8 sequence.
        }

    }
}
