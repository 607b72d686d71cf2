package com.jalrovik.events

import com.heytap.httpdns.HttpDnsCore
import com.heytap.httpdns.dnsList.AddressInfo

/**
 * Runs after a connection result was marked on the IPs of [addressInfo]. When the connection
 * failed and every IP of the address now has a failure recorded, the host's unit set and IP list
 * are fetched again.
 */
class MarkResultTask(
    private val addressInfo: AddressInfo,
    private val success: Boolean,
    private val core: HttpDnsCore,
    val dnUnitSet: String
) : Runnable {
    override fun run() {
        if (success) {
            return
        }
        val ipList = addressInfo.ipList
        if (ipList.isNotEmpty() && ipList.all { it.failCount > 0 }) {
            core.dnsCombineLogic?.refreshDnUnitAndDnsList(addressInfo, runSynchronously = true)
        }
    }
}
