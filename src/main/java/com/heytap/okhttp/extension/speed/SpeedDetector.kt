package com.heytap.okhttp.extension.speed

import com.jalrovik.speed.SpeedManager
import com.heytap.common.iinterface.SpeedListener
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicLong

/**
 * Shared state between the dispatcher and the sampling task; fields are volatile because setters
 * and the scheduler run on different threads.
 */
class SpeedDetector(val manager: SpeedManager) {

    @Volatile
    var scheduledFuture: ScheduledFuture<*>? = null

    @Volatile
    var speedListener: SpeedListener? = null

    @Volatile
    var sampleIntervalMs: Long = 1L

    @Volatile
    var defaultDownSpeed = 0L

    @Volatile
    var defaultUpSpeed = 0L

    @Volatile
    var downSpeedLimit = 0L

    @Volatile
    var upSpeedLimit = 0L

    val downFlow = lazy { AtomicLong() }

    val upFlow = lazy { AtomicLong() }

    /**
     * Single thread, so sampling runs never overlap.
     */
    val callbackExecutor: Lazy<ScheduledExecutorService> = lazy { Executors.newSingleThreadScheduledExecutor() }

    // Periodic sampling job run by the callback executor
    val task = lazy {
        // Each run clears both counters, so they hold bytes seen since the last sample.
        Runnable {
            downFlow.value.set(0L)
            upFlow.value.set(0L)
        }
    }
}
