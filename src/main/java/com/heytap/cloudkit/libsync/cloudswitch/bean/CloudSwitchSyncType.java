/*
 * Two-value enum that pairs each sync mode with a fixed integer code, 0 for NO_SYNC and 1 for
 * SYNCED, read back through getSyncType.
 */
package com.heytap.cloudkit.libsync.cloudswitch.bean;

/**
 * 表示云端同步方式
 */
public enum CloudSwitchSyncType {

    /**
     * 不同步
     */
    NO_SYNC(0),

    /**
     * 已同步
     */
    SYNCED(1);


    private final int syncType;

    CloudSwitchSyncType(int syncType) {
        this.syncType = syncType;
    }

    public int getSyncType() {
        return syncType;
    }
}
