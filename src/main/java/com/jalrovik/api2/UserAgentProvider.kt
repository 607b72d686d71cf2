package com.jalrovik.api2

/**
 * Provides a user agent string.
 */
fun interface UserAgentProvider {
    /**
     * Functional interface, so a lambda can supply the string.
     */
    fun getUserAgent(): String
}
