package com.heytap.nearx.track

/**
 * Built-in upload trigger set by the app: upload after [intervalTime] milliseconds or once
 * [intervalCount] events have gathered. The cloud SDK config takes these values only when they
 * reach its minimums.
 */
data class uploadTriggerStrategy(
    val intervalTime: Long,
    val intervalCount: Int
)
