package com.heytap.common.util

import kotlin.text.Charsets

internal object Base64 {
    fun encode(input: String?): String? {
        // Null or empty input yields null rather than an encoded empty string.
        if (input.isNullOrEmpty()) {
            return null
        }
        return try {
            // Flag 0 is DEFAULT, so output wraps lines and ends with a newline.
            android.util.Base64.encodeToString(input.toByteArray(charset = Charsets.UTF_8), 0)
        } catch (e: Throwable) {
            // fall back to the raw input when encoding fails
            input
        }
    }
}
