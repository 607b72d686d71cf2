/*
 * Holds the QUIC switches as Int flags and converts them to and from JSON; toString and json2Entry
 * give the text form kept in preferences.
 */
package com.heytap.okhttp.extension.quicconfig

import androidx.annotation.Keep
import com.heytap.nearx.cloudconfig.anotation.FieldIndex
import org.json.JSONObject

@Keep
data class QuicConfigEntity(

    @FieldIndex(index = 1)
    var enable: Int = 0,

    @FieldIndex(index = 2)
    var is_closed_quic: Int = 0,
    @FieldIndex(index = 3)
    var is_closed_reuse: Int = 0,
    // 并发流
    @FieldIndex(index = 4)
    var max_concurrent_streams: Int = 0,
    // 0rtt 开关
    @FieldIndex(index = 5)
    var is_close_0rtt: Int = 0
) {

    companion object {

        @JvmStatic
        @Throws(Exception::class)
        fun json2Entry(json: JSONObject): QuicConfigEntity {
            return json.parse()
        }

        /**
         * getInt throws JSONException when any of the five keys is missing or not numeric, so a
         * partial object never yields an entity.
         */
        private fun JSONObject.parse(): QuicConfigEntity {
            return QuicConfigEntity().apply {
                enable = getInt("enable")
                is_closed_quic = getInt("is_closed_quic")
                is_closed_reuse = getInt("is_closed_reuse")
                max_concurrent_streams = getInt("max_concurrent_streams")
                is_close_0rtt = getInt("is_close_0rtt")
            }
        }
    }

    /**
     * Values are written as strings, for example enable = 1 gives "enable":"1", and org.json
     * getInt turns that string back into 1, so parse accepts this output; accumulate acts like put
     * here because each key is new.
     */
    override fun toString(): String {
        return JSONObject().apply {
            accumulate("enable", enable.toString())
            accumulate("is_closed_quic", is_closed_quic.toString())
            accumulate("is_closed_reuse", is_closed_reuse.toString())
            accumulate("max_concurrent_streams", max_concurrent_streams.toString())
            accumulate("is_close_0rtt", is_close_0rtt.toString())
        }.toString()
    }

}
