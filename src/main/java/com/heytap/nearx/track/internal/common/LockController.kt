/*
 * Holds worker threads until a one-time release or a timeout. checkAndBlock waits on a private
 * monitor while the flag is set, and releaseBlock clears the flag and wakes every waiter.
 */
package com.heytap.nearx.track.internal.common

import androidx.annotation.WorkerThread
import com.heytap.nearx.track.internal.extension.lockAndNotifyAll
import com.heytap.nearx.track.internal.extension.lockAndWaitNanos
import com.heytap.nearx.track.internal.extension.logger
import java.util.concurrent.atomic.AtomicBoolean

/**
 *
 * @param name 控制锁的名称
 * @param timeout 加锁等待的超时时间
 */
class LockController constructor(private val name: String = "", private val timeout: Long = 3000) {
    companion object {
        const val  TAG = "LockController"
    }
    /**
     * The flag starts true and nothing sets it back once it is cleared, so later checkAndBlock
     * calls return at once.
     */
    private val isNeedBlock = AtomicBoolean(true)

    private val lock: Any = Any()

    /**
     * 检测并给线程加锁，在子线程调用
     */
    @WorkerThread
    @Throws(InterruptedException::class)
    fun checkAndBlock() {
        if (isNeedBlock.get()) {
            logger.w(TAG, "${System.currentTimeMillis()}: ${name}锁控制加锁, currentThread = ${Thread.currentThread().name}")
            lock.lockAndWaitNanos(timeout)
            logger.w(TAG, "${System.currentTimeMillis()}: ${name}锁控制解锁, currentThread = ${Thread.currentThread().name}")
            // The flag is also cleared after a wait that timed out, so without a release only the
            // threads already waiting pay the timeout.
            isNeedBlock.set(false)
        }
    }

    /**
     * 解锁
     */
    @Throws(InterruptedException::class)
    fun releaseBlock() {
        logger.w(TAG, "${System.currentTimeMillis()}: ${name}锁控制释放锁")
        // The flag is cleared before notifying, so a thread that arrives after this point skips
        // the wait.
        isNeedBlock.set(false)
        lock.lockAndNotifyAll()
    }
}
