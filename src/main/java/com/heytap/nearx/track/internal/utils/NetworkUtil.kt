/*
 * Reports the device's current network state from the Android connectivity and telephony services
 * for the tracking code. A coarse ranking of none, mobile or Wi-Fi drives the Wi-Fi, mobile and
 * usage checks. A separate string label of WIFI, 2G, 3G, 4G, 5G or UNKNOWN comes from mapping a
 * raw network type to a network class. A helper registers a receiver for connectivity change
 * broadcasts on the application context. No state is kept between calls, so every check queries
 * the system services again.
 */
package com.heytap.nearx.track.internal.utils

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.telephony.TelephonyManager
import com.heytap.nearx.track.internal.common.content.GlobalConfigHelper
import com.heytap.nearx.track.internal.extension.getStackMsg
import com.heytap.nearx.track.internal.extension.logger

internal object NetworkUtil {

    private const val TAG = "NetworkUtil"

    private const val NAME_WIFI = "WIFI"

    private const val NAME_MOBILE = "MOBILE"

    /**
     * Network is unknown.
     */
    private const val NETWORK_TYPE_UNKNOWN = 0

    /**
     * Current network is GPRS
     */
    private const val NETWORK_TYPE_GPRS = 1

    /**
     * Current network is EDGE
     */
    private const val NETWORK_TYPE_EDGE = 2

    /**
     * Current network is UMTS
     */
    private const val NETWORK_TYPE_UMTS = 3

    /**
     * Current network is CDMA: Either IS95A or IS95B
     */
    private const val NETWORK_TYPE_CDMA = 4

    /**
     * Current network is EVDO revision 0
     */
    private const val NETWORK_TYPE_EVDO_0 = 5

    /**
     * Current network is EVDO revision A
     */
    private const val NETWORK_TYPE_EVDO_A = 6

    /**
     * Current network is 1xRTT
     */
    private const val NETWORK_TYPE_1XRTT = 7

    /**
     * Current network is HSDPA
     */
    private const val NETWORK_TYPE_HSDPA = 8

    /**
     * Current network is HSUPA
     */
    private const val NETWORK_TYPE_HSUPA = 9

    /**
     * Current network is HSPA
     */
    private const val NETWORK_TYPE_HSPA = 10

    /**
     * Current network is iDen
     */
    private const val NETWORK_TYPE_IDEN = 11

    /**
     * Current network is EVDO revision B
     */
    private const val NETWORK_TYPE_EVDO_B = 12

    /**
     * Current network is LTE
     */
    private const val NETWORK_TYPE_LTE = 13

    /**
     * Current network is eHRPD
     */
    private const val NETWORK_TYPE_EHRPD = 14

    /**
     * Current network is HSPA+
     */
    private const val NETWORK_TYPE_HSPAP = 15

    private const val NETWORK_TYPE_NR = 20

    /**
     * Network is Wi-Fi(local area network).
     */
    private const val NETWORK_TYPE_WIFI = -101

    /**
     * Network classes returned by getNetworkClassByType and matched in getNetworkType to choose
     * the label string.
     */
    private const val NETWORK_CLASS_UNKNOWN = 0

    private const val NETWORK_CLASS_2_G = 1

    private const val NETWORK_CLASS_3_G = 2

    private const val NETWORK_CLASS_4_G = 3

    private const val NETWORK_CLASS_5_G = 4

    /**
     * Uses the same value as NETWORK_TYPE_WIFI, so the Wi-Fi marker set in getNetworkType passes
     * through the class mapping and comes out as the Wi-Fi class. It is unrelated to
     * NetworkType.NETWORK_TYPE_WIFI, which is 2.
     */
    private const val NETWORK_CLASS_WIFI = -101

    @SuppressLint("MissingPermission")
    @NetworkType
    private fun getConnectedType(context: Context?): Int {
        // Stays NONE when the context or the active network info is null, or when the type name is
        // neither WIFI nor MOBILE, which happens for an ethernet connection.
        var result = NetworkType.NETWORK_TYPE_NONE
        context?.let {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            val activeNetworkInfo: NetworkInfo? = connectivityManager?.activeNetworkInfo
            if (activeNetworkInfo != null) {
                val typeName: String = activeNetworkInfo.typeName
                // The comparison ignores case, so a type name of "wifi" or "WiFi" also counts as
                // Wi-Fi.
                if (NAME_WIFI.equals(typeName, true)) {
                    result = NetworkType.NETWORK_TYPE_WIFI
                } else if (NAME_MOBILE.equals(typeName, true)) {
                    result = NetworkType.NETWORK_TYPE_MOBILE
                }
            }
        }
        return result
    }

    /**
     * Get network type.
     */
    fun getNetworkType(context: Context): String {
        var result = "UNKNOWN"

        // The type is only looked up when isNetworkConnected reports true. Otherwise the label is
        // "UNKNOWN" without touching the telephony service.
        if (isNetworkConnected(context)) {

            // Stays UNKNOWN if any exception is thrown below. The class mapping then falls through
            // to the else branch and the label is "UNKNOWN".
            var networkType = NETWORK_TYPE_UNKNOWN
            try {
                val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                val type = activeNetworkInfo?.type
                if (type != null && type == ConnectivityManager.TYPE_WIFI) {
                    // Wi-Fi is marked with the -101 sentinel rather than a telephony value, so
                    // getNetworkClassByType can map it to the Wi-Fi class.
                    networkType = NETWORK_TYPE_WIFI
                } else if (type != null && type == ConnectivityManager.TYPE_MOBILE) {
                    val telephonyManager =
                        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    // The radio technology comes from TelephonyManager. For example, 13 (LTE) maps
                    // to the 4G class and gives "4G", and 20 maps to the 5G class and gives "5G".
                    networkType = telephonyManager.networkType
                }
            } catch (e: Exception) {
                logger.e(TAG, "getNetworkType error=[${e.getStackMsg()}]")
            }

            // Any class not matched here, such as unknown, leaves result as "UNKNOWN".
            when (getNetworkClassByType(networkType)) {
                NETWORK_CLASS_5_G -> {
                    result = "5G"
                }
                NETWORK_CLASS_4_G -> {
                    result = "4G"
                }
                NETWORK_CLASS_3_G -> {
                    result = "3G"
                }
                NETWORK_CLASS_2_G -> {
                    result = "2G"
                }
                NETWORK_CLASS_WIFI -> {
                    result = "WIFI"
                }
                else -> {

                }
            }
        }
        return result
    }

