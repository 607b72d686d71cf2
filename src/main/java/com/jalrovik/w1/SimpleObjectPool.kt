package com.jalrovik.w1

/**
 * Simple ObjectPool that uses an array to store objects.
 * @param <T> The pooled type.
</T> */
open class SimpleObjectPool<T : Any>(
    /**
     * the max pool size.
     */
    maxPoolSize: Int
) : ObjectPool<T> {

    /**
     * Slots 0 until size hold pooled objects; slots at and above size are kept null.
     */
    private val pool: Array<Any?>
    private var size = 0

    /**
     * Acquire an object from the pool. May return `null` if the pool is empty.
     * @return The object or null if pool is empty.
     */
    override fun acquire(): T? {
        // Takes from the top of the stack (last in, first out); an empty pool returns null instead
        // of creating an object.
        return if (size > 0) {
            val lastPooledIndex: Int = size - 1
            val instance: T = pool[lastPooledIndex] as T
            // Clears the slot so the pool no longer holds a reference to the handed-out object.
            pool[lastPooledIndex] = null
            size--
            instance
        } else null
    }

    /**
     * Release an object back into the pool.
     * @param instance The instance to release.
     * @return True if successfully released, false otherwise.
     */
    override fun release(instance: T): Boolean {
        // Checks by reference, not equals; releasing the same instance twice throws instead of
        // storing it twice.
        if (isInPool(instance)) {
            throw IllegalStateException("Already in the pool!")
        }
        // A full pool rejects the instance and returns false; the caller keeps it.
        if (size < pool.size) {
            pool[size] = instance
            size++
            return true
        }
        return false
    }

    private fun isInPool(instance: T): Boolean {
        for (i in 0 until size) {
            if (pool[i] === instance) {
                return true
            }
        }
        return false
    }


    /**
     * A max size of zero or less throws IllegalArgumentException.
     */
    init {
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
        pool = arrayOfNulls(maxPoolSize)
    }
}
