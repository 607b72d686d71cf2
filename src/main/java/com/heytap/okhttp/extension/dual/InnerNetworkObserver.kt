/*
 * Turns a raw network-available or network-lost event into the network type it really belongs to,
 * then stores or clears the matching network on a weakly held DualNetworkManager. Both event
 * methods first relabel WIFI as SUB_WIFI when the network carries DualNetworkMonitor.CAPABILITY.
 * If a network still labelled WIFI matches the manager's sub-wifi network, they drop the event by
 * returning null; otherwise they update wifiNet, cellularNet or subWifiNet. When the manager has
 * been collected, they change nothing and return the incoming type.
 */
package com.heytap.okhttp.extension.dual

import android.annotation.SuppressLint
import android.content.Context
import android.net.Network
import android.os.Build
import androidx.annotation.RequiresApi
import com.heytap.common.bean.NetworkType
import java.lang.ref.WeakReference

/**
 * 内部网络改变Observer,
 * 完成内部类到外部类回调到实际工作轮转
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class InnerNetworkObserver(
    private val networkManagerRef: WeakReference<DualNetworkManager?>,
    private val networkType: NetworkType
) {

    /**
     * 判断是否为副wifi
     */
    @SuppressLint("WrongConstant", "MissingPermission")
    private fun isSubWifi(context: Context, network: Network?): Boolean {
        val cm = DualNetworkMonitor.getConnectivityManager(context)
        // A null capabilities result, such as for an unknown network, makes the comparison false,
        // so the network counts as plain wifi.
        return cm?.getNetworkCapabilities(network)?.let {
            it.hasCapability(DualNetworkMonitor.CAPABILITY)
        } == true
    }


    fun getType(): NetworkType {
        return networkType
    }

    fun onAvailable(network: Network?, type: NetworkType): NetworkType? {
        var m = type

        networkManagerRef.get()?.let {
            it.logger?.d(
                "DualNetworkManager",
                "onAvailable: $m , id: $network"
            )
            if ((NetworkType.WIFI == m) && isSubWifi(it.context, network)) {
                m = NetworkType.SUB_WIFI
            }
            it.logger?.d(
                "DualNetworkManager",
                "onAvailable: real $m"
            )
            // Networks are compared by their string form; when both sides are null, each reads
            // "null" and the event is also dropped.
            if ((m === NetworkType.WIFI)
                && (network.toString() == it.getSubWifiNetwork(false).toString())
            ) {
                return null
            }
            if (NetworkType.WIFI == m) {
                // resetCellularObserver runs only on the change from no wifi network to one, not
                // when one wifi network replaces another.
                if (it.wifiNet == null) {
                    it.wifiNet = network
                    it.resetCellularObserver()
                } else {
                    it.wifiNet = network
                }
            } else if (NetworkType.CELLULAR == m) {
                it.cellularNet = network
            } else if (NetworkType.SUB_WIFI == m) {
                it.subWifiNet = network
            }
        }
        return m
    }

    fun onLost(network: Network?, type: NetworkType): NetworkType? {
        var m = type
        networkManagerRef.get()?.let {
            it.logger?.d(
                "DualNetworkManager",
                "onLost: $m , id: $network"
            )
            if ((NetworkType.WIFI == m) && isSubWifi(it.context, network)) {
                m = NetworkType.SUB_WIFI
            }
            it.logger?.d(
                "DualNetworkManager",
                "onLost: real $m"
            )
            if ((m === NetworkType.WIFI)
                && (network.toString() == it.getSubWifiNetwork(false).toString())
            ) {
                return null
            }
            if (NetworkType.WIFI == m) {
                it.wifiNet = null
            } else if (NetworkType.CELLULAR == m) {
                it.cellularNet = null
            } else if (NetworkType.SUB_WIFI == m) {
                it.subWifiNet = null
            }
        }
        return m
    }
}
