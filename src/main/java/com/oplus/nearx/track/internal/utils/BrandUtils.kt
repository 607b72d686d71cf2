package com.oplus.nearx.track.internal.utils

import com.heytap.nearx.track.internal.utils.PhoneMsgUtil

/**
 * Brand code of the device, worked out once: 1, 2 or 3 for the three known brands (named by
 * [com.jalrovik.brand.BrandNames] in the same order), 0 for any other. The checks run in the order
 * of [PhoneMsgUtil.phoneBrand].
 */
object BrandUtils {
    @JvmField
    val brandCode: Lazy<Int> = lazy {
        when {
            PhoneMsgUtil.isBrandOne -> 3
            PhoneMsgUtil.isBrandR -> 2
            PhoneMsgUtil.isBrandO -> 1
            else -> 0
        }
    }
}
