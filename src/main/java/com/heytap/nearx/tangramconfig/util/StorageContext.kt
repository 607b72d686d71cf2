package com.heytap.nearx.tangramconfig.util

import android.content.Context
import android.os.Build
import android.os.UserManager

/**
 * The context whose storage the SDK uses: the application context, or its device-protected
 * storage context while the user is still locked (direct boot), when credential storage cannot
 * be read. Null when no context can be derived.
 */
fun getStorageContext(context: Context?): Context? {
    if (context == null) return null
    val app = context.applicationContext ?: context
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        val userManager = app.getSystemService(Context.USER_SERVICE) as? UserManager
        if (userManager != null && !userManager.isUserUnlocked) {
            return app.createDeviceProtectedStorageContext()
        }
    }
    return app
}
