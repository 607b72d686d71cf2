/*
 * Listener base that collects timing and byte counts for reporting. onStart records the start
 * time, onResumeProgress records the byte offset a resumed transfer starts from, and onProcess
 * keeps the latest processed count. onFinish reports the bytes moved in this run with the elapsed
 * time and network type. It then reports a stop event when the result is a limit stop or a manual
 * stop. Subclasses still have to implement onProcessLimitCall.
 */
package com.heytap.cloudkit.libsync.io.transfer;

import com.jalrovik.account.CommonHelper;
import com.jalrovik.cloud.NetworkStateMonitor;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudBizError;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.io.CloudIOLogger;
import com.heytap.cloudkit.libsync.io.report.CloudIOTrack;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

public abstract class CloudReportTransferTaskListener implements CloudIOTransferListener {
    private static final String TAG = "CloudReportTransferTaskListener";

    /**
     * These counters are instance state and change only when the callbacks run, so an instance
     * tracks one transfer at a time.
     */
    private long startTs = 0;
    private long startWriteByteCount = 0;
    private long currentWriteByteCount =0;


    private void reportSpeedResult(CloudIOFile cloudIOFile, CloudDataType cloudDataType) {
        // Bytes moved in this run: for example, a resume at 4 MB with last progress at 10 MB gives
        // 6 MB. With no progress reported, the size is 0.
        long transferSize = currentWriteByteCount > 0 ? (currentWriteByteCount - startWriteByteCount) : 0;
        long cost = System.currentTimeMillis() - startTs;
        int networkType = NetworkStateMonitor.getNetworkState(CommonHelper.appContext);
        CloudIOLogger.i(TAG, "reportSpeedResult , transferSize:" + transferSize + ", networkType:"
                + networkType + ",cost:" + cost+",type:"+cloudIOFile.getType()+", filePath:"+cloudIOFile.getFilePath());
        CloudIOTrack.fileTransferSpeed(cloudIOFile, cloudDataType, networkType, cost, transferSize);
    }

    private void reportStop(CloudIOFile cloudIOFile, CloudKitError errorCode) {
        // A limit stop is reported with kind 2 and a manual stop with kind 1; any other error
        // produces no stop report.
        if (errorCode.getBizErrorCode() == CloudBizError.LIMIT_STOP.getCode()) {
            CloudIOTrack.stopReport(cloudIOFile, 2, errorCode.getBizSubErrorCode());
        } else if (errorCode.getBizErrorCode() == CloudBizError.MANUAL_STOP.getCode()) {
            CloudIOTrack.stopReport(cloudIOFile, 1, errorCode.getBizSubErrorCode());
        }
    }

    @Override
    public void onStart(CloudIOFile cloudIOFile, CloudDataType cloudDataType) {
        startTs = System.currentTimeMillis();
    }

    @Override
    public void onProcess(CloudIOFile cloudIOFile, CloudDataType cloudDataType, long processSize, long progressPe) {
        // Only the latest processed size is kept, and it is read when the transfer finishes.
        currentWriteByteCount = processSize;
    }

    @Override
    public void onResumeProgress(long startWriteByteCount, CloudIOFile cloudIOFile,
            CloudDataType cloudDataType) {
        this.startWriteByteCount = startWriteByteCount;
        CloudIOLogger.i(TAG, "onResumeProgress startWriteByteCount:" + this.startWriteByteCount);
    }

    @Override
    public void onFinish(CloudIOFile cloudIOFile, CloudDataType cloudDataType, CloudKitError cloudIOResult) {
        // The speed report is sent on every finish, including failures, before any stop report.
        reportSpeedResult(cloudIOFile, cloudDataType);
        reportStop( cloudIOFile, cloudIOResult);
    }
}
