/*
 * Runs a single file upload from start to final status. run() first checks for abort and stop and
 * notifies onStart. It then loads any existing database record, confirms the local file exists,
 * records the task, and reads and stores the file size. Next it runs the prepare step and hands
 * the transfer to a small-file or a larger-file task, depending on the slice rule. That inner task
 * reports through a wrapping listener. Its onFinish may clear server-assigned info and call run()
 * again, up to maxTryCount times, before the final status is written. Stop requests arrive through
 * stop() into the shared transferContext and are polled at several points.
 */
package com.heytap.cloudkit.libsync.io.transfer.upload;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.heytap.cloudkit.libcommon.bean.io.CloudIOStatus;
import com.heytap.cloudkit.libcommon.bean.io.CloudSliceStatus;
import com.heytap.cloudkit.libcommon.db.CloudDataBase;
import com.heytap.cloudkit.libcommon.db.CloudDataBaseType;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.io.CloudIOLogger;
import com.heytap.cloudkit.libsync.io.file.CloudFileIOUtil;
import com.heytap.cloudkit.libsync.io.file.ReadFileSizeResult;
import com.heytap.cloudkit.libsync.io.slicerule.CloudSliceRuleController;
import com.heytap.cloudkit.libsync.io.transfer.CloudIOBaseTask;
import com.heytap.cloudkit.libsync.io.transfer.ICloudIOTransferTask;
import com.heytap.cloudkit.libsync.io.transfer.CloudIOTransferListener;
import com.heytap.cloudkit.libsync.io.transfer.bean.TransferContext;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

public class CloudIOUploadTask extends CloudIOBaseTask {

    private static final String TAG = "CloudIOUploadTask";

    /**
     * Retries left for this task object. It is only decremented, never restored, so at most three
     * re-runs follow the first attempt however the errors are spread.
     */
    private int maxTryCount = 3;

    public CloudIOUploadTask(Context context, CloudIOFile ioFile,
        CloudDataType dataType, CloudIOTransferListener listener) {
        super(new TransferContext(context), ioFile, dataType, listener);
    }

    /**
     * Besides building the error, this writes the inner error code, message and limitErrorCode
     * into ioFile. stopType 2 gives STOP_UPLOAD_LIMIT and any other value gives
     * STOP_UPLOAD_MANUAL. For example, stopType 1 with limitErrorCode 0 yields STOP_UPLOAD_MANUAL
     * with sub code 0.
     */
    public static CloudKitError getUploadStopError(CloudIOFile ioFile, int stopType, int limitErrorCode) {
        CloudKitError error;
        if (stopType == 2) {
            error = CloudKitError.STOP_UPLOAD_LIMIT;
        } else {
            error = CloudKitError.STOP_UPLOAD_MANUAL;
        }
        ioFile.setErrorCode(error.getInnerErrorCode());
        ioFile.setErrorMsg(error.getErrorMsg());
        ioFile.setSubErrorCode(limitErrorCode);

        return CloudKitError.createStopError(error, limitErrorCode);
    }

    @Override
    public CloudDataType getCloudDataType() {
        return cloudDataType;
    }

    @Override
    public CloudIOFile getCloudIOFile() {
        return cloudIOFile;
    }

    private CloudDataBase getCloudDataBase() {
        return CloudDataBase.getInstanceForDataType(cloudDataType);
    }

