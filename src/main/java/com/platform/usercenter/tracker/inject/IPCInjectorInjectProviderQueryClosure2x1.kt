/*
 * Holds three fixed labels and forwards every (content, success) invocation, with those labels, to
 * the tracker singleton's insertLog.
 */
package com.platform.usercenter.tracker.inject

import com.platform.usercenter.tracker.AutoEventTracker

internal class IPCInjectorInjectProviderQueryClosure2x1(
    private val biz: String,
    private val feature: String,
    private val clazz: String
) : (String, Boolean) -> Unit {
    /**
     * Nothing is returned or checked here; the return value of insertLog is discarded.
     */
    override fun invoke(content: String, callBySuc: Boolean) {
        AutoEventTracker.Companion.getInstance().insertLog(this.biz, feature, clazz, content, callBySuc)
    }
}
