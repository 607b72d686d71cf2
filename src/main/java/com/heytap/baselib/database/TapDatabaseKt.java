/*
 * Ends a SupportSQLiteDatabase transaction only when one is open, and discards any Throwable that
 * checking or ending it raises.
 */
package com.heytap.baselib.database;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class TapDatabaseKt {
    public static final void endTransactionSafety(SupportSQLiteDatabase database) {
        try {
            if (database.inTransaction()) {
                database.endTransaction();
            }
        } catch (Throwable unused) {
        }
    }
}