    @Override
    public void run() {
        // Abort is checked before stop. Both are checked before onStart, so a task that is aborted
        // or stopped here returns without ever reporting a start.
        if (checkAbort("run upload first abort ")) {
            return;
        }
        if (checkStop("run upload first stop ")) {
            return;
        }

        CloudIOLogger.i(TAG, "run start " + getLogMsg() + ", serverExtra:" + cloudIOFile.getServerExtra());
        cloudIOTransferListener.onStart(cloudIOFile, cloudDataType);

        CloudDataBase db = CloudDataBase.getInstanceForDataType(cloudDataType);
        // This is null when the file has no stored record. Both isExist and insertOrUpdateTask
        // accept that null.
        final CloudIOFile dbCloudIoFile = db.getDbHelper().query(cloudIOFile);

        String fileUri = cloudIOFile.getFileUri();
        // An empty URI ends the task with a parameter error before Uri.parse is reached.
        if (TextUtils.isEmpty(fileUri)) {
            onFinishUpdateStatus(CloudKitError.createByFormat(
                CloudKitError.UPLOAD_PARAMETER_EMPTY, "fileUri"), cloudIOFile, cloudIOTransferListener, cloudDataType);
            return;
        }

        Uri filePath = Uri.parse(fileUri);
        // When the file is missing, isExist also releases the record's space and deletes its rows
        // before this error is reported.
        if (!isExist(dbCloudIoFile, filePath)) {
            CloudIOLogger.e(TAG, "run not exist failed " + getLogMsg());
            onFinishUpdateStatus(CloudKitError.UPLOAD_NOT_FIND_LOCAL_FILE,
                cloudIOFile, cloudIOTransferListener, cloudDataType);
            return;
        }

        if (dbCloudIoFile != null) {
            CloudIOLogger.i(TAG,
                "run dbCloudIoFile.spaceId:" + dbCloudIoFile.getSpaceId() + ", cloudIOFile.spaceId:"
                    + cloudIOFile.getSpaceId() + ", " + getLogMsg());
        }
        // This is reached only after the local file is confirmed present, so a missing file never
        // gets a record written here.
        insertOrUpdateTask(cloudIOFile, dbCloudIoFile, cloudDataType);

        ReadFileSizeResult readFileSizeResult = CloudFileIOUtil.readFileSize(transferContext.getContext(), filePath);
        if (readFileSizeResult.isReadSuccess()) {
            long fileSize = readFileSizeResult.fileSize;
            // A readable but empty file is rejected as its own error, distinct from a failed read.
            if (fileSize == 0) {
                CloudIOLogger.e(TAG, "read file size is 0 " + getLogMsg());
                onFinishUpdateStatus(CloudKitError.IO_FILE_SIZE_ZERO, cloudIOFile, cloudIOTransferListener,
                    cloudDataType);
                return;
            }

            // Stop is re-checked after the size read, which may be slow, and before any database
            // write.
            if (checkStop("run upload real stop ")) {
                return;
            }

            cloudIOFile.setFileSize(fileSize);
            // The row is matched by module, zone, type, file URI, md5 and share info. The returned
            // count is only logged.
            int result = CloudDataBase.getInstance((CloudDataBaseType) db.getDbHelper().dataBaseType)
                .getCloudIOFileDao()
                .updateFileSize(fileSize, cloudIOFile.getModule(), cloudIOFile.getZone(), cloudIOFile.getType(),
                    cloudIOFile.getFileUri(), cloudIOFile.getMd5(), cloudIOFile.getShareInfo());
            CloudIOLogger.i(TAG, "run get size success " + fileSize + " dbResult:" + result + getLogMsg());

            // A failed prepare ends the task with its error. A result that reports isExist also
            // ends the task here, with whatever error the result carries, and no data is
            // transferred.
            PrepareUploadResult prepareUploadResult = PrepareUploadController.doProcess(cloudIOFile, cloudDataType);
            if (!prepareUploadResult.isSuccess()) {
                onFinishUpdateStatus(prepareUploadResult.getCloudSyncError(), cloudIOFile, cloudIOTransferListener,
                    cloudDataType);
                return;
            }

            if (prepareUploadResult.isExist()) {
                onFinishUpdateStatus(prepareUploadResult.getCloudSyncError(), cloudIOFile, cloudIOTransferListener,
                    cloudDataType);
                return;
            }

            // The choice uses the slice rule id on cloudIOFile together with the size just stored.
            // For that reason it has to come after setFileSize and the prepare step.
            boolean isSmallFile = CloudSliceRuleController.isSmallFile(cloudIOFile.getSliceRuleId(),
                cloudIOFile.getFileSize());
            CloudIOLogger.i(TAG, "run getSliceRuleId:" + cloudIOFile.getSliceRuleId() + ", isSmallFile:" + isSmallFile
                + " " + getLogMsg());

            // This is the last stop check before the transfer. A stop after this point is caught
            // by the wrapper's onFinish.
            if (checkStop("run ready upload but real stop ")) {
                return;
            }

            runRealUploadTask(isSmallFile);
        } else {
            // A read error code of -2 is reported like a missing file. Any other failure becomes
            // READ_FILE_SIZE, with the log message and the reader's errorMsg appended.
            if (readFileSizeResult.errorCode == -2) {
                CloudIOLogger.e(TAG, "run readFileSize not exist " + getLogMsg());
                onFinishUpdateStatus(CloudKitError.UPLOAD_NOT_FIND_LOCAL_FILE,
                    cloudIOFile, cloudIOTransferListener, cloudDataType);

            } else {
                CloudIOLogger.e(TAG, "run readFileSize failed size:" + getLogMsg());
                onFinishUpdateStatus(
                    CloudKitError.createByFormat(CloudKitError.READ_FILE_SIZE,
                        getLogMsg() + readFileSizeResult.errorMsg), cloudIOFile, cloudIOTransferListener,
                    cloudDataType);
            }
        }
    }

