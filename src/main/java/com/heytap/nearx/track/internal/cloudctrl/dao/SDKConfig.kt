package com.heytap.nearx.track.internal.cloudctrl.dao

import androidx.annotation.Keep

/**
 * The track SDK's global settings as pushed by cloud config (key/value pairs named after these
 * fields). A value of -1 or "" means not configured; SDKConfigService then uses its defaults.
 * clearNotCoreTimeout and expirationDate are in days, the other times in milliseconds.
 */
@Keep
data class SDKConfig(
    var troubleMsg: String = "",
    var secretKeyID: Long = -1L,
    var secretKey: String = "",
    var accountIntervalTime: Long = -1L,
    var cwrTimeout: Long = -1L,
    var accumulateIntervalCount: Int = -1,
    var accumulateIntervalTime: Long = -1L,
    var clearNotCoreTimeout: Int = -1,
    var uploadHost: String = "",
    var uploadIntervalCount: Int = -1,
    var uploadIntervalTime: Long = -1L,
    var expirationDate: Int = -1
)
