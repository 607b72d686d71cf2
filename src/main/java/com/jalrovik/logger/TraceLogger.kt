package com.jalrovik.logger

/**
 * Builds the log line of one traced network request and hands it to the callback together with a
 * "sensitive" flag, like the lifecycle lines of the trace helper.
 *
 * The line reads "network_trace api=/x host=h cost=250 headers=... params=... response=...";
 * entries whose value is null are left out. The flag is true when the line carries headers,
 * params or response, which the tracker masks before logging.
 */
object TraceLogger {

    fun logNetworkTrace(
        api: String,
        host: String,
        cost: String,
        headers: String?,
        params: String?,
        response: String?,
        callback: (String, Boolean) -> Unit
    ) {
        val builder = StringBuilder("network_trace")
            .append(" api=").append(api)
            .append(" host=").append(host)
            .append(" cost=").append(cost)
        var sensitive = false
        for ((key, value) in linkedMapOf("headers" to headers, "params" to params, "response" to response)) {
            if (value != null) {
                builder.append(' ').append(key).append('=').append(value)
                sensitive = true
            }
        }
        callback(builder.toString(), sensitive)
    }
}
