/*
 * Answers INetworkCallback's availability query with GlobalConfigHelper.netRequestEnabled, read
 * anew on each call.
 */
package com.jalrovik.tangramcontrol

import com.heytap.nearx.tangramconfig.net.INetworkCallback
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper

class NetworkAvailabilityCallback : INetworkCallback {
    override fun isNetworkAvailable(): Boolean {
        return GlobalConfigHelper.netRequestEnabled
    }

}
