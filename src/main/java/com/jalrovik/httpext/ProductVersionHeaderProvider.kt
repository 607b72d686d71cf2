/*
 * Adds two headers to each request. The first is the product config version as "first:second" from
 * productVersion(), so ("abc", 12) gives "abc:12". The second is a fixed GSLB-OKHTTP value.
 */
package com.jalrovik.httpext

import com.jalrovik.api2.HeaderProvider
import com.heytap.nearx.tangramconfig.TangramConfigCtrl

class ProductVersionHeaderProvider(private val configCtrl: TangramConfigCtrl) : HeaderProvider {

    override fun headersFor(url: String): Map<String, String> {
        with(configCtrl.productVersion()) {
            val version = "$first:" + second.toInt()

            return mutableMapOf<String, String>().apply {
                put("TAP-APP-CONF-VER", version ?: "")
                put("GSLB-OKHTTP", "okhttp/3.12.12.343")
            }
        }
    }
}
