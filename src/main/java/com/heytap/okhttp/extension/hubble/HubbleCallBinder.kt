/*
 * Collects per-call network statistics for one HTTP call. Each event method either stamps a start
 * time or computes a cost since it, and reports it to HubbleCache under a key that
 * HubbleCache.getKeyAndCacheEntity builds from network type, carrier, method, IP and host. DNS
 * events use dnsKey, while connect, header and call events share callKey, which onConnectStart or
 * connectionAcquired normally sets and onCallFailed can build as a fallback. Timings also go to
 * WeakNetDetectManager for delay and bandwidth checks. Each start method must run before its
 * matching end, because an unset start time of 0 makes the cost the whole current epoch time in
 * milliseconds.
 */
package com.heytap.okhttp.extension.hubble

import com.jalrovik.connection.Connection
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.okhttp.extension.hubble.weaknet.WeakNetDetectManager
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import okhttp3.Call

class HubbleCallBinder(val statHelper: HttpStatHelper) {

    private val logger = statHelper.getLogger()
    private val deviceInfo = statHelper.getDeviceInfo()

    /**
     * Wall-clock start stamps in milliseconds, later subtracted from the end time; for example, a
     * start of 1000 and an end of 1350 report 350.
     */
    private var callStartTime = 0L
    private var dnsStartTime = 0L
    private var connectStartTime = 0L
    private var headerStartTime = 0L

    /**
     * Fixed at call start; only when it is true does a successful call end a bandwidth
     * measurement, and failed calls never end one.
     */
    private var isTriggerBandWidthDetect = false

    private var callKey = ""
    private var dnsKey = ""
    private var networkType = ""
    private var isp = ""
    private var protocol = ""

    fun onCallStart() {
        logger.d("HubbleLog", "HubbleCallBinder:onCallStart")
        callStartTime = System.currentTimeMillis()

        isTriggerBandWidthDetect = WeakNetDetectManager.getInstance(logger)
            ?.checkAndStartCalculationBandwidth(callStartTime) ?: false
    }

    fun connectionAcquired(call: Call, connection: Connection) {
        protocol = connection.protocol().name

        // 已生成callKey时不再重新生成
        if (callKey.isNotEmpty()) {
            logger.d("HubbleLog", "HubbleCallBinder: connectionAcquired: callKey.isNotEmpty callKey = $callKey")
            return
        }
        logger.d("HubbleLog", "HubbleCallBinder: connectionAcquired")

        val method = call.request().method()
        networkType = deviceInfo.getNetworkType()
        isp = deviceInfo.getCarrierNameIfWifi().toString()
        val host = call.request().url().host()
        // A null host address becomes the text "null" and is used as the IP part of the key.
        val ip = connection.route().socketAddress().address?.hostAddress.toString()
        callKey = HubbleCache.getKeyAndCacheEntity(networkType, isp, method, ip, host)
    }

    fun onCallSuc() {
        val endTime = System.currentTimeMillis()
        val costTime = endTime - callStartTime
        HubbleCache.onCallSuc(callKey, costTime, logger)

        if (isTriggerBandWidthDetect) {
            WeakNetDetectManager.getInstance(logger)
                ?.endBandwidthDetect(costTime, endTime, networkType, isp, protocol)
        }
    }

    fun onConnectFail() {
        HubbleCache.onConnectFail(callKey, logger)
    }

    fun onCallFailed(call: Call, ioe: IOException) {
        // With no call key but a DNS key, the failure is counted against the DNS entry, and the
        // method returns before the weak-network failure check.
        if (callKey.isEmpty()) {
            if (dnsKey.isNotEmpty()) {
                HubbleCache.onCallFail(dnsKey, logger)
                return
            }

            val method = call.request().method()
            networkType = deviceInfo.getNetworkType()
            isp = deviceInfo.getCarrierNameIfWifi().toString()
            val host = call.request().url().host()
            val ip = ""
            callKey = HubbleCache.getKeyAndCacheEntity(networkType, isp, method, ip, host)
        }

        HubbleCache.onCallFail(callKey, logger)

        val nowTs = System.currentTimeMillis()
        val costTime = nowTs - callStartTime
        WeakNetDetectManager.getInstance(logger)
            ?.checkFailReason(ioe, costTime, nowTs, networkType, isp, protocol)
    }

    fun onConnectSuc() {
        val endTs = System.currentTimeMillis()
        val costTime = endTs - connectStartTime

        HubbleCache.onConnectSuc(callKey, costTime, logger)
        WeakNetDetectManager.getInstance(logger)?.checkConnectTimeDelay(costTime, endTs)
    }

    fun onConnectStart(call: Call, inetSocketAddress: InetSocketAddress) {
        val method = call.request().method()
        networkType = deviceInfo.getNetworkType()
        isp = deviceInfo.getCarrierNameIfWifi().toString()
        val host = call.request().url().host()

        val destIp = inetSocketAddress.address.hostAddress
        // Each connect attempt replaces callKey with one for its destination address, so later
        // events report against the last attempted IP.
        callKey = HubbleCache.getKeyAndCacheEntity(networkType, isp, method, destIp, host)
        connectStartTime = System.currentTimeMillis()
        HubbleCache.onConnectStart(callKey, logger)
    }

    fun onDnsStart(call: Call) {
        val method = call.request().method()
        networkType = deviceInfo.getNetworkType()
        isp = deviceInfo.getCarrierNameIfWifi().toString()
        val host = call.request().url().host()
        dnsKey = HubbleCache.getKeyAndCacheEntity(networkType, isp, method, "", host)
        dnsStartTime = System.currentTimeMillis()

        HubbleCache.onDnsStart(dnsKey, logger)
    }

    fun onDnsEnd(inetAddressList: List<InetAddress>) {
        // An empty address list is recorded as a DNS failure with no timing.
        if (inetAddressList.isNotEmpty()) {
            val endTs = System.currentTimeMillis()
            val costTime = endTs - dnsStartTime

            HubbleCache.onDnsSuc(dnsKey, costTime, logger)
            WeakNetDetectManager.getInstance(logger)?.checkDnsTimeDelay(costTime, endTs)
        } else {
            HubbleCache.onDnsFail(dnsKey, logger)
        }
    }

    fun onHeaderStart() {
        headerStartTime = System.currentTimeMillis()

        HubbleCache.onHeaderStart(callKey, logger)
    }

    fun onHeaderSuc() {
        val endTs = System.currentTimeMillis()
        val costTime = endTs - headerStartTime

        HubbleCache.onHeaderSuc(callKey, costTime, logger)
        WeakNetDetectManager.getInstance(logger)?.checkHeaderTimeDelay(costTime, endTs)
    }
}
