/*
 * Template for a download task: run checks abort and stop, reports start, records the file in the
 * database, fetches download info through a subclass hook, rechecks stop, verifies free local
 * space, then hands off to the subclass's real download task. Each check that ends the run returns
 * early; stops and the low-space failure are reported through onFinishUpdateStatus, while a false
 * preGetDownloadInfo simply returns. Every task creates its own TransferContext, and stop() only
 * marks it and notifies its listeners. The wrapper listener built here rechecks stop on finish, so
 * a stopped download reports a stop error instead of the underlying result.
 */
package com.heytap.cloudkit.libsync.io.transfer.download;

import android.content.Context;

import com.jalrovik.account.CommonHelper;
import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.heytap.cloudkit.libcommon.db.CloudDataBase;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.io.CloudIOLogger;
import com.heytap.cloudkit.libsync.io.transfer.CloudIOBaseTask;
import com.heytap.cloudkit.libsync.io.transfer.CloudIOTransferListener;
import com.heytap.cloudkit.libsync.io.transfer.ICloudIOTransferTask;
import com.heytap.cloudkit.libsync.io.transfer.bean.TransferContext;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

public abstract class CloudBaseDownloadTask extends CloudIOBaseTask {

    private static final String TAG = "CloudBaseDownloadTask";

    public CloudBaseDownloadTask(Context context, CloudIOFile cloudIOFile, CloudDataType cloudType,
            CloudIOTransferListener cloudIOTransferListener) {
        // A fresh context per task, so stop, fail and abort states are never shared between tasks.
        super(new TransferContext(context), cloudIOFile, cloudType,
                cloudIOTransferListener);
    }

    public static CloudKitError getDownloadStopError(CloudIOFile cloudIOFile, int stopType,
            int limitErrorCode) {
        // Stop type 2 maps to the limit stop error; any other type, including 0, maps to the
        // manual stop error.
        CloudKitError stopErrorCode = stopType == 2 ? CloudKitError.STOP_DOWNLOAD_LIMIT : CloudKitError.STOP_DOWNLOAD_MANUAL;
        // The chosen error's code and message, plus the limit code as sub-code, are written onto
        // the file before the stop error is built. For example, stop type 2 with limit code 5
        // leaves the limit stop error on the file with sub-code 5.
        cloudIOFile.setErrorCode(stopErrorCode.getInnerErrorCode());
        cloudIOFile.setErrorMsg(stopErrorCode.getErrorMsg());
        cloudIOFile.setSubErrorCode(limitErrorCode);
        return CloudKitError.createStopError(stopErrorCode, limitErrorCode);
    }

    /**
     * 如果数据库没有下载的记录，则插入，如果有则更新
     */
    private void insertOrUpdateTask(CloudIOFile cloudIOFile, CloudDataType cloudType) {
        // The stored record for this file in this data type's database is looked up and passed
        // with the file to the three-argument overload.
        CloudIOFile dbFile = CloudDataBase.getInstanceForDataType(cloudType)
                .getDbHelper().queryIOFile(cloudIOFile);
        insertOrUpdateTask(cloudIOFile, dbFile, cloudType);
    }

    private void runRealDownloadTask() {
        ICloudIOTransferTask realDownloadTask = getRealDownloadTask();
        realDownloadTask.run();
    }

    @Override
    public void abort(CloudIOFile cloudIOFile, CloudKitError cloudKitError) {
        // Errors for which needAbort is false leave the task running and are not logged.
        if (!needAbort(cloudKitError)) {
            return;
        }
        CloudKitLogUtil.debug(TAG, "download abort " + getLogMsg());
        setAbort(cloudKitError);
    }

    public boolean checkStop(String methodName) {
        // Returns true only after the stop error has been reported to the listener, so a caller
        // must return at once and not report a second result.
        if (transferContext.isStop()) {
            CloudKitLogUtil.info(TAG,
                    "download checkStop stop success call finish stopType:"
                            + transferContext.getStopType()
                            + ", limitErrorCode" + transferContext.getLimitErrorCode()
                            + ", from:" + methodName + getLogMsg()
            );
            CloudBaseDownloadTask.this.onFinishUpdateStatus(
                    CloudBaseDownloadTask.getDownloadStopError(cloudIOFile,
                            transferContext.getStopType(),
                            transferContext.getLimitErrorCode()),
                    cloudIOFile, cloudIOTransferListener, cloudDataType);
            return true;
        }
        return false;
    }

