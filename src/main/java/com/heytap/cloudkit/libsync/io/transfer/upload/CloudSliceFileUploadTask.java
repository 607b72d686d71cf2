/*
 * Uploads one slice of a large file as a Callable run on a thread pool. call() first checks the
 * shared TransferContext for a stop or an earlier failure, then builds the slice headers and a
 * request body over the slice's byte range, runs the HTTP call and maps the response to a
 * CloudKitError. setUploadSliceResult saves the slice status and error through the record DAO,
 * stores the result and calls the listener, whose onFinish drives the next scheduling round. The
 * task registers itself as a stop listener so onStop can cancel the request in flight, and
 * onProgress passes body read progress to the listener.
 */
package com.heytap.cloudkit.libsync.io.transfer.upload;

import android.content.Context;
import android.text.TextUtils;

import com.jalrovik.auth.AuthBridge;
import com.jalrovik.cloudslice.CloudSliceDao;
import com.jalrovik.cloudslice.CloudSliceFile;
import com.jalrovik.dialog.CallbackHelper;
import retrofit2.Call;
import com.jalrovik.service.CloudServiceFactory;
import com.heytap.cloudkit.libcommon.bean.io.CloudSliceStatus;
import com.heytap.cloudkit.libcommon.db.CloudDataBase;
import com.heytap.cloudkit.libcommon.netrequest.CloudHttpProxy;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;
import com.heytap.cloudkit.libcommon.netrequest.bean.ProgressHandler;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.io.CloudIOLogger;
import com.heytap.cloudkit.libsync.io.file.CloudFileIOUtil;
import com.heytap.cloudkit.libsync.io.net.CloudIOCommHeader;
import com.heytap.cloudkit.libsync.io.net.CloudIOHttpProxy;
import com.heytap.cloudkit.libsync.io.transfer.bean.CloudIStopListener;
import com.heytap.cloudkit.libsync.io.transfer.bean.CloudSliceFileListener;
import com.heytap.cloudkit.libsync.io.transfer.bean.TransferContext;
import com.heytap.cloudkit.libsync.io.transfer.upload.bean.CloudSliceFileResult;
import com.heytap.cloudkit.libsync.io.transfer.upload.bean.CloudTransferRequestBody;
import com.heytap.cloudkit.libsync.netrequest.CloudHostService;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 上传单个分片的任务。
 */
class CloudSliceFileUploadTask implements Callable<CloudSliceFileResult>, CloudIStopListener, ProgressHandler {

    private static final String TAG = "CloudSliceFileUploadTask";

    /**
     * Shared by all slices of one file: it carries the stop and failure state, so one failed slice
     * makes the slices that have not started yet return early.
     */
    private final TransferContext transferContext;

    private final Context context;
    private final CloudIOFile cloudIOFile;

    private final CloudSliceFile cloudSliceFile;

    /**
     * Set only while the request is in flight, so onStop has something to cancel; call()'s finally
     * block clears it.
     */
    private volatile Call<CloudBaseResponse<CloudSliceFileUploadData>> uploadSliceFileCall;

    private final CloudDataType cloudDataType;

    /**
     * Gets onFinish after every outcome of call() and gets body progress. It is null with the
     * five-argument constructor until setCloudSliceFileListener is called, so it must be set
     * before call() runs.
     */
    private CloudSliceFileListener cloudSliceFileListener;

    /**
     * Null after setRunning until call() finishes; the scheduler reads it to report the first
     * failed slice in its window.
     */
    private volatile CloudSliceFileResult cloudSliceFileResult;

    public CloudSliceFileUploadTask(Context context, TransferContext transferContext, CloudSliceFile cloudSliceFile,
                                    CloudIOFile cloudIOFile, CloudDataType cloudDataType,
                                    CloudSliceFileListener cloudSliceFileListener) {
        this.context = context;
        this.cloudSliceFile = cloudSliceFile;
        this.cloudIOFile = cloudIOFile;
        this.cloudDataType = cloudDataType;
        this.cloudSliceFileListener = cloudSliceFileListener;
        this.transferContext = transferContext;
        // Registering here lets a stop on the whole transfer reach onStop and cancel this slice's
        // request.
        transferContext.addCloudIStopListener(this);
    }

    public CloudSliceFileUploadTask(Context context, TransferContext transferContext, CloudSliceFile cloudSliceFile,
                                    CloudIOFile cloudIOFile, CloudDataType cloudDataType) {
        this(context, transferContext, cloudSliceFile, cloudIOFile, cloudDataType, null);
    }

    private boolean checkStop() {
        return transferContext.isStop();
    }

    private CloudDataBase getCloudDataBase() {
        return CloudDataBase.getInstanceForDataType(cloudDataType);
    }

    private String getLogMsg() {
        return cloudSliceFile + CloudIOLogger.getPrintLog(cloudDataType, cloudIOFile);
    }

    /**
     * Synchronized with onStop, so clearing the call and cancelling it never interleave.
     */
    private synchronized void releaseCall() {
        uploadSliceFileCall = null;
    }

