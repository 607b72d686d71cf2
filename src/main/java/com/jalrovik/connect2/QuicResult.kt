/*
 * Holds the cost and error details of one QUIC attempt and renders them as a JSON object string.
 */
package com.jalrovik.connect2

import org.json.JSONObject

data class QuicResult(
    var quicCost: Long = 0,
    var exName: String? = "",
    var exMessage: String? = "",
    var exCauseName: String? = "",
    var exCauseMessage: String? = "",
    var hasError: Boolean = false
) {

    override fun toString(): String {
        return JSONObject().apply {
            accumulate("quic_cost", quicCost.toString())
            // Error fields are written only when hasError is set, whatever exName and the message
            // fields hold.
            if (hasError) {
                accumulate("quic_ex_name", exName)
                accumulate("quic_ex_message", exMessage)
                accumulate("quic_ex_cause_name", exCauseName)
                accumulate("quic_ex_cause_message", exCauseMessage)
            }
        }.toString()
    }
}
