/*
 * Records the QUIC side of a race: its cost and, if an exception happened, the exception and cause
 * names and messages. Both toJsonObject and toString build the same JSON. The exception keys
 * appear only when is_ex_happen is set, so callers must set that flag alongside the strings.
 */
package com.heytap.okhttp.extension.track.bean

import org.json.JSONObject

data class RaceQuicInfo (
    var quic_cost: Long = 0,
    var quic_ex_name: String? = "",
    var quic_ex_message: String? = "",
    var quic_ex_cause_name: String? = "",
    var quic_ex_cause_message: String? = "",
    var is_ex_happen: Boolean = false
){
    fun toJsonObject(): JSONObject {
        return JSONObject().apply {
            // Cost is written as text, so 120 becomes "120" rather than a JSON number.
            accumulate("quic_cost", quic_cost.toString())
            if (is_ex_happen) {
                accumulate("quic_ex_name", quic_ex_name)
                accumulate("quic_ex_message", quic_ex_message)
                accumulate("quic_ex_cause_name", quic_ex_cause_name)
                accumulate("quic_ex_cause_message", quic_ex_cause_message)
            }
        }
    }

    override fun toString(): String {
        return JSONObject().apply {
            accumulate("quic_cost", quic_cost.toString())
            if (is_ex_happen) {
                accumulate("quic_ex_name", quic_ex_name)
                accumulate("quic_ex_message", quic_ex_message)
                accumulate("quic_ex_cause_name", quic_ex_cause_name)
                accumulate("quic_ex_cause_message", quic_ex_cause_message)
            }
        }.toString()
    }
}
