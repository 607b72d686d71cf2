/*
 * Holds one connection config record whose fields are indexed for cloud config, plus two values
 * parsed from its JSON string fields. json2Entry rebuilds a record from the JSON that toString
 * writes and parses both strings right away. inSpecifyHosts and ipConnectTimes(type) only see data
 * after ipConnectTimes() and specifyHosts() have run.
 */
package com.heytap.okhttp.extension.connection

import androidx.annotation.Keep
import com.heytap.nearx.cloudconfig.anotation.FieldIndex
import org.json.JSONArray
import org.json.JSONObject

@Keep
data class ConnectionEntity(
    @FieldIndex(index = 1)
    var enable: Int = 0,
    @FieldIndex(index = 2)
    var protocol: String = "quic",
    @FieldIndex(index = 3)
    var specify_hosts: String = "",
    @FieldIndex(index = 4)
    var ipconnect_times_json: String = ""
) {
    private var ipConnectTimes: IpConnectTimes? = null
    private var specifyHosts: MutableList<SpecifyHost> = arrayListOf()
    class SpecifyHost(val host: String, protocol: String)
    class IpConnectTimes(val tcpMax: Int, val quicMax: Int, val mutiRaceMax: Int)

    fun inSpecifyHosts(host: String?): SpecifyHost? {
        // Returns the first host that matches exactly, or null when none does.
        return specifyHosts.filter { it.host == host }.takeIf { it.isNotEmpty() }?.get(0)
    }

    /**
     * Unknown types give 0, and so does a record whose counts were never parsed.
     */
    fun ipConnectTimes(type: String?): Int {
        return ipConnectTimes?.run {
            when (type) {
                "tcp" -> this.tcpMax
                "quic" -> this.quicMax
                "muti_race" -> this.mutiRaceMax
                else -> 0
            }
        } ?: 0
    }

    override fun toString(): String {
        val json = JSONObject()
        // enable is written as a string, and getInt in json2Entry still reads it back as a number.
        json.accumulate("enable", enable.toString())
        json.accumulate("protocol", protocol)
        json.accumulate("specify_hosts", specify_hosts)
        json.accumulate("ipconnect_times_json", ipconnect_times_json)
        return json.toString()
    }

    companion object {
        @JvmStatic
        @Throws(Exception::class)
        fun json2Entry(json: JSONObject): ConnectionEntity {
            val entity = ConnectionEntity()
            entity.enable = json.getInt("enable")
            entity.protocol = json.getString("protocol")
            entity.specify_hosts = json.getString("specify_hosts")
            entity.ipconnect_times_json = json.getString("ipconnect_times_json")
            entity.ipConnectTimes()
            entity.specifyHosts()
            return entity
        }
    }

    @Throws(Exception::class)
    fun ipConnectTimes(): IpConnectTimes? {
        if (ipconnect_times_json != null) {
            ipconnect_times_json?.apply {
                val json = JSONObject(this)
                val tcpMax = json.getInt("tcp_max")
                val quicMax = json.getInt("quic_max")
                val mutiRaceMax = json.getInt("muti_race_max")
                ipConnectTimes = IpConnectTimes(tcpMax, quicMax, mutiRaceMax)
            }
        }
        return ipConnectTimes
    }

    @Throws(Exception::class)
    fun specifyHosts(): MutableList<SpecifyHost> {
        if (specify_hosts != null) {
            specify_hosts?.apply {
                val jsonArr = JSONArray(this)
                specifyHosts.clear()
                for (index in 0 until jsonArr.length()) {
                    val json = jsonArr.getJSONObject(index)
                    // The list is cleared first, so each call rebuilds it from the raw string.
                    specifyHosts.add(SpecifyHost(json.getString("host"), json.getString("protocol")))
                }
            }
        }
        return specifyHosts
    }
}
