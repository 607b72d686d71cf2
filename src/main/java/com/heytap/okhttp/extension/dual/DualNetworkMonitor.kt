/*
 * Tracks Android network availability per NetworkType by registering ConnectivityManager callbacks
 * for cellular, WIFI and SUB_WIFI, each callback wrapping the shared NetworkObserverGroup.
 * registerNetwork builds a request for the given type and stores the resulting callback in that
 * type's volatile field. unregisterNetwork hands the stored callback back to the system and clears
 * the field. These fields are the only state the two methods share, so a WIFI or SUB_WIFI callback
 * can only be replaced by unregistering that type before registering it again.
 */
package com.heytap.okhttp.extension.dual

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import com.heytap.common.bean.NetworkType

/**
 * Holds at most one stored callback per network type; the context is used only to look up the
 * connectivity service on each call.
 */
class DualNetworkMonitor(
    private val context: Context,
    private val networkObserverGroup: NetworkObserverGroup
) {

    companion object {
        /**
         * Passed as a raw capability value to the SUB_WIFI network request.
         */
        const val CAPABILITY = 30
        const val TRANSPORT_WIFI_EXT = 8

        @JvmStatic
        fun getConnectivityManager(context: Context?): ConnectivityManager? {
            // Looked up anew on every register and unregister call rather than cached.
            return context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        }
    }

    //NetworkCallback是一个回调类，负责监听网络切换，当网络状态发生变化时执行这个回调
    //三个回调类 分别对应 普通wifi 副wifi 和蜂窝网络
    @Volatile
    private var wifiCallback: ConnectivityManager.NetworkCallback? = null

    @Volatile
    private var subWifiCallback: ConnectivityManager.NetworkCallback? = null

    @Volatile
    private var cellularCallback: ConnectivityManager.NetworkCallback? = null

    /**
     * 注册对应网络类型的网络回调，WIFI和副wifi的回调已注册时不再重复注册
     */
    @SuppressLint("WrongConstant", "MissingPermission")
    fun registerNetwork(type: NetworkType) {
        // Any failure, including permission errors, is swallowed; a field is only set once its
        // registration succeeded, so WIFI and SUB_WIFI can be retried.
        try {
            // Below API 21 no callback is registered and the method returns silently.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val cm = getConnectivityManager(context)
                // One builder serves whichever branch matches; each branch adds its own
                // capabilities before calling build.
                val networkRequestBuilder = NetworkRequest.Builder()
                if (NetworkType.CELLULAR == type) {
                    val cellularEntity =
                        networkRequestBuilder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).build()
                    // Cellular has no already-registered guard: each call replaces
                    // cellularCallback, so a previous callback is unregistered first.
                    cellularCallback?.let {
                        // Cleared before unregistering, so if unregisterNetworkCallback throws,
                        // the stale reference is still dropped and the next call starts clean.
                        cellularCallback = null
                        cm?.unregisterNetworkCallback(it)
                    }
                    val callback = NetworkCallbackWrapper(type, networkObserverGroup)
                    // requestNetwork asks the system to bring up and keep a matching network, not
                    // just report one; the field is set only after this call returns.
                    cm?.requestNetwork(cellularEntity, callback)
                    cellularCallback = callback
                    return
                }

                //只监听WIFI
                if(NetworkType.WIFI == type){
                    if (wifiCallback != null) {
                        //已经注册
                        return
                    }
                    val wifiEntity = networkRequestBuilder
                            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                            .build()
                    val callback = NetworkCallbackWrapper(type, networkObserverGroup)
                    // Unlike the other two types, WIFI only listens via registerNetworkCallback
                    // and does not ask the system to keep a Wi-Fi network up.
                    cm?.registerNetworkCallback(wifiEntity, callback)
                    wifiCallback = callback
                    return
                }

                if (NetworkType.SUB_WIFI == type) {
                    // 此处判断是否已经注册
                    if (subWifiCallback != null) {
                        return
                    }
                    // No transport type is added here, so matching rests on the internet
                    // capability plus CAPABILITY.
                    val subWifiEntity = networkRequestBuilder
                        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        .addCapability(CAPABILITY)
                        .build()
                    val callback = NetworkCallbackWrapper(type, networkObserverGroup)
                    cm?.requestNetwork(subWifiEntity, callback)
                    subWifiCallback = callback
                    return
                }
            }
        } catch (ignore: Throwable) {
        }
    }

    /**
     * 取消注册对应网络类型的网络回调
     */
    fun unregisterNetwork(type: NetworkType) {
        try {
            // Mirrors the API check in registerNetwork, which never stores a callback below
            // Lollipop.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return
            }
            val cm = getConnectivityManager(context)
            if (NetworkType.CELLULAR == type) {
                if (cellularCallback != null) {
                    cm?.unregisterNetworkCallback(cellularCallback!!)
                }
                // Reached only if the unregister call did not throw; otherwise the catch leaves
                // the field set, and a later registerNetwork for WIFI or SUB_WIFI still treats
                // that type as registered.
                cellularCallback = null
            } else if (NetworkType.WIFI == type) {
                if (wifiCallback != null) {
                    cm?.unregisterNetworkCallback(wifiCallback!!)
                }
                wifiCallback = null
            } else if (NetworkType.SUB_WIFI == type) {
                if (subWifiCallback != null) {
                    cm?.unregisterNetworkCallback(subWifiCallback!!)
                }
                subWifiCallback = null
            }
        } catch (ignore: Throwable) {
        }
    }
}
