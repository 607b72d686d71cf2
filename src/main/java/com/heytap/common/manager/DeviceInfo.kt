/*
 * Reports device and network facts through the IDevice interface: brand, model, storage mount
 * state, connectivity, a carrier or Wi-Fi label, network generation, local IP addresses and short
 * numeric identifiers. Most network queries read the active NetworkInfo from ConnectivityManager,
 * catch exceptions, log them through the injected logger and fall back to a fixed string. The adg
 * identifier is cached in a volatile field and filled under a lock. Carrier status lives in
 * companion fields shared by every instance and changed only by setCarrierStatus. A lambda
 * supplied through setTapGlsbKey gives the Wi-Fi label getCarrierName returns when no SSID is
 * read.
 */
package com.heytap.common.manager

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Environment
import android.telephony.TelephonyManager
import com.heytap.common.Logger
import com.heytap.common.clientid.OpenIdHelper
import com.heytap.common.iinterface.IDevice
import com.heytap.common.util.Base64
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.util.UUID
import kotlin.math.abs

/**
 * A non-empty adgValid lets adg hash it directly without asking OpenIdHelper; allUseGlsbKey set to
 * true makes getCarrierName skip the SSID lookup and use the tapGlsbKeyGet result instead.
 */
class DeviceInfo (
    private val context: Context,
    private val logger: Logger,
    @Volatile private var adgValid: String = "",
    private val allUseGlsbKey: Boolean): IDevice {

    /**
     * Makes adg callers that find the cache empty run the OpenIdHelper lookup and the write to
     * adgValid one thread at a time.
     */
    private val adgLock = Any()
    /**
     * Stays null until setTapGlsbKey runs; until then getTapGlsbKey returns null and
     * getCarrierName falls back to WIFI on a Wi-Fi network without an SSID.
     */
    var tapGlsbKeyGet: (() -> String?)? = null

    companion object {
        private val TAG = DeviceInfo::class.java.simpleName
        /**
         * Public fallback labels returned by getCarrierName and getCarrierNameIfWifi when no
         * better name is found.
         */
        val WIFI = "wifi"
        val MOBILE = "mobile"
        val UNKNOWN = "unknown";

        /**
         * Negative sentinels kept apart from the telephony codes 0 to 15 below, so
         * getNetworkClassByType can tell Wi-Fi and no-network apart from a radio type.
         */
        private const val NETWORK_TYPE_UNAVAILABLE = -1
        private const val NETWORK_TYPE_MOBILE = -100
        private const val NETWORK_TYPE_WIFI = -101

        /**
         * Shares the value -101 with NETWORK_TYPE_WIFI, so a Wi-Fi type maps to a class with the
         * same number.
         */
        private const val NETWORK_CLASS_WIFI = -101
        private const val NETWORK_CLASS_UNAVAILABLE = -1
        /** Unknown network class.  */
        private const val NETWORK_CLASS_UNKNOWN = 0
        /**
         * Class codes that getNetworkType turns into the strings 2G, 3G and 4G; any other class
         * becomes UNKNOWN.
         */
        private const val NETWORK_CLASS_2_G = 1
        private const val NETWORK_CLASS_3_G = 2
        private const val NETWORK_CLASS_4_G = 3

        /**
         * Network type is unknown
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
        private const val NETWORK_TYPE_1xRTT = 7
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

        /**
         * Codes compared for exact equality against the getCarrierName result in setCarrierStatus.
         */
        private const val CARRIER_CHINA_MOBILE = "cm"
        private const val CARRIER_CHINA_UNION = "cu"
        val CARRIER_CHINA_TELCOM = "ct"
        val CARRIER_OTHER = "ot"
        val CARRIER_BGP = "bgp"
        val CARRIER_WIFI = "wifi"
        private const val CARRIER_NONE = "none"
        private const val EXTRAS_KEY_UNKNOWN = "unknown"
        private const val EXTRAS_KEY_ZERO = "0"
        private const val EXTRAS_KEY_CLIENT_ID = "clientId"
        private const val EXTRAS_KEY_CLIENT_ID_LEN = 15

        /**
         * Shared by all DeviceInfo instances through the companion object; both start as
         * CARRIER_NONE, and sLastCarrierStatus keeps the value held before the latest
         * setCarrierStatus call.
         */
        private var sCarrierStatus = CARRIER_NONE // 当前网络运营商状态
        private var sLastCarrierStatus = CARRIER_NONE
        private const val MCS_HIDDEN_SD_CARD_FOLDER = ".mcs"
        private const val MCS_FILE_SUFFIX_NAME = ".ini"
        private const val MCS_CONTROL_PULL_MSG_INFO_FILE_NAME =
            "mcs_msg$MCS_FILE_SUFFIX_NAME"
    }

    /**
     * Hashes a fresh random UUID string, takes the absolute value, pads with trailing '0' to at
     * least 9 characters and then cuts to exactly 9, so each call gives a new value. Example: hash
     * 12345 becomes "123450000"; hash -1234567890 becomes "1234567890", then "123456789".
     */
    override fun getUUIDHashCode(): String {
        var hashCode : String = abs(UUID.randomUUID().toString().hashCode()).toString()
        if(hashCode.length < 9) {
            while (hashCode.length < 9) {
                hashCode += "0"
            }
        }
        hashCode = hashCode.substring(0, 9)
        return hashCode
    }

    @SuppressLint("MissingPermission")
    override fun isConnectNet(): Boolean {
        // Stays false when there is no active network or the lookup throws.
        var isConnect = false
        try {
            val mConnectivity: ConnectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val info = mConnectivity.activeNetworkInfo
            // Either flag alone counts as connected, which is looser than getNetworkType, where
            // both are required.
            if (info != null && (info.isAvailable || info.isConnected)) {
                isConnect = true
            }
        } catch (e: Exception) {
            logger.e(TAG,"isConnectNet",e)
        }
        return isConnect
    }

    override fun isExternalStorageMediaMounted(): Boolean {
        // A read-only mount reports a different state constant, so it gives false here.
        return Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
    }

    override fun brand(): String {
        return Build.BRAND
    }

    override fun model(): String {
        return Build.MODEL
    }

    /**
     * Returns the absolute hash of the client id modulo 100000, a number from 0 to 99999 as text.
     * Example: a hash of -123456789 gives 123456789 % 100000 = 56789, returned as "56789".
     */
    override fun adg(): String {
        val adgSourceLength = adgValid.length
        if (adgSourceLength > 0) {
            logger.d(TAG, "adgSource is $adgValid")
            return (abs(adgValid.hashCode()) % 100000).toString()
        }
        // Only a non-empty client id is cached, so a null or empty lookup result is retried on the
        // next call; a null result is turned into an empty string before hashing.
        synchronized(adgLock) {
            val adgValidLocal = OpenIdHelper.getClientId(
                context, logger
            )
            if (adgValidLocal?.isNotEmpty() == true) {
                adgValid = adgValidLocal
            }
            return ((abs(adgValidLocal.orEmpty().hashCode())) % 100000).toString()
        }
    }

    /**
     * Gives UNKNOWN when there is no active network or an outer exception occurs. On Wi-Fi it
     * returns the Base64-encoded SSID if one is read, otherwise the tapGlsb key, otherwise WIFI.
     * Any other network type returns the SIM operator name, or MOBILE when that is null or empty.
     */
    @SuppressLint("MissingPermission")
    override fun getCarrierName(): String {
        val carrier: String?
        var manager: ConnectivityManager
        var netinfo: NetworkInfo?
        try {
            manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            netinfo = manager.activeNetworkInfo
            if (netinfo != null) {
                val netType = netinfo.type
                if (netType == ConnectivityManager.TYPE_WIFI) {
                    var ssid: String? = null
                    try {
                        // With allUseGlsbKey set, ssid stays null and the tapGlsb key path is
                        // always taken.
                        if (!allUseGlsbKey) {
                            ssid = getSSID(context)
                        }
                        if (!ssid.isNullOrEmpty()) {
                            // The !! throws if the encoder returns null; the inner catch then logs
                            // it and WIFI is returned.
                            return Base64.encode(ssid)!!
                        }
                        val glsb = getTapGlsbKey()
                        return if (glsb.isNullOrEmpty()) {
                            WIFI
                        } else {
                            glsb
                        }
                    } catch (e: Throwable) {
                        logger.d(TAG, "get ssid error", e)
                    }
                    // Reached only when the inner try throws, because every normal path in it
                    // returns.
                    return WIFI
                }

                // Every non-Wi-Fi active network, not only cellular, reaches this SIM operator
                // lookup.
                val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                carrier = telephonyManager.simOperatorName
                return if (carrier.isNullOrEmpty()) {
                    MOBILE
                } else {
                    carrier
                }

            }
        } catch (e: Throwable) {
            logger.e(TAG, "getCarrierName--Exception", e)
        }
        return UNKNOWN
    }

    @SuppressLint("MissingPermission")
    fun getCarrierNameIfWifi(): String? {
        var carrier: String? = null
        var manager: ConnectivityManager
        var netinfo: NetworkInfo?
        try {
            manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            netinfo = manager.activeNetworkInfo
            if (netinfo != null) {
                val netType = netinfo.type
                if (netType == ConnectivityManager.TYPE_WIFI) {
                    return WIFI
                }

                val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                carrier = telephonyManager.simOperatorName
                return if (carrier.isNullOrEmpty()) {
                    MOBILE
                } else {
                    carrier
                }

            }
        } catch (e: Throwable) {
            logger.e(TAG, "getCarrierName--Exception", e)
        }
        return UNKNOWN
    }

    /**
     * Returns the value stored by the latest setCarrierStatus call on any instance, or
     * CARRIER_NONE before the first call.
     */
    fun getCarrierStatus(): String {
        return sCarrierStatus
    }

    fun getLastCarrierStatus(): String {
        return sLastCarrierStatus
    }

    /**
     * Calls the supplier fresh on each use; null when none is set or it returns null.
     */
    fun getTapGlsbKey(): String? {
        return tapGlsbKeyGet?.invoke()
    }

    @SuppressLint("MissingPermission")
    private fun getSSID(context: Context): String {
        return when {
            Build.VERSION.SDK_INT <= Build.VERSION_CODES.O -> {
                val wifimgr = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
                val info = wifimgr.connectionInfo
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    info.ssid
                } else {
                    info.ssid.replace("\"", "")
                }
            }
            Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q -> {
                val service = context.getSystemService(Context.CONNECTIVITY_SERVICE)
                if (service != null) {
                    val networkInfo = (service as ConnectivityManager).activeNetworkInfo
                    if (networkInfo != null && networkInfo.isConnected) {
                        if (networkInfo.extraInfo != null) {
                            networkInfo.extraInfo.replace("\"", "")
                        } else ""
                    } else ""
                } else ""
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Walks every interface and its addresses in enumeration order and returns the first
     * non-loopback IPv4 address; empty when none exists or an error is logged.
     */
    private fun getLocalIp4Address(): String {
        try {
            val en = NetworkInterface.getNetworkInterfaces()
            while (en
                    .hasMoreElements()
            ) {
                val intf = en.nextElement()
                val enumIpAddr = intf.inetAddresses
                while (enumIpAddr
                        .hasMoreElements()
                ) {
                    val inetAddress = enumIpAddr.nextElement()
                    if (!inetAddress.isLoopbackAddress) {
                        if (inetAddress is Inet4Address) {
                            return inetAddress.hostAddress
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            logger.e(TAG, e.message ?: "")
        }
        return ""
    }

    /**
     * Same walk as getLocalIp4Address but for the first non-loopback IPv6 address, which may carry
     * a %scope suffix; returns null when none exists. Only SocketException is caught, so other
     * exceptions reach the caller.
     */
    fun getLocalIp6Address(): String? {
        var inetAddress: InetAddress
        try {
            val en = NetworkInterface.getNetworkInterfaces()
            while (en
                    .hasMoreElements()
            ) {
                val intf = en.nextElement()
                // 获取网卡下所绑定的ip地址
                val enumIpAddr = intf.inetAddresses
                while (enumIpAddr
                        .hasMoreElements()
                ) {
                    inetAddress = enumIpAddr.nextElement()
                    if (!inetAddress.isLoopbackAddress) {
                        if (inetAddress is Inet6Address) {
                            return inetAddress.getHostAddress()
                        }
                    }
                }
            }
        } catch (e: SocketException) {
            logger.e(TAG, "WifiPreference IpAddress", e)
        }

        return null
    }

    /**
     * Requires the active network to be both available and connected, otherwise the type becomes
     * NETWORK_TYPE_UNAVAILABLE. Wi-Fi maps to "WIFI", cellular codes map through
     * getNetworkClassByType, and no network, an exception or a non-Wi-Fi, non-mobile type all end
     * as "UNKNOWN".
     */
    @SuppressLint("MissingPermission")
    fun getNetworkType(): String {

        var netType = NETWORK_TYPE_UNKNOWN
        var manager: ConnectivityManager
        var info: NetworkInfo?
        try {
            manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            info = manager.activeNetworkInfo
            if (info != null && info.isAvailable && info.isConnected) {
                val type = info.type
                if (type == ConnectivityManager.TYPE_WIFI) {
                    netType = NETWORK_TYPE_WIFI
                } else if (type == ConnectivityManager.TYPE_MOBILE) {
                    netType = NETWORK_TYPE_MOBILE
                    val manager1 = context.getSystemService(
                        Context.TELEPHONY_SERVICE
                    ) as TelephonyManager
                    // The radio code replaces the mobile sentinel. Example: 13 maps to
                    // NETWORK_CLASS_4_G and gives "4G"; a code outside the local table, such as
                    // 20, gives "UNKNOWN".
                    netType = manager1.networkType
                }
            } else {
                netType = NETWORK_TYPE_UNAVAILABLE
            }
        } catch (e: Throwable) {
            logger.e(TAG, "getNetworkType", e)
        }

        val netClass = getNetworkClassByType(netType)

        return when (netClass) {
            NETWORK_CLASS_WIFI -> "WIFI"
            NETWORK_CLASS_2_G -> "2G"
            NETWORK_CLASS_3_G -> "3G"
            NETWORK_CLASS_4_G -> "4G"
            else -> "UNKNOWN"
        }
    }

    /**
     * Maps the locally declared copies of TelephonyManager codes 1 to 15 and the two negative
     * sentinels to a class; 0 and any unlisted code give NETWORK_CLASS_UNKNOWN.
     */
    private fun getNetworkClassByType(networkType: Int): Int {

        when (networkType) {

            NETWORK_TYPE_UNAVAILABLE -> return NETWORK_CLASS_UNAVAILABLE

            NETWORK_TYPE_WIFI -> return NETWORK_CLASS_WIFI

            NETWORK_TYPE_GPRS, NETWORK_TYPE_EDGE, NETWORK_TYPE_CDMA, NETWORK_TYPE_1xRTT, NETWORK_TYPE_IDEN -> return NETWORK_CLASS_2_G

            NETWORK_TYPE_UMTS, NETWORK_TYPE_EVDO_0, NETWORK_TYPE_EVDO_A, NETWORK_TYPE_HSDPA, NETWORK_TYPE_HSUPA, NETWORK_TYPE_HSPA, NETWORK_TYPE_EVDO_B, NETWORK_TYPE_EHRPD, NETWORK_TYPE_HSPAP -> return NETWORK_CLASS_3_G

            NETWORK_TYPE_LTE -> return NETWORK_CLASS_4_G

            else -> return NETWORK_CLASS_UNKNOWN
        }

    }

    /**
     * Copies the current status into sLastCarrierStatus before recomputing, so one step of history
     * is kept. A connected Wi-Fi gives CARRIER_WIFI; otherwise only an exact match of
     * getCarrierName with one of the three short codes is kept, and any other name, MOBILE or
     * UNKNOWN gives CARRIER_NONE.
     */
    fun setCarrierStatus() {
        sLastCarrierStatus = sCarrierStatus
        if (isWifiConnecting()) {
            sCarrierStatus = CARRIER_WIFI
        } else {
            val carrierName = getCarrierName()
            if (CARRIER_CHINA_MOBILE == carrierName)
            // 移动
            {
                sCarrierStatus = CARRIER_CHINA_MOBILE
            } else if (CARRIER_CHINA_UNION == carrierName)
            // 联通
            {
                sCarrierStatus = CARRIER_CHINA_UNION
            } else if (CARRIER_CHINA_TELCOM == carrierName)
            // 电信
            {
                sCarrierStatus = CARRIER_CHINA_TELCOM
            } else {
                sCarrierStatus = CARRIER_NONE
            }
        }
        logger.d(TAG,
            "setCarrierStatus--:$sLastCarrierStatus-->$sCarrierStatus")
    }

    /**
     * Asks for the Wi-Fi NetworkInfo whether or not it is the active network, and returns true
     * only in the CONNECTED state, so CONNECTING gives false; a failure in getSystemService
     * happens outside the try.
     */
    @SuppressLint("MissingPermission")
    fun isWifiConnecting(): Boolean {
        var isWifiConnected = false
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        try {
            val netInfo = manager.getNetworkInfo(
                ConnectivityManager.TYPE_WIFI
            )
            if (netInfo != null) {
                val wifiState = netInfo.state
                if (NetworkInfo.State.CONNECTED == wifiState) {
                    isWifiConnected = true
                }
            }

        } catch (e: Throwable) {
            logger.e(TAG, "isWifiConnecting--Exception", e)
        }

        return isWifiConnected
    }

    private fun intToIp(i: Int): String {
        return (i and 0xFF).toString() + "." + (i shr 8 and 0xFF) +
                "." + (i shr 16 and 0xFF) + "." + (i shr 24 and 0xFF)
    }

    /**
     * Replaces any earlier supplier; it is not called here but each time getTapGlsbKey runs.
     */
    override fun setTapGlsbKey(tapGlsb: () -> String?) {
        tapGlsbKeyGet = tapGlsb
    }
}
