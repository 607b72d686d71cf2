/*
 * Runs the shared lifecycle of one upload or download of a cloud file: recording it in the
 * database, finishing it and deciding whether its failure should stop sibling tasks.
 * insertOrUpdateTask prepares the stored row, and a subclass supplies updateDbCloudIoFile to
 * persist an existing one. All tasks share a TransferContext: setAbort raises its abort flag, and
 * checkAbort reads it to end a task early. onFinishUpdateStatus writes the final status and error,
 * records the result that isAbortOtherTask inspects, then notifies the listener.
 */
package com.heytap.cloudkit.libsync.io.transfer;

import androidx.annotation.NonNull;

import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.heytap.cloudkit.libcommon.bean.io.CloudIOStatus;
import com.heytap.cloudkit.libcommon.bean.io.CloudIOType;
import com.heytap.cloudkit.libcommon.db.CloudDataBase;
import com.heytap.cloudkit.libcommon.db.CloudDataBaseType;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.io.CloudIOLogger;
import com.heytap.cloudkit.libsync.io.transfer.bean.TransferContext;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

public abstract class CloudIOBaseTask implements ICloudIOTransferTask {
    /**
     * Uses the runtime subclass's simple name, so log lines name the concrete upload or download
     * task.
     */
    private final String TAG = this.getClass().getSimpleName();
    /**
     * 传输任务
     */
    protected final CloudIOFile cloudIOFile;
    /**
     * 监听器
     */
    protected final CloudIOTransferListener cloudIOTransferListener;
    /**
     * 云数据类型
     */
    protected final CloudDataType cloudDataType;
    /**
     * 任务结束时的结果，用于判断是否需要取消其它任务
     */
    private CloudKitError cloudIOResult;
    /**
     * Holds the abort flag and error that setAbort writes and checkAbort reads, so one task can
     * stop every task sharing this context.
     */
    protected final TransferContext transferContext;

    public CloudIOBaseTask(TransferContext transferContext, CloudIOFile cloudIOFile, CloudDataType cloudDataType,
            CloudIOTransferListener cloudIOTransferListener) {
        this.transferContext = transferContext;
        this.cloudIOFile = cloudIOFile;
        this.cloudDataType = cloudDataType;
        this.cloudIOTransferListener = cloudIOTransferListener;
    }

    /**
     * 记录任务结束时的结果
     */
    private void setCloudIOResult(CloudKitError cloudIOResult) {
        this.cloudIOResult = cloudIOResult;
    }

    /**
     * Returns true only when the context is aborted and carries an abort error; the task is then
     * finished with that error. Otherwise nothing is changed and the caller continues.
     */
    public boolean checkAbort(String from) {
        if (transferContext.isAbort() && transferContext.getAbortCloudKitError() != null) {
            if (cloudIOFile.getType() == CloudIOType.DOWNLOAD.getType()) {
                CloudKitLogUtil.info(TAG, "download checkAbort abort success call finish stopType:"
                        + transferContext.getAbortCloudKitError() + ", from:" + from + getLogMsg());
            } else {
                CloudKitLogUtil.info(TAG, "upload checkAbort abort success call finish stopType:"
                        + transferContext.getAbortCloudKitError() + ", from:" + from + getLogMsg());
            }
            // Finishing here also records the abort error as this task's result, but
            // isAbortOtherTask still returns false because the context is already aborted.
            onFinishUpdateStatus(transferContext.getAbortCloudKitError(), cloudIOFile, cloudIOTransferListener,
                    cloudDataType);
            return true;
        }
        return false;
    }

    public String getLogMsg() {
        return CloudIOLogger.getPrintLog(cloudDataType, cloudIOFile);
    }

    /**
     * 1. 插入或更新文件信息
     */
    public void insertOrUpdateTask(CloudIOFile cloudIOFile, CloudIOFile dbCloudIoFile, CloudDataType cloudDataType) {
        CloudDataBase dataBase = CloudDataBase.getInstanceForDataType(cloudDataType);
        String fileLog = CloudIOLogger.getPrintLog(cloudDataType, cloudIOFile);
        long ts = System.currentTimeMillis();
        // With no stored row, the file is inserted, and the generated row id is written back onto
        // the caller's object.
        if (dbCloudIoFile == null) {
            cloudIOFile.setUpdateTime(ts);
            long taskFileId = CloudDataBase.getInstance((CloudDataBaseType) dataBase.getDbHelper().dataBaseType)
                    .getCloudIOFileDao().insertFile(cloudIOFile);
            cloudIOFile.setId(taskFileId);
            CloudIOLogger.i(TAG, "ready insert fileTaskId:" + taskFileId + " " + fileLog);
        } else {
            // An existing row is reused: it returns to INIT with its error fields cleared to the
            // NO_ERROR values. It takes priority, extra, recordId and limitType from the new
            // request.
            dbCloudIoFile.setStatus(CloudIOStatus.INIT.getStatus());
            CloudKitError CloudKitError = com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError.NO_ERROR;
            dbCloudIoFile.setErrorCode(CloudKitError.getInnerErrorCode());
            dbCloudIoFile.setSubErrorCode(CloudKitError.getBizSubErrorCode());
            dbCloudIoFile.setErrorMsg(CloudKitError.getErrorMsg());
            dbCloudIoFile.setUpdateTime(ts);
            dbCloudIoFile.setPriority(cloudIOFile.getPriority());
            dbCloudIoFile.setExtra(cloudIOFile.getExtra());
            dbCloudIoFile.setRecordId(cloudIOFile.getRecordId());
            dbCloudIoFile.setLimitType(cloudIOFile.getLimitType());
            // Saving the row is left to the subclass; only after that is the caller's object
            // loaded from the stored row through set.
            updateDbCloudIoFile(dataBase, dbCloudIoFile, ts, cloudIOFile, fileLog);

            cloudIOFile.set(dbCloudIoFile);
        }
    }

