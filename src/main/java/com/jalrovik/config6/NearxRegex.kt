package com.jalrovik.config6

/**
 * Regex for common use
 */
object NearxRegex {

    const val defaultValue = 0

    /**
     * Matches "Nearx_" plus letters, digits, underscore or hyphen, then "@" and digits to the end,
     * e.g. "Nearx_a-1@42".
     */
    val regex = Regex("^Nearx_[A-Za-z0-9_-]+@\\d+$")

}
