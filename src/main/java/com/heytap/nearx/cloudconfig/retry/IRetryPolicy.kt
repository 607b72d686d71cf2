package com.heytap.nearx.cloudconfig.retry

import android.content.Context
import com.heytap.nearx.cloudconfig.CloudConfigCtrl

/**
 * Strategy for what happens after an update pull fails. attach is given the controller, context
 * and request headers before the other methods are used.
 */
interface IRetryPolicy {
    /**
     * Call get retry time interface, to get retry time by self setting.
     */
    fun getRetryTime(): Long

    /**
     * Called after a retried update succeeds.
     */
    fun onRetrySuccess()

    /**
     * Call cloud config update pull interface, if fail call this to run other custom step.
     */
    fun onCheckUpdateFailed(errorMsg: String)

    /**
     * Call this when NetState has changed.
     */
    fun onNetChanged()

    /**
     * Call this function to attach main policy interface, it will have all information.
     */
    fun attach(cloudConfigCtrl: CloudConfigCtrl, context: Context, requestHeads: Map<String, String>)

}
