/*
 * Uploads one whole file in a single HTTP request and reports the outcome to a
 * CloudIOTransferListener. run() checks the shared TransferContext for a stop at several points,
 * builds the headers and a streaming body, then executes the call. After the call it validates the
 * local file, an optional MD5 match and the server response, in that order. Each path through
 * run() that returns normally reports through onFinish, which stamps the error onto the file
 * first. The in-flight call is kept in a field so that onStop, triggered through the context this
 * task registers with, can cancel it while run() waits.
 */
package com.heytap.cloudkit.libsync.io.transfer.upload;

import android.text.TextUtils;

import com.jalrovik.account.CommonHelper;
import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.logging.LogHelper;
import com.jalrovik.service.CloudServiceFactory;
import retrofit2.Call;
import com.heytap.cloudkit.libcommon.netrequest.CloudHttpProxy;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudServerConfig;
import com.heytap.cloudkit.libcommon.netrequest.bean.ProgressHandler;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.io.CloudIOLogger;
import com.heytap.cloudkit.libsync.io.file.CloudFileIOUtil;
import com.heytap.cloudkit.libsync.io.net.CloudIOCommHeader;
import com.heytap.cloudkit.libsync.io.net.CloudIOHttpProxy;
import com.heytap.cloudkit.libsync.io.net.LimitFileProgressHelper;
import com.heytap.cloudkit.libsync.io.transfer.CloudIOTransferListener;
import com.heytap.cloudkit.libsync.io.transfer.ICloudIOTransferTask;
import com.heytap.cloudkit.libsync.io.transfer.bean.CloudIStopListener;
import com.heytap.cloudkit.libsync.io.transfer.bean.TransferContext;
import com.heytap.cloudkit.libsync.io.transfer.upload.bean.CloudTransferRequestBody;
import com.heytap.cloudkit.libsync.netrequest.CloudHostService;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

import java.util.HashMap;

/**
 * Upload task for a file sent in one piece, with offset 0 and the full size as one chunk, instead
 * of in slices.
 */
class CloudSmallFileUploadTask implements ICloudIOTransferTask, CloudIStopListener {

    private static final String TAG = "CloudSmallFileUploadTask";

    private final CloudIOFile cloudIOFile;
    private final CloudDataType cloudDataType;
    private final CloudIOTransferListener cloudIOTransferListener;
    /**
     * Holds the request while run() is executing it so that onStop can cancel it. It is null
     * before the request is built and after releaseCall, and onStop then has nothing to cancel.
     */
    private Call<CloudBaseResponse<CloudSmallFileUploadData>> uploadSmallFileCall;

    private final TransferContext transferContext;
    /**
     * Receives body progress through the ProgressHandler in run() and passes it on to the transfer
     * listener.
     */
    private final LimitFileProgressHelper limitFileProgressHelper = new LimitFileProgressHelper(TAG);

    public CloudSmallFileUploadTask(TransferContext context, CloudIOFile cloudIOFile, CloudDataType cloudDataType, CloudIOTransferListener cloudIOTransferListener) {
        this.cloudIOFile = cloudIOFile;
        this.cloudDataType = cloudDataType;
        this.cloudIOTransferListener = cloudIOTransferListener;
        this.transferContext = context;
        // Registering here lets the context reach onStop while run() waits on the request. A stop
        // that lands while the field is still null is caught by checkStop instead.
        transferContext.addCloudIStopListener(this);
    }

    /**
     * On a stop it has already reported the stop error, built from the context's stop type and
     * limit code. Callers must therefore return at once, or a second result would follow.
     */
    private boolean checkStop(String msg) {
        if (transferContext.isStop()) {
            CloudKitLogUtil.d(TAG, "upload small file checkStop stop success , from:" + msg +  getLogMsg());
            onFinish(CloudIOUploadTask.getUploadStopError(cloudIOFile, transferContext.getStopType(), transferContext.getLimitErrorCode()));
            return true;
        }
        return false;
    }

    private String getLogMsg() {
        return CloudIOLogger.getPrintLog(cloudDataType, cloudIOFile);
    }

