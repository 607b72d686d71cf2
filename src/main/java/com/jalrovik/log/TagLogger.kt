/*
 * Offers one logging method that takes a tag, default "TLog", and an exception, and ignores both.
 */
package com.jalrovik.log

internal object TagLogger {

    fun logWithTag(tag: String = "TLog", exception: Exception?) {
        // no-op
    }

}
