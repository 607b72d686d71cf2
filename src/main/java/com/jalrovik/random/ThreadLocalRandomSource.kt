/*
 * Feeds RandomBase from a ThreadLocal whose initialValue creates a new java.util.Random the first
 * time each thread reads it.
 */
package com.jalrovik.random

import java.util.Random as JdkRandom

// Hands out one java.util.Random per thread.
internal class ThreadLocalRandomSource : RandomBase() {
    override val impl: JdkRandom
        get() = holder.get()

    val holder = RandomHolder()
    class RandomHolder: ThreadLocal<JdkRandom>() {
        override fun initialValue(): JdkRandom {
            return JdkRandom()
        }
    }
}
