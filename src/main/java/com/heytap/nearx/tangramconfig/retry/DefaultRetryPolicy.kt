/*
 * A retry policy that never retries: attach only keeps the controller, failures are just logged,
 * and network changes and successes are ignored.
 */
package com.heytap.nearx.tangramconfig.retry

import android.content.Context
import com.heytap.nearx.tangramconfig.TangramConfigCtrl

class DefaultRetryPolicy : IRetryPolicy {
    private var cloudCtrl: TangramConfigCtrl? = null

    override fun attach(cloudConfigCtrl: TangramConfigCtrl, context: Context, map: Map<String, String>) {
        cloudCtrl = cloudConfigCtrl
    }

    override fun getRetryTime(): Long {
        // 30000 ms, the same as CustomRetryPolicy's default of 30 seconds.
        return 30000
    }

    override fun onCheckUpdateFailed(tag: String) {
        cloudCtrl?.logger?.log("DefaultRetryPolicyTAG", "request failed.....default policy catch")
    }

    override fun onNetChanged() {
        // nothing..
    }

    override fun onRetrySuccess() {
        // nothing..
    }

}
