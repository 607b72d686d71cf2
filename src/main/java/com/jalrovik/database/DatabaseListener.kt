package com.jalrovik.database

import com.heytap.baselib.database.TapDatabase

/**
 * Receives database events from a TapDatabase as instances of its nested TransactionScope type.
 */
interface DatabaseListener {
    fun onDatabaseEvent(event: TapDatabase.TransactionScope)
}
