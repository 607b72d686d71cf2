@file:JvmName("DefValueUtilKt")

package com.heytap.common.util

/** A missing number counts as 0. */
@JvmName("orDefault")
fun Long?.default(): Long = this ?: 0L
