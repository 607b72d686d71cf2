/*
 * Carries the result of a last-sync-time read: a success flag, an error message and the time,
 * which is 0 whenever nothing usable was read.
 */
package com.heytap.cloudkit.libsync.cloudswitch.datasource;

public class GetLastSyncTimeCacheResult {
    public final String errorMsg;
    public final boolean isSuccess;
    public final long lastSyncTime;

    public GetLastSyncTimeCacheResult(boolean isSuccess, long lastSyncTime) {
        this(isSuccess, "", lastSyncTime);
    }

    public GetLastSyncTimeCacheResult(boolean isSuccess, String errorMsg, long lastSyncTime) {
        this.isSuccess = isSuccess;
        this.lastSyncTime = lastSyncTime;
        this.errorMsg = errorMsg;
    }
}
