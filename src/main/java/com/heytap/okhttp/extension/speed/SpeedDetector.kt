package com.heytap.okhttp.extension.speed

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

    /** Base download speed (bytes/s) that the download percentage applies to. */
    fun getDownSpeed(): Long = downSpeedLimit

    /** Base upload speed (bytes/s) that the upload percentage applies to. */
    fun getUpSpeed(): Long = upSpeedLimit

    /** Flow is counted only while a speed listener is registered. */
    fun shouldRecordFlow(): Boolean = speedListener != null

    fun recordDownFlow(bytes: Long) {
        downFlow.value.addAndGet(bytes)
    }

    fun recordUpFlow(bytes: Long) {
        upFlow.value.addAndGet(bytes)
    }

    // Periodic sampling job run by the callback executor
    val task = lazy {
        // Each run clears both counters, so they hold bytes seen since the last sample.
        Runnable {
            downFlow.value.set(0L)
            upFlow.value.set(0L)
        }
    }
}
