/*
 * Callback of type (String, Boolean) -> Unit that holds biz, feature and clazz and forwards each
 * content string and isStatic flag to AutoEventTracker.insertLog.
 */
package com.platform.usercenter.tracker.inject

import com.platform.usercenter.tracker.AutoEventTracker

internal class ContentProviderInjectorInjectOnCreateClosure1x1(
    private val biz: String,
    private val feature: String,
    private val clazz: String
) : (String, Boolean) -> Unit {
    override fun invoke(content: String, isStatic: Boolean) {
        AutoEventTracker.getInstance().insertLog(biz, feature, clazz, content, isStatic)
    }
}
