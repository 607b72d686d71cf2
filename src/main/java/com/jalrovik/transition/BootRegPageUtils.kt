package com.jalrovik.transition

import android.content.Context
import com.jalrovik.auth.AuthBridge
import com.jalrovik.log.AnimationLog
import com.jalrovik.settings.provider.ProviderUris

internal object BootRegPageUtils {

    private const val PLUGIN_NAME = "TransitionUtils"

    /**
     * Get the currently settled page in the wizard
     *
     * @param context A context
     * @return Current page, or null if it could not be read
     */
    fun getBootRegPage(context: Context?): String? {
        // A null context means the provider cannot be read, so this returns null the same way a
        // failed read does.
        if (context == null) {
            AnimationLog.warn(PLUGIN_NAME, "getBootRegPage, param error, return")
            return null
        }

        var pageName: String? = null
        // Any failure reading the provider is caught and logged, and null is returned.
        try {
            pageName = ProviderUris.instance.getString(context.contentResolver, "bootreg_page")
        } catch (e: Throwable) {
            AuthBridge.logBootRegError("getBootRegPage, got an exception: ", e.message, PLUGIN_NAME)
        }

        AnimationLog.info(PLUGIN_NAME, "getBootRegPage, value: $pageName")
        return pageName
    }

    /**
     * 设置当前向导中已经定居的页面
     * Set the page that has already settled in the current wizard
     *
     * @param context A context
     * @param page Pending settlement page
     */
    fun setBootRegPage(context: Context?, page: String?) {
        AnimationLog.info(PLUGIN_NAME, "setBootRegPage, page: $page")
        // Null or blank pages are never written, so a blank value can never be stored as the
        // settled page.
        if (context == null || page.isNullOrBlank()) {
            AnimationLog.warn(PLUGIN_NAME, "setBootRegPage, param error, return")
            return
        }

        // Write failures are caught and logged only; the caller is not told the write failed.
        try {
            ProviderUris.instance.putString(context.contentResolver, "bootreg_page", page)
        } catch (e: Throwable) {
            AuthBridge.logBootRegError("setBootRegPage, got an exception: ", e.message, PLUGIN_NAME)
        }
    }
}
