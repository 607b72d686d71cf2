/*
 * Checks whether a name is accepted and parses a name into a nullable ParseResult.
 */
package com.jalrovik.api2

import com.jalrovik.parse.ParseResult

interface Validator {
    fun accepts(name: String): Boolean
    fun parse(name: String): ParseResult?
}
