/*
 * Holds six string settings with defaults, filled from a JSON object by json2Entry and printed
 * back as JSON by toString under the same six keys. Values stay strings, and nothing here turns
 * them into numbers.
 */
package com.heytap.okhttp.extension.weaknetdetect.cloudconfig

import androidx.annotation.Keep
import com.heytap.nearx.cloudconfig.anotation.FieldIndex
import org.json.JSONObject

/**
 * The defaults for pingScoreWeights, httpCallScoreWeights and systemScoreWeights add to 1.0 (0.2 +
 * 0.4 + 0.4), and rttWeights and lossRateWeights add to 1.0 (0.7 + 0.3).
 */
@Keep
data class AppRunningDetectEntity(
    @field:FieldIndex(index = 1)
    var enable: String = "1",
    @field:FieldIndex(index = 2)
    var pingScoreWeights: String = "0.2",
    @field:FieldIndex(index = 3)
    var httpCallScoreWeights: String = "0.4",
    @field:FieldIndex(index = 4)
    var systemScoreWeights: String ="0.4",
    @field:FieldIndex(index = 5)
    var rttWeights: String = "0.7",
    @field:FieldIndex(index = 6)
    var lossRateWeights: String = "0.3"
) {
    companion object {
        @JvmStatic
        @Throws(Exception::class)
        fun json2Entry(json: JSONObject): AppRunningDetectEntity {
            return parseJson(json)
        }

        /**
         * Every key is required: getString throws on the first missing one, so partial JSON gives
         * no entity rather than a mix of parsed values and defaults.
         */
        private fun parseJson(json: JSONObject): AppRunningDetectEntity {
            val appRunningDetectEntity = AppRunningDetectEntity()
            appRunningDetectEntity.enable = json.getString("enable")
            appRunningDetectEntity.pingScoreWeights = json.getString("pingScoreWeights")
            appRunningDetectEntity.httpCallScoreWeights = json.getString("httpCallScoreWeights")
            appRunningDetectEntity.systemScoreWeights = json.getString("systemScoreWeights")
            appRunningDetectEntity.rttWeights = json.getString("rttWeights")
            appRunningDetectEntity.lossRateWeights = json.getString("lossRateWeights")
            return appRunningDetectEntity
        }
    }

    /**
     * Overrides the data-class toString, so printing an instance gives JSON that json2Entry can
     * read back.
     */
    override fun toString(): String {
        val jsonObject = JSONObject()
        jsonObject.accumulate("enable",enable)
        jsonObject.accumulate("pingScoreWeights",pingScoreWeights)
        jsonObject.accumulate("httpCallScoreWeights",httpCallScoreWeights)
        jsonObject.accumulate("systemScoreWeights",systemScoreWeights)
        jsonObject.accumulate("rttWeights",rttWeights)
        jsonObject.accumulate("lossRateWeights",lossRateWeights)
        return jsonObject.toString()
    }
}
