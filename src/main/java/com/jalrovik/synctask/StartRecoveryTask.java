/*
 * Holds the arguments of one metadata recovery start until a queue runs it, then passes them to
 * CloudMetaDataSyncMgr, choosing the no-IPC or IPC route by kind. The callback is stored as a
 * plain Object so that one task type can carry either callback interface, and run casts it to the
 * type its kind expects.
 */
package com.jalrovik.synctask;

import com.heytap.cloudkit.libsync.ext.ICloudRecoveryMetaData;
import com.heytap.cloudkit.libsync.metadata.CloudMetaDataSyncMgr;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.ICloudRecoveryMetaDataInterface;

/**
 * Queued metadata recovery start. Kind 1 carries an in-process ICloudRecoveryMetaData callback and starts the
 * recovery through the no-IPC adapter; kind 0 carries an ICloudRecoveryMetaDataInterface and goes through the IPC
 * adapter (CloudMetaDataSyncMgr.doStartRecovery queues both).
 */
public final class StartRecoveryTask implements Runnable {
    private final String moduleName;
    private final String userToken;
    private final String readToken;
    private final CloudDataType cloudDataType;
    private final int recordTypeVersion;
    /**
     * Must match kind: an ICloudRecoveryMetaData for kind 1, an ICloudRecoveryMetaDataInterface
     * otherwise, or the cast in run throws ClassCastException. A null callback passes either cast.
     */
    private final Object callback;
    private final int kind;

    public StartRecoveryTask(String moduleName, String userToken, String readToken, CloudDataType cloudDataType,
                             int recordTypeVersion, Object callback, int kind) {
        this.moduleName = moduleName;
        this.userToken = userToken;
        this.readToken = readToken;
        this.cloudDataType = cloudDataType;
        this.recordTypeVersion = recordTypeVersion;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            CloudMetaDataSyncMgr.scheduleStartRecoveryNoIpc(moduleName, userToken, readToken, cloudDataType,
                    recordTypeVersion, (ICloudRecoveryMetaData) callback);
        } else {
            // Every kind other than 1 lands here, not only 0.
            CloudMetaDataSyncMgr.scheduleStartRecoveryIpc(moduleName, userToken, readToken, cloudDataType,
                    recordTypeVersion, (ICloudRecoveryMetaDataInterface) callback);
        }
    }
}
