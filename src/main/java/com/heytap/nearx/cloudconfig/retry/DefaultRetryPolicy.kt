/*
 * Retry policy that never retries: it stores the controller only to log failures, and it reports a
 * fixed 30-second retry time.
 */
package com.heytap.nearx.cloudconfig.retry

import android.content.Context
import com.heytap.nearx.cloudconfig.CloudConfigCtrl

class DefaultRetryPolicy : IRetryPolicy {
    private var cloudCtrl: CloudConfigCtrl? = null

    override fun attach(cloudConfigCtrl: CloudConfigCtrl, context: Context, map: Map<String, String>) {
        cloudCtrl = cloudConfigCtrl

    }

    override fun getRetryTime(): Long {
        return 30000L
    }

    override fun onCheckUpdateFailed(tag: String) {
        cloudCtrl?.logger?.log(TAG, "request failed.....default policy catch")
    }

    override fun onNetChanged() {
    }

    override fun onRetrySuccess() {
    }

    companion object {
        private const val TAG = "DefaultRetryPolicyTAG"
    }

}
