package com.heytap.nearx.cloudconfig.api

import com.heytap.nearx.cloudconfig.CloudConfigCtrl

/**
 * Supplies the host that config updates are checked against. It is registered as a component of
 * the CloudConfigCtrl and attached to it during init.
 */
interface AreaHost {

    /** Called once when the cloud config control is built; may register parsers and adapters. */
    fun onAttach(cloudConfig: CloudConfigCtrl)

    /** The URL config updates are requested from. */
    fun getConfigUpdateUrl(): String
}