    /**
     * 文件下载需要的监听器，处理了停止后onFinish回调的errorCode
     */
    public CloudIOTransferListener createDownloadFileTransferListener(
            final CloudIOTransferListener cloudIOTransferListener) {
        // Wraps the caller's listener: only onFinish is changed, and the other callbacks pass
        // straight through.
        return new CloudIOTransferListener() {
            @Override
            public void onFinish(CloudIOFile cloudIOFile, CloudDataType cloudDataType,
                    CloudKitError cloudKitError) {
                // A stop requested during the download wins over the finish result, so the caller
                // sees the stop error instead of the real outcome.
                if (CloudBaseDownloadTask.this.checkStop("onFinish download stop")) {
                    return;
                }
                CloudBaseDownloadTask.this.onFinishUpdateStatus(cloudKitError, cloudIOFile,
                        cloudIOTransferListener, cloudDataType);
            }

            @Override
            public void onProcess(CloudIOFile cloudIOFile, CloudDataType cloudDataType, long sofar,
                    long total) {
                cloudIOTransferListener.onProcess(cloudIOFile, cloudDataType, sofar, total);
            }

            @Override
            public void onProcessLimitCall(CloudIOFile cloudIOFile, CloudDataType cloudDataType,
                    long sofar, long total) {
                cloudIOTransferListener.onProcessLimitCall(cloudIOFile, cloudDataType, sofar,
                        total);
            }

            @Override
            public void onResumeProgress(long resumeProgress, CloudIOFile file,
                    CloudDataType cloudType) {
                cloudIOTransferListener.onResumeProgress(resumeProgress, file, cloudType);
            }

            @Override
            public void onStart(CloudIOFile cloudIOFile, CloudDataType cloudDataType) {
                cloudIOTransferListener.onStart(cloudIOFile, cloudDataType);
            }
        };
    }

    public CloudDataBase getCloudDataBase() {
        return CloudDataBase.getInstanceForDataType(cloudDataType);
    }

    @Override
    public CloudDataType getCloudDataType() {
        return cloudDataType;
    }

    @Override
    public CloudIOFile getCloudIOFile() {
        return cloudIOFile;
    }

    /**
     * Supplied by subclasses; called once per run, only after all pre-checks pass, and run on the
     * calling thread.
     */
    public abstract ICloudIOTransferTask getRealDownloadTask();

    @Override
    public void run() {
        // Abort is checked before stop, and both before onStart, so if either ends the run no
        // start is reported.
        if (checkAbort("run first download abort")) {
            return;
        }

        if (checkStop("run first download stop ")) {
            return;
        }

        CloudIOLogger.i(TAG, "run start " + getLogMsg());

        cloudIOTransferListener.onStart(cloudIOFile, cloudDataType);

        insertOrUpdateTask(cloudIOFile, cloudDataType);

        if (!preGetDownloadInfo()) {
            return;
        }
        // Stop is checked again because it may have been requested while the database write or the
        // info fetch ran.
        if (checkStop("run ready download but real stop ")) {
            return;
        }
        long availableStorage = CloudDownloadCacheUtil.availableStorage();
        // The download must leave more than the configured minimum free: with 1000 available, a
        // file size of 600 and a minimum of 500, 400 <= 500, so it fails with the no-space error
        // carrying the available and minimum values.
        if (availableStorage - cloudIOFile.getFileSize() <= CommonHelper.cloudConfig.getMinAvailableLocalSpace()) {
            //本地存储剩余空间不足
            CloudKitError cloudKitError = CloudKitError.createByFormat(
                    CloudKitError.DOWNLOAD_NOT_LOCAL_SPACE,
                    String.valueOf(availableStorage),
                    String.valueOf(CommonHelper.cloudConfig.getMinAvailableLocalSpace())
            );
            CloudIOLogger.e(TAG,
                    "download fail no local space " + cloudKitError.getErrorMsg() + " "
                            + getLogMsg());
            onFinishUpdateStatus(cloudKitError, cloudIOFile, cloudIOTransferListener, cloudDataType);
            return;
        }
        // Reached only when every check has passed; the subclass task does the actual transfer.
        runRealDownloadTask();
    }

    @Override
    public void stop(int stopType, int limitErrorCode) {
        // Only marks the shared context and notifies its stop listeners; the running download
        // notices the stop through checkStop.
        this.transferContext.stop(stopType, limitErrorCode);
    }
    /**
     * 下载真实文件之前的信息获取，如果返回false，则不进行下一步
     **/
    public abstract boolean preGetDownloadInfo();
}
