/*
 * Callback handed an ITapDatabase that reports a boolean result from its transaction work.
 */
package com.heytap.baselib.database;

public interface IDbTransactionCallback {
    boolean onTransaction(ITapDatabase iTapDatabase);
}
