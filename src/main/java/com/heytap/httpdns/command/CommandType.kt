package com.heytap.httpdns.command

/**
 * GSLB command types. Type 5 is the priority command, which is versioned and kept apart from the
 * normal commands (1 add, 2 disable, 3 and 4 replace, 6 re-enable) and applies even while normal
 * commands are disabled.
 */
object CommandType {
    private const val PRIORITY = 5

    fun isPriority(cmd: Int): Boolean = cmd == PRIORITY
}
