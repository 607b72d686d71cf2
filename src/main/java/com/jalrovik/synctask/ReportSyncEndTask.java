/*
 * Holds the five arguments fixed at construction and, each time run is called, passes them in the
 * same order to CloudMetaDataSyncMgr.scheduleReportSyncEnd, on whatever thread executes this
 * Runnable.
 */
package com.jalrovik.synctask;

import com.heytap.cloudkit.libsync.metadata.CloudMetaDataSyncImpl;
import com.heytap.cloudkit.libsync.metadata.CloudMetaDataSyncMgr;
import com.heytap.cloudkit.libsync.service.CloudDataType;

/** Queued report that a module's sync has ended (CloudMetaDataSyncMgr.scheduleReportSyncEnd). */
public final class ReportSyncEndTask implements Runnable {
    /**
     * All five fields are final and set only by the constructor, so every run reports the same
     * module, tokens and data type.
     */
    private final String moduleName;
    private final String userToken;
    private final CloudDataType cloudDataType;
    private final String readToken;
    private final CloudMetaDataSyncImpl.ReportSyncEndCallBack callBack;

    public ReportSyncEndTask(String moduleName, String userToken, CloudDataType cloudDataType, String readToken,
                             CloudMetaDataSyncImpl.ReportSyncEndCallBack callBack) {
        this.moduleName = moduleName;
        this.userToken = userToken;
        this.cloudDataType = cloudDataType;
        this.readToken = readToken;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        // The callback is only handed on; this class never invokes it itself.
        CloudMetaDataSyncMgr.scheduleReportSyncEnd(moduleName, userToken, cloudDataType, readToken, callBack);
    }
}
