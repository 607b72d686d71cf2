/*
 * Callback handed an ITapDatabase so the caller can run work against it.
 */
package com.heytap.baselib.database;

public interface DbQueueExecutor {
    void onExecute(ITapDatabase iTapDatabase);
}
