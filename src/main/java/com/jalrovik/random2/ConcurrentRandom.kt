/*
 * Backs the RandomBase contract with ThreadLocalRandom. It fetches the current thread's generator
 * on every call instead of storing one, so no generator is shared between threads.
 */
package com.jalrovik.random2

import com.jalrovik.random.RandomBase
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ConcurrentRandom : RandomBase() {

    /**
     * Declared as a getter, not a stored field, so it returns the generator of whichever thread
     * reads it.
     */
    override val impl: Random
        get() = ThreadLocalRandom.current()

    override fun nextInt(origin: Int, bound: Int): Int {
        return ThreadLocalRandom.current().nextInt(origin, bound)
    }

    override fun nextLong(bound: Long): Long {
        return ThreadLocalRandom.current().nextLong(bound)
    }

    override fun nextLong(origin: Long, bound: Long): Long {
        return ThreadLocalRandom.current().nextLong(origin, bound)
    }

    override fun nextDouble(bound: Double): Double {
        return ThreadLocalRandom.current().nextDouble(bound)
    }
}
