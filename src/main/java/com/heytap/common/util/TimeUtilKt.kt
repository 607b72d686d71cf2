/*
 * Shared time helpers: a lazily built day-and-clock formatter and current epoch milliseconds.
 */
package com.heytap.common.util

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Created on first access, then reused by every later access.
 */
private val timeFormat by lazy {
    SimpleDateFormat("dd HH:mm:ss", Locale.US)
}


/**
 * JvmField exposes this to Java as a plain static field without a getter.
 */
@JvmField
val DEFAULT_VALUE = 0

fun timeMillis(): Long = System.currentTimeMillis()
