package com.heytap.trace

import com.heytap.common.util.timeMillis
import java.util.UUID
import java.util.concurrent.ThreadLocalRandom

/**
 * Names traced requests and starts their [TraceSegment]s.
 */
class TraceUtils {

    companion object {

        private const val SAMPLED_LEVEL = "1"

        /**
         * "METHOD url" with the query dropped; when a Host header is given it stands in for the
         * url's host.
         */
        @JvmStatic
        fun getMethodName(url: String, method: String, host: String?): String {
            var name = url
            val queryIndex = name.indexOf('?')
            if (queryIndex >= 0) {
                name = name.substring(0, queryIndex)
            }
            if (!host.isNullOrEmpty()) {
                val hostStart = name.indexOf("://").let { if (it < 0) 0 else it + 3 }
                var hostEnd = name.length
                for (i in hostStart until name.length) {
                    if (name[i] == '/' || name[i] == ':') {
                        hostEnd = i
                        break
                    }
                }
                name = name.substring(0, hostStart) + host + name.substring(hostEnd)
            }
            return "$method $name"
        }

        /**
         * Starts a segment for the request named [requestKey] when it falls inside the sampling
         * ratio (percent, 0 to 100); returns null when it is not sampled.
         */
        @JvmStatic
        fun buildTraceSegment(requestKey: String, samplingRatio: Int?): TraceSegment? {
            val ratio = samplingRatio ?: return null
            if (ratio <= 0 || ThreadLocalRandom.current().nextInt(100) >= ratio) {
                return null
            }
            val traceId = UUID.randomUUID().toString().replace("-", "")
            return TraceSegment(traceId, SAMPLED_LEVEL, timeMillis()).apply {
                methodName = requestKey
            }
        }
    }
}
