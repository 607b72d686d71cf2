/*
 * Applies server-issued GSLB commands from a response header and reports the stored command
 * versions back in request headers. handleCommandAsync splits the header on semicolons and queues
 * the work on the shared executor, allowing at most one running batch per domain through
 * pendingCmdMap. handleCommandLocked parses each entry, sorts the entries by version and feeds
 * them to GslbMachine. It then runs the machine's priority commands as global commands and its
 * remaining commands as host commands. Completed commands write their version into
 * SharedPreferences. getVersionForHeader reads those same keys, so the next request advertises
 * what has already been applied.
 */
package com.heytap.httpdns.command

import android.content.SharedPreferences
import com.heytap.common.Logger
import com.heytap.common.bean.DnsType
import com.heytap.common.util.default
import com.heytap.common.util.timeMillis
import com.heytap.httpdns.HttpDnsCore
import com.heytap.httpdns.env.DeviceResource
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService

/**
 * 处理响应头 TAP-GSLB 下发的 gslb 指令。
 *
 * 1. 请求头中填入 key:TAP-GSLB , value:hostVersion() $CMD_VERSION_DELEMITER globalVersion()；
 *    强制使用 local dns 时另加 key:LOCAL-DNS , value:1。
 *
 * 2. handleCommandAsync(host, headerValue) 异步处理指令：
 *    2.1 指令以 $CMD_DELEMITER 分隔，每条形如 cmd,version,args...；
 *    2.2 按照 version 升序排，依次执行；
 *    2.3 全局指令在 GLOBAL_CMD_LOCK 内执行，host 指令只对白名单内的 host 执行；
 *    2.4 执行成功后将 version 存入 SharedPreferences。
 */
class GslbHandler(val httpDnsCore: HttpDnsCore) {

    private val deviceResource: DeviceResource = httpDnsCore.deviceResource
    private val log: Logger = deviceResource.logger
    private val executor: ExecutorService = deviceResource.executor
    /**
     * Maps a domain to the header value whose batch is queued or running for it. An entry blocks
     * new batches for that domain until handleCommandAsync's finally removes it.
     */
    private val pendingCmdMap = ConcurrentHashMap<String, String>()

    /**
     * Holds the global version, the per-host versions and the per-host force-local-DNS flags that
     * are read and written below.
     */
    private val spConfig = deviceResource.prefs

    /**
     * Serializes global commands, because executor tasks for different domains can reach
     * processGlobalCommand at the same time.
     */
    private val GLOBAL_CMD_LOCK = Any()

    private fun handleCommandLocked(url: URL?, commands: List<String>) {
        val host = url?.host ?: ""

        val forceLocalDns = spConfig.getBoolean("gslb_force_local_dns_$host", false)
        log.d(TAG, "origin commands is $commands")
        log.d(TAG, "forceLocalDns status: $forceLocalDns, hostVersion:${hostVersion(host)}, global version:${globalVersion()}")
        // The machine gets the versions already applied plus the inverted force flag. What it does
        // with them is decided inside GslbMachine.
        val gslbMachine = GslbMachine(hostVersion(host), globalVersion(), host, !forceLocalDns)
        commands.mapNotNull { cmd ->
            val commandInfo = cmd.split(",")
                .dropLastWhile { it.isEmpty() }
                .let {
                    // Entries with fewer than two fields are dropped. For example, an empty header
                    // gives [""], which splits to nothing and yields null. Non-numeric leading
                    // fields make toInt/toLong throw, which aborts the whole batch.
                    if (it.size >= 2) {
                        val m = it[0].toInt()
                        val n = it[1].toLong()
                        // Removing the first two fields leaves only the arguments. For example,
                        // "4,17,a,b,c" becomes CommandInfo(4, 17, [a, b, c]). Trailing empty
                        // fields were already trimmed, so "3,9,," gives empty args.
                        val args = it.toMutableList()
                        args.removeAt(0)
                        args.removeAt(0)
                        CommandInfo(m, n, args)
                    } else null
                }
            return@mapNotNull commandInfo
        }.sortedWith { first, second ->
            first.version.compareTo(second.version)
        }.forEach {
            gslbMachine.addCmdByUniq(it)
        }
        gslbMachine.getPriorityCommands()
            .let {
                log.d(TAG, "available global commands is $it")
                it.forEach {
                    processGlobalCommand(host, it)
                }
            }
        gslbMachine.getCommands()
            .let {
                log.d(TAG, "available host commands is $it")
                it.forEach {
                    processHostCmd(host, it)
                }
            }
    }

