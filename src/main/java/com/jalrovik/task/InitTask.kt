package com.jalrovik.task

import com.heytap.httpdns.HttpDnsCore

/**
 * Start-up work of an [HttpDnsCore], run on its executor: loads the stored domain white list into
 * memory so the first lookups do not read the database. [kind] tells which start-up step created it.
 */
class InitTask(private val kind: Int, private val core: HttpDnsCore) : Runnable {
    override fun run() {
        core.domainWhiteLogic.databaseLoader.get()
    }
}
