package com.jalrovik.connect2

/**
 * One connect retry: its time, whether it succeeded, the exception and the stage it failed at when
 * it did not, and the TCP/QUIC race result when the retry raced the two.
 */
data class ConnectRetry(
    var retryTime: Long = 0,
    var success: Boolean = false,
    var exName: String? = "",
    var exMessage: String? = "",
    var exCauseName: String? = "",
    var exCauseMessage: String? = "",
    var exStage: String? = "",
    var raceResult: RaceResult? = null
)
