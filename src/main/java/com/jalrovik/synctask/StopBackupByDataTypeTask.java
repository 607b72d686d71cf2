package com.jalrovik.synctask;

import com.heytap.cloudkit.libsync.metadata.CloudMetaDataSyncMgr;
import com.heytap.cloudkit.libsync.service.CloudDataType;

/**
 * Queued stop of the backups of one data type. Kind 0 stops them (CloudMetaDataSyncImpl through
 * CloudMetaDataSyncMgr.scheduleStopBackupByDataType); any other kind first validates the data type
 * (runStopBackupByDataType), which queues kind 0.
 */
public final class StopBackupByDataTypeTask implements Runnable {
    private final CloudDataType cloudDataType;
    private final int stopType;
    private final int bizErrorCode;
    private final int kind;

    public StopBackupByDataTypeTask(CloudDataType cloudDataType, int stopType, int bizErrorCode, int kind) {
        this.cloudDataType = cloudDataType;
        this.stopType = stopType;
        this.bizErrorCode = bizErrorCode;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            CloudMetaDataSyncMgr.scheduleStopBackupByDataType(cloudDataType, stopType, bizErrorCode);
        } else {
            CloudMetaDataSyncMgr.runStopBackupByDataType(cloudDataType, stopType, bizErrorCode);
        }
    }
}
