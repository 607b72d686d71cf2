/*
 * Collects per-call timing and connection data in public fields and lists, then sends it through a
 * Reporter chosen once at construction. Nothing in this class sets the timing fields; they are
 * public for callers to fill. setQuicReportInfo copies metrics parsed from a QUIC summary string
 * into a ConnInfo. report(), gated by the sampling helper, copies the fields into the reporter's
 * params and submits them. The shared fields have no locking; only the ThreadLocals and
 * attemptCounter are per-thread or atomic.
 */
package com.heytap.okhttp.extension.track

import com.jalrovik.api2.AppIdentity
import com.jalrovik.callevent.CallEventListener
import com.jalrovik.callevent.ConnInfo
import com.jalrovik.callevent.ConnListener
import com.jalrovik.callevent.SslListener
import com.jalrovik.report.ContextReporter
import com.jalrovik.report.EmptyReporter
import com.jalrovik.report.LoggingReporter
import com.jalrovik.report.Reporter
import com.jalrovik.report.ReporterUtils
import com.jalrovik.report.StatCallbackReporter
import com.jalrovik.report.TrackApiReporter
import com.jalrovik.helper.AppHelper
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.okhttp.extension.track.bean.CallStage
import com.oplus.nearx.track.TrackApi
import okhttp3.Protocol
import java.util.concurrent.atomic.AtomicInteger

/**
 * 用于请求维度的统计
 */
class CallTrackHelper(statHelper: HttpStatHelper) {
    val logger = statHelper.logger
    /**
     * Precedence: a stat callback wins. Otherwise the TrackApi reporter is used if reading
     * TrackApi.handler raises nothing. Failing that come logging, then a Context-based reporter,
     * then the no-op EmptyReporter.
     */
    val reporter: Reporter = run {
        statHelper.run {
            val context = this.context
            if (statCallback != null) {
                StatCallbackReporter(context, statCallback!!, logger)
            } else runCatching {
                TrackApi.handler
            }.map {
                TrackApiReporter(logger)
            }.getOrElse {
                kotlin.run {
                    if (ReporterUtils.isLoggingAvailable()) {
                        LoggingReporter(logger)
                    } else if (ReporterUtils.isContextAvailable(context)) {
                        ContextReporter(context, logger)
                    } else {
                        EmptyReporter()
                    }
                }
            }
        }
    }

    val rateHelper = statHelper.rateHelper
    val sdkInfo = statHelper.sdkInfo
    /**
     * Resolved from HeyCenter only on the first access of apkInfo.value.
     */
    val apkInfo = lazy {
        HeyCenter.getService(AppIdentity::class.java)
    }
    /**
     * Captures the id of the thread that constructs this helper, not the thread that later logs,
     * so every log line from this object carries the same id.
     */
    private val threadTag = "CallTrackHelper ${Thread.currentThread().id}"

    // tls session reuse reported or not
    var tlsReuse: Int? = -1

    // 统计信息
    /*多次尝试请求对应的不同阶段的耗时列表*/
    val writeHeaderTimes = ArrayList<Long>()
    val writeBodyTimes = ArrayList<Long>()
    val readHeaderTimes = ArrayList<Long>()
    val readBodyTimes = ArrayList<Long>()
    val requestTimes = ArrayList<Long>()
    val tlsTimes = ArrayList<Long>()
    val connectTimes = ArrayList<Long>()
    /**
     * report() sends this -1 default unchanged if nothing assigns it.
     */
    var retryCount = -1
    val connExtras = ArrayList<Any>()
    val connEvents = ArrayList<Any>()
    var extraInfo = ""

    var callStage = CallStage.UNKNWON.value()
    val attemptCounter = AtomicInteger(1)

    var destIp = ""
    var protocol = ""

    /**
     * Keep a start time and a listener separately for each thread, unlike the shared fields around
     * them.
     */
    val threadStartTime = ThreadLocal<Long>()
    val threadCallListener = ThreadLocal<ConnListener>()

    var connectCount = 0

    var totalFailedIpCount = 0 // 累计总共active的失败ip
    var totalConnCount = 0

    var connInfo: ConnInfo? = null

    var eventListener: CallEventListener? = null
    var connListener: ConnListener? = null
    var sslListener: SslListener? = null

    var isRace: Boolean = false

    var startTime: Long = 0

    var dnsTime: Long = 0

    var dnsStartTime: Long = 0

    var connectTime: Long = 0

    var connectStartTime: Long = 0

    var tlsStartTime: Long = 0

    var writeHeaderStartTime: Long = 0

    var writeBodyStartTime: Long = 0

    var requestStartTime: Long = 0

    var readHeaderStartTime: Long = 0

    var readBodyStartTime: Long = 0

    var callEndTime: Long = 0

    var callStartTime: Long = 0

    var writeHeaderTime: Long = 0

    var writeBodyTime: Long = 0

    var readHeaderTime: Long = 0

    var readBodyTime: Long = 0

    var requestTime: Long = 0

    var tlsTime: Long = 0

    var tlsVersion: String? = null

