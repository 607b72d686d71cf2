/*
 * Single-method contract that returns a map of header names to values for a given resource string.
 */
package com.jalrovik.api2

fun interface HeaderProvider {
    fun headersFor(resource: String): Map<String, String>
}
