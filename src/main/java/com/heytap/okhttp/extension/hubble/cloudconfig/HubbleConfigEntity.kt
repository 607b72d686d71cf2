package com.heytap.okhttp.extension.hubble.cloudconfig

import androidx.annotation.Keep
import com.heytap.nearx.cloudconfig.anotation.FieldIndex
import org.json.JSONObject

/**
 * Cloud config "HubbleConfig": whether Hubble network statistics are collected (isOpen, 1 = on)
 * and the delay in ms before connection stats are reported (connectDelay). Fields are filled by
 * index from the config row; toString gives the JSON that parse reads back from preferences.
 */
@Keep
data class HubbleConfigEntity(
    @FieldIndex(index = 1)
    var isOpen: Int = 0,
    @FieldIndex(index = 2)
    var connectDelay: Int = 0
) {

    companion object {
        /** Both keys are required; a missing or non-numeric value throws. */
        @JvmStatic
        @Throws(Exception::class)
        fun parse(json: JSONObject): HubbleConfigEntity = HubbleConfigEntity().apply {
            isOpen = json.getInt("isOpen")
            connectDelay = json.getInt("connectDelay")
        }
    }

    override fun toString(): String = JSONObject().apply {
        accumulate("isOpen", isOpen.toString())
        accumulate("connectDelay", connectDelay.toString())
    }.toString()
}
