package com.jalrovik.config2

//事件统计辅助计时器
data class EventTimer(val startTime: Long = 0L, var endTime: Long = 0L)
