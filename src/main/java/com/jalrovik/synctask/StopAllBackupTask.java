package com.jalrovik.synctask;

import com.heytap.cloudkit.libsync.metadata.CloudMetaDataSyncMgr;

/**
 * Queued stop of all backups. Kind 0 is the scheduled step (CloudMetaDataSyncMgr.runStopAllBackup logs and queues
 * kind 1); kind 1 stops them (scheduleStopAllBackup).
 */
public final class StopAllBackupTask implements Runnable {
    private final int stopType;
    private final int bizErrorCode;
    private final int kind;

    public StopAllBackupTask(int stopType, int bizErrorCode, int kind) {
        this.stopType = stopType;
        this.bizErrorCode = bizErrorCode;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            CloudMetaDataSyncMgr.runStopAllBackup(stopType, bizErrorCode);
        } else {
            CloudMetaDataSyncMgr.scheduleStopAllBackup(stopType, bizErrorCode);
        }
    }
}
