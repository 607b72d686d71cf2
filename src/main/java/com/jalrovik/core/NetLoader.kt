package com.jalrovik.core

import com.heytap.common.MemCacheLoader
import java.util.concurrent.ExecutorService

/**
 * Pulls a list from the network without blocking the caller: [fetch] runs the loader on the I/O
 * executor when nothing is kept under [cacheKey] or [isExpired] says the kept list is stale, and
 * keeps a non-empty result in memory.
 */
class NetLoader<T>(
    private val memory: MemCacheLoader<T>,
    private val executor: ExecutorService,
    private val loader: () -> List<T>
) {
    var cacheKey: String = ""

    var isExpired: () -> Boolean = { false }

    fun fetch() {
        executor.execute {
            if (memory.get(cacheKey).isNullOrEmpty() || isExpired()) {
                val loaded = loader()
                if (loaded.isNotEmpty()) {
                    memory.put(cacheKey, loaded)
                }
            }
        }
    }
}
