/*
 * Holds three string settings with defaults, reads them from a JSON object and writes them back as
 * JSON, using the same three keys both ways.
 */
package com.heytap.okhttp.extension.weaknetdetect.cloudconfig

import androidx.annotation.Keep
import com.heytap.nearx.cloudconfig.anotation.FieldIndex
import org.json.JSONObject

@Keep
data class AppBackGroundRunningDetectEntity(
        @field:FieldIndex(index = 1)
        var enable: String="1",
        @field:FieldIndex(index = 2)
        var pingScoreWeights: String="0.4",
        @field:FieldIndex(index = 3)
        var systemScoreWeights: String="0.6"
) {
    companion object {
        @JvmStatic
        @Throws(Exception::class)
        fun json2Entry(json: JSONObject): AppBackGroundRunningDetectEntity {
            return parseJson(json)
        }

        /**
         * Starts from a default instance and overwrites every field, so getString throwing on any
         * missing key means no partially filled entity is returned.
         */
        private fun parseJson(json: JSONObject): AppBackGroundRunningDetectEntity {
            val appRunningDetectEntity = AppBackGroundRunningDetectEntity()
            appRunningDetectEntity.enable = json.getString("enable")
            appRunningDetectEntity.pingScoreWeights = json.getString("pingScoreWeights")
            appRunningDetectEntity.systemScoreWeights = json.getString("systemScoreWeights")
            return appRunningDetectEntity
        }
    }

    /**
     * Replaces the data-class toString with JSON text; accumulate on a fresh object just stores
     * each value because no key repeats.
     */
    override fun toString(): String {
        val jsonObject = JSONObject()
        jsonObject.accumulate("enable",enable)
        jsonObject.accumulate("pingScoreWeights",pingScoreWeights)
        jsonObject.accumulate("systemScoreWeights",systemScoreWeights)
        return jsonObject.toString()
    }
}
