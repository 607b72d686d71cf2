package com.jalrovik.common

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService

/**
 * An in-memory cache of lists of values by key, shared by the DNS layer (HttpDnsCore.headerCache). A
 * [request] names a loader; its [CacheRequest.fetch] answers from the cache when the key holds values and
 * otherwise runs the loader on the caller's thread and keeps a non-empty result. [storage] writes values
 * straight into the cache. [ioExecutor] is the DNS layer's I/O executor that the cache belongs with.
 */
class CacheCoreImpl<T>(val ioExecutor: ExecutorService) {

    private val entries = ConcurrentHashMap<String, List<T>>()
    private val storage = Storage()

    fun storage(): Storage = storage

    fun request(loader: () -> List<T>): CacheRequest = CacheRequest(loader)

    inner class Storage {
        fun put(key: String, values: List<T>) {
            entries[key] = values
        }
    }

    inner class CacheRequest(private val loader: () -> List<T>) {
        /** The cache key this request reads and fills. */
        var key: String = ""

        fun fetch(): List<T> {
            val cached = entries[key]
            if (!cached.isNullOrEmpty()) {
                return cached
            }
            val loaded = loader()
            if (loaded.isNotEmpty()) {
                entries[key] = loaded
            }
            return loaded
        }
    }
}
