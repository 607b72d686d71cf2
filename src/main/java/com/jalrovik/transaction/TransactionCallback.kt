package com.jalrovik.transaction

import com.heytap.baselib.database.TapDatabase

/**
 * Work run by TapDatabase.transaction inside one transaction; the scope's operations throw on
 * failure, which leaves the transaction uncommitted.
 */
fun interface TransactionCallback {
    fun onTransaction(scope: TapDatabase.TransactionScope)
}
