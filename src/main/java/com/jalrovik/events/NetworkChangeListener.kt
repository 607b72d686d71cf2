package com.jalrovik.events

import com.heytap.httpdns.HttpDnsCore

/**
 * Run when the network changes: a white list pull that failed while offline is tried again when
 * none is stored or the last pull has expired.
 */
class NetworkChangeListener(private val core: HttpDnsCore) : Runnable {
    override fun run() {
        val whiteLogic = core.domainWhiteLogic
        if (whiteLogic.databaseLoader.get().isEmpty() || whiteLogic.isPullExpired()) {
            whiteLogic.requestNetList.fetch()
        }
    }
}
