package com.heytap.httpdns.env

import com.heytap.nearx.taphttp.core.HeyCenter
import com.jalrovik.api2.AppIdentity

/**
 * Switches of the HTTP DNS core: whether HttpDns lookups are on, the region it serves, the host
 * directory (app version) sent to the server as "aug", whether the ip lists are refreshed on a
 * schedule, and whether a list update waits for the server.
 */
class HttpDnsConfig @JvmOverloads constructor(
    val enableHttpDns: Boolean = false,
    val devRegion: String = "",
    val hostDir: String = "",
    val scheduleUpdateIpList: Boolean = false,
    val syncUpdateDnsList: Boolean = false
) {

    /** The "aug" request value and cache-key part; empty when no host directory was given. */
    fun aug(): String = hostDir

    /** The region in upper case, as the http dns servers name it. */
    val regionUpper: String get() = devRegion.uppercase(java.util.Locale.getDefault())

    /** Whether the dn unit set from the server is kept on each ip; on unless switched off. */
    var isEnableDnUnitSet: Boolean = true

    /** The app id of the registered app identity, or "" when none is registered. */
    fun appId(): String = HeyCenter.getService(AppIdentity::class.java)?.getAppId() ?: ""
}
