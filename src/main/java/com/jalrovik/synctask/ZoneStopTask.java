package com.jalrovik.synctask;

import com.heytap.cloudkit.libsync.metadata.CloudMetaDataSyncMgr;
import com.heytap.cloudkit.libsync.service.CloudDataType;

/**
 * Queued stop of the sync of one module and zone. Kind 1 stops its backup (CloudMetaDataSyncMgr.runStopBackup);
 * kind 0 is the scheduled step of stopping its recovery (runStopRecovery validates and queues kind 2); kind 2
 * stops the recovery (scheduleStopRecovery).
 */
public final class ZoneStopTask implements Runnable {
    private final CloudDataType cloudDataType;
    private final String moduleName;
    private final String userToken;
    private final int stopType;
    private final int bizErrorCode;
    private final int kind;

    public ZoneStopTask(CloudDataType cloudDataType, String moduleName, String userToken, int stopType,
                        int bizErrorCode, int kind) {
        this.cloudDataType = cloudDataType;
        this.moduleName = moduleName;
        this.userToken = userToken;
        this.stopType = stopType;
        this.bizErrorCode = bizErrorCode;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                CloudMetaDataSyncMgr.runStopBackup(cloudDataType, moduleName, userToken, stopType, bizErrorCode);
                break;
            case 0:
                CloudMetaDataSyncMgr.runStopRecovery(cloudDataType, moduleName, userToken, stopType, bizErrorCode);
                break;
            default:
                CloudMetaDataSyncMgr.scheduleStopRecovery(cloudDataType, moduleName, userToken, stopType, bizErrorCode);
                break;
        }
    }
}
