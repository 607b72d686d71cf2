/*
 * Adapts a java.util.Random, supplied by subclasses through impl, to kotlin.random.Random,
 * delegating each override to impl.
 */
package com.jalrovik.random

import kotlin.random.Random
import java.util.Random as JdkRandom

abstract class RandomBase internal constructor() : Random() {
    /**
     * Read on every call, so a subclass may return a different instance each time.
     */
    abstract val impl: JdkRandom

    // Keeps the upper bitCount bits of a random int.
    override fun nextBits(bitCount: Int): Int = impl.nextInt().ushr(32 - bitCount) and (-bitCount shr 31)

    override fun nextBoolean(): Boolean = impl.nextBoolean()

    /**
     * Fills the caller's array in place and returns that same array.
     */
    override fun nextBytes(array: ByteArray): ByteArray {
        impl.nextBytes(array)
        return array
    }

    override fun nextDouble(): Double = impl.nextDouble()

    override fun nextFloat(): Float = impl.nextFloat()

    override fun nextInt(): Int = impl.nextInt()

    override fun nextInt(until: Int): Int = impl.nextInt(until)

    override fun nextLong(): Long = impl.nextLong()
}
