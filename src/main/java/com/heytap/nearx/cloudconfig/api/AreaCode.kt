package com.heytap.nearx.cloudconfig.api

import android.net.Uri
import com.heytap.nearx.cloudconfig.env.AreaEnv
import com.heytap.nearx.cloudconfig.impl.FixedAreaCodeHost

/**
 * Areas served by their own config server. [host] is the host of the area's config server URL as
 * AreaEnv gives it (the CN URL for CN), or "" when none is configured.
 */
enum class AreaCode {
    CN,
    EU,
    SA,
    SEA;

    /** The area host that always answers this area's config server URL. */
    fun areaHost(): AreaHost =
        FixedAreaCodeHost(if (this == CN) AreaEnv.cnUrl() else AreaEnv.configUrl(name))

    fun host(): String {
        val url = if (this == CN) AreaEnv.cnUrl() else AreaEnv.configUrl(name)
        return Uri.parse(url).host ?: ""
    }
}
