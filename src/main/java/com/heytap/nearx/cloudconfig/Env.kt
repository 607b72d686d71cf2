/*
 * Build environments: DEV and TEST count as debug, and the test update URL appends /v2/checkUpdate
 * to the test base URL.
 */
package com.heytap.nearx.cloudconfig

import com.heytap.env.TestEnv

enum class Env {
    RELEASE, TEST, DEV;

    fun isDebug(): Boolean {
        return when (this) {
            DEV, TEST -> true
            else -> false
        }
    }


    fun testUpdateUrl(): String =
        TestEnv.cloudConfigUrl() + "/v2/checkUpdate"
}