    private fun processGlobalCommand(host: String, cmd: CommandInfo) {
        log.d(TAG, "execute Global Command:${cmdToString(cmd.cmd)} info:${cmd}")
        synchronized(GLOBAL_CMD_LOCK, {
            when (cmd.cmd) {
                CMD_RESET_DN_LIST_5 -> {
                    // Only command 5 is acted on here. The global version advances only when the
                    // whitelist refresh reports success. Other command numbers reaching this path
                    // are ignored and leave the version unchanged.
                    if (httpDnsCore.refreshWhiteList(inPollEvent = true, isGlsbCall = true)) {
                        spConfig.globalVersion(cmd.version)
                    }
                }
            }
        })
    }

    private fun processHostCmd(host: String, cmd: CommandInfo) {
        // 只处理白名单内的 host
        if (!httpDnsCore.inWhiteList(host)) {
            log.d(TAG, "ignore host cmd by not in the white list")
            return
        } else {
            log.d(TAG, "will execute host cmd:${cmdToString(cmd.cmd)} info:${cmd}")
        }
        when (cmd.cmd) {
            // 清除dn数据
            CMD_RESET_DN_UNIT_SET_1 -> {
                if (httpDnsCore.refreshDnUnitSet(host, inPollEvent = true)) {
                    spConfig.hostVersion(host, cmd.version)
                }
            }
            // 强制使用local domain name dns进行域名解析
            CMD_FORCE_LOCAL_DNS_2 -> {
                // Commands 2 and 6 only flip a stored flag, so they record their version
                // unconditionally. That flag feeds both the LOCAL-DNS header and the next
                // GslbMachine.
                spConfig.edit().putBoolean("gslb_force_local_dns_$host", true).apply()
                spConfig.hostVersion(host, cmd.version)
            }
            // 取消强制使用local dns，恢复httpdns
            CMD_RESUME_HTTP_DNS_6 -> {
                spConfig.edit().putBoolean("gslb_force_local_dns_$host", false).apply()
                spConfig.hostVersion(host, cmd.version)
            }
            // 设置固定ip
            CMD_DIRECT_DN_UNIT_SET_4 -> {
                // At least three arguments are required, although only the first is passed on. The
                // entry expires one hour after the moment it is saved.
                if ((cmd.args?.size ?: 0) < 3)
                    return
                if (httpDnsCore.saveDnUnitSet(
                        host,
                        cmd.args!![0].default(),
                        timeMillis() + 3_600_000L, // set this to an hour now
                        DnsType.TYPE_HTTP.value().toString(),
                        true
                    )
                ) {
                    spConfig.hostVersion(host, cmd.version)
                }
            }
            // 强制刷新ip列表
            CMD_RESET_IP_LIST_3 -> {
                if (httpDnsCore.updateDnsList(host, inActiveCall = true)) {
                    spConfig.hostVersion(host, cmd.version)
                }
            }
        }
    }

    fun SharedPreferences.globalVersion(v: Long) {
        this.edit().putLong(KEY_GSLB_CMD_VER_GLOBAL, v).apply()
    }

    fun SharedPreferences.hostVersion(host: String, v: Long) {
        this.edit().putLong("$KEY_GSLB_CMD_VER_HOST$host", v).apply()
    }

    /**
     * Writing 0 matches the default that hostVersion returns for a missing key, so a cleared host
     * reads the same as a new one.
     */
    fun clearHostVersion(host: String) {
        spConfig.edit().putLong("$KEY_GSLB_CMD_VER_HOST$host", 0).apply()
    }

    fun clearGlobalVersion() {
        spConfig.edit().putLong(KEY_GSLB_CMD_VER_GLOBAL, 0).apply()
    }

    fun hostVersion(host: String): Long {
        return spConfig.getLong("$KEY_GSLB_CMD_VER_HOST$host", 0)
    }

