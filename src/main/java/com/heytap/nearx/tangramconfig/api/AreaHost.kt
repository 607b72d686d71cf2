package com.heytap.nearx.tangramconfig.api

import com.heytap.nearx.tangramconfig.TangramConfigCtrl

/**
 * Supplies the config server URL of the area the device is in.
 */
interface AreaHost {

    /** Called once when the controller initialises, before the first update request. */
    fun onAttach(cloudConfig: TangramConfigCtrl)

    fun getConfigUpdateUrl(): String
}
