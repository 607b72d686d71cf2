package com.oplus.nearx.track.internal.storage.db.app.balance.entity

/**
 * One completeness record of the hash-sampled events of an app: for the events of one sequence, how many were
 * created and how many were uploaded, so the balance check can tell whether events were lost.
 *
 * @property _id        row id in the balance table
 * @property eventTime  time of the record, in milliseconds
 * @property createNum  number of events created
 * @property uploadNum  number of events uploaded
 * @property sequenceId id of the event sequence
 */
data class BalanceHashCompleteness(
    val _id: Long = 0L,
    val eventTime: Long = 0L,
    val createNum: Long = 0L,
    val uploadNum: Long = 0L,
    val sequenceId: String = ""
)