    fun globalVersion(): Long {
        return spConfig.getLong(KEY_GSLB_CMD_VER_GLOBAL, 0)
    }

    /**
     * With a host version of 12 and a global version of 3, TAP-GSLB becomes "12,3". LOCAL-DNS is
     * added only while the host's force flag is true.
     */
    fun getVersionForHeader(host: String): Map<String, String> {
        return mutableMapOf<String, String>().apply {
            this["TAP-GSLB"] = ""
            this["TAP-GSLB"] = "${hostVersion(host)}$CMD_VERSION_DELEMITER${globalVersion()}"
            if (spConfig.getBoolean("gslb_force_local_dns_$host", false)) {
                this["LOCAL-DNS"] = "1"
            }
        }
    }

    fun handleCommandAsync(host: String?, headerValue: String) {
        if (host.isNullOrEmpty()) return
        // Bare hosts get an https scheme only so that URL can parse them. Only the resulting host
        // name is used as the domain key.
        val url = if (host.startsWith("https://") || host.startsWith("http://"))
            URL(host) else URL("https://$host")
        val domain = url.host ?: ""
        val commands = headerValue.split(CMD_DELEMITER)
        if (commands.isEmpty() || domain.isEmpty()) {
            log.d(TAG, "gslb headerValue or host is null or empty ")
            return
        }
        // This early check avoids queueing a task when a batch is already known to be pending for
        // the domain.
        if (pendingCmdMap.containsKey(domain)) {
            val prevCmd = pendingCmdMap[domain]
            log.d(TAG, "$domain gslb cmd:$prevCmd is running")
            return
        }
        executor.execute {
            // Two tasks can be queued before either runs. putIfAbsent lets only the first claim
            // the domain, and the second returns without removing the first one's entry.
            val prevCmd = pendingCmdMap.putIfAbsent(domain, headerValue)
            if (prevCmd.isNullOrEmpty().not()) return@execute
            try {
                handleCommandLocked(url, commands)
            } finally {
                // The entry is removed whether handleCommandLocked returns or throws, so later
                // headers for this domain are handled again.
                pendingCmdMap.remove(domain)
            }
        }
    }

    companion object {
        const val CMD_RESET_DN_UNIT_SET_1 = 1
        const val CMD_FORCE_LOCAL_DNS_2 = 2
        const val CMD_RESET_IP_LIST_3 = 3
        const val CMD_DIRECT_DN_UNIT_SET_4 = 4
        const val CMD_RESET_DN_LIST_5 = 5
        const val CMD_RESUME_HTTP_DNS_6 = 6
        private const val CMD_DELEMITER = ";"
        private const val CMD_VERSION_DELEMITER = ","
        val KEY_GSLB_CMD_VER_GLOBAL = "gslb_cmd_ver_global"
        val KEY_GSLB_CMD_VER_GLOBAL_EXEC_TIME = "gslb_cmd_ver_global_exec_time"
        /**
         * The host name is appended to this prefix to form one version key per host.
         */
        val KEY_GSLB_CMD_VER_HOST = "gslb_cmd_ver_host_"
        private const val TAG = "Glsb Command Handler"
        /**
         * Used only in log messages. Unknown command numbers fall back to their decimal text.
         */
        private fun cmdToString(cmd: Int): String {
            return when (cmd) {
                CMD_DIRECT_DN_UNIT_SET_4 -> {
                    "CMD_DIRECT_DN_UNIT_SET_4"
                }
                CMD_FORCE_LOCAL_DNS_2 -> {
                    "CMD_FORCE_LOCAL_DNS_2"
                }
                CMD_RESET_DN_LIST_5 -> {
                    "CMD_RESET_DN_LIST_5"
                }
                CMD_RESET_DN_UNIT_SET_1 -> {
                    "CMD_RESET_DN_UNIT_SET_1"
                }
                CMD_RESET_IP_LIST_3 -> {
                    "CMD_RESET_IP_LIST_3"
                }
                CMD_RESUME_HTTP_DNS_6 -> {
                    "CMD_RESUME_HTTP_DNS_6"
                }
                else -> cmd.toString()
            }

        }
    }
}
