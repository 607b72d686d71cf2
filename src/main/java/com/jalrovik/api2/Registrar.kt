/*
 * Single-method contract pairing an alias with a callback from String to nullable String.
 */
package com.jalrovik.api2

fun interface Registrar {
    fun register(alias: String, callback: (String) -> String?)
}
