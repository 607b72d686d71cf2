package com.heytap.nearx.tangramconfig.datasource.task

import com.heytap.nearx.tangramconfig.observable.Scheduler
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Runs the config steps (download, unpack, copy) and keeps count of the steps running per config
 * id, so a preload is not started for a config whose step is already on its way.
 */
class LogicDispatcher private constructor() {

    private val running = ConcurrentHashMap<String, AtomicInteger>()

    /** True while any step of [configId] is running. */
    fun existRunningLogic(configId: String): Boolean = (running[configId]?.get() ?: 0) > 0

    /** Runs [block] on the calling thread, counted as a running step of [configId]. */
    fun <T> runLogic(configId: String, block: () -> T): T {
        val counter = running.getOrPut(configId) { AtomicInteger() }
        counter.incrementAndGet()
        try {
            return block()
        } finally {
            if (counter.decrementAndGet() <= 0) {
                running.remove(configId, counter)
            }
        }
    }

    /** Runs [block] on the SDK's IO executor, counted as a running step of [configId]. */
    fun enqueueLogic(configId: String, block: () -> Unit) {
        Scheduler.executeIO(Runnable { runLogic(configId, block) })
    }

    companion object {
        private val INSTANCE = LogicDispatcher()

        @JvmStatic
        fun getInstance(): LogicDispatcher = INSTANCE
    }
}
