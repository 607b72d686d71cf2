package com.jalrovik.w1

/**
 * Synchronized pool using a lock to ensure the methods can only be called by one thread at a time.
 * @param <T> The pooled type.
</T> */
class SynchronizedPool<T : Any> : SimpleObjectPool<T> {
    /**
     * Private lock object, so outside code cannot contend on the pool's monitor.
     */
    private val lock = Any()
    /**
     * Acquire and release share one lock, so size and slot updates never interleave across
     * threads.
     */
    override fun acquire(): T? {
        synchronized(lock) { return super.acquire() }
    }

    override fun release(instance: T): Boolean {
        synchronized(lock) {
            return super.release(instance)
        }
    }

    constructor(maxPoolSize: Int) : super(maxPoolSize)
}
