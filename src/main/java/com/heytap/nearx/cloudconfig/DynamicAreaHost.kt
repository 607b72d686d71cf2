/*
 * Area host that, on attach, registers the country-code annotation parser and the area host entity
 * adapter with the config controller, then hands attachment and update URL lookup to an inner
 * CloudConfigInnerHost.
 */
package com.heytap.nearx.cloudconfig

import com.heytap.nearx.cloudconfig.api.AreaHost
import com.heytap.nearx.cloudconfig.impl.AreaHostAdapter
import com.heytap.nearx.cloudconfig.impl.CountryCodeHandler

class DynamicAreaHost : AreaHost {

    private val innerHost: CloudConfigInnerHost = CloudConfigInnerHost()

    override fun onAttach(cloudConfig: CloudConfigCtrl) {
        // 注册国家或地区码注解解析器和域名实体适配器
        cloudConfig.registerAnnotationParser(CountryCodeHandler.DEFAULT_PARSER)
        cloudConfig.appendEntityAdapter(0, AreaHostAdapter.FACTORY)
        // Runs after the registrations, so the inner host appends its hardcode source once the
        // parser and adapter are in place.
        innerHost.onAttach(cloudConfig)
    }

    override fun getConfigUpdateUrl(): String = innerHost.getConfigUpdateUrl()


    companion object {

        const val TAG = "DynamicAreaHost"

        const val USER_PI_REGION = "ro.oplus.pipeline.region"

        const val TRACK_OP_REGION = "ro.vendor.oplus.regionmark"

        const val USER_OPLUS_REGION = "persist.sys.oplus.region"

        // 系统属性名中的品牌部分以字节形式保存
        private val WHO_IS_YOUR_LOWER = byteArrayOf(111, 112, 112, 111)

        // Built at class load by decoding the byte array with the platform default charset and
        // placing it between a fixed prefix and suffix.
        internal val USER_REGION = "persist.sys." + String(WHO_IS_YOUR_LOWER) + ".region"

        internal val TRACK_REGION =
            "ro." + String(WHO_IS_YOUR_LOWER) + ".regionmark"

        const val STATE_UNMATCHED = 0

        const val STATE_MATCHED = 1

        const val STATE_SPLICE = 2
    }
}
