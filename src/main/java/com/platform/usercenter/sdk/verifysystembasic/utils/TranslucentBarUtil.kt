package com.platform.usercenter.sdk.verifysystembasic.utils

import android.content.Context
import android.content.res.Configuration
import android.view.Window
import com.platform.usercenter.account.support.TranslucentBarUtil as AccountTranslucentBarUtil

/**
 * Status bar look of the verification SDK screens.
 */
object TranslucentBarUtil {

    /**
     * For the light (white) status bar of the SDK screens: dark status bar icons by day, light
     * icons in night mode, where the bar turns dark.
     */
    fun toStatusbarLight(window: Window, context: Context) {
        val nightMode = (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_YES
        AccountTranslucentBarUtil.setStatusBarTextColor(window, !nightMode)
    }
}
