package com.jalrovik.events

import com.heytap.httpdns.HttpDnsCore

/**
 * Run when the app comes to the foreground: pulls the domain white list again when none is stored
 * or the last pull has expired.
 */
class ForegroundListener(private val core: HttpDnsCore) : Runnable {
    override fun run() {
        val whiteLogic = core.domainWhiteLogic
        if (whiteLogic.databaseLoader.get().isEmpty() || whiteLogic.isPullExpired()) {
            whiteLogic.requestNetList.fetch()
        }
    }
}
