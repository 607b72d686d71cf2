/*
 * Records the outcome and metrics of one connection attempt and renders them as a JSON string
 * through toString. Callers set the mutable fields and append ConnectRetry entries to retryList as
 * attempts happen. Serialization then reads everything in one pass, nesting each retry's race
 * outcome under that retry. Failure details are written only when the matching success flag is
 * false, and transport counters only when protocol is "h3", so the flags and protocol must be set
 * before toString is called.
 */
package com.jalrovik.connect2

import okhttp3.Protocol
import org.json.JSONArray
import org.json.JSONObject

/**
 * Fields start as empty strings, zero or false, except isReuse, which defaults to true; the
 * nullable strings may be set to null, which drops their key from the JSON.
 */
data class ConnectStats(
    var destIp: String? = "",
    var connExName: String? = "",
    var connExMessage: String? = "",
    var connExCauseName: String? = "",
    var connExCauseMessage: String? = "",
    var failedIpCount: Int = 0,
    var connTime: Long = 0,
    var carrier: String? = "",
    var isRace: Boolean = false,
    var isReuse: Boolean = true,
    val retryList: MutableList<ConnectRetry> = mutableListOf(),
    var connSuccess: Boolean = false,
    var protocol: String = "",

    var connectId: Long = 0,	//quic连接id
    var acquiredTime: Long = 0,	//连接被获取次数
    var aliveDuration: Long = 0,
    var is0rtt: Boolean = false,	//是否0rtt
    var sRtt: Int = 0,
    var minRtt: Int = 0,
    var maxRtt: Int = 0,
    var cwnd: Int = 0,
    var lostBytes: Int = 0,
    var recvBytes: Int = 0,
    var sentBytes: Int = 0,
    var streamRetransBytes: Int = 0,
    var deliveryRate: Int = 0,//吞吐率
    var concurrentStreamCnt: Int = 0,
    var dealedStreamCnt: Int = 0,
    var pmtu: Int = 0,    //  最大mtu
    var is0rttSuccess: Boolean = false,	//是否0rtt握手成功
    var recvPcCount: Int = 0,    //收到的packet_concealmented数目
    var recvPrCount: Int = 0,    //收到的packet_retransed数目
    var sentPcCount: Int = 0,    //发送的packet_concealmented数目
    var sentPrCount: Int = 0    //发送的packet_retransed数目
) {

    /**
     * Replaces the data-class default so string conversion yields JSON; every number and boolean
     * goes through toString first, so consumers see JSON strings, e.g. connTime 120 is written as
     * "120".
     */
    override fun toString(): String {
        // Retries are serialized first so the finished array can be attached to the top-level
        // object further down.
        val retryArray = JSONArray()
        retryList.forEach { info ->
            val retryJsonObject = JSONObject().apply {
                accumulate("conn_retry_time", info.retryTime.toString())
                // Exception fields appear only for failed retries; a successful retry carries just
                // its time and success flag, plus race data if present.
                if (!info.success) {
                    accumulate("conn_retry_ex_name", info.exName)
                    accumulate("conn_retry_ex_message", info.exMessage)
                    accumulate("conn_retry_ex_cause_name", info.exCauseName)
                    accumulate("conn_retry_ex_cause_message", info.exCauseMessage)
                    accumulate("conn_retry_ex_stage", info.exStage)
                }
                accumulate("conn_retry_success", info.success.toString())

                // race_extra is added only when this retry ran a race; otherwise the retry object
                // has no such key.
                info.raceResult?.let { raceResult ->
                    val extraJsonObject = JSONObject().apply {
                        accumulate("winner", raceResult.winner)

                        // A null tcp side yields a null object, which accumulate treats as absent,
                        // so the tcp key is omitted; the quic side below behaves the same way.
                        val tcpObject = raceResult.tcp?.let { tcp ->
                            JSONObject().apply {
                                accumulate("tcp_cost", tcp.cost.toString())
                                if (tcp.hasException) {
                                    accumulate("tcp_ex_name", tcp.exName)
                                    accumulate("tcp_ex_message", tcp.exMessage)
                                    accumulate("tcp_ex_cause_name", tcp.exCauseName)
                                    accumulate("tcp_ex_cause_message", tcp.exCauseMessage)
                                }
                            }
                        }
                        accumulate("tcp", tcpObject)

                        val quicObject = raceResult.quic?.let { quic ->
                            JSONObject().apply {
                                accumulate("quic_cost", quic.quicCost.toString())
                                // QUIC error fields are gated by hasError, whereas the TCP side is
                                // gated by hasException.
                                if (quic.hasError) {
                                    accumulate("quic_ex_name", quic.exName)
                                    accumulate("quic_ex_message", quic.exMessage)
                                    accumulate("quic_ex_cause_name", quic.exCauseName)
                                    accumulate("quic_ex_cause_message", quic.exCauseMessage)
                                }
                            }
                        }

                        accumulate("quic", quicObject)
                    }
                    accumulate("race_extra", extraJsonObject)
                }
            }

            retryArray.put(retryJsonObject)
        }

        val jsonObject = JSONObject().apply {
            accumulate("dest_ip", destIp)

            // On a successful connection the top-level exception fields are left out entirely,
            // whatever values they still hold.
            if (!connSuccess) {
                accumulate("conn_ex_name", connExName)
                accumulate("conn_ex_message", connExMessage)
                accumulate("conn_ex_cause_name", connExCauseName)
                accumulate("conn_ex_cause_message", connExCauseMessage)
            }

            accumulate("failed_ip_count", failedIpCount.toString())
            accumulate("conn_time", connTime.toString())
            accumulate("carrier", carrier)
            accumulate("is_race", isRace.toString())
            accumulate("is_reuse", isReuse.toString())
            // An empty retryList omits conn_retry_list instead of writing an empty array.
            if (retryList.size > 0) {
                accumulate("conn_retry_list", retryArray)
            }
            // acquired_time and alive_duration are emitted for every protocol, unlike the counters
            // gated on "h3" below.
            accumulate("acquired_time", acquiredTime.toString())
            accumulate("alive_duration", aliveDuration.toString())
            accumulate("conn_success", connSuccess.toString())
            // Exact, case-sensitive match: any other protocol string, including the empty default,
            // skips all of these counters.
            if (protocol == "h3") {
                accumulate("connect_id", connectId.toString())	//quic连接id
                accumulate("is_0rtt", is0rtt.toString())	//是否0rtt
                accumulate("is_0rtt_success", is0rttSuccess.toString())	//是否0rtt握手成功
                accumulate("min_rtt", minRtt.toString())
                accumulate("max_rtt", maxRtt.toString())
                accumulate("s_rtt", sRtt.toString())
                accumulate("cwnd", cwnd.toString())
                accumulate("lost_bytes", lostBytes.toString())
                accumulate("recv_bytes", recvBytes.toString())
                accumulate("sent_bytes", sentBytes.toString())
                accumulate("stream_retrans_bytes", streamRetransBytes.toString())
                accumulate("delivery_rate", deliveryRate.toString())//吞吐率
                accumulate("concurrent_stream_cnt", concurrentStreamCnt.toString())
                accumulate("dealed_stream_cnt", dealedStreamCnt.toString())
                accumulate("pmtu", pmtu.toString())
                accumulate("recv_pc_count", recvPcCount.toString())
                accumulate("recv_pr_count", recvPrCount.toString())
                accumulate("sent_pc_count", sentPcCount.toString())
                accumulate("sent_pr_count", sentPrCount.toString())
            }
        }

        return jsonObject.toString()
    }
}
