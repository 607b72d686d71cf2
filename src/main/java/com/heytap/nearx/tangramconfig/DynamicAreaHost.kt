/*
 * Area host that hands URL resolution to a CloudConfigInnerHost. onAttach registers the
 * country-code annotation parser and inserts the area host adapter factory at index 0, then
 * attaches the inner host, which registers the bundled hardcode config.
 */
package com.heytap.nearx.tangramconfig

import com.heytap.nearx.tangramconfig.api.AreaHost
import com.heytap.nearx.tangramconfig.impl.AreaHostAdapter
import com.heytap.nearx.tangramconfig.impl.CountryCodeHandler

internal class DynamicAreaHost : AreaHost {

    private val innerHost = CloudConfigInnerHost()

    override fun getConfigUpdateUrl(): String {
        return innerHost.getConfigUpdateUrl()
    }

    override fun onAttach(cloudConfig: TangramConfigCtrl) {
        cloudConfig.registerAnnotationParser(CountryCodeHandler.DEFAULT_PARSER)
        cloudConfig.appendEntityAdapter(0, AreaHostAdapter.FACTORY)
        innerHost.onAttach(cloudConfig)
    }

    companion object {
        /**
         * Log tag that CloudConfigInnerHost also uses.
         */
        const val TAG = "DynamicAreaHost"

        private val WHO_IS_YOUR_LOWER = "oppo".toByteArray()

        /**
         * System property keys for the user region and the tracked region, built at runtime from a
         * byte array.
         */
        internal val USER_REGION = "persist.sys.${String(WHO_IS_YOUR_LOWER)}.region"
        internal val TRACK_REGION = "ro.${String(WHO_IS_YOUR_LOWER)}.regionmark"

        const val USER_PI_REGION = "ro.oplus.pipeline.region"
        const val USER_OPPO_REGION = "persist.sys.oppo.region"
        const val USER_OPLUS_REGION = "persist.sys.oplus.region"
        const val TRACK_BOOT_REGION = "ro.boot.regionmark"
        const val TRACK_OP_REGION = "ro.vendor.oplus.regionmark"

        const val STATE_UNMATCHED = 0
        const val STATE_MATCHED = 1
        const val STATE_SPLICE = 2
    }

}
