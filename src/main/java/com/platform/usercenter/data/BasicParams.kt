package com.platform.usercenter.data

import com.jalrovik.brand.StringHelper
import com.jalrovik.build.BuildFlags
import com.platform.usercenter.utils.EUConfigurations

/**
 * Only isExp and currentArea take part in equals, hashCode and copy. The body properties are
 * evaluated again for each instance.
 */
data class BasicParams(
        val isExp: Boolean,
        val currentArea: String) {
    var westEurope = EUConfigurations.isEU()
    var isOrange = BuildFlags.IS_ORANGE
    var isRed = BuildFlags.IS_RED
    var brand = "Nimbus"
    var brandOrange = StringHelper.getBrandOrange()
    var brandRedUppercase = StringHelper.getBrandRedUppercase()
    var showOpLogin: Boolean = false
}
