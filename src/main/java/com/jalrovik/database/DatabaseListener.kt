package com.jalrovik.database

import com.heytap.baselib.database.TapDatabase

/**
 * Receives database events from a TapDatabase as instances of its nested b type.
 */
interface DatabaseListener {
    fun onDatabaseEvent(event: TapDatabase.b)
}
