package com.jalrovik.w1

/**
 * 对象池
 * @param <T> The pooled type.
</T> */
interface ObjectPool<T : Any> {

    /**
     * Acquire an object from the pool. May return `null` if the pool is empty.
     * @return The object or null if pool is empty.
     */
    fun acquire(): T?

    /**
     * Release an object back into the pool.
     * @param instance The instance to release.
     * @return True if successfully released, false otherwise.
     */
    fun release(instance: T): Boolean
}
