/*
 * Works out QUIC link quality for weak-network detection. On construction it picks a track adapter
 * and registers it with WeakNetSendUtil. Then updateQuicInfo parses a QUIC connection's report
 * string into an RTT and a byte loss rate, kept as instance fields.
 */
package com.heytap.okhttp.extension.weaknetdetect

import com.jalrovik.connect.Connection
import com.jalrovik.connection.BaseConnection
import com.jalrovik.track.ContextTrackAdapter
import com.jalrovik.track.FallbackTrackAdapter
import com.jalrovik.track.LoggerTrackAdapter
import com.jalrovik.track.StatTrackAdapter
import com.jalrovik.track.TrackAdapter
import com.jalrovik.track.TrackAdapterSupport
import com.jalrovik.track.TrackApiAdapter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.oplus.nearx.track.TrackApi
import okhttp3.Protocol

class WeakNetDetect(statHelper: HttpStatHelper) {
    /**
     * The thread id is taken once, at construction, so later log lines show the creating thread,
     * not the calling one.
     */
    private val logTag: String = "${WeakNetDetect::class.java.simpleName} ${Thread.currentThread().id}"
    private val logger = statHelper.logger
    private var dnsReady = false
    private var connectReady = false
    private var quicReady = false
    private var info = ""
    private var protocol = ""
    private var connectCostTime = 0L
    private var enabled=true
    private var lastCheckTime=0L
    /**
     * Adapter choice order: stat callback, then TrackApi, and if TrackApi access throws, logger,
     * context or fallback adapter.
     */
    private val trackProxy: TrackAdapter by lazy {
        val key = statHelper.context
        val statCallback = statHelper.statCallback
        if (statCallback != null) {
            StatTrackAdapter(key, statCallback, logger)
        } else {
            try {
                //访问 TrackApi，用于判断 track SDK 是否可用
                TrackApi.handler
            } catch (e: Throwable) {
                // Any Throwable from touching TrackApi lands here and returns early from the lazy
                // block, so TrackApiAdapter is skipped.
                return@lazy if (TrackAdapterSupport.canUseLoggerAdapter()) {
                    LoggerTrackAdapter(logger)
                } else if (TrackAdapterSupport.canUseContextAdapter(key)) {
                    ContextTrackAdapter(key, logger)
                } else {
                    FallbackTrackAdapter()
                }
            }
            TrackApiAdapter(logger)
        }
    }

    private var rtt = 0
    private var lossRate = 0.0
    private var lastResetTime = 0L

    private var detecting = false


    init {
        // Reading trackProxy here forces the lazy adapter choice during construction rather than
        // on first use.
        WeakNetSendUtil.registerTrackProxy(trackProxy, logger)
    }


    fun updateQuicInfo(call: okhttp3.c, connection: BaseConnection) {
        var msg = "calQuicInfo ${call.g().a}"
        logger.debug(logTag, msg)
        // For a non-Connection, protocol keeps its earlier value.
        if (connection is Connection) protocol = connection.protocol?.toString() ?: ""
        val quicEnable = protocol == Protocol.HTTP_3.toString()
        if (connection is Connection && quicEnable) {
            val info = connection.quicConnection?.reportInfo ?: ""
            // Reports without the "##" prefix leave rtt and lossRate unchanged.
            if (info.startsWith("##")) {


                // Needs at least 13 fields, with indices 0, 4, 6 and 12 parsing as integers.
                val split = info.substring(2).split(';')
                //以 ';' 分隔：下标0为rtt，4为丢失字节数，6为发送字节数，12为rtt是否就绪
                val lastServerRtt = split[0].toInt() // 服务端计算的rtt
                val realLostByteCount = split[4].toInt() // 包丢失字节数
                val realSendByteCount = split[6].toInt() // 发送字节数
                val sRttReady = split[12].toInt() == 1 // 是否有效
                // rtt is stored even when the ready flag is not 1.
                this.rtt = lastServerRtt
                if (sRttReady) {
                    lastResetTime = 0L
                }
                // For example, 150 lost of 10000 sent gives 0.015; zero sent stores -1.0 instead
                // of dividing by zero.
                if (realSendByteCount > 0) {
                    logger.debug(logTag, "lost_bytes: $realLostByteCount, sent_bytes: $realSendByteCount")
                    this.lossRate = realLostByteCount.toDouble() / realSendByteCount
                } else {
                    this.lossRate = -1.0
                }
                logger.debug(logTag, "s_rtt: $rtt, lossRate: $lossRate")

            }
        }
    }



}
