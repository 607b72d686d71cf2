/*
 * Parses the GSLB command strings received for one host, keeps only those newer than the stored
 * versions, and runs them against the HTTP DNS core. run first claims the host in
 * machine.runningCommands, turns each "type,version,args..." string into a CommandInfo, orders
 * them with SortComparator(0), then splits them into global commands (type 5) and host commands.
 * Global commands run under machine.lock. Host commands run only when the URL host is whitelisted.
 * Versions and the force-local-DNS flag live in machine.prefs under keys built from the URL host,
 * so each run builds on what earlier runs stored.
 */
package com.heytap.httpdns.command

import com.jalrovik.gslb.SortComparator
import com.jalrovik.gslb.CommandInfo
import com.jalrovik.gslb.GslbCommandHandler
import com.heytap.common.util.TimeMachine as TimeProvider
import com.heytap.common.bean.DnsType
import com.heytap.httpdns.domainUnit.DomainUnitEntity
import java.net.URL
import kotlin.jvm.internal.Ref

/**
 * host keys the runningCommands claim, while url.element supplies the host used for prefs keys and
 * DNS refreshes; a null element makes that host an empty string.
 */
internal class GslbCommandRunnable(
    val machine: GslbCommandHandler,
    val host: String,
    val headerValue: String,
    val url: Ref.ObjectRef<URL>,
    val commands: List<String>
) : Runnable {
    override fun run() {
        // putIfAbsent returns the previous value, so the body runs only if no non-empty value was
        // already stored for host; another run for the same host is skipped until the final
        // remove.
        if (machine.runningCommands.putIfAbsent(host, headerValue).isNullOrEmpty()) {
            /*try to parse commands*/
            val urlHost = url.element?.host ?: ""
            val forceLocalDnsInSp = machine.prefs.getBoolean(
                "gslb_force_local_dns_$urlHost", false
            )
            machine.logger.i(
                "Glsb Command Handler",
                "origin commands is $commands"
            )
            machine.logger.i(
                "Glsb Command Handler",
                "forceLocalDns status: $forceLocalDnsInSp, hostVersion:${machine.getCommandVersion(urlHost)}, " +
                        "global version:${machine.prefs.getLong("gslb_cmd_ver_global", 0)}"
            )
            // Working versions start from the stored ones and move up as commands are accepted, so
            // within one batch each accepted command must beat the last accepted version of its
            // own scope.
            var hostVer = machine.getCommandVersion(urlHost)
            var globalVer = machine.prefs.getLong("gslb_cmd_ver_global", 0)
            // While the stored force flag is set, commands of types 1, 3 and 4 are dropped, unless
            // a type 6 earlier in the sorted batch turns reqLocalDns back on.
            var reqLocalDns = !forceLocalDnsInSp
            val hostCmds = mutableListOf<CommandInfo>()
            val globalCmds = mutableListOf<CommandInfo>()
            commands.map {
                // The split drops only trailing empty parts, so "3,12,a,b" becomes type 3, version
                // 12, args [a, b], while "1," becomes ["1"] and is discarded as too short; a
                // non-numeric type or version makes toInt or toLong throw.
                it.split(",".toRegex()).dropLastWhile { part -> part.isEmpty() }
            }.mapNotNull {
                val versionCmdStr = it.toMutableList()
                if (versionCmdStr.size >= 2) {
                    val type = versionCmdStr[0].toInt()
                    val version = versionCmdStr[1].toLong()
                    versionCmdStr.removeAt(0)
                    versionCmdStr.removeAt(0)
                    CommandInfo(type, version, versionCmdStr)
                } else {
                    null
                }
            }.sortedWith(SortComparator(0)).forEach {
                //如果是全局命令，需要比较全局命令的 version，否则比较 host 的version
                val commandVer = it.cmd
                val version = it.version
                // With a stored host version of 10, a host command at version 10 is skipped, one
                // at 11 is accepted and raises hostVer to 11, and a later host command also at 11
                // is then skipped.
                if (commandVer == 5) {
                    if (version <= globalVer) {
                        return@forEach
                    }
                    globalVer = version
                } else {
                    if (version <= hostVer) {
                        return@forEach
                    }
                    hostVer = version
                }
                val para = it.args
                when (commandVer) {
                    // CMD_RESET_DN_UNIT_SET_1
                    1 -> if (reqLocalDns) {
                        hostCmds.add(CommandInfo(commandVer, version, para))
                    }

                    // CMD_FORCE_LOCAL_DNS_2
                    2 -> {
                        // A force-local-DNS command discards every host command gathered so far
                        // and blocks later types 1, 3 and 4 in this batch.
                        hostCmds.clear()
                        hostCmds.add(CommandInfo(commandVer, version, para))
                        reqLocalDns = false
                    }

                    // CMD_RESET_IP_LIST_3
                    3 -> if (reqLocalDns) {
                        // Versions only rise within a batch, so this removal keeps just the newest
                        // command of this type.
                        hostCmds.removeAll { cmd -> cmd.cmd == commandVer && cmd.version < version }
                        hostCmds.add(CommandInfo(commandVer, version, para))
                    }

                    // CMD_DIRECT_DN_UNIT_SET_4
                    4 -> if (reqLocalDns) {
                        hostCmds.removeAll { cmd -> cmd.cmd == commandVer && cmd.version < version }
                        hostCmds.add(CommandInfo(commandVer, version, para))
                    }

                    // CMD_RESET_DN_LIST_5
                    5 -> {
                        globalCmds.removeAll { cmd -> cmd.cmd == commandVer && cmd.version < version }
                        globalCmds.add(CommandInfo(commandVer, version, para))
                    }

                    // CMD_RESUME_HTTP_DNS_6
                    6 -> {
                        // Resume adds itself without clearing the list and lets later types 1, 3
                        // and 4 through again.
                        hostCmds.add(CommandInfo(commandVer, version, para))
                        reqLocalDns = true
                    }
                    else -> {
                        //explain failed
                    }
                }
            }
            machine.logger.i(
                "Glsb Command Handler",
                "available global commands is $globalCmds"
            )
            globalCmds.forEach {
                machine.logger.i(
                    "Glsb Command Handler",
                    "execute Global Command:" +
                            "${formatCmd(it.cmd)} " +
                            "info:$it"
                )
                // The global version is written only when refreshWhiteList returns true; after a
                // failed refresh the stored version stays lower, so the same command can be
                // accepted again in a later batch.
                synchronized(machine.lock) {
                    when (it.cmd) {
                        5 -> {
                            if (machine.httpDnsCore.refreshWhiteList(false, false)) {
                                machine.prefs.edit()
                                    .putLong("gslb_cmd_ver_global", it.version)
                                    .apply()
                            }
                        }
                    }
                }
            }
            machine.logger.i(
                "Glsb Command Handler",
                "available host commands is $hostCmds"
            )
            hostCmds.forEach {
                val httpDnsCore = machine.httpDnsCore
                // The whitelist is checked again for each host command, using the URL host rather
                // than the host key.
                if (!httpDnsCore.domainWhiteLogic.isHostWhite(urlHost)) {
                    machine.logger.i(
                        "Glsb Command Handler",
                        "ignore host cmd by not in the white list"
                    )
                } else {
                    machine.logger.i(
                        "Glsb Command Handler",
                        "will execute host cmd:" +
                                "${formatCmd(it.cmd)} info:$it"
                    )
                    val prefs = machine.prefs
                    val version = it.version
                    when (it.cmd) {
                        // CMD_RESET_DN_UNIT_SET_1
                        1 -> {
                            // A null dnsCombineLogic counts as failure, so the version is not
                            // stored and the command can be accepted again later.
                            val refreshSuc = httpDnsCore.dnsCombineLogic?.refreshDnUnitAndDnsList(
                                urlHost,
                                refreshSet = true
                            ) ?: false
                            if (refreshSuc) {
                                GslbCommandHandler.putCommandVersion(prefs, urlHost, version)
                            }
                        }
                        // CMD_FORCE_LOCAL_DNS_2
                        2 -> {
                            // Unlike the refresh commands, forcing local DNS stores the flag and
                            // the version without any success check.
                            prefs.edit()
                                .putBoolean("gslb_force_local_dns_$urlHost", true)
                                .apply()
                            GslbCommandHandler.putCommandVersion(prefs, urlHost, version)
                        }
                        // CMD_RESET_IP_LIST_3
                        3 -> {
                            val refreshSuc = httpDnsCore.dnsCombineLogic?.refreshDnUnitAndDnsList(
                                urlHost,
                                refreshSet = false
                            ) ?: false
                            if (refreshSuc) {
                                GslbCommandHandler.putCommandVersion(prefs, urlHost, version)
                            }
                        }
                        // CMD_DIRECT_DN_UNIT_SET_4
                        4 -> {
                            val sec2_params = it.args
                            // At least three args are required, but only the first is used, as the
                            // domain unit set; with fewer args nothing runs and no version is
                            // stored.
                            if ((sec2_params?.size ?: 0) >= 3) {
                                val dnUnitSet = sec2_params!![0] ?: ""
                                // The expiry is one hour ahead (60 * 60 * 1000 = 3,600,000 ms) and
                                // appears only in the debug log.
                                val expiredTime = TimeProvider.currentTimeMillis() + 60 * 60 * 1000L
                                val type = DnsType.TYPE_HTTP.value().toString()
                                val dnsCombineLogic = httpDnsCore.dnsCombineLogic
                                // store the given domain unit set directly, then refresh the host
                                val refreshSuc = if (dnsCombineLogic != null) {
                                    val domainUnitLogic = dnsCombineLogic.domainUnitLogic
                                    if (urlHost.isNotEmpty() && dnUnitSet.isNotEmpty()) {
                                        domainUnitLogic.logger.d(
                                            "DnUnitLogic",
                                            "directSave. host:$urlHost, dnUnitSet:$dnUnitSet, " +
                                                    "expiredTime:$expiredTime,type:$type , sync:true",
                                            null
                                        )
                                        // The given set is written to the database and then
                                        // replaces the memory cache entry for the host's cache key
                                        // as a one-element list. Only after that is the host
                                        // refreshed with refreshSet = false, as with type 3.
                                        val entity = DomainUnitEntity(dnUnitSet, 0L, urlHost)
                                        val key = domainUnitLogic.cacheKey(urlHost)
                                        entity.aug = domainUnitLogic.env.aug()
                                        entity.adg = domainUnitLogic.deviceResource.deviceInfo.adg()
                                        domainUnitLogic.database.updateDnUnitSet(entity)
                                        domainUnitLogic.cache.memoryCache().put(key, listOf(entity))
                                        dnsCombineLogic.refreshDnUnitAndDnsList(urlHost, refreshSet = false)
                                    } else {
                                        false
                                    }
                                } else {
                                    false
                                }
                                if (refreshSuc) {
                                    GslbCommandHandler.putCommandVersion(prefs, urlHost, version)
                                }
                            }
                        }
                        // CMD_RESUME_HTTP_DNS_6
                        6 -> {
                            // Resume clears the force flag, so later runs start with reqLocalDns
                            // set to true.
                            prefs.edit()
                                .putBoolean("gslb_force_local_dns_$urlHost", false)
                                .apply()
                            GslbCommandHandler.putCommandVersion(prefs, urlHost, version)
                        }
                    }
                }
            }
            //has been executed
            machine.runningCommands.remove(host)
        }
    }

    /**
     * Log names for the six known command types; any other number is printed as its digits.
     */
    private fun formatCmd(cmd: Int): String = when (cmd) {
        1 -> "CMD_RESET_DN_UNIT_SET_1"
        2 -> "CMD_FORCE_LOCAL_DNS_2"
        3 -> "CMD_RESET_IP_LIST_3"
        4 -> "CMD_DIRECT_DN_UNIT_SET_4"
        5 -> "CMD_RESET_DN_LIST_5"
        6 -> "CMD_RESUME_HTTP_DNS_6"
        else -> cmd.toString()
    }
}
