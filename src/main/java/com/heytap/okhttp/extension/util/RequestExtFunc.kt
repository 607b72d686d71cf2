package com.heytap.okhttp.extension.util

import com.heytap.common.bean.RequestAttachInfo
import com.heytap.trace.TraceLevel
import okhttp3.Request

/**
 * Reads the per-request settings kept in the request's [RequestAttachInfo] tag.
 */
object RequestExtFunc {

    /** DEFAULT when the request carries no [RequestAttachInfo]. */
    @JvmStatic
    fun Request.getTraceLevel(): TraceLevel {
        return tag(RequestAttachInfo::class.java)?.traceLevel ?: TraceLevel.DEFAULT
    }

    /** True when the request carries no [RequestAttachInfo]. */
    @JvmStatic
    fun Request.isEnableCustomizeHeader(): Boolean {
        return tag(RequestAttachInfo::class.java)?.isEnableCustomizeHeader ?: true
    }
}
