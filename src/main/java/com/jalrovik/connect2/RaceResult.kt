/*
 * Serializes the race winner and both transport results to JSON, reparsing each side's toString,
 * which must therefore be JSON object text.
 */
package com.jalrovik.connect2

import org.json.JSONObject

data class RaceResult(
    var winner: String? = "",
    var tcp: TcpExceptionInfo? = null,
    var quic: QuicResult? = null
) {

    override fun toString(): String {
        return JSONObject().apply {
            accumulate("winner", winner)
            accumulate("tcp", tcp?.let { JSONObject(it.toString()) })
            accumulate("quic", quic?.let { JSONObject(it.toString()) })
        }.toString()
    }
}
