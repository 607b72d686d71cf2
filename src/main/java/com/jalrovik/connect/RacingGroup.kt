/*
 * Lets concurrent callers race to start once. tryStart, under lock, admits a caller only while
 * count is zero and then signals one thread awaiting condition.
 */
package com.jalrovik.connect

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class RacingGroup {
    val lock = ReentrantLock()
    val condition: Condition = lock.newCondition()
    internal val executor: ScheduledExecutorService = Executors.newScheduledThreadPool(2)

    var pending = 0

    var count = 0

    var listener: ConnectListener = ConnectListener.NoOp

    // Only the first caller records its listener and wakes the waiting thread.
    internal fun tryStart(listener: ConnectListener): Boolean = lock.withLock {
        // count is never reset here, so after one success every later call returns false.
        if (count != 0) return@withLock false

        count++
        this.listener = listener
        condition.signal()
        return@withLock true
    }
}
