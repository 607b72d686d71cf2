package com.jalrovik.core

import com.heytap.common.MemCacheLoader

/**
 * Reads the list kept in memory under [cacheKey]; when there is none it runs the loader (a
 * database read) on the caller's thread and keeps a non-empty result in memory.
 */
class CacheLoader<T>(
    private val memory: MemCacheLoader<T>,
    private val loader: () -> List<T>
) {
    var cacheKey: String = ""

    fun get(): List<T> {
        val cached = memory.get(cacheKey)
        if (!cached.isNullOrEmpty()) {
            return cached
        }
        val loaded = loader()
        if (loaded.isNotEmpty()) {
            memory.put(cacheKey, loaded)
        }
        return loaded
    }
}