    /**
     * When a stop has been requested, this reports the stop error as the task's final status and
     * returns true. The caller must then return at once and not report again. It is also called
     * from the wrapper's onFinish, so a stop raised during the transfer replaces the inner task's
     * own result.
     */
    private boolean checkStop(String from) {
        if (transferContext.isStop()) {
            CloudKitLogUtil.info(TAG, "upload checkStop stop success call finish stopType:" + transferContext.getStopType()
                    + ", limitErrorCode" + transferContext.getLimitErrorCode() + ", from:" + from + getLogMsg());

            onFinishUpdateStatus(getUploadStopError(cloudIOFile, transferContext.getStopType(),
                transferContext.getLimitErrorCode()),
                cloudIOFile, cloudIOTransferListener, cloudDataType);
            return true;
        }
        return false;
    }

    /**
     * If the file is gone and a record exists, the record's spaceId is released and both the file
     * row and its slice rows are deleted before returning false. Without a record, it simply
     * returns false.
     */
    private boolean isExist(CloudIOFile file, Uri filePath) {
        if (!CloudFileIOUtil.isExist(transferContext.getContext(), filePath)) {
            if (file != null) {
                boolean result =
                    CloudSpaceController.releaseSpace(file.getModule(), cloudDataType, file.getSpaceId());
                CloudIOLogger.i(TAG, "run not exist releaseSpace " + file.getSpaceId() + ", result:" + result
                    + getLogMsg());

                deleteDbRecord(file);
            }
            return false;
        }
        return true;
    }

    /**
     * Both branches wrap the caller's listener, so retry and stop handling apply to either task.
     * The inner task's run() is called directly on the current thread.
     */
    private void runRealUploadTask(boolean isSmallFile) {
        ICloudIOTransferTask task;
        if (isSmallFile) {
            task = new CloudSmallFileUploadTask(transferContext, cloudIOFile, cloudDataType,
                createUploadFileTransferListener(cloudIOTransferListener));
            task.run();
        } else {
            task = new CloudLargerFileUploadTask(transferContext, cloudIOFile, cloudDataType,
                createUploadFileTransferListener(cloudIOTransferListener));
            task.run();
        }
    }

    /**
     * Returns true only when a retry was started, which means the caller must not report a status.
     * When getIgnoreSpaceLogic() is 1, the upload info is cleared but false is returned, so the
     * error is passed on. Otherwise a retryable error consumes one try and may release space
     * first. For example, starting from 3, the first three retryable errors re-run the task and
     * the fourth is reported.
     */
    private boolean doRetryUploadError(CloudIOFile ioFile, CloudKitError throwable) {
        CloudRetryHelper.CloudRetryResult result = CloudRetryHelper.getRetryErrorCode(throwable);
        if (result.isRetry()) {
            if (ioFile.getIgnoreSpaceLogic() == 1) {
                CloudKitLogUtil.warn(TAG, "YES_IGNORE no need try， biz app need reTry");
                clearUploadInfo();
                return false;
            }

            if (maxTryCount > 0) {
                CloudKitLogUtil.error(TAG, String.format(
                    "doRetryUploadError try upload maxTryCount:%s, cloudRetryResult:%s, doRetryUpload:%s",
                    maxTryCount, result, getLogMsg()));
                maxTryCount--;
                if (result.isNeedReleaseSpace()) {
                    CloudSpaceController.releaseSpace(ioFile.getModule(), getCloudDataType(), ioFile.getSpaceId());
                }
                doRetryUpload();
                return true;
            }
        }

        return false;
    }

    /**
     * Clearing must come first so the re-run starts without old server info. run() re-enters
     * recursively from inside the listener's onFinish, repeating every check and calling onStart
     * again.
     */
    private void doRetryUpload() {
        clearUploadInfo();
        run();
    }

