package com.oplus.nearx.track.internal.remoteconfig

import com.jalrovik.tangramcontrol.BaseControl

/**
 * Holds the cloud-config control of the tracking SDK's global (app-independent) config, once it
 * has been created.
 */
object RemoteGlobalConfigManager {

    @JvmField
    @Volatile
    var globalControl: BaseControl? = null
}