    /**
     * Checks run in a fixed order: the proxy's network-error code, then any code other than 200
     * (with server info attached), then a non-empty ocloudId. For example, code 200 with bizResult
     * present but an empty ocloudId yields UPLOAD_SMALL_FILE_RSP_ID_EMPTY.
     */
    private CloudKitError isUploadSmallFileRspSuccess(CloudBaseResponse<CloudSmallFileUploadData> baseResponse) {
        if (baseResponse.code == CloudHttpProxy.CloudProxyRspError.NETWORK_ERROR.getError()) {
            CallbackHelper.logCloudError(new StringBuilder("run upload small file rsp failed code:" + baseResponse.code + ", errMsg:" + baseResponse.errmsg + " innerCode:" + CloudKitError.UPLOAD_SMALL_FILE_RSP_NETWORK_ERROR.getInnerErrorCode() + ", "), getLogMsg(), TAG);
            return CloudKitError.createByFormat(CloudKitError.UPLOAD_SMALL_FILE_RSP_NETWORK_ERROR, String.valueOf(baseResponse.code), baseResponse.errmsg);
        } else if (baseResponse.code != 200) {
            CallbackHelper.logCloudError(new StringBuilder("run upload small file rsp failed code:" + baseResponse.code + ", errMsg:" + baseResponse.errmsg + " innerCode:" + CloudKitError.UPLOAD_SMALL_FILE_RSP_FAIL.getInnerErrorCode() + ", "), getLogMsg(), TAG);
            CloudKitError createError = CloudKitError.createByFormat(CloudKitError.UPLOAD_SMALL_FILE_RSP_FAIL, String.valueOf(baseResponse.code), baseResponse.errmsg);
            CloudKitError.setServerRspInfo(createError, baseResponse);
            return createError;
        } else if (baseResponse.data != null && baseResponse.data.bizResult != null && !TextUtils.isEmpty(baseResponse.data.bizResult.ocloudId)) {
            return CloudKitError.NO_ERROR;
        } else {
            CallbackHelper.logCloudError(new StringBuilder(CloudKitError.UPLOAD_SMALL_FILE_RSP_ID_EMPTY.getErrorMsg()), getLogMsg(), TAG);
            return CloudKitError.UPLOAD_SMALL_FILE_RSP_ID_EMPTY;
        }
    }

    /**
     * The code and message are written onto the file before the listener fires, so the listener
     * sees them. On success the NO_ERROR values are written as well.
     */
    private void onFinish(CloudKitError cloudKitError) {
        cloudIOFile.setErrorCode(cloudKitError.getInnerErrorCode());
        cloudIOFile.setErrorMsg(cloudKitError.getErrorMsg());
        cloudIOTransferListener.onFinish(cloudIOFile, cloudDataType, cloudKitError);
    }

    /**
     * Shares the instance lock with onStop, so clearing the field and cancelling through it cannot
     * interleave.
     */
    private synchronized void releaseCall() {
        uploadSmallFileCall = null;
    }

    @Override
    public boolean isAbortOtherTask() {
        return false;
    }

