package com.heytap.nearx.cloudconfig.api

import android.net.Uri
import com.heytap.nearx.cloudconfig.env.AreaEnv

/**
 * Areas served by their own config server. [host] is the host of the area's config server URL as
 * AreaEnv gives it (the CN URL for CN), or "" when none is configured.
 */
enum class AreaCode {
    CN,
    EU,
    SA,
    SEA;

    fun host(): String {
        val url = if (this == CN) AreaEnv.cnUrl() else AreaEnv.configUrl(name)
        return Uri.parse(url).host ?: ""
    }
}
