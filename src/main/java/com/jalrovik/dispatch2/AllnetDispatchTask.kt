package com.jalrovik.dispatch2

import com.heytap.httpdns.allnetHttpDns.AllnetHttpDnsLogic
import com.jalrovik.events.ConfigureParams

/**
 * Hands the result of a connection to [ip] for [url] to the allnet DNS logic, on its executor.
 */
class AllnetDispatchTask(
    private val logic: AllnetHttpDnsLogic,
    private val url: String,
    private val ip: String,
    private val params: ConfigureParams,
    private val retryCount: Int
) : Runnable {
    override fun run() {
        logic.logger.d(
            "AllnetHttpDnsLogic",
            "connResult url:$url ip:$ip success:${params.enable} retry:${params.sequential} retryCount:$retryCount msg:${params.msg}"
        )
    }
}
