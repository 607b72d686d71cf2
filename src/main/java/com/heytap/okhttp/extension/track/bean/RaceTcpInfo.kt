/*
 * Records the TCP side of a race: its cost and, when an exception occurred, the exception and
 * cause names and messages. toJsonObject and toString emit the same keys. The four exception keys
 * are written only when is_ex_happen is true, so setting the strings alone leaves them out.
 */
package com.heytap.okhttp.extension.track.bean

import org.json.JSONObject

data class RaceTcpInfo (
    var tcp_cost : Long = 0,
    var tcp_ex_name: String? = "",
    var tcp_ex_message: String? = "",
    var tcp_ex_cause_name: String? = "",
    var tcp_ex_cause_message: String? = "",
    var is_ex_happen: Boolean = false
){
    fun toJsonObject(): JSONObject {
        return JSONObject().apply {
            accumulate("tcp_cost", tcp_cost.toString())
            // Even with the flag set, a null string here adds no key, because accumulate with null
            // stores nothing.
            if (is_ex_happen) {
                accumulate("tcp_ex_name", tcp_ex_name)
                accumulate("tcp_ex_message", tcp_ex_message)
                accumulate("tcp_ex_cause_name", tcp_ex_cause_name)
                accumulate("tcp_ex_cause_message", tcp_ex_cause_message)
            }
        }
    }

    override fun toString(): String {
        return JSONObject().apply {
            accumulate("tcp_cost", tcp_cost.toString())
            if (is_ex_happen) {
                accumulate("tcp_ex_name", tcp_ex_name)
                accumulate("tcp_ex_message", tcp_ex_message)
                accumulate("tcp_ex_cause_name", tcp_ex_cause_name)
                accumulate("tcp_ex_cause_message", tcp_ex_cause_message)
            }
        }.toString()
    }
}
