/*
 * Provides the app's version name from the package manager, or an empty string when the name is
 * null or the package lookup fails.
 */
package com.heytap.nearx.track.internal.utils

import android.content.pm.PackageManager
import com.heytap.nearx.track.internal.extension.getStackMsg
import com.heytap.nearx.track.internal.extension.logger

internal object PhoneMsgUtilVersionNameClosure2 : () -> String {
    override fun invoke(): String = try {
        PhoneMsgUtil.run {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        }
    } catch (e: PackageManager.NameNotFoundException) {
        logger.e("PhoneMsgUtil", e.getStackMsg())
        ""
    }
}
