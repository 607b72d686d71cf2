package com.heytap.nearx.tangramconfig.util

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

/**
 * A small shared pool for the SDK's listener callbacks, so a slow listener does not hold up the
 * thread that reported the event.
 */
object ThreadUtil {

    private val count = AtomicInteger()

    private val pool: ExecutorService = Executors.newCachedThreadPool { runnable ->
        Thread(runnable, "tangram_config_${count.incrementAndGet()}").apply { isDaemon = true }
    }

    @JvmStatic
    fun executeInThreadPool(task: Runnable) {
        pool.execute(task)
    }
}
