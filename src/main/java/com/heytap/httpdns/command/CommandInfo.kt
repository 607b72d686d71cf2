/*
 * Pairs a numeric command code and version with optional string arguments.
 */
package com.heytap.httpdns.command

data class CommandInfo(val cmd: Int, val version: Long, val args: List<String>? = null)
