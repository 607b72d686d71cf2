package com.jalrovik.pi

import com.heytap.common.Logger

/**
 * Hubble 网络质量统计的开关状态：暂停时不再统计，云控下发新配置后恢复
 */
class HubbleTracker private constructor(private val logger: Logger?) {

    @Volatile
    var isPaused: Boolean = false
        set(value) {
            field = value
            logger?.d("HubbleLog", "HubbleTracker: isPaused = $value")
        }

    companion object {
        @Volatile
        private var instance: HubbleTracker? = null

        @JvmStatic
        fun getInstance(logger: Logger?): HubbleTracker? {
            return instance ?: synchronized(this) {
                instance ?: HubbleTracker(logger).also { instance = it }
            }
        }
    }
}
