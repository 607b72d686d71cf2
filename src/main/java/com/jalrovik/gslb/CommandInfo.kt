/*
 * Immutable record of one command: its code, its version and an optional argument list.
 */
package com.jalrovik.gslb

internal data class CommandInfo(
    val cmd: Int,
    val version: Long,
    val args: List<String>?
)
