/*
 * Reads the connected Wi-Fi SSID and returns it hex-encoded with a limit of 100. The last value is
 * kept in shared mutable fields, and calls soon after a read reuse it. When the CTA status is not
 * 1, the system is not queried and the cached value is encoded instead.
 */
package com.platform.usercenter.account.util

import android.content.Context
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.text.TextUtils
import com.jalrovik.app.AppContext
import com.jalrovik.text.StringUtils2
import com.jalrovik.log.Logger2
import com.platform.usercenter.account.init.AccountInitApi

object AccountDeviceInfoUtil {
    /**
     * Holds the placeholder until a successful read and is never reset.
     */
    var raw_ssid = "<unknown ssid>"
    var mLastReceiveTime: Long = 0
    /**
     * Throttled: within 3000 ms of the last call the cached raw_ssid is returned, hex-encoded like
     * a fresh read.
     */
    fun getWifiSSID(): String {
        /*先判断CTA状态，在选择获取信息的方式*/
        if (System.currentTimeMillis() - mLastReceiveTime > 3000) {
            // Set before the CTA check, so a skipped read also starts a new throttle window.
            mLastReceiveTime = System.currentTimeMillis()
            val cta = AccountInitApi.getCtaImpl()
            if (cta != null && cta.getCtaStatus() != 1) {
                return StringUtils2.encode2HexStr(raw_ssid, 100)
            }

            try {
                val systemService = AppContext.context.getSystemService(Context.WIFI_SERVICE)
                val wm = systemService as WifiManager
                val wifiInfo: WifiInfo = wm.getConnectionInfo()
                raw_ssid = wifiInfo.getSSID()
            } catch (e: Exception) {
                // On failure raw_ssid keeps its previous value.
                Logger2.error(e)
            }
            // Strips surrounding quotes, e.g. "\"Home\"" becomes "Home"; the length check keeps a
            // lone quote from being cut.
            if (!TextUtils.isEmpty(raw_ssid) && raw_ssid.length > 1 && raw_ssid.startsWith("\"") && raw_ssid.endsWith(
                    "\""
                )
            ) {
                raw_ssid = raw_ssid.substring(1, raw_ssid.length - 1)
            }
            return StringUtils2.encode2HexStr(raw_ssid, 100)
        } else {
            return StringUtils2.encode2HexStr(raw_ssid, 100)
        }
    }
}
