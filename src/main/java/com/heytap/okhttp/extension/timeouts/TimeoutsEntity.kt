/*
 * Holds one call timeout setting as a mutable data class with defaults, and converts it to and
 * from a flat JSON object so that a list of settings can be cached as text and read back.
 */
package com.heytap.okhttp.extension.timeouts

import androidx.annotation.Keep
import com.heytap.nearx.cloudconfig.anotation.FieldIndex
import org.json.JSONObject

@Keep
data class TimeoutsEntity(
    @FieldIndex(index = 1)
    var enable: Int = 0, //功能开关

    @FieldIndex(index = 2)
    var name: String = "connectTimeout",

    @FieldIndex(index = 3)
    var protocol: String = "tcp",
    @FieldIndex(index = 4)
    var timeout: Int = 10000,
    @FieldIndex(index = 5)
    var timeout1: Int = 0,
    @FieldIndex(index = 6)
    var timeout2: Int = 0,
    @FieldIndex(index = 7)
    var timeout3: Int = 0,
    @FieldIndex(index = 8)
    var algorithm: Int = 1,
)
{
    /**
     * Writes every field as a string value, numbers included, so timeout 10000 becomes "10000";
     * json2Entry reads these back through getInt, which accepts numeric strings.
     */
    override fun toString(): String {
        val json = JSONObject()
        json.accumulate("enable",enable.toString())
        json.accumulate("name",name)
        json.accumulate("protocol",protocol)
        json.accumulate("timeout",timeout.toString())
        json.accumulate("timeout1",timeout1.toString())
        json.accumulate("timeout2",timeout2.toString())
        json.accumulate("timeout3",timeout3.toString())
        json.accumulate("algorithm",algorithm.toString())
        return json.toString()
    }

    companion object{
        @JvmStatic
        fun json2Entry(json: JSONObject): TimeoutsEntity{
            // Starts from the defaults and overwrites all eight fields. A missing key or a
            // non-numeric value makes getInt or getString throw JSONException, so no partly filled
            // entity is returned.
            val entity = TimeoutsEntity()
            entity.enable = json.getInt("enable")
            entity.name = json.getString("name")
            entity.protocol = json.getString("protocol")
            entity.timeout = json.getInt("timeout")
            entity.timeout1 = json.getInt("timeout1")
            entity.timeout2 = json.getInt("timeout2")
            entity.timeout3 = json.getInt("timeout3")
            entity.algorithm = json.getInt("algorithm")
            return entity
        }
    }
}
