/*
 * Supplies the current time from one swappable java.time Clock, so callers can freeze time at a
 * chosen moment and later return to the system clock. On API 26 and up, reads go through the
 * stored clock, which is created on first use; below that, currentTimeMillis falls back to
 * System.currentTimeMillis. All writes to the field happen under the class lock.
 */
package com.heytap.common.util

import android.os.Build
import androidx.annotation.RequiresApi
import java.time.Clock
import java.time.LocalDateTime
import java.time.ZoneId

internal object TimeMachine {

    @Volatile
    private var clockSource: Any? = null

    val clock: Clock
        @RequiresApi(Build.VERSION_CODES.O)
        get() {
            // The null check is repeated inside the lock, so a clock already installed by another
            // thread is kept.
            if (clockSource == null) {
                synchronized(TimeMachine::class.java) {
                    if (clockSource == null) {
                        clockSource = Clock.systemDefaultZone()
                    }
                }
            }
            return clockSource as Clock
        }

    fun currentTimeMillis(): Long {
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                val cs: Clock? = clockSource as? Clock
                if (cs == null) {
                    initClock()
                    // On the first call with no clock yet, this returns system time even though
                    // initClock has just stored a clock; later calls read that clock.
                    System.currentTimeMillis()
                } else {
                    cs.millis()
                }
            }
            else -> System.currentTimeMillis()
        }
    }

    fun initClock() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && clockSource == null) {
            synchronized(TimeMachine::class.java) {
                if (clockSource == null) {
                    clockSource = Clock.systemDefaultZone()
                }
            }
        }
    }
    /***get current time as LocalDateTime, must api >= 26*******/

    @RequiresApi(Build.VERSION_CODES.O)
    fun now(): LocalDateTime {
        return LocalDateTime.now(clock)
    }

    /*** set fixed clock at pointed time,****/

    @RequiresApi(Build.VERSION_CODES.O)
    fun useFixedClockAt(date: LocalDateTime) {
        val id = ZoneId.systemDefault()
        synchronized(TimeMachine::class.java) {
            // The given local time is placed in the system zone, so now() returns exactly that
            // date until useSystemDefaultZoneClock replaces this clock.
            clockSource = Clock.fixed(date.atZone(id).toInstant(), id)
        }
    }

    /*** use system default zone****/
    @RequiresApi(Build.VERSION_CODES.O)
    fun useSystemDefaultZoneClock() {
        synchronized(TimeMachine::class.java) {
            clockSource = Clock.systemDefaultZone()
        }
    }
}
