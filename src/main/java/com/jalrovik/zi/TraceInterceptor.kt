/*
 * Wraps each OkHttp request in a trace segment unless its trace level is NONE or no segment can be
 * built for its method key and the uploader's sampling ratio. On success, TraceSegmentFiller adds
 * details and the segment gets server IP, end time and HTTP status. On IOException or
 * RuntimeException it gets an end time, "error" and the message, and the exception is rethrown.
 * The segment is uploaded in every traced case.
 */
package com.jalrovik.zi

import com.heytap.trace.IAppTrace
import com.heytap.trace.TraceUtils
import com.heytap.common.Logger as AppLogger
import com.heytap.common.bean.RequestAttachInfo
import com.heytap.common.util.timeMillis
import com.heytap.okhttp.extension.util.RequestExtFunc.getTraceLevel
import com.heytap.okhttp.extension.util.RequestExtFunc.isEnableCustomizeHeader
import com.heytap.trace.TraceLevel
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class TraceInterceptor(private val logger: AppLogger?, private val uploader: IAppTrace?) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        val traceLevel = request.getTraceLevel()
        // With NONE, no segment is created or uploaded.
        if (traceLevel == TraceLevel.NONE) {
            return chain.proceed(builder.build())
        }
        val url = request.url().toString()
        val method = request.method()
        val host = request.header("Host")
        val key = TraceUtils.getMethodName(url, method, host)
        val segment = TraceUtils.buildTraceSegment(key, uploader?.getSamplingRatio())
        // A null segment means the request goes through untraced, with no headers added and
        // nothing uploaded.
        if (segment == null) {
            return chain.proceed(builder.build())
        }

        val call = chain.call()
        // The trace id is written onto the call's RequestAttachInfo tag, if one is attached, so
        // code reading that tag can link the request to its segment.
        call.request().tag(RequestAttachInfo::class.java)?.traceId = segment.traceId
        logger?.d("AppTrace", "appTrace  traceId =  ${segment.traceId}")

        if (request.isEnableCustomizeHeader()) {
            // Trace headers are sent only on opt-in; a missing trace id or level is sent as an
            // empty value rather than omitted.
            builder.addHeader("traceId", segment.getTraceId() ?: "")
            builder.addHeader("level", segment.level ?: "")
        }

        try {
            val response = chain.proceed(builder.build())
            //填充TraceSegment信息
            TraceSegmentFiller.fillSegment(segment, call)
            // Falls back to an empty string when there is no tag or no target IP.
            segment.serverIp = request.tag(RequestAttachInfo::class.java)?.targetIp() ?: ""
            segment.endTime = timeMillis()
            segment.status = response.code().toString()
            return response
        } catch (e: IOException) {
            segment.endTime = timeMillis()
            segment.status = "error"
            segment.errorMsg = e.toString()
            throw e
        } catch (e: RuntimeException) {
            segment.endTime = timeMillis()
            segment.status = "error"
            segment.errorMsg = e.toString()
            throw e
        } finally {
            logger?.d("AppTrace", "upload com.heytap.trace-> $segment")
            //上报
            try {
                // Upload errors are only logged, so they never replace the response or the
                // rethrown request exception.
                uploader?.uploadTrace(segment)
            } catch (e: Throwable) {
                logger?.d("AppTrace", "upload error ", e)
            }
        }
    }
}