    @Override
    public void abort(CloudIOFile currCloudIOFile, CloudKitError cloudKitError) {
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
     * Cancels only a request currently held. Otherwise the stop is picked up by the next checkStop
     * call in run().
     */
    @Override
    public synchronized void onStop(int transferStopType, int limitErrorCode) {
        if (uploadSmallFileCall != null) {
            CloudIOLogger.i(TAG, "onStop uploadSmallFileCall.cancel stopType:" + transferStopType + " limitErrorCode:" + limitErrorCode + " " + getLogMsg());
            uploadSmallFileCall.cancel();
        }
    }

    @Override
    public void run() {
        // Checking before any work means a task stopped while queued reports the stop without
        // touching the network.
        if (checkStop("run upload small file first stop ")) {
            return;
        }
        LogHelper.appendAndLog(new StringBuilder("run start upload small file "), getLogMsg(), TAG);
        if (checkStop("run upload small file ready stop ")) {
            return;
        }
        CloudIOLogger.i(TAG, "run start  upload small file get md5 success "
                + getLogMsg() +
                ", fileSize:" + cloudIOFile.getFileSize() +
                ", serverExtra:" + cloudIOFile.getServerExtra() +
                ", userRoute:" + cloudIOFile.getUserRoute());
        // The chunk-size header carries the whole file size, because the body is a single chunk
        // covering the entire file.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("CLOUD-KIT-SPACE-APPLYID", cloudIOFile.getSpaceId());
        headers.put("CLOUD-KIT-OOS-RULEID", cloudIOFile.getSliceRuleId());
        headers.put("CLOUD-KIT-CHUNK-SIZE", String.valueOf(cloudIOFile.getFileSize()));
        CloudIOCommHeader.setUploadHeaderKey(cloudIOFile, headers);
        // The finally block clears the call field on every exit from this block, including early
        // returns and exceptions thrown by the request.
        try {
            // file body
            CloudTransferRequestBody cloudTransferRequestBody = new CloudTransferRequestBody
                    (cloudIOFile, 0, (int) cloudIOFile.getFileSize(), new ProgressHandler() {
                @Override
                public void onProgress(long progress, long max) {
                    // Progress is reported against the whole file, since this single request
                    // carries all of it.
                    limitFileProgressHelper.onNormalFileTotalProcess(cloudIOFile, cloudDataType, progress, cloudIOTransferListener);
                }
            });
            // The call is stored in the field before it is executed, so a stop during execution
            // can reach it through onStop.
            uploadSmallFileCall = ((CloudHostService) CloudServiceFactory.getServiceForFile(cloudIOFile)).uploadSmallFile(cloudIOFile.getModule(), cloudDataType.getType(), headers, cloudTransferRequestBody);
            CloudBaseResponse<CloudSmallFileUploadData> baseResponse = CloudIOHttpProxy.execute(uploadSmallFileCall);
            // The stop check comes before any result check, so a request cancelled by onStop is
            // reported as a stop rather than as a response failure.
            if (checkStop("run upload small file rsp real stop ")) {
                return;
            }

            // The local file is checked after the upload. If it disappeared in the meantime, the
            // task fails even though the server may have accepted the data.
            if (!CloudFileIOUtil.isExist(transferContext.getContext(), cloudIOFile)) {
                CloudIOLogger.e(TAG, "run upload small file failed not find local file " + getLogMsg());
                onFinish(CloudKitError.UPLOAD_NOT_FIND_LOCAL_FILE);
                return;
            }

            // The MD5 is computed by the body while it streams. It is compared only when the
            // server config enables the check and the computed value is non-empty, and a mismatch
            // fails the task before the response is examined.
            String calculateMd5 = cloudTransferRequestBody.getCalculateMd5();
            CloudServerConfig config = CommonHelper.serverConfig;
            if (config != null && config.isCheckFileMd5 && !TextUtils.isEmpty(calculateMd5) && !calculateMd5.equals(cloudIOFile.getMd5())) {
                CloudIOLogger.e(TAG, "run upload small file failed not calculateMd5: " + calculateMd5 + getLogMsg());
                onFinish(CloudKitError.createByFormat(CloudKitError.UPLOAD_SMALL_FILE_NOT_MATCH_MD5, " calculateMd5: " + calculateMd5 + getLogMsg()));
                return;
            }

            CloudKitError cloudKitError = isUploadSmallFileRspSuccess(baseResponse);
            if (!cloudKitError.isSuccess()) {
                onFinish(cloudKitError);
                return;
            }

            // These dereferences rely on the success check above, which required non-null data and
            // bizResult.
            String ocloudId = baseResponse.data.bizResult.ocloudId;
            String checkPayload = baseResponse.data.bizResult.checkPayload;
            cloudIOFile.setCloudId(ocloudId);
            cloudIOFile.setCheckPayload(checkPayload);
            // An empty checkPayload is only logged; the upload still counts as successful.
            if (TextUtils.isEmpty(baseResponse.data.bizResult.checkPayload)) {
                CloudIOLogger.e(TAG, "run upload small file rsp checkPayload is empty");
            }

            CloudIOLogger.i(TAG, "run upload small file success ocloudId:"
                    + ocloudId +
                    ", checkPayload:" + checkPayload +
                    ", " + getLogMsg());
            onFinish(CloudKitError.NO_ERROR);
        } finally {
            releaseCall();
        }
    }

    /**
     * Does not cancel anything itself. It records the stop on the shared context, and this task's
     * onStop and checkStop act on that state.
     */
    @Override
    public void stop(int stopType, int limitErrorCode) {
        transferContext.stop(stopType, limitErrorCode);
    }

}