    /**
     * The in-memory fields are emptied first because the database update below reads its values
     * back from these getters.
     */
    private void clearUploadInfo() {
        cloudIOFile.setSpaceId("");
        cloudIOFile.setCloudId("");
        cloudIOFile.setCheckPayload("");
        cloudIOFile.setIoUrl("");
        cloudIOFile.setCompleteUrl("");
        cloudIOFile.setServerExtra("");
        cloudIOFile.setUserRoute("");
        cloudIOFile.setUserRoute("");
        cloudIOFile.setSliceRuleId("");

        // Writes the emptied fields to the row matched by the same six identifying fields used for
        // the size update.
        int localClearResult = CloudDataBase.getInstance(
                (CloudDataBaseType) getCloudDataBase().getDbHelper().dataBaseType)
            .getCloudIOFileDao().updateInitInfo(cloudIOFile.getSpaceId(),
                cloudIOFile.getCloudId(),
                cloudIOFile.getCheckPayload(),
                cloudIOFile.getIoUrl(),
                cloudIOFile.getCompleteUrl(),
                cloudIOFile.getUserRoute(),
                cloudIOFile.getServerExtra(),
                cloudIOFile.getSliceRuleId(),
                cloudIOFile.getModule(),
                cloudIOFile.getZone(),
                cloudIOFile.getType(),
                cloudIOFile.getFileUri(),
                cloudIOFile.getMd5(),
                cloudIOFile.getShareInfo());

        // Every slice row for this task id is set back to INIT, so the next attempt does not reuse
        // slice progress from the discarded upload. The transfer context is reset after that.
        int resetSliceResultCount = getCloudDataBase().getRecordDao()
            .updateStatusByTaskId(CloudSliceStatus.INIT.getStatus(), cloudIOFile.getId());
        CloudIOLogger.i(TAG,
            "doRetryUpload clearLocalInitInfo result:" + localClearResult + ", resetSliceResultCount:"
                + resetSliceResultCount + " " + getLogMsg());

        transferContext.reset();
    }

    /**
     * Progress callbacks pass through unchanged. Only onFinish is intercepted, so that stop and
     * retry can take over before a final status.
     */
    private CloudIOTransferListener createUploadFileTransferListener(final CloudIOTransferListener cloudIOTransferListener) {
        return new CloudIOTransferListener() {
            @Override
            public void onStart(CloudIOFile ioFile, CloudDataType dataType) {
                cloudIOTransferListener.onStart(ioFile, dataType);
            }

            @Override
            public void onResumeProgress(long uploadProgress, CloudIOFile ioFile, CloudDataType dataType) {
                cloudIOTransferListener.onResumeProgress(uploadProgress, ioFile, dataType);
            }

            @Override
            public void onProcess(CloudIOFile ioFile, CloudDataType dataType, long index, long total) {
                cloudIOTransferListener.onProcess(ioFile, dataType, index, total);
            }

            @Override
            public void onProcessLimitCall(CloudIOFile ioFile, CloudDataType dataType, long index, long total) {
                cloudIOTransferListener.onProcessLimitCall(ioFile, dataType, index, total);
            }

            @Override
            public void onFinish(CloudIOFile ioFile, CloudDataType dataType, CloudKitError error) {
                // Order matters here: stop wins over retry, and retry wins over reporting the
                // inner task's error.
                if (checkStop("onFinish upload stop ")) {
                    return;
                }

                if (doRetryUploadError(ioFile, error)) {
                    return;
                }

                onFinishUpdateStatus(error, ioFile, cloudIOTransferListener, dataType);
            }
        };
    }

    /**
     * The file row is deleted through the helper, and then its slice rows are deleted by the
     * file's id. Both counts are only logged.
     */
    private void deleteDbRecord(CloudIOFile ioFile) {
        int cloudIOFileDeleteResult = getCloudDataBase().getDbHelper().delete(ioFile);
        CloudIOLogger.i(TAG, "deleteDbRecord cloudIOFileDeleteResult:" + cloudIOFileDeleteResult + getLogMsg());

        int deleteSliceCount = getCloudDataBase().getRecordDao().deleteByTaskId(ioFile.getId());
        CloudIOLogger.i(TAG,
            "deleteDbRecord taskId:" + ioFile.getId() + ", deleteSliceCount:" + deleteSliceCount + getLogMsg());
    }

