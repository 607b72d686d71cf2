/*
 * Holds the two TLS reuse cloud-config values as strings, with field indexes for the config
 * framework, and converts them to and from JSON. toString writes exactly the keys that parse
 * reads, so a saved string can be parsed back.
 */
package com.heytap.okhttp.extension.tlsreuse

import androidx.annotation.Keep
import com.heytap.nearx.cloudconfig.anotation.FieldIndex
import org.json.JSONObject

@Keep
data class TlsConfigEntity(
    @field:FieldIndex(index = 1)
    var tlsReuseSwitch: String = "-1",
    @field:FieldIndex(index = 2)
    var sessionTimeout: String = "-1"

) {
    override fun toString(): String = kotlin.run {
        val jsonObject = JSONObject()
        jsonObject.accumulate("tlsReuseSwitch", tlsReuseSwitch)
        jsonObject.accumulate("sessionTimeout", sessionTimeout)
        return@run jsonObject.toString()
    }

    companion object {
        @Throws(Exception::class)
        fun parse(json: JSONObject): TlsConfigEntity = TlsConfigEntity().apply {
            // getString throws if a key is absent, so parse fails instead of keeping the "-1"
            // defaults.
            tlsReuseSwitch = json.getString("tlsReuseSwitch")
            sessionTimeout = json.getString("sessionTimeout")
        }

        @JvmStatic
        @Throws(Exception::class)
        fun json2Entry(obj: JSONObject): TlsConfigEntity = parse(obj)

    }

}
