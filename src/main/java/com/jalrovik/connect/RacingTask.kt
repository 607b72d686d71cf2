/*
 * Task run against a shared RacingGroup; it may throw IOException.
 */
package com.jalrovik.connect

import java.io.IOException

fun interface RacingTask {
    @Throws(IOException::class)
    fun run(group: RacingGroup)
}
