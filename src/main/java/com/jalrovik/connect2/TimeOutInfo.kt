package com.jalrovik.connect2

/**
 * description : 超时时间
 */
data class TimeOutInfo(
    /**
     * 超时触发时间戳
     */
    val timeStamp: Long = 0L,
    /**
     * 超时时间
     */
    val timeOut: Long = 0L,
)
