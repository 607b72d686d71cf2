/*
 * Supplies the AppIdentity values from device build fields and from this app's package data. The
 * package data is read lazily, once, and "0" is returned when the lookup failed.
 */
package com.heytap.common.manager

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import com.heytap.common.Logger as AppLogger
import com.jalrovik.api2.AppIdentity

internal class ApkInfo(
    private val context: Context,
    private val logger: AppLogger?
) : AppIdentity {

    /**
     * Computed on first use; any lookup failure is logged and cached as null.
     */
    private val packageInfo = lazy {
        try {
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: Throwable) {
            logger?.d("Util", "Failed to get PackageInfo", e)
            null
        }
    }

    private val applicationInfo = lazy {
        try {
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        } catch (e: Throwable) {
            logger?.d("Util", "Failed to get ApplicationInfo", e)
            null
        }
    }

    private val debuggable = lazy {
        // With no ApplicationInfo the flag itself is used, so debuggable reads true.
        val flags = applicationInfo.value?.flags ?: ApplicationInfo.FLAG_DEBUGGABLE
        flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }

    override fun getAppId(): String {
        return android.os.Build.BRAND
    }

    override fun getAppKey(): String {
        return android.os.Build.MODEL
    }

    /**
     * Returns the installed version name, or "0" when PackageInfo could not be read.
     */
    override fun getAppSecret(): String {
        return packageInfo.value?.versionName ?: "0"
    }

    override fun getChannel(): String {
        return packageInfo.value?.packageName ?: "0"
    }

}
