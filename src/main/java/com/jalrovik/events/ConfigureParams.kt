package com.jalrovik.events

/**
 * Outcome of one connection to a resolved IP, handed to the allnet DNS: whether it succeeded,
 * whether it was a retry, and the error message if any.
 */
class ConfigureParams {
    var enable: Boolean = false
    var sequential: Boolean = false
    var msg: String? = null
}
