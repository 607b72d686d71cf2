/*
 * Delivers exactly one value to call. The value comes from either an explicit sendData or a
 * timeout that the main handler posts at construction, whichever comes first. The timeout path
 * sends defaultData.
 */
package com.heytap.nearx.track.internal.common

import com.heytap.nearx.track.internal.extension.execute
import com.heytap.nearx.track.internal.extension.mainHandler
import java.util.concurrent.atomic.AtomicBoolean

abstract class TimeoutObserver<T>(
    private val defaultData: T? = null,
    timeout: Long = 3000L,
    private val isUiThread: Boolean = false
) : Runnable {

    private val hasCallback = AtomicBoolean(false)

    init {
        mainHandler.postDelayed(this, timeout)
    }

    fun getDefaultData() = defaultData

    override fun run() {
        sendData(defaultData)
    }

    fun sendData(data: T?) {
        // compareAndSet lets only the first of sendData and the timeout through, and drops any
        // later value.
        if (hasCallback.compareAndSet(false, true)) {
            mainHandler.removeCallbacks(this)
            execute(isUiThread) {
                @Suppress("UNCHECKED_CAST")
                call(data as T)
            }
        }
    }

    abstract fun call(data: T)

}