    /**
     * When ignore-space-logic is 1, the existing record takes spaceId, user route, server extra
     * and slice rule id from the incoming file; an empty spaceId is only logged. The flag itself
     * is always copied. The row is then reset to INIT. It keeps the existing error fields and
     * update time, takes priority, extra and record id from the incoming file, and is matched by
     * the existing record's identifying fields.
     */
    @Override
    public void updateDbCloudIoFile(CloudDataBase db, CloudIOFile exitCloudIoFile, long id, CloudIOFile cloudIOFile,
        String msg) {
        if (cloudIOFile.getIgnoreSpaceLogic() == 1) {
            if (TextUtils.isEmpty(cloudIOFile.getSpaceId())) {
                CloudIOLogger.e(TAG, "updateDbCloudIoFile YES_IGNORE spaceId is empty");
            }

            exitCloudIoFile.setSpaceId(cloudIOFile.getSpaceId());
            exitCloudIoFile.setUserRoute(cloudIOFile.getUserRoute());
            exitCloudIoFile.setServerExtra(cloudIOFile.getServerExtra());
            exitCloudIoFile.setSliceRuleId(cloudIOFile.getSliceRuleId());
        }
        exitCloudIoFile.setIgnoreSpaceLogic(cloudIOFile.getIgnoreSpaceLogic());

        int update = CloudDataBase.getInstance((CloudDataBaseType) db.getDbHelper().dataBaseType)
            .getCloudIOFileDao().updateExitInfo(CloudIOStatus.INIT.getStatus(),
                exitCloudIoFile.getErrorCode(),
                exitCloudIoFile.getSubErrorCode(),
                exitCloudIoFile.getErrorMsg(),
                exitCloudIoFile.getUpdateTime(),
                cloudIOFile.getPriority(),
                cloudIOFile.getExtra(),
                cloudIOFile.getRecordId(),
                exitCloudIoFile.getSpaceId(),
                exitCloudIoFile.getLimitType(),
                exitCloudIoFile.getIgnoreSpaceLogic(),
                exitCloudIoFile.getModule(),
                exitCloudIoFile.getZone(),
                exitCloudIoFile.getType(),
                exitCloudIoFile.getFileUri(),
                exitCloudIoFile.getMd5(),
                exitCloudIoFile.getShareInfo());
        CloudIOLogger.i(TAG, "ready exit update result:" + update + " " + msg);
    }

    @Override
    public boolean needAbort(CloudKitError cloudSyncError) {
        return super.needAbort(cloudSyncError)
            || cloudSyncError.getSubServerErrorCode() == 9530;
    }

    @Override
    public void abort(CloudIOFile ioFile, CloudKitError throwable) {
        // For code 9530, the task aborts only when the reported free space is known and smaller
        // than the local file size. For example, free space 100 with a file size of 250 aborts,
        // while free space 300 does not. A negative free space or a failed size read returns
        // without aborting. Any other code falls to needAbort, which for these codes is just the
        // base rule.
        if (throwable.getSubServerErrorCode() == 9530) {
            // only abort when the remaining free space cannot hold this file
            long freeSpaceResult = throwable.getFreeSpace();
            if (freeSpaceResult < 0) {
                CloudKitLogUtil.error(TAG, "upload abort fail freeSpaceResult < 0");
                return;
            }

            long startReadFileSizeTimestamp = System.currentTimeMillis();
            ReadFileSizeResult readFileSizeResult =
                CloudFileIOUtil.readFileSize(transferContext.getContext(), cloudIOFile.getFileUri());
            if (!readFileSizeResult.isReadSuccess()) {
                return;
            }

            CloudKitLogUtil.info(TAG,
                String.format("upload abort readFileSize:%s ,freeSpaceResult:%s, cost:%s, %s", readFileSizeResult,
                    freeSpaceResult, System.currentTimeMillis() - startReadFileSizeTimestamp, getLogMsg()));

            if (freeSpaceResult < readFileSizeResult.fileSize) {
                setAbort(throwable);
            }
        } else if (needAbort(throwable)) {
            CloudKitLogUtil.info(TAG, "upload abort " + getLogMsg());
            setAbort(throwable);
        }
    }

    @Override
    public void stop(int stopType, int limitErrorCode) {
        transferContext.stop(stopType, limitErrorCode);
    }

}
