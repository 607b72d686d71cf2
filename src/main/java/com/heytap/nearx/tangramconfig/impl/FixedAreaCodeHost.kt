/*
 * Supplies the update URL given at construction; onAttach ignores the controller, so the URL never
 * changes.
 */
package com.heytap.nearx.tangramconfig.impl

import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.api.AreaHost

internal class FixedAreaCodeHost(private val configUrl: String) : AreaHost {
    override fun getConfigUpdateUrl(): String {
        return configUrl
    }

    override fun onAttach(cloudConfig: TangramConfigCtrl) {}
}
