package com.heytap.nearx.tangramconfig.util

/**
 * App-level switches of the config SDK. [logEnable] turns on the extra request trace that
 * ConfigsUpdateLogic writes to logcat; it is off until the app turns it on.
 */
object AppInfoUtil {

    @Volatile
    @JvmStatic
    var logEnable: Boolean = false
}