    /**
     * Whether the current connection is a mobile network.
     *
     * @param context
     * @return true if the active network is mobile
     */
    fun isMobileNetwork(context: Context?): Boolean =
        if (context == null) {
            logger.e(TAG, "isMobileNetwork, context is null, return it.")
            false
        } else {
            // A null context is logged and answered with false instead of being passed on to the
            // connectivity lookup.
            NetworkType.NETWORK_TYPE_MOBILE == getConnectedType(context)
        }


    /**
     * networkTypeEnable check
     * @param context Context
     * @param reqNetworkType required network type
     * @return return true if current network is enable, else false.
     */
    @SuppressLint("WrongConstant")
    fun isNetworkUsageEnable(context: Context?, @NetworkType reqNetworkType: Int): Boolean =
        if (context == null) {
            logger.e(
                TAG,
                "isNetworkUsageEnable, context is null.return it. requiredNetworkType = $reqNetworkType"
            )
            false
        } else {
            // Relies on the NetworkType ordering NONE < MOBILE < WIFI. With reqNetworkType MOBILE
            // (1), both mobile (1) and Wi-Fi (2) pass and no connection (0) fails. With
            // reqNetworkType WIFI (2), only Wi-Fi passes.
            getConnectedType(context) >= reqNetworkType
        }

    fun isWifiNetwork(context: Context?): Boolean =
        if (context == null) {
            logger.e(TAG, "isWifiNetwork, context is null, return it.")
            false
        } else {
            NetworkType.NETWORK_TYPE_WIFI == getConnectedType(context)
        }

    @SuppressLint("MissingPermission")
    fun isNetworkConnected(context: Context): Boolean {
        var result = false
        try {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            val activeNetworkInfo = connectivityManager?.activeNetworkInfo
            if (activeNetworkInfo != null) {
                // Either flag is enough, so a network that is available but not yet connected
                // still counts as connected.
                result =
                    activeNetworkInfo.isAvailable == true || activeNetworkInfo.isConnected
            }
        } catch (e: Exception) {
            // Any failure while querying the connectivity service is logged and reported as not
            // connected.
            logger.e(TAG, "isNetworkConnected exception")
        }
        return result
    }

    fun registerNetConnectListener(receiver: BroadcastReceiver) {
        // On API levels below N (24), nothing is registered and the receiver gets no broadcasts
        // from this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val app = GlobalConfigHelper.getApplication()
            val filter = IntentFilter()
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            // The receiver is registered on the application from GlobalConfigHelper, so its
            // lifetime is not tied to any caller's Context.
            app.registerReceiver(receiver, filter)
        }
    }

    /**
     * Maps a network type to its network class.
     */
    private fun getNetworkClassByType(networkType: Int): Int {
        // Telephony types are matched against TelephonyManager's constants. Only NR (20) and the
        // Wi-Fi sentinel (-101) use this object's own constants.
        return when (networkType) {
            NETWORK_TYPE_NR -> {
                NETWORK_CLASS_5_G
            }
            TelephonyManager.NETWORK_TYPE_LTE -> {
                NETWORK_CLASS_4_G
            }
            TelephonyManager.NETWORK_TYPE_EVDO_0,
            TelephonyManager.NETWORK_TYPE_EVDO_A,
            TelephonyManager.NETWORK_TYPE_HSDPA,
            TelephonyManager.NETWORK_TYPE_HSUPA,
            TelephonyManager.NETWORK_TYPE_HSPA,
            TelephonyManager.NETWORK_TYPE_UMTS,
            TelephonyManager.NETWORK_TYPE_EVDO_B,
            TelephonyManager.NETWORK_TYPE_EHRPD,
            TelephonyManager.NETWORK_TYPE_HSPAP -> {
                NETWORK_CLASS_3_G
            }

            TelephonyManager.NETWORK_TYPE_GPRS,
            TelephonyManager.NETWORK_TYPE_EDGE,
            TelephonyManager.NETWORK_TYPE_IDEN,
            TelephonyManager.NETWORK_TYPE_1xRTT,
            TelephonyManager.NETWORK_TYPE_CDMA -> {
                NETWORK_CLASS_2_G
            }
            NETWORK_TYPE_WIFI -> NETWORK_CLASS_WIFI
            else -> {
                // Any value not listed, including 0 and types newer than those listed, maps to the
                // unknown class.
                NETWORK_CLASS_UNKNOWN
            }
        }
    }

    /**
     * Connection types returned by [getConnectedType]; a larger value is treated as a better connection.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class NetworkType {
        /**
         * A larger value means a better connection. isNetworkUsageEnable compares these values
         * with >=, so changing their order changes its results.
         */
        companion object {
            const val NETWORK_TYPE_NONE = 0
            const val NETWORK_TYPE_MOBILE = 1
            const val NETWORK_TYPE_WIFI = 2
        }
    }

}
