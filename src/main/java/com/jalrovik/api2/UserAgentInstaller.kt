/*
 * Registers a UserAgentProvider in a HeyCenter that returns the userAgent captured when install is
 * called.
 */
package com.jalrovik.api2

import com.heytap.nearx.taphttp.core.HeyCenter

/**
 * Registers a fixed user agent string with [HeyCenter].
 */
object UserAgentInstaller {

    /**
     * Lets Java callers invoke install directly on the class.
     */
    @JvmStatic
    fun install(center: HeyCenter, userAgent: String){
        center.regComponent(UserAgentProvider::class.java,object :
            UserAgentProvider {
            override fun getUserAgent(): String {
                return userAgent
            }

        })

    }

}