    /**
     * Records the outcome. Any inner code other than NO_ERROR's marks the whole transfer failed
     * and writes FAIL; otherwise SUCCESS is written. In both cases the error code and message are
     * saved with the status, keyed by fileTaskId and sliceNumber.
     */
    private CloudSliceFileResult setUploadSliceResult(CloudKitError cloudKitError) {
        String errorMsg = cloudKitError.getErrorMsg();
        cloudSliceFile.errorCode = cloudKitError.getInnerErrorCode();
        cloudSliceFile.errorMsg = errorMsg;

        if (cloudKitError.getInnerErrorCode() != CloudKitError.NO_ERROR.getInnerErrorCode()) {
            // Setting the shared failure makes slices that start later return this same error from
            // call() instead of uploading.
            transferContext.setFail(cloudKitError);
            cloudSliceFile.status = CloudSliceStatus.FAIL.getStatus();
            CloudSliceDao recordDao = getCloudDataBase().getRecordDao();
            int result = recordDao.updateStatusAndError(CloudSliceStatus.FAIL.getStatus(), cloudSliceFile.errorCode, cloudSliceFile.errorMsg, cloudSliceFile.fileTaskId, cloudSliceFile.sliceNumber);
            CallbackHelper.logCloudError(CallbackHelper.buildStringBuilder(result, "upload slice file fail db.result:", " setUploadSliceResult "), getLogMsg(), TAG);
        } else {
            cloudSliceFile.status = CloudSliceStatus.SUCCESS.getStatus();
            CloudSliceDao recordDao = getCloudDataBase().getRecordDao();
            int result = recordDao.updateStatusAndError(CloudSliceStatus.SUCCESS.getStatus(), cloudSliceFile.errorCode, cloudSliceFile.errorMsg, cloudSliceFile.fileTaskId, cloudSliceFile.sliceNumber);
            AuthBridge.logCloudInfo(CallbackHelper.buildStringBuilder(result, "upload slice file success db.result:", " setUploadSliceResult "), getLogMsg(), TAG);
        }
        // The result is stored before onFinish because the scheduler, run inside onFinish, reads
        // getCloudSliceFileResult for FAIL slices.
        cloudSliceFileResult = new CloudSliceFileResult(cloudIOFile, cloudSliceFile, cloudKitError);
        cloudSliceFileListener.onFinish(cloudIOFile, cloudSliceFile, cloudKitError);
        return cloudSliceFileResult;
    }

    public CloudSliceFile getCloudSliceFile() {
        return cloudSliceFile;
    }

    public CloudSliceFileResult getCloudSliceFileResult() {
        return cloudSliceFileResult;
    }

    public int getSliceStatus() {
        return cloudSliceFile.status;
    }

    @Override
    public void onProgress(long fileSize, long currentReadSize) {
        cloudSliceFileListener.onProgress(cloudIOFile, cloudSliceFile, fileSize, currentReadSize);
    }

    @Override
    public synchronized void onStop(int stopType, int stopReason) {
        if (uploadSliceFileCall != null) {
            CloudIOLogger.i(TAG, "onStop cancel " + cloudSliceFile);
            uploadSliceFileCall.cancel();
        }
    }

    public void setCloudSliceFileListener(CloudSliceFileListener cloudSliceFileListener) {
        this.cloudSliceFileListener = cloudSliceFileListener;
    }

    /**
     * Marks the slice RUNNING in memory and in the database before it is submitted, so a later
     * window scan skips it. Returns whether any row was updated.
     */
    public boolean setRunning() {
        cloudSliceFile.status = CloudSliceStatus.RUNNING.getStatus();
        CloudSliceDao recordDao = getCloudDataBase().getRecordDao();
        int updateNum = recordDao.updateStatus(CloudSliceStatus.RUNNING.getStatus(), cloudSliceFile.sliceNumber, cloudSliceFile.fileTaskId);
        // Clears the result of an earlier run, so an old outcome is not reported while this run is
        // pending.
        cloudSliceFileResult = null;
        return updateNum > 0;
    }

    /**
     * Sets a success outcome in memory only; unlike setUploadSliceResult, it writes nothing to the
     * database and calls no listener.
     */
    public void setSliceSuccessResult() {
        String errorMsg = CloudKitError.NO_ERROR.getErrorMsg();
        cloudSliceFile.errorCode = CloudKitError.NO_ERROR.getInnerErrorCode();
        cloudSliceFile.errorMsg = errorMsg;
        cloudSliceFile.status = CloudSliceStatus.SUCCESS.getStatus();
    }

