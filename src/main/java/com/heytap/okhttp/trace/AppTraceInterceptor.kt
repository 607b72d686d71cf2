/*
 * Records a trace segment for each OkHttp request whose trace level is not NONE and for which a
 * segment is built, then uploads it through the optional IAppTrace. intercept builds the segment
 * and stamps its traceId onto the request's RequestAttachInfo tag. When customised headers are
 * enabled, it also adds the traceId to the outgoing headers. After the response arrives it lets
 * TraceAttachment add timing and URL details, then fills in the server IP, end time and status.
 * Failures are recorded on the segment and rethrown, and the upload runs in finally for both
 * outcomes.
 */
package com.heytap.okhttp.trace

import com.heytap.common.Logger
import com.heytap.common.bean.RequestAttachInfo
import com.heytap.common.util.timeMillis
import com.heytap.okhttp.extension.util.RequestExtFunc.getTraceLevel
import com.heytap.okhttp.extension.util.RequestExtFunc.isEnableCustomizeHeader
import com.heytap.trace.IAppTrace
import com.heytap.trace.TraceLevel
import com.heytap.trace.TraceUtils.Companion.buildTraceSegment
import com.heytap.trace.TraceUtils.Companion.getMethodName
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class AppTraceInterceptor(
    val logger: Logger?,
    val appTrace: IAppTrace? = null
) :
    Interceptor {


    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest = chain.request()
        val builder = originRequest.newBuilder()

        // 判断接口是否需要上报，同时判断是否需要在Header中增加 traceId
        val traceLevel = originRequest.getTraceLevel()
        // NONE skips tracing entirely: the request proceeds as a rebuilt copy with no trace
        // headers, and nothing is uploaded.
        if (traceLevel == TraceLevel.NONE) {
            return chain.proceed(builder.build())
        }
        // 构造一个 TraceSegment
        val requestKey =
            getMethodName(originRequest.url().toString(), originRequest.method(), originRequest.header(HEADER_HOST))
        val traceSegment = buildTraceSegment(
            requestKey,
            appTrace?.getSamplingRatio()
        )
        // buildTraceSegment may return null given the sampling ratio, which is null when there is
        // no IAppTrace; the request then proceeds untraced and nothing is uploaded.
        if (traceSegment == null) {
            return chain.proceed(builder.build())
        }

        val call = chain.call()
        val request = call.request()
        // The traceId goes onto the RequestAttachInfo tag of the call's request so code reading
        // that tag can link it to this segment; nothing is set when the tag is absent.
        request.tag(RequestAttachInfo::class.java)?.traceId = traceSegment.traceId
        logger?.d(TAG, "appTrace  traceId =  ${traceSegment.traceId}")
        try {
            if (originRequest.isEnableCustomizeHeader()) {
                //满足需要进行自定义上报的接口，需要把traceId信息写入到Header中
                builder.addHeader("traceId", traceSegment.traceId ?: "")
                builder.addHeader("level", traceSegment.level ?: "")
            }
            val response = chain.proceed(builder.build())
            // This runs only after a response arrives, so failed requests carry no timing or URL
            // attachments.
            TraceAttachment.contextAttachment(traceSegment, chain.call())

            val attachInfo = originRequest.tag(RequestAttachInfo::class.java)
            // Without a RequestAttachInfo tag the server IP is recorded as an empty string.
            traceSegment.serverIp = if (attachInfo is RequestAttachInfo) {
                attachInfo.targetIp()
            } else {
                ""
            }

            traceSegment.endTime = timeMillis()
            // Status holds the HTTP code as text, e.g. "404".
            traceSegment.status = "" + response.code()
            return response
        } catch (e: IOException) {
            traceSegment.endTime = timeMillis()
            traceSegment.status = "error"
            traceSegment.errorMsg = e.toString()
            // Rethrowing keeps the caller's failure unchanged after it has been recorded on the
            // segment.
            throw e
        } catch (e: RuntimeException) {
            traceSegment.endTime = timeMillis()
            traceSegment.status = "error"
            traceSegment.errorMsg = e.toString()
            throw e
        } finally {
            logger?.d(TAG, "upload com.heytap.trace-> $traceSegment")
            // Upload errors are logged and swallowed so they cannot replace the response or the
            // exception already being thrown.
            try {
                appTrace?.uploadTrace(traceSegment)
            } catch (t: Throwable) {
                logger?.d(TAG, "upload error ", t)
            }
        }
    }

    companion object {
        const val TAG = "AppTrace"
        const val HEADER_HOST = "Host"
    }
}
