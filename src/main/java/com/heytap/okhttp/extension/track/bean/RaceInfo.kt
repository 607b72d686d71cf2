/*
 * Holds a race result: a winner label plus optional TCP and QUIC detail beans, rendered as
 * org.json for tracking.
 */
package com.heytap.okhttp.extension.track.bean

import org.json.JSONObject

data class RaceInfo (
    var winner: String? = "",
    var tcp: RaceTcpInfo? = null,
    var quic: RaceQuicInfo? = null
){
    fun toJsonObject(): JSONObject {
        return JSONObject().apply {
            accumulate("winner", winner)
            // A null tcp or quic adds no key, so the nested object is simply absent from the
            // output.
            accumulate("tcp", tcp?.toJsonObject())
            accumulate("quic", quic?.toJsonObject())
        }
    }

    override fun toString(): String {
        return JSONObject().apply {
            accumulate("winner", winner)
            accumulate("tcp", tcp)
            accumulate("quic", quic)
        }.toString()
    }
}
