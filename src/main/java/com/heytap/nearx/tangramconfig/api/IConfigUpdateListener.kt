package com.heytap.nearx.tangramconfig.api

import com.heytap.nearx.tangramconfig.bean.CheckupdateInfo
import com.heytap.nearx.tangramconfig.bean.ConfigVersionInfo
import com.heytap.nearx.tangramconfig.util.LogUtils

/**
 * Hears how config updates go: progress of a check, a config updated, a config that failed.
 * The controller keeps one dispatcher that forwards to every registered listener.
 */
interface IConfigUpdateListener {

    /** Adds a listener that is told of every later event. */
    fun addConfigUpdateListener(updateListener: IConfigUpdateListener)

    fun onConfigUpdateAfter(state: ConfigVersionInfo)

    fun onConfigUpdateFailed(state: ConfigVersionInfo)

    fun onConfigUpdateProgress(checkupdateInfo: CheckupdateInfo, configVersionInfo: ConfigVersionInfo)

    companion object {
        private const val TAG = "ConfigUpdate"

        /** The listener used when the app registers none: it writes the events to the SDK log. */
        val DEFAULT: IConfigUpdateListener = object : IConfigUpdateListener {
            override fun addConfigUpdateListener(updateListener: IConfigUpdateListener) {
                LogUtils.w(TAG, "the default update listener does not forward to $updateListener")
            }

            override fun onConfigUpdateAfter(state: ConfigVersionInfo) {
                LogUtils.d(TAG, "updated: $state")
            }

            override fun onConfigUpdateFailed(state: ConfigVersionInfo) {
                LogUtils.w(TAG, "update failed: $state")
            }

            override fun onConfigUpdateProgress(checkupdateInfo: CheckupdateInfo, configVersionInfo: ConfigVersionInfo) {
                LogUtils.d(TAG, "progress ${checkupdateInfo.progress}: $configVersionInfo")
            }
        }
    }
}
