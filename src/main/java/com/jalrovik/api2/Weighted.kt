/*
 * Single-method contract that exposes an integer weight.
 */
package com.jalrovik.api2

fun interface Weighted {
    fun weight(): Int
}
