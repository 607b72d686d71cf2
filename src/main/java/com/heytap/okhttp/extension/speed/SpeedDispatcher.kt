/*
 * Validates and stores speed-limit settings and manages a single sampling listener. Percentage
 * setters write the SpeedManager's percent and reset its upper bound to 0. Upper-bound setters do
 * the reverse by forcing the percent to 1.0, so for each direction the later of the two calls
 * undoes the other. Registering and removing the listener both lock on the SpeedDetector. That
 * detector holds the listener, the sampling interval and the job scheduled on its single-thread
 * executor.
 */
package com.heytap.okhttp.extension.speed

import com.heytap.common.iinterface.SpeedListener
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.TimeUnit

class SpeedDispatcher internal constructor(internal val speedManager: SpeedManager) {

    val speedDetector = SpeedDetector(speedManager)

    private var enableSpeedLimit: Boolean = false

    fun setDownSpeedLimit(percentage: Double) {
        // Accepts only values in (0, 1]: 1.0 and 0.5 pass, while 0.0 or 1.5 throw before any state
        // changes.
        if (percentage <= 0.0 || percentage > 1.0) {
            throw IllegalArgumentException("Percentage must be between 0~1")
        }
        speedManager.downPercent = percentage
        speedManager.downUpperBound = 0L
        // The base speed falls back to the detector's default, whereas the overload below takes it
        // as an argument.
        speedDetector.downSpeedLimit = speedDetector.defaultDownSpeed
    }

    fun setDownSpeedLimit(percentage: Double, speedBps: Long) {
        if (percentage <= 0.0 || percentage > 1.0) {
            throw IllegalArgumentException("Percentage must be between 0~1")
        }
        speedManager.downPercent = percentage
        speedManager.downUpperBound = 0L
        speedDetector.downSpeedLimit = speedBps
    }

    fun setUpSpeedLimit(percentage: Double, speedBps: Long) {
        if (percentage <= 0.0 || percentage > 1.0) {
            throw IllegalArgumentException("Percentage must be between 0~1")
        }
        speedManager.upPercent = percentage
        speedManager.upUpperBound = 0L
        speedDetector.upSpeedLimit = speedBps
    }

    fun setDownSpeedLowerBound(speed: Long) {
        if (speed <= 0L) {
            throw IllegalArgumentException("speed must be lager than 0")
        }
        speedManager.downLowerBound = speed
    }

    fun setDownSpeedUpperBound(speed: Long) {
        // Unlike the lower-bound setters, this one accepts zero.
        if (speed < 0L) {
            throw IllegalArgumentException("speed must be lager than 0")
        }
        speedManager.downUpperBound = speed
        speedManager.downPercent = 1.0
    }

    fun setUpSpeedLimit(percentage: Double) {
        if (percentage <= 0.0 || percentage > 1.0) {
            throw IllegalArgumentException("Percentage must be between 0~1")
        }
        speedManager.upPercent = percentage
        speedManager.upUpperBound = 0L
        speedDetector.upSpeedLimit = speedDetector.defaultUpSpeed
    }

    fun setUpSpeedLowerBound(speed: Long) {
        if (speed <= 0L) {
            throw IllegalArgumentException("speed must be lager than 0")
        }
        speedManager.upLowerBound = speed
    }

    fun setUpSpeedUpperBound(speed: Long) {
        if (speed < 0L) {
            throw IllegalArgumentException("speed must be lager than 0")
        }
        speedManager.upUpperBound = speed
        speedManager.upPercent = 1.0
    }

    fun registerSpeedListener(
        listener: SpeedListener,
        sampleInterval: Int,
        timeUnit: TimeUnit
    ): Boolean {
        if (sampleInterval <= 0) {
            throw IllegalArgumentException("sample ratio must larger than 0")
        }
        // For example, 2 with SECONDS gives 2000 ms, which is used as both the first delay and the
        // period.
        val sampleIntervalMs = TimeUnit.MILLISECONDS.convert(sampleInterval.toLong(), timeUnit)
        synchronized(speedDetector) {
            // Only one listener at a time: a second register returns false until
            // unregisterSpeedListener runs, and a shut-down executor also refuses.
            if (speedDetector.speedListener != null || speedDetector.callbackExecutor.value.isShutdown) {
                return false
            }
            try {
                // The listener is set before scheduling. If the executor rejects the job, it is
                // cleared below so the detector is not left looking registered and a later
                // register can succeed.
                speedDetector.speedListener = listener
                speedDetector.sampleIntervalMs = sampleIntervalMs
                speedDetector.scheduledFuture = speedDetector.callbackExecutor.value
                    .scheduleAtFixedRate(
                        speedDetector.task.value,
                        sampleIntervalMs,
                        sampleIntervalMs,
                        TimeUnit.MILLISECONDS
                    )
                return true
            } catch (exception: RejectedExecutionException) {
                speedDetector.speedListener = null
                return false
            }
        }
    }

    fun unregisterSpeedListener() {
        synchronized(speedDetector) {
            // cancel(false) lets a sample that is already running finish, and clearing the
            // listener makes shouldRecordFlow return false.
            speedDetector.scheduledFuture?.cancel(false)
            speedDetector.speedListener = null
        }
    }

    /**
     * Only stores the flag that the no-argument overload reads back.
     */
    fun enableSpeedLimit(enable: Boolean) {
        this.enableSpeedLimit = enable
    }

    fun enableSpeedLimit(): Boolean {
        return enableSpeedLimit
    }
}
