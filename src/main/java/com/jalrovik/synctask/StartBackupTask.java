/*
 * Carries the arguments of one list-based metadata backup onto a queue and, when run, passes all
 * of them unchanged to one of two CloudMetaDataSyncMgr steps chosen by kind. Every field is final
 * and set once in the constructor, so the task can be handed between threads without further
 * setup.
 */
package com.jalrovik.synctask;

import com.heytap.cloudkit.libsync.ext.ICloudBackupMetaData;
import com.heytap.cloudkit.libsync.metadata.CloudMetaDataSyncMgr;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudMetaDataRecord;
import com.heytap.cloudkit.libsync.service.CloudDataType;

import java.util.List;

/**
 * Queued list-based metadata backup. Kind 1 is the scheduled step: it validates the arguments
 * (CloudMetaDataSyncMgr.runStartBackupRecords), which queues kind 0; kind 0 starts the backup through the no-IPC
 * adapter.
 */
public final class StartBackupTask implements Runnable {
    private final String moduleName;
    private final String userToken;
    private final String readToken;
    private final CloudDataType cloudDataType;
    private final int recordTypeVersion;
    /**
     * Kept by reference as passed in, so a caller that changes the list before run executes
     * changes what run passes on.
     */
    private final List<CloudMetaDataRecord> records;
    private final ICloudBackupMetaData callback;
    /**
     * Picks the step in run: only 1 goes to runStartBackupRecords, and every other value goes to
     * scheduleStartBackupNoIpc.
     */
    private final int kind;

    public StartBackupTask(String moduleName, String userToken, String readToken, CloudDataType cloudDataType,
                           int recordTypeVersion, List<CloudMetaDataRecord> records, ICloudBackupMetaData callback,
                           int kind) {
        this.moduleName = moduleName;
        this.userToken = userToken;
        this.readToken = readToken;
        this.cloudDataType = cloudDataType;
        this.recordTypeVersion = recordTypeVersion;
        this.records = records;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            CloudMetaDataSyncMgr.runStartBackupRecords(moduleName, userToken, readToken, cloudDataType,
                    recordTypeVersion, records, callback);
        } else {
            // Reached for kind 0 and for any other value besides 1; for example, a kind of 2 also
            // ends up here.
            CloudMetaDataSyncMgr.scheduleStartBackupNoIpc(moduleName, userToken, readToken, cloudDataType,
                    recordTypeVersion, records, callback);
        }
    }
}
