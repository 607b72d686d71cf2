/*
 * Holds basic page parameters. Only isExp and currentArea take part in the data-class equals,
 * hashCode and copy. The body properties are read from EU config, build flags and brand helpers
 * when each instance is created.
 */
package com.platform.usercenter.data

import com.platform.account.base.utils.security.UCXor8Util
import com.jalrovik.config.BuildFlags
import com.platform.usercenter.utils.EUConfigurations

data class BasicParams(
        val isExp: Boolean,
        val currentArea: String) {
    var westEurope = EUConfigurations.isEU()
    var isOrange = BuildFlags.isOrange
    var isRed = BuildFlags.isRedTheme
    var brand = "Nimbus"
    var brandOrange = UCXor8Util.getBrandOrange()
    var brandRedUppercase = UCXor8Util.getBrandRedUppercase()
    var showOpLogin: Boolean = false
}
