/*
 * Reads the app's package details once, when the object is built, from the Context and its
 * PackageManager. A lookup that fails gives a default instead of throwing: 0, an empty string, or
 * the package name for the label. The ROM version is read from system property keys in a fixed
 * order, with Build.DISPLAY as the fallback. Network state is not cached: every call asks
 * ConnectivityManager again, and getNetworkType reduces mobile subtypes to a generation label.
 */
package com.heytap.nearx.tangramconfig.device

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.telephony.TelephonyManager

/**
 * What the SDK needs to know about the app and the device: package, version, app label, ROM
 * version and network state.
 */
class DeviceInfo(private val context: Context) {

    val packageName: String = context.packageName

    @Suppress("DEPRECATION")
    val versionCode: Int = try {
        // versionCode and versionName each call getPackageInfo separately during construction; if
        // the package is not found, the value is 0.
        context.packageManager.getPackageInfo(packageName, 0).versionCode
    } catch (e: PackageManager.NameNotFoundException) {
        0
    }

    @Suppress("DEPRECATION")
    val versionName: String = try {
        // versionName on PackageInfo may be null, so orEmpty makes it "" as well.
        context.packageManager.getPackageInfo(packageName, 0).versionName.orEmpty()
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }

    val appName: String = try {
        context.packageManager.getApplicationLabel(context.applicationInfo).toString()
    } catch (e: Exception) {
        // Any failure to read the label falls back to the package name, so appName is never left
        // empty because of an exception.
        packageName
    }

    /** The ROM version from the system properties, or Build.DISPLAY when none is set. */
    val romVersion: String = ROM_VERSION_KEYS.asSequence()
        .mapNotNull { SystemPropertyReflect[it]?.takeIf { value -> value.isNotBlank() } }
        .firstOrNull() ?: Build.DISPLAY.orEmpty()

    @Suppress("DEPRECATION")
    fun isConnectNet(): Boolean = try {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // If there is no active network or it is not connected, the result is false; any exception
        // also gives false.
        manager.activeNetworkInfo?.isConnected == true
    } catch (e: Exception) {
        false
    }

    companion object {
        /**
         * The keys are tried in this order and the first non-blank value wins. For example, if the
         * first key is unset and the second holds "V12", romVersion is "V12".
         */
        private val ROM_VERSION_KEYS = listOf("ro.build.version.opporom", "ro.build.version.oplusrom", "ro.rom.version")

        /**
         * "WIFI", "2G", "3G", "4G", "5G" or "UNKNOWN" (no connection or an unknown radio).
         */
        @Suppress("DEPRECATION")
        @JvmStatic
        fun getNetworkType(context: Context): String {
            return try {
                val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val info = manager.activeNetworkInfo
                // This return exits the try directly, so having no connection is reported the same
                // way as an unknown radio.
                if (info == null || !info.isConnected) return "UNKNOWN"
                when (info.type) {
                    ConnectivityManager.TYPE_WIFI -> "WIFI"
                    ConnectivityManager.TYPE_MOBILE -> mobileClass(info.subtype)
                    else -> "UNKNOWN"
                }
            } catch (e: Exception) {
                "UNKNOWN"
            }
        }

        /**
         * Any subtype not listed here, including NETWORK_TYPE_UNKNOWN, maps to "UNKNOWN".
         */
        private fun mobileClass(subtype: Int): String = when (subtype) {
            TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE,
            TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT,
            TelephonyManager.NETWORK_TYPE_IDEN -> "2G"
            TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0,
            TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_HSDPA,
            TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA,
            TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD,
            TelephonyManager.NETWORK_TYPE_HSPAP -> "3G"
            TelephonyManager.NETWORK_TYPE_LTE -> "4G"
            TelephonyManager.NETWORK_TYPE_NR -> "5G"
            else -> "UNKNOWN"
        }
    }
}
