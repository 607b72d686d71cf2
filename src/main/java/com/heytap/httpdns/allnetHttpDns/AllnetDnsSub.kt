/*
 * Resolves the all-net HTTP DNS addresses of one host, keyed by the host followed by the device's
 * carrier name, first from an in-memory map that is loaded once from the database and then from a
 * signed server request. getDnsListImpl runs under the instance monitor: it returns unexpired
 * cached entries, otherwise throttles, builds and signs a request, sends it through
 * ServerHostClient and maps the JSON body with parseHttpDnsResult. A non-empty answer replaces the
 * cached entries and is written to the database on the executor. A separate lock guards the
 * inFlight counter, so isOnRequest can be read while a lookup holds the monitor.
 */
package com.heytap.httpdns.allnetHttpDns

import com.heytap.common.iinterface.IDevice
import com.jalrovik.api2.Validator
import com.heytap.common.util.TimeMachine as TimeProvider
import com.jalrovik.config5.HttpDnsServerConfig
import com.heytap.common.Logger as AppLogger
import com.jalrovik.request.HttpDnsResult
import com.jalrovik.request.RequestBuilder
import com.heytap.common.bean.DnsType
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.serverHost.DnsServerHostGet
import com.heytap.httpdns.serverHost.ServerHostClient
import com.heytap.nearx.taphttp.core.HeyCenter
import okhttp3.httpdns.IpInfo
import org.json.JSONObject
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Collections
import java.util.LinkedHashMap
import java.util.concurrent.ExecutorService

