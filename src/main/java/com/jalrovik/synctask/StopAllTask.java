package com.jalrovik.synctask;

import com.heytap.cloudkit.libsync.metadata.CloudMetaDataSyncMgr;

/**
 * Queued stop of many syncs. Kind 1 stops all recoveries (CloudMetaDataSyncMgr.runStopAllRecovery); kind 0 stops
 * all backups and recoveries (scheduleStopAllBackupAndRecovery).
 */
public final class StopAllTask implements Runnable {
    private final int stopType;
    private final int bizErrorCode;
    private final int kind;

    public StopAllTask(int stopType, int bizErrorCode, int kind) {
        this.stopType = stopType;
        this.bizErrorCode = bizErrorCode;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            CloudMetaDataSyncMgr.runStopAllRecovery(stopType, bizErrorCode);
        } else {
            CloudMetaDataSyncMgr.scheduleStopAllBackupAndRecovery(stopType, bizErrorCode);
        }
    }
}
