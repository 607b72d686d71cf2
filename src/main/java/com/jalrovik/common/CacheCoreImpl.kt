package com.jalrovik.common

import com.heytap.common.MemCacheLoader
import com.jalrovik.core.CacheLoader
import com.jalrovik.core.NetLoader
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

    /** The in-memory entries themselves, read and written by key. */
    fun memoryCache(): MemCacheLoader<T> = memory

    /** A loader that answers from memory and otherwise from [loader] (a database read). */
    fun cacheLoader(loader: () -> List<T>): CacheLoader<T> = CacheLoader(memory, loader)

    /** A loader that pulls from the network with [loader] on [ioExecutor]. */
    fun netLoader(loader: () -> List<T>): NetLoader<T> = NetLoader(memory, ioExecutor, loader)

    private val memory = object : MemCacheLoader<T> {
        override fun clear() = entries.clear()

        override fun contain(str: String): Boolean = entries.containsKey(str)

        override fun get(str: String): List<T> = entries[str] ?: emptyList()

        override fun keys(): List<String> = entries.keys.toList()

        override fun put(str: String, list: List<T>) {
            entries[str] = list
        }

        override fun remove(str: String) {
            entries.remove(str)
        }

        override fun size(): Int = entries.size
    }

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
