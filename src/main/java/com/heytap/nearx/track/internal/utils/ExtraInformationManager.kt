/*
 * Collects extra device information into a fresh JSON object through a lazily created TV plugin,
 * and asks that same plugin whether such information should be attached at all.
 */
package com.heytap.nearx.track.internal.utils

import com.heytap.nearx.track.internal.utils.device.TVPlugin

import org.json.JSONObject

internal object ExtraInformationManager {

    // android tv设备插件
    private val tvPlugin by lazy {
        TVPlugin()
    }

    fun getExtraInfo(): JSONObject {
        val json = JSONObject()
        tvPlugin.initJson(json)
        return json
    }

    fun isNeedAddExtraInfo(): Boolean {
        return tvPlugin.isNeedTVPlugin()
    }

}
