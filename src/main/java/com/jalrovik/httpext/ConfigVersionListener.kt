/*
 * Reads the config version header through the callback and, when it names this product, passes the
 * version number to the config controller.
 */
package com.jalrovik.httpext

import com.jalrovik.api2.Registrar
import com.heytap.nearx.tangramconfig.TangramConfigCtrl

/**
 * 监听
 */
class ConfigVersionListener(private val productId: String, private val configCtrl: TangramConfigCtrl): Registrar {

    override fun register(url: String, callback: (String) -> String?) {
        val version = callback.invoke("TAP-APP-CONF-VER")
        // For example, "abc:12" with productId "abc" notifies 12, "abc:x" notifies 0, and a value
        // with no colon does nothing.
        version?.split(":")?.run {
            if (size >= 2) {
                val productKey = first().toString()
                val productVersion = (this[1].toIntOrNull() ?: 0)
                if (productKey == productId) {
                    // 请求成功后，会携带请求头 TAP-APP-CONF-VER
                    configCtrl.notifyProductUpdated(productVersion)
                }
            }
        }
    }
}