    /**
     * 修改进度
     */
    public abstract void updateDbCloudIoFile(CloudDataBase dataBase, CloudIOFile dbCloudIoFile, long ts,
            CloudIOFile cloudIOFile, String fileLog);

    @Override
    public boolean isAbortOtherTask() {
        // Before onFinishUpdateStatus runs, cloudIOResult is null, so the result is false.
        // Example: a task that finished with sub server error 401 while the context was not
        // aborted returns true. After setAbort has been called, it returns false.
        boolean isAbort =
                !transferContext.isAbort() && cloudIOResult != null && needAbort(this.cloudIOResult);
        if (isAbort) {
            CloudKitLogUtil.info(TAG, "isAbortOtherTask true cloudIOResult:" + this.cloudIOResult);
        }
        return isAbort;
    }

    public boolean needAbort(CloudKitError cloudIOResult) {
        // Only sub server error codes 233, 401 and 423 count; any other value, 0 included, returns
        // false.
        return cloudIOResult.getSubServerErrorCode() == 233 || cloudIOResult.getSubServerErrorCode() == 401 || cloudIOResult.getSubServerErrorCode() == 423;
    }


    /**
     * 任务结束后恢复状态，更新任务输入数据库，告知回调层结束
     */
    public void onFinishUpdateStatus(@NonNull CloudKitError e, @NonNull CloudIOFile cloudIOFile,
            CloudIOTransferListener cloudIOTransferListener, CloudDataType cloudDataType) {
        // The error is copied onto the file first because the success test below reads
        // cloudIOFile's error code, not e.
        String msg = e.getErrorMsg();
        cloudIOFile.setErrorCode(e.getInnerErrorCode());
        cloudIOFile.setSubErrorCode(e.getBizSubErrorCode());
        cloudIOFile.setErrorMsg(msg);

        // 更新数据库接口结果信息
        int result;
        CloudIOStatus status;
        CloudDataBase dataBase = CloudDataBase.getInstanceForDataType(cloudDataType);
        // On success the helper's updateSuccess writes the row. On failure the update time is
        // stamped and FAIL is written along with the error fields.
        if (cloudIOFile.getErrorCode() == CloudKitError.NO_ERROR.getInnerErrorCode()) {
            status = CloudIOStatus.SUCCESS;
            result = dataBase.getDbHelper().updateSuccess(cloudIOFile);
            CloudIOLogger.i(TAG, "onFinishUpdateStatus status:" + status + ",db.result:" + result + ", size:"
                    + cloudIOFile.getFileSize() + CloudIOLogger.getPrintLog(cloudDataType, cloudIOFile));
        } else {
            status = CloudIOStatus.FAIL;
            cloudIOFile.setUpdateTime(System.currentTimeMillis());

            CloudDataBaseType dataBaseType = (CloudDataBaseType) dataBase.getDbHelper().dataBaseType;
            // Upload rows are matched by file URI. Download rows are matched by file path, and the
            // cloud id and thumbnail info are written with them.
            if (cloudIOFile.getType() == CloudIOType.UPLOAD.getType()) {
                result = CloudDataBase.getInstance(dataBaseType).getCloudIOFileDao().updateFileStatus(
                        status.getStatus(), cloudIOFile.getErrorCode(), cloudIOFile.getSubErrorCode(),
                        cloudIOFile.getErrorMsg(), cloudIOFile.getUpdateTime(), cloudIOFile.getModule(),
                        cloudIOFile.getZone(), cloudIOFile.getType(), cloudIOFile.getFileUri(), cloudIOFile.getMd5(),
                        cloudIOFile.getShareInfo());
            } else {
                result = CloudDataBase.getInstance(dataBaseType).getCloudIOFileDao().updateFileErrorState(
                        status.getStatus(), cloudIOFile.getErrorCode(), cloudIOFile.getSubErrorCode(),
                        cloudIOFile.getErrorMsg(), cloudIOFile.getUpdateTime(), cloudIOFile.getModule(),
                        cloudIOFile.getZone(), cloudIOFile.getType(), cloudIOFile.getFilePath(), cloudIOFile.getMd5(),
                        cloudIOFile.getCloudId(), cloudIOFile.getCloudThumbInfo(), cloudIOFile.getShareInfo());
            }

            CloudIOLogger.i(TAG, "onFinishUpdateStatus status:" + status + ",db.result:" + result + ",size:"
                    + cloudIOFile.getFileSize() + ", " + e
                    + CloudIOLogger.getPrintLog(cloudDataType, cloudIOFile));
        }
        // Status and result are set before onFinish, so a listener calling isAbortOtherTask
        // already sees this task's outcome.
        cloudIOFile.setStatus(status.getStatus());
        setCloudIOResult(e);
        cloudIOTransferListener.onFinish(cloudIOFile, cloudDataType, e);

    }


    /**
     * 下载、上传停止任务
     */
    public void setAbort(CloudKitError cloudKitError) {
        // Only raises the shared flag with its error; each task stops at its next checkAbort call.
        transferContext.setAbort(true, cloudKitError);
    }
}
