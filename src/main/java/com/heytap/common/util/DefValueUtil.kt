@file:JvmName("DefValueUtilKt")

package com.heytap.common.util

/** A missing number counts as 0. */
@JvmName("orDefault")
fun Long?.default(): Long = this ?: 0L

/** A missing text counts as empty. */
@JvmName("orDefault")
fun String?.default(): String = this ?: ""

/** A missing number counts as 0. */
@JvmName("orDefault")
fun Int?.default(): Int = this ?: 0
