/*
 * Times each traced OkHttp request as a segment and hands it to an uploader. The trace level comes
 * from the request's tag. Tracing is skipped for NONE, or when no segment is started. Otherwise
 * the call's request gets the trace id, and trace headers may be added. Once the chain returns or
 * throws, the segment gets its end time and status. The finally block then uploads it, and upload
 * failures are only logged.
 */
package com.jalrovik.zi

import com.jalrovik.ah.TraceUploader
import com.jalrovik.dispatch3.TraceUtils
import com.heytap.common.Logger as AppLogger
import com.jalrovik.mf.RequestTag
import com.jalrovik.sf.TimeProvider
import com.jalrovik.shield.requestTag
import com.heytap.trace.TraceLevel
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class TraceInterceptor(private val logger: AppLogger?, private val uploader: TraceUploader?) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        val traceLevel = request.requestTag()?.traceLevel ?: TraceLevel.DEFAULT
        if (traceLevel == TraceLevel.NONE) {
            return chain.proceed(builder.build())
        }
        val url = request.url.toString()
        val method = request.method()
        val host = request.header("Host")
        val key = TraceUtils.buildKey(url, method, host)
        val segment = TraceUtils.startSegment(key, uploader?.sampleCount())
        if (segment == null) {
            return chain.proceed(builder.build())
        }

        val call = chain.call()
        call.request().traceId = segment.traceId
        logger?.d("AppTrace", "appTrace  traceId =  ${segment.traceId}")

        // Headers are added unless the tag explicitly sets enabled to false, so a request with no
        // tag still gets them; a null trace id or level is sent as an empty string.
        if (request.requestTag()?.enabled != false) {
            builder.addHeader("traceId", segment.getTraceId() ?: "")
            builder.addHeader("level", segment.level ?: "")
        }

        // Both catch branches record end time, an "error" status and the exception text, then
        // rethrow so the caller sees the original failure; the finally upload runs in every case.
        try {
            val response = chain.proceed(builder.build())
            //填充TraceSegment信息
            TraceSegmentFiller.fillSegment(segment, call)
            segment.serverIp = request.tag(RequestTag::class.java)?.serverIp ?: ""
            segment.endTime = TimeProvider.timeNow()
            segment.status = response.code().toString()
            return response
        } catch (e: IOException) {
            segment.endTime = TimeProvider.timeNow()
            segment.status = "error"
            segment.errorMsg = e.toString()
            throw e
        } catch (e: RuntimeException) {
            segment.endTime = TimeProvider.timeNow()
            segment.status = "error"
            segment.errorMsg = e.toString()
            throw e
        } finally {
            logger?.d("AppTrace", "upload com.heytap.trace-> $segment")
            //上报
            try {
                uploader?.upload(segment)
            } catch (e: Throwable) {
                logger?.d("AppTrace", "upload error ", e)
            }
        }
    }
}
