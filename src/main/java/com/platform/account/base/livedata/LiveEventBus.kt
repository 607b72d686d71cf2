/*
 * A process-wide singleton that maps string keys to BusMutableLiveData channels. It creates a
 * channel the first time a key is requested and returns that same instance on every later request.
 * All methods synchronize on the singleton.
 */
package com.platform.account.base.livedata

import androidx.lifecycle.MutableLiveData
import java.util.HashMap

class LiveEventBus private constructor() {

    private val bus: MutableMap<String, MutableLiveData<Any?>>

    // 私有静态内部类（饿汉式单例模式）
    private object SingletonHolder {
        val LIVE_DATA_BUS = LiveEventBus()
    }

    companion object {
        @JvmStatic
        fun get(): LiveEventBus {
            return SingletonHolder.LIVE_DATA_BUS
        }
    }

    init {
        bus = HashMap()
    }

    @Synchronized
    fun remove(key: String): MutableLiveData<*>? {
        // Afterwards, with(key) builds a new channel, and observers of the old one receive nothing
        // further.
        return bus.remove(key)
    }

    @Synchronized
    fun <T> with(key: String, c: Class<T>): MutableLiveData<T> {
        // The Class argument is not consulted; the stored channel is only cast.
        var liveData = bus[key] as MutableLiveData<T>?
        if (liveData == null) {
            liveData = BusMutableLiveData()
            bus[key] = liveData as MutableLiveData<Any?>
        }
        return liveData
    }

    @Synchronized
    fun with(key: String): MutableLiveData<Any?> {
        return with(key, Any::class.java) as MutableLiveData<Any?>
    }
}
