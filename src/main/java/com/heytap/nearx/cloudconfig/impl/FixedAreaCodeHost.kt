/*
 * Returns one update URL fixed at construction and does nothing on attach.
 */
package com.heytap.nearx.cloudconfig.impl

import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.api.AreaHost

class FixedAreaCodeHost(private val configUrl: String) : AreaHost {

    override fun getConfigUpdateUrl(): String = configUrl

    override fun onAttach(cloudConfig: CloudConfigCtrl) {
    }
}
