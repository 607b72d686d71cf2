package com.heytap.nearx.track.internal.utils.device

import android.app.UiModeManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import com.heytap.nearx.track.internal.common.content.GlobalConfigHelper
import org.json.JSONObject

/**
 * Extra device information for Android TV devices: the TV fields are added to each upload's head
 * only when the app runs on a television (UI mode TELEVISION or the leanback feature).
 */
internal class TVPlugin {

    private val context: Context
        get() = GlobalConfigHelper.application

    /** Whether this device is a TV, so the TV fields should be added. */
    fun isNeedTVPlugin(): Boolean {
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
        if (uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
            return true
        }
        val pm = context.packageManager
        return pm.hasSystemFeature(PackageManager.FEATURE_LEANBACK) ||
            pm.hasSystemFeature(PackageManager.FEATURE_TELEVISION)
    }

    /** Puts the TV fields (device type and screen size in pixels) into [json]. */
    fun initJson(json: JSONObject) {
        val metrics = context.resources.displayMetrics
        json.put("\$deviceType", "tv")
        json.put("\$screenWidth", metrics.widthPixels)
        json.put("\$screenHeight", metrics.heightPixels)
    }
}
