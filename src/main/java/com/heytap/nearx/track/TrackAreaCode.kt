package com.heytap.nearx.track

import com.heytap.nearx.cloudconfig.DynamicAreaHost
import com.heytap.nearx.cloudconfig.api.AreaHost
import com.heytap.nearx.track.internal.common.content.GlobalConfigHelper

/**
 * Upload area of the app's build. [value] is the key of the area in the cloud upload-host
 * config.
 */
enum class TrackAreaCode(val value: String) {
    CN("CN"),
    EU("EU"),
    SA("SA"),
    SEA("SEA");

    companion object {

        /** The area the app's build info declares, or null before init. */
        @JvmStatic
        fun trackAreaCode(): TrackAreaCode? = GlobalConfigHelper.getApkBuildInfo()?.areaCode

        /** Host provider of the track SDK's cloud config: picks the host by device region. */
        @JvmStatic
        fun getTrackAreaManager(): AreaHost = DynamicAreaHost()
    }
}