    @Override
    public CloudSliceFileResult call() {
        // Two early exits before any network work: a stopped transfer yields the stop error, and a
        // transfer that another slice already failed reuses that slice's error.
        if (checkStop()) {
            CloudKitError cloudKitError = CloudKitError.createByFormat(CloudKitError.UPLOAD_BIG_FILE_STOP_SLICE, " from upload slice stop");
            return setUploadSliceResult(cloudKitError);
        }
        if (transferContext.isFail()) {
            CloudKitError cloudKitError = transferContext.getFailCloudKitError();
            return setUploadSliceResult(cloudKitError);
        }

        AuthBridge.logCloudInfo(new StringBuilder("upload slice start "), getLogMsg(), TAG);
        CloudKitError cloudKitError = null;

        try {
            // Stop is checked again after logging, since another thread can raise it at any time.
            if (checkStop()) {
                cloudKitError = CloudKitError.createByFormat(CloudKitError.UPLOAD_BIG_FILE_STOP_SLICE, "from upload slice stop2");
                return setUploadSliceResult(cloudKitError);
            }

            // The rule id, part number, part size, chunk size and total file size go out as
            // headers so the server can place this slice.
            Map<String, String> appHeaderCustom = new HashMap<>();
            appHeaderCustom.put("CLOUD-KIT-OOS-RULEID", this.cloudIOFile.getSliceRuleId());
            appHeaderCustom.put("CLOUD-KIT-OOS-PART-NUMBER", String.valueOf(cloudSliceFile.sliceNumber));

            //上传之前获取上传分片规则的参数
            appHeaderCustom.put("CLOUD-KIT-OOS-PART-SIZE", String.valueOf(cloudSliceFile.sliceSize));
            appHeaderCustom.put("CLOUD-KIT-CHUNK-SIZE", String.valueOf(cloudSliceFile.chunkSize));

            appHeaderCustom.put("CLOUD-KIT-OOS-SIZE", String.valueOf(cloudIOFile.getFileSize()));
            //设置上传header
            CloudIOCommHeader.setUploadHeaderKey(this.cloudIOFile, appHeaderCustom);

            //设置请求包体
            CloudTransferRequestBody body = new CloudTransferRequestBody(cloudIOFile, (cloudSliceFile.sliceNumber - 1) * cloudSliceFile.sliceSize,
                    (int) cloudSliceFile.chunkSize, this);
            // The body built above reads chunkSize bytes from offset (sliceNumber - 1) *
            // sliceSize, because slice numbers start at 1; for example, slice 3 with sliceSize 100
            // starts at byte 200. The space id and MD5 headers are added only when they are
            // non-empty.
            if (!TextUtils.isEmpty(cloudIOFile.getSpaceId())) {
                appHeaderCustom.put("CLOUD-KIT-SPACE-APPLYID", cloudIOFile.getSpaceId());
            }
            if (!TextUtils.isEmpty(cloudIOFile.getMd5())) {
                appHeaderCustom.put("CLOUD-KIT-OOS-MD5", cloudIOFile.getMd5());
            }
            // The call is stored in the field before it runs, so onStop can cancel it
            // mid-transfer; execute blocks until a response or an error arrives.
            uploadSliceFileCall = ((CloudHostService) CloudServiceFactory.getServiceForFile(cloudIOFile)).uploadSliceFile(cloudIOFile.getIoUrl(), appHeaderCustom, body);
            CloudBaseResponse<CloudSliceFileUploadData> cloudBaseResponse = CloudIOHttpProxy.execute(uploadSliceFileCall);

            // A stop raised during the request takes precedence over whatever the response says.
            if (checkStop()) {
                cloudKitError = CloudKitError.createByFormat(CloudKitError.UPLOAD_BIG_FILE_STOP_SLICE, "from upload slice stop3");
                return setUploadSliceResult(cloudKitError);
            }

            // If the local file disappeared during the upload, the slice fails with a not-found
            // error whatever the response code is.
            if (!CloudFileIOUtil.isExist(context, this.cloudIOFile)) {
                CloudIOLogger.e(TAG, "upload slice failed not find local file " + getLogMsg());
                return setUploadSliceResult(CloudKitError.UPLOAD_NOT_FIND_LOCAL_FILE);
            }

            // Only 200 counts as success. The proxy's network-error code maps to a network error,
            // and any other code maps to a slice failure that also carries the server response
            // info.
            int code = cloudBaseResponse.code;
            if (code == CloudHttpProxy.CloudProxyRspError.NETWORK_ERROR.getError()) {
                cloudKitError = CloudKitError.createByFormat(CloudKitError.UPLOAD_BIG_FILE_SLICE_NETWORK_ERROR, String.valueOf(code), cloudBaseResponse.errmsg);
            } else if (code != 200) {
                cloudKitError = CloudKitError.createByFormat(CloudKitError.UPLOAD_BIG_FILE_SLICE_FAIL, String.valueOf(code), cloudBaseResponse.errmsg);
                CloudKitError.setServerRspInfo(cloudKitError, cloudBaseResponse);
            } else {
                cloudKitError = CloudKitError.NO_ERROR;
            }
            return setUploadSliceResult(cloudKitError);
        } finally {
            // Drops the call reference on every return path, so a later onStop does not cancel a
            // finished request.
            releaseCall();
        }
    }

}