    /**
     * 采集quic链接的列表事件
     */
    fun setQuicReportInfo(connInfo: ConnInfo, quicOthers: String) {
        logger.log(threadTag, "setQuicReportInfo $quicOthers")
        // Only a string containing the marker is parsed. substring(2) drops the first two
        // characters, where the marker is expected, and the rest must hold at least 17
        // semicolon-separated integers, or indexing or toInt throws out of this method. For
        // example, "##5;0;..." sets quicMetric0 to 5.
        if (quicOthers.contains("##")) {
            val quicSplits = quicOthers.substring(2).split(';')
            // The protocol is set to HTTP/3 before any field is parsed, so a later parse failure
            // still leaves it changed.
            connInfo.protocol = Protocol.HTTP_3.toString()
            connInfo.quicMetric0 = quicSplits[0].toInt()
            connInfo.quicMetric1 = quicSplits[1].toInt()
            connInfo.quicMetric2 = quicSplits[2].toInt()
            connInfo.quicMetric3 = quicSplits[3].toInt()
            connInfo.quicMetric4 = quicSplits[4].toInt()
            connInfo.quicMetric5 = quicSplits[5].toInt()
            connInfo.quicMetric6 = quicSplits[6].toInt()
            connInfo.quicMetric7 = quicSplits[7].toInt()
            connInfo.quicMetric8 = quicSplits[8].toInt()
            connInfo.quicMetric9 = quicSplits[9].toInt()
            connInfo.quicMetric10 = quicSplits[10].toInt()
            connInfo.quicMetric11 = quicSplits[11].toInt()
            // Field 12 becomes a Boolean that is true only when it parses to exactly 1, so 0, 2 or
            // -1 all give false.
            connInfo.quicMetric12 = quicSplits[12].toInt() == 1
            connInfo.quicMetric13 = quicSplits[13].toInt()
            connInfo.quicMetric14 = quicSplits[14].toInt()
            connInfo.quicMetric15 = quicSplits[15].toInt()
            connInfo.quicMetric16 = quicSplits[16].toInt()
        }
    }

    /**
     * 满足采样条件时填充上报参数并提交
     */
    fun report() {
        kotlin.run {
            val params = reporter.params
            // When shouldReport() is false, the method returns without touching params, the stored
            // count or the reporter.
            if (rateHelper.shouldReport()) {
                dnsTime.toString().let {
                    params.put("dns_time", it)
                }

                connectTime.toString().let {
                    params.put("connect_time", it)
                }

                // Each list is first turned into text by ArrayList.toString, e.g. [12, 30], and
                // then passed to AppHelper.swapDelimiters. The key is added only when that call
                // returns non-null.
                connectTimes.toString().let {
                    AppHelper.swapDelimiters(it)?.let { list -> params.put("connect_time_list", list) }
                }

                tlsTime.toString().let {
                    params.put("tls_time", it)
                }

                tlsTimes.toString().let {
                    AppHelper.swapDelimiters(it)?.let { list -> params.put("tls_time_list", list) }
                }

                writeHeaderTime.toString().let {
                    params.put("write_header_time", it)
                }

                writeHeaderTimes.toString().let {
                    AppHelper.swapDelimiters(it)?.let { list -> params.put("write_header_time_list", list) }
                }
                writeBodyTime.toString().let {
                    params.put("write_body_time", it)
                }

                writeBodyTimes.toString().let {
                    AppHelper.swapDelimiters(it)?.let { list -> params.put("write_body_time_list", list) }
                }

                requestTime.toString().let {
                    params.put("request_time", it)
                }

                requestTimes.toString().let {
                    AppHelper.swapDelimiters(it)?.let { list -> params.put("request_time_list", list) }
                }

                readHeaderTime.toString().let {
                    params.put("read_header_time", it)
                }

                readHeaderTimes.toString().let {
                    AppHelper.swapDelimiters(it)?.let { list -> params.put("read_header_time_list", list) }
                }

                readBodyTime.toString().let {
                    params.put("read_body_time", it)
                }

                readBodyTimes.toString().let {
                    AppHelper.swapDelimiters(it)?.let { list -> params.put("read_body_time_list", list) }
                }

                // destIp and protocol default to empty strings and are sent even when never set.
                destIp.let {
                    params.put("dest_ip", it)
                }

                protocol.let {
                    params.put("protocol", it)
                }

                connExtras.toString().let {
                    AppHelper.swapDelimiters(it)?.let { list -> params.put("conn_extra", list) }
                }

                isRace.toString().let {
                    params.put("is_race", it)
                }

                totalFailedIpCount.toString().let {
                    params.put("total_failed_ip_count", it)
                }

                totalConnCount.toString().let {
                    params.put("total_conn_count", it)
                }

                retryCount.toString().let {
                    params.put("retry_count", it)
                }
                // Kotlin's nullable toString gives the text "null" when connInfo is absent, so
                // is_reuse is always present.
                params.put("is_reuse", connInfo?.isReuse.toString())
                var value = tlsVersion
                if (value != null) {
                    params.put("tls_version", value)
                }

                var glsbProvider = sdkInfo?.glsbKey
                if (glsbProvider != null) {
                    // The key provider is a function called at report time. Nothing is added if
                    // either the provider or its result is null.
                    glsbProvider()?.let {
                        params.put("tap_glsb_key", it)
                    }
                }

                // tls_reuse is sent only when there is no connection info or the connection is not
                // marked reused. With its default it sends "-1", and it is skipped only if
                // tlsReuse was set to null.
                if (connInfo == null || !connInfo!!.isReuse) {
                    value = tlsReuse?.toString()
                    if (value != null) {
                        params.put("tls_reuse", value)
                    }
                }

                // Persists the sampling helper's count under its key with apply, before
                // submitting. Nothing is saved if sharedPreferences or edit() is null.
                with(rateHelper) {
                    sharedPreferences?.apply {
                        edit()?.apply {
                            putInt(countKey.value, count)
                        }?.apply()
                    }
                }

                reporter.submit("10000", "10012")
            }
        }
    }


}
