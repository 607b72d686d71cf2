/*
 * Build environment; TEST and DEV count as debug, and testUpdateUrl appends a format path to the
 * TestEnv URL.
 */
package com.heytap.nearx.tangramconfig

import com.heytap.env.TestEnv

enum class Env {
    RELEASE, TEST, DEV;

    fun isDebug(): Boolean {
        return this == DEV || this == TEST
    }

    fun testUpdateUrl(): String {
        return StringBuilder().append(TestEnv.cloudConfigUrl()).append("/v5/sdk/%scheckUpdate").toString()
    }
}
