package com.jalrovik.connect

/**
 * Outcome of one connect attempt as reported to the DNS layer: whether it was a retry, whether it
 * succeeded, and the failure message if any.
 */
class ConnectResult(
    val retry: Boolean = false,
    val success: Boolean = false,
    val message: String? = null
)