internal class AllnetDnsSub(
    private val host: String,
    private val env: HttpDnsServerConfig,
    private val deviceResource: DeviceResource,
    val database: HttpDnsDao
) {

    @get:JvmSynthetic
    val logger: AppLogger by lazy { deviceResource.logger }

    private val ioExecutor: ExecutorService by lazy { deviceResource.executor }

    private val deviceInfo: IDevice by lazy { deviceResource.deviceInfo }
    private val httpUrl: Validator? by lazy { HeyCenter.getService(Validator::class.java) }
    /**
     * Created on first use, with the extended DNS server host taken from env.
     */
    private val requestClient: ServerHostClient by lazy { ServerHostClient(env, logger, null, DnsServerHostGet.extDnsServerHost(env), deviceResource) }

    /**
     * Set before the query runs, so the database is read at most once per instance, even when the
     * query returns nothing.
     */
    private var dbLoaded = false

    /**
     * Number of sendRequest calls in progress; read and changed only under lock.
     */
    private var inFlight = 0
    private val lock = Any()

    /**
     * Uses lock rather than the instance monitor, so callers are not blocked behind a
     * getDnsListImpl call that holds the monitor for the whole network request.
     */
    val isOnRequest: Boolean
        get() {
            synchronized(lock) {
                return inFlight > 0
            }
        }

    /**
     * Synchronized so that ramCache, dbLoaded and lastRequestTime are changed by one lookup at a
     * time. Returns the valid cached list, the server's list, or null when onlyCache is set, when
     * throttled or when the client gives null.
     */
    @JvmSynthetic
    @Synchronized
    fun getDnsListImpl(
        url: String,
        appId: String,
        appSecret: String,
        onlyCache: Boolean
    ): List<IpInfo>? {
        val carrier = deviceInfo.getCarrierName()
        // Copies every stored TYPE_HTTP_ALLNET entry into ramCache; lookups below use host plus
        // carrier as the key, e.g. "a.com" and "X" give "a.comX".
        if (!dbLoaded) {
            dbLoaded = true
            val resail: Map<String, List<IpInfo>> =
                database.queryIpInfoByType(DnsType.TYPE_HTTP_ALLNET)
            ramCache.putAll(resail)

            logger.d("AllnetDnsSub", "getDnsListImpl. read from db to cache. host:$host,$resail,carrier:$carrier")
        }

        // The copy is mutable so the same list can be refilled at the store step without changing
        // the list still held in the map.
        val ipInfoList =
            ramCache[host + carrier]?.toMutableList()
        if (ipInfoList != null && ipInfoList.isNotEmpty()) {
            logger.d("AllnetDnsSub", "getDnsListImpl. got ram cache for host:$host, carrier:$carrier")

            // Only unexpired entries are returned; if all have expired, the lookup goes on to the
            // server.
            val hasValid: MutableList<IpInfo> = ArrayList()
            for (one: IpInfo in ipInfoList) {
                if (!one.isExpire()) {
                    hasValid.add(one)
                }
            }
            if (hasValid.isNotEmpty()) {
                logger.d("AllnetDnsSub", "getDnsListImpl. got ram cache for host:$host, carrier:$carrier, hasValid")

                return hasValid
            }
        }

        // With onlyCache, expired or missing entries give null without any network call.
        if (onlyCache) {
            logger.d("AllnetDnsSub", "getDnsListImpl. return for only cache. host:$host, carrier:carrier")
            return null
        }

        // Throttle: with the last request at 100000 ms and now at 150000 ms the gap is 50000,
        // below 60000, so null is returned. lastRequestTime starts at 0, so the first request is
        // not throttled.
        if (TimeProvider.currentTimeMillis() - this.lastRequestTime < 60000L) {
            logger.d("AllnetDnsSub", "getDnsListImpl. return for req gap less than 60_000 ms. host:$host, carrier:$carrier")
            return null
        }
        logger.d("AllnetDnsSub", "getDnsListImpl. request from server. host:$host, carrier:$carrier")

        val client = this.requestClient
        var sUrl = ""

        if (url != null) {
            var protocol: String? = null
            var port: Int = -1
            httpUrl?.parse(url)?.let {
                protocol = it.scheme
                port = it.port

                val platformPort =
                    (if ((protocol == "http" && port == 80) || (protocol == "https" && port == 443)) {
                        ""
                    } else {
                        ":$port"
                    })

                sUrl =  "$protocol://$host$platformPort"
            }
        }


        // Any non-empty body passes validation; the mapper turns it into a list and gives an empty
        // list in place of null.
        val request = RequestBuilder<List<IpInfo>>("/httpdns/get", false).apply {
            resultValidator = { body -> !(body == null || (body.isEmpty())) }
            resultMapper = { result -> parseHttpDnsResult(result) ?: emptyList() }
        }

        // The same timestamp goes into the signed string and the ts parameter, so both carry one
        // value.
        val ts = TimeProvider.currentTimeMillis().toString() + ""
        val stringBuilder = StringBuilder()
        // The signature covers appId, appSecret, dn and ts in this order; appSecret is only part
        // of the digest and is never sent as a parameter.
        stringBuilder.append("appId=").append(appId).append("&")
            .append("appSecret=")
            .append(appSecret).append("&")
            .append("dn=")
            .append(host).append("&")
            .append("ts=").append(ts)

        val s = stringBuilder.toString()
        val defaultCharset = Charset.defaultCharset()
        val bytes:ByteArray = s.toByteArray(defaultCharset)

        var sign: String? = ""
        var digest: MessageDigest?
        try {
            // Without MD5 available, sign stays empty and the request is still sent.
            digest = MessageDigest.getInstance("MD5")
        } catch (e: NoSuchAlgorithmException) {
            digest = null
        }

        if (digest != null) {
            digest.update(bytes)

            val messageDigest = digest.digest()

            val hexString = StringBuilder()
            for (aMessageDigest in messageDigest) {
                // Masking with 0xFF avoids sign-extended hex for negative bytes; a single digit is
                // padded, so byte 0x0A gives "0a" and the 16-byte digest becomes 32 lowercase
                // characters.
                val shaHex = Integer.toHexString(aMessageDigest.toInt() and 0xFF)
                if (shaHex.length < 2) {
                    hexString.append(0)
                }
                hexString.append(shaHex)
            }
            sign = hexString.toString()
        }

        request.addParam("dn", host)
        request.addParam("ts", ts)
        request.addParam("appId", appId)
        request.addParam("sign",sign ?: "")
        request.addParam("uri", sUrl)
        request.addParam("f", "json")
        // The decrement sits in finally, so the counter falls back even if sendRequest throws; the
        // exception still reaches the caller.
        synchronized(lock) { inFlight++ }
        val list: List<IpInfo>? = try {
            client.sendRequest(request)
        } finally {
            synchronized(lock) { inFlight-- }
        }

        // Set after every completed send, so a null or empty answer also starts the 60-second gap.
        this.lastRequestTime = TimeProvider.currentTimeMillis()

        // Only a non-empty answer replaces the entries for host plus carrier; an empty one leaves
        // the old, expired entries in place.
        if (list != null && !list.isEmpty()) {
            logger.d("AllnetDnsSub", "getDnsListImpl. store to ram. host:$host, carrier:$carrier")
            ramCache.let {
                var cache: MutableList<IpInfo>? = ipInfoList
                if (cache == null) {
                    cache = ArrayList<IpInfo>()
                }
                cache.clear()
                cache.addAll(list)
                ramCache.put(host + carrier, cache)
            }
            logger.d("AllnetDnsSub", "getDnsListImpl. store to db. host:$host, carrier:carrier")
            // The cache is updated at once, while the database write runs on the executor so the
            // caller does not wait for it.
            ioExecutor.execute { database.updateIpInfo(list) }
        }

        if (list == null) {
            return null
        } else {
            return Collections.unmodifiableList(list)
        }
    }

    /** ram cache.  */
    private val ramCache: MutableMap<String, List<IpInfo>> =
        LinkedHashMap<String, List<IpInfo>>()

    private var lastRequestTime: Long

    private fun parseHttpDnsResult(result: HttpDnsResult?): List<IpInfo>? {
        if (result == null || !result.isSuccess) {
            return emptyList()
        } else {
            val extDnsResult: ExtDnsResult = ExtDnsResult()
            if (result.body == null || result.body!!.length == 0) {
                extDnsResult.msg = "empty body"
            } else {
                try {
                    val obj = JSONObject(result.body!!)
                    extDnsResult.ret = obj.getInt("ret")
                    extDnsResult.version = obj.getInt("version")
                    if (obj.has("errmsg")) {
                        extDnsResult.msg = obj.getString("errmsg")
                    }

                    if (obj.has("result")) {
                        val r = obj.getJSONObject("result")
                        val ttl = r.getInt("ttl")
                        // Throwing here sends control to the catch, which sets ret to -1, so no
                        // addresses are returned even when ip is present.
                        if (ttl <= 0) {
                            throw IllegalArgumentException("Error: ttl <= 0")
                        }

                        var ips: String? = null
                        if (r.has("ip")) {
                            ips = r.getString("ip")
                        }

                        if (ips != null && ips.isNotEmpty()) {
                            val ipList: List<String> =
                                ips.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                            // With an empty host no entries are built.
                            if (host.isNotEmpty()) {
                                for (ip in ipList) {
                                    val info = IpInfo(
                                        host, DnsType.TYPE_HTTP_ALLNET.value(),
                                        ttl.toLong(), deviceInfo.getCarrierName() ?: "", ip
                                    )
                                    if (ip.isNotEmpty()) {
                                        if (!info.isExpire()) {
                                            extDnsResult.list.add(info)
                                        }
                                    }
                                }
                            }
                        }

                        if (r.has("white")) {
                            extDnsResult.white = r.getBoolean("white")
                        }

                        if (r.has("black")) {
                            extDnsResult.black = r.getBoolean("black")
                        }

                        if (r.has("ecFilter")) {
                            extDnsResult.ecFilter = r.getBoolean("ecFilter")
                        }
                    }
                } catch (e: Throwable) {
                    // JSON errors, a missing ret, version or ttl, and the ttl check all end here;
                    // ret -1 makes the result an empty list.
                    extDnsResult.ret = -1
                    extDnsResult.msg = e.message
                    logger.w("AllnetDnsSub", "parse ext dns data $extDnsResult")
                }
            }
            return if (extDnsResult.ret == 200) extDnsResult.list else emptyList()
        }
    }

    /**
     * Only list leaves parseHttpDnsResult; the other fields show up only in the warning log
     * through the data class toString.
     */
    data class ExtDnsResult(
        var ret: Int = -1,
        var msg: String? = null,
        var version: Int = 0,
        val list: MutableList<IpInfo> = ArrayList(),

        var white: Boolean = false,
        var black: Boolean = false,
        var ecFilter: Boolean = false
    )

    /**
     * Runs after the property initializers above, and gives lastRequestTime its starting value of
     * 0.
     */
    init {
        lastRequestTime = 0
    }
}
