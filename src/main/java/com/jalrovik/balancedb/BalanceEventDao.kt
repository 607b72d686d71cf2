/*
 * Declares the balance store operations: recording created and uploaded counts per event time and
 * upload type, querying three kinds of completeness records, removing records and cleaning overdue
 * entries.
 */
package com.jalrovik.balancedb

import com.jalrovik.zm.EventRecord
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceHashCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceRealtimeCompleteness

interface BalanceEventDao {
    fun insertCreateCount(eventTime: Long, num: Long, uploadType: Int)

    fun cleanOverdue()

    fun queryRealtimeCompleteness(): List<BalanceRealtimeCompleteness>?

    fun queryCompleteness(): List<BalanceCompleteness>?

    fun removeBalance(event: List<EventRecord>?)

    fun queryHashCompleteness(): List<BalanceHashCompleteness>?

    fun insertUploadCount(eventTime: Long, num: Long, uploadType: Int)
}
