/*
 * Uploads one large file in slices. An init request gets a part-upload URL and a completion URL.
 * All slices but the last go up in parallel on a private thread pool, the last slice follows
 * alone, and a completion request with the whole file's MD5 turns the parts into a cloud id. run()
 * drives these steps in order; the MD5 is computed on the same pool while slices upload and is
 * awaited only at completion. Slice status and both URLs are stored in the data-type database, so
 * a later run resumes instead of restarting, and a shared TransferContext carries stop requests
 * and failures between the driver, the MD5 job and the slice tasks.
 */
package com.heytap.cloudkit.libsync.io.transfer.upload;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.jalrovik.auth.AuthBridge;
import com.heytap.cloudkit.libcommon.db.CloudDbHelper;
import com.jalrovik.cloud.ThreadPoolUtil;
import com.jalrovik.cloudslice.CloudSliceFile;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.service.CloudServiceFactory;
import com.jalrovik.util.StringUtils2;
import com.heytap.cloudkit.libcommon.bean.io.CloudSliceStatus;
import com.heytap.cloudkit.libcommon.db.CloudDataBase;
import com.heytap.cloudkit.libcommon.db.CloudDataBaseType;
import com.heytap.cloudkit.libcommon.netrequest.CloudHttpProxy;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.helper.CloudOifaceBindHelper;
import com.heytap.cloudkit.libsync.io.CloudIOConfig;
import com.heytap.cloudkit.libsync.io.CloudIOLogger;
import com.heytap.cloudkit.libsync.io.file.CloudFileIOUtil;
import com.heytap.cloudkit.libsync.io.net.CloudIOCommHeader;
import com.heytap.cloudkit.libsync.io.net.CloudIOHttpProxy;
import com.heytap.cloudkit.libsync.io.net.LimitFileProgressHelper;
import com.heytap.cloudkit.libsync.io.slicerule.CloudSliceHelper;
import com.heytap.cloudkit.libsync.io.slicerule.CloudSliceRuleController;
import com.heytap.cloudkit.libsync.io.transfer.CloudIOTransferListener;
import com.heytap.cloudkit.libsync.io.transfer.ICloudIOTransferTask;
import com.heytap.cloudkit.libsync.io.transfer.bean.CloudSliceFileListener;
import com.heytap.cloudkit.libsync.io.transfer.bean.TransferContext;
import com.heytap.cloudkit.libsync.io.transfer.upload.bean.CloudCompleteUploadRequest;
import com.heytap.cloudkit.libsync.io.transfer.upload.bean.CloudCompleteUploadRsp;
import com.heytap.cloudkit.libsync.io.transfer.upload.bean.CloudInitUploadRsp;
import com.heytap.cloudkit.libsync.io.transfer.upload.bean.CloudSliceFileResult;
import com.heytap.cloudkit.libsync.io.transfer.upload.bean.GetFileMd5Result;
import com.heytap.cloudkit.libsync.netrequest.CloudHostService;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CloudLargerFileUploadTask implements ICloudIOTransferTask {
    private static final String TAG = "CloudLargerFileUploadTask";
    /**
     * Set once by calculateMd5 and reused if run() is entered again for a retry; calculateMd5
     * always runs before uploadSlices, so the later readers of this future see it non-null.
     */
    private Future<GetFileMd5Result> calculateFileMd5Future;
    private final CloudDataType cloudDataType;
    private final CloudIOFile cloudIOFile;
    private final CloudIOTransferListener cloudIOTransferListener;
    /**
     * One pool serves the MD5 job, every non-last slice task and the last slice, so a running MD5
     * calculation occupies one of the maxParallelSliceCount threads.
     */
    private final ThreadPoolExecutor executorService;
    /**
     * Turns per-slice byte progress into whole-file progress for the listener; it is seeded with
     * the bytes of slices that already succeeded in an earlier attempt.
     */
    private final LimitFileProgressHelper limitFileProgressHelper;
    /**
     * Retry budget for a completion answer that lists missing parts: it starts at 1, so one such
     * answer triggers a re-upload and a second one is reported as a completion failure.
     */
    private int maxTryMissingSlicesCount;
    /**
     * Reset on each entry to run(), so after a missing-slices retry the logged costs measure only
     * the latest pass.
     */
    private long startUploadTs;
    /**
     * Shared with every slice task and the MD5 job; it holds the stop flag with its stop type and
     * limit code, and failures recorded through setFail.
     */
    private final TransferContext transferContext;

    /**
     * Wraps a plain Context in a new TransferContext, so this task's stop state is not shared with
     * any other task.
     */
    public CloudLargerFileUploadTask(Context context, CloudIOFile cloudIOFile, CloudDataType cloudDataType, CloudIOTransferListener cloudIOTransferListener) {
        this(new TransferContext(context), cloudIOFile, cloudDataType, cloudIOTransferListener);
    }

    public CloudLargerFileUploadTask(TransferContext transferContext, CloudIOFile cloudIOFile, CloudDataType cloudDataType, CloudIOTransferListener cloudIOTransferListener) {
        this.limitFileProgressHelper = new LimitFileProgressHelper(TAG);
        this.maxTryMissingSlicesCount = 1;
        this.transferContext = transferContext;
        this.cloudIOFile = cloudIOFile;
        this.cloudDataType = cloudDataType;
        this.cloudIOTransferListener = cloudIOTransferListener;
        int maxParallelSliceCount = CloudIOConfig.getMaxParallelSliceCount(cloudIOFile);
        // Core and maximum size are both the configured parallel slice count, and the
        // LinkedBlockingQueue has no capacity bound, so extra submissions wait in the queue
        // instead of starting more threads.
        this.executorService = new ThreadPoolUtil.CloudThreadPoolExecutor(maxParallelSliceCount, maxParallelSliceCount, TimeUnit.SECONDS, new LinkedBlockingQueue(), new ThreadPoolUtil.NamedThreadFactory("IOSliceTransfer"), new ThreadPoolUtil.LoggingRejectionHandler());
    }

    /**
     * Returns true only when a stop was requested, and in that case it has already reported the
     * stop error through onFinish; each caller returns at once on true so no later step runs or
     * reports again.
     */
    private boolean checkStop(String str) {
        if (!this.transferContext.isStop()) {
            return false;
        }
        AuthBridge.logCloudInfo(StringUtils2.concatThree("upload big file stop success ", str, " stopType:").append(this.transferContext.getStopType()).append(" limitCode:").append(this.transferContext.getLimitErrorCode()), getLogMsg(), TAG);
        // The stop error is built from the stop type and limit code stored by stop(), so the
        // listener learns why the upload ended.
        onFinish(CloudIOUploadTask.getUploadStopError(this.cloudIOFile, this.transferContext.getStopType(), this.transferContext.getLimitErrorCode()));
        return true;
    }

    private CloudDataBase getCloudDataBase() {
        return CloudDataBase.getInstanceForDataType(this.cloudDataType);
    }

    private String getLogMsg() {
        StringBuilder builder = new StringBuilder(" fileTaskId:");
        builder.append(this.cloudIOFile.getId());
        builder.append(CloudIOLogger.getPrintLog(this.cloudDataType, this.cloudIOFile));
        return builder.toString();
    }

    /**
     * Copies the inner error code and message onto the file before notifying the listener, so the
     * listener and any later database write see the final outcome on the CloudIOFile itself;
     * NO_ERROR is also passed through here on success.
     */
    private void onFinish(CloudKitError cloudKitError) {
        String errorMsg = cloudKitError.getErrorMsg();
        this.cloudIOFile.setErrorCode(cloudKitError.getInnerErrorCode());
        this.cloudIOFile.setErrorMsg(errorMsg);
        this.cloudIOTransferListener.onFinish(this.cloudIOFile, this.cloudDataType, cloudKitError);
    }

    @Override // com.heytap.cloudkit.libsync.io.transfer.ICloudIOTransferTask
    public void abort(CloudIOFile cloudIOFile, CloudKitError cloudKitError) {
    }

    @Override // com.heytap.cloudkit.libsync.io.transfer.ICloudIOTransferTask
    public CloudDataType getCloudDataType() {
        return this.cloudDataType;
    }

    @Override // com.heytap.cloudkit.libsync.io.transfer.ICloudIOTransferTask
    public CloudIOFile getCloudIOFile() {
        return this.cloudIOFile;
    }

    @Override // com.heytap.cloudkit.libsync.io.transfer.ICloudIOTransferTask
    public boolean isAbortOtherTask() {
        return false;
    }

    /**
     * A retry after missing parts re-enters this method from inside completeUpload; initUpload
     * then skips the network call because both URLs are already set, and calculateMd5 keeps the
     * existing future.
     */
    @Override
    public void run() {
        this.startUploadTs = System.currentTimeMillis();
        if (!initUpload()) {
            return;
        }
        // Starts the MD5 job without waiting, so hashing overlaps the slice uploads.
        calculateMd5();
        if (!uploadSlices()) {
            // On any slice failure the listener has already been notified, so the only cleanup is
            // interrupting a still-running MD5 calculation.
            cancelCalculateMd5();
        } else {
            completeUpload();
        }
    }

    @Override
    public void stop(final int stopType, final int limitErrorCode) {
        // Only records the stop in the shared context; the upload notices it at its next
        // checkStop, and the slice tasks are handed the same context.
        this.transferContext.stop(stopType, limitErrorCode);
    }

    private void calculateMd5() {
        if (this.calculateFileMd5Future == null) {
            this.calculateFileMd5Future = this.executorService.submit(new ThreadPoolUtil.FlaggedCallable(new Callable<GetFileMd5Result>() {
                @Override // java.util.concurrent.Callable
                public GetFileMd5Result call() throws Exception {
                    try {
                        long currentTimeMillis = System.currentTimeMillis();
                        // Hashes the content behind the file URI in this worker thread; a null or
                        // empty result is turned into an MD5 failure just below.
                        String md5 = CloudFileIOUtil.getMd5(CloudLargerFileUploadTask.this.transferContext.getContext(), Uri.parse(CloudLargerFileUploadTask.this.cloudIOFile.getFileUri()));
                        CloudIOLogger.i(CloudLargerFileUploadTask.TAG, "upload big file calculateMd5 success " + md5 + " cost:" + (System.currentTimeMillis() - currentTimeMillis) + " " + CloudLargerFileUploadTask.this.getLogMsg());
                        if (TextUtils.isEmpty(md5)) {
                            CloudKitError error = CloudKitError.createByFormat(CloudKitError.UPLOAD_BIG_FILE_GET_MD5_FAIL, "get md5 is null no Exception");
                            // Besides returning the error, the failure is stored in the shared
                            // context so other parts holding the context can see the upload has
                            // failed.
                            CloudLargerFileUploadTask.this.transferContext.setFail(error);
                            return GetFileMd5Result.getErrorResult(error);
                        }
                        return new GetFileMd5Result(md5, CloudKitError.NO_ERROR);
                    } catch (InterruptedException e) {
                        CloudIOLogger.i(CloudLargerFileUploadTask.TAG, "upload big file cancel calculateMd5 fail getMd5 exception ");
                        return GetFileMd5Result.getErrorResult(CloudKitError.createByFormat(CloudKitError.UPLOAD_BIG_FILE_GET_MD5_FAIL, "get md5 is null InterruptedException"));
                    } catch (Exception e) {
                        CloudIOLogger.e(CloudLargerFileUploadTask.TAG, "upload big file calculateMd5 fail getMd5 exception " + e.getMessage() + CloudLargerFileUploadTask.this.getLogMsg());
                        // When hashing throws, a missing local file is reported as
                        // UPLOAD_NOT_FIND_LOCAL_FILE rather than a generic MD5 failure, so the
                        // listener gets the more specific cause.
                        if (!CloudFileIOUtil.isExist(CloudLargerFileUploadTask.this.transferContext.getContext(), CloudLargerFileUploadTask.this.cloudIOFile)) {
                            CloudIOLogger.e(CloudLargerFileUploadTask.TAG, "upload slice failed not find local file " + CloudLargerFileUploadTask.this.getLogMsg());
                            CloudLargerFileUploadTask.this.transferContext.setFail(CloudKitError.UPLOAD_NOT_FIND_LOCAL_FILE);
                            return GetFileMd5Result.getErrorResult(CloudKitError.UPLOAD_NOT_FIND_LOCAL_FILE);
                        }
                        CloudKitError error = CloudKitError.createByFormat(CloudKitError.UPLOAD_BIG_FILE_GET_MD5_FAIL, e.getMessage());
                        CloudLargerFileUploadTask.this.transferContext.setFail(error);
                        return GetFileMd5Result.getErrorResult(error);
                    }
                }
            }, CloudOifaceBindHelper.isOifaceBind(this.cloudIOFile)));
        }
    }

    private void cancelCalculateMd5() {
        // A finished future needs no cancel; cancel(true) interrupts the hashing thread, which
        // lands in the InterruptedException branch of the job.
        if (this.calculateFileMd5Future.isDone()) {
            return;
        }
        this.calculateFileMd5Future.cancel(true);
    }

    // Without waitForResult an unfinished calculation counts as "no error yet".
    private GetFileMd5Result checkCalculateFileMd5Fail(boolean waitForResult) {
        // Example: after the slices finish while hashing is still running, uploadSlices passes
        // false and gets an empty MD5 with NO_ERROR, so the last slice still goes up;
        // completeUpload later passes true and blocks until the hash is ready.
        if (!this.calculateFileMd5Future.isDone() && !waitForResult) {
            return new GetFileMd5Result("", CloudKitError.NO_ERROR);
        }
        try {
            // An error found inside the job is returned as a normal result; an exception here
            // comes from get itself, such as a cancelled future, and is mapped to
            // UPLOAD_BIG_FILE_GET_MD5_FAIL.
            return this.calculateFileMd5Future.get();
        } catch (Exception e) {
            CloudIOLogger.e(TAG, "checkCalculateFileMd5Fail get exception:" + e.getMessage());
            return GetFileMd5Result.getErrorResult(CloudKitError.createByFormat(CloudKitError.UPLOAD_BIG_FILE_GET_MD5_FAIL, "get md5 is null calculateFileMd5 get exception:" + e.getMessage()));
        }
    }

    private void completeUpload() {
        if (checkStop("upload big file completeUpload check stop ")) {
            return;
        }
        // Blocks until hashing ends, because the completion request must carry the MD5 of the
        // whole file.
        GetFileMd5Result md5Result = checkCalculateFileMd5Fail(true);
        if (md5Result.cloudKitError.isSuccess()) {
            String md5 = md5Result.md5;
            long fileSize = this.cloudIOFile.getFileSize();
            // Slice size, count and last-chunk size are recomputed from the rule id and file size
            // exactly as uploadSlices derived them, so the server is told the layout the parts
            // were uploaded with.
            long sliceSize = CloudSliceRuleController.getSliceSize(this.cloudIOFile.getSliceRuleId(), fileSize);
            int sliceCount = CloudSliceRuleController.getSliceCount(fileSize, sliceSize);
            // The true argument asks for the last slice's chunk size, which the log labels
            // lastSliceSize and the request sends beside the regular slice size.
            long chunkSize = CloudSliceRuleController.getChunkSize(true, sliceSize, sliceCount, fileSize);
            CloudIOLogger.i(TAG, AuthBridge.concatLongBetween("upload big file completeUpload start lastSliceSize:", chunkSize, " sliceSize:").append(sliceSize).append(" sliceCount:").append(sliceCount).append(", calculateFileMd5:").append(md5).append(" ").append(getLogMsg()).append(", serverExtra:").append(this.cloudIOFile.getServerExtra()).toString());
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("CLOUD-KIT-OOS-RULEID", this.cloudIOFile.getSliceRuleId());
            CloudIOCommHeader.setUploadHeaderKey(this.cloudIOFile, hashMap);
            CloudBaseResponse response = CloudIOHttpProxy.execute(((CloudHostService) CloudServiceFactory.getServiceForFile(this.cloudIOFile)).completeLargerUpload(this.cloudIOFile.getCompleteUrl(), hashMap, new CloudCompleteUploadRequest(fileSize, sliceCount, (int) sliceSize, (int) chunkSize, md5, this.cloudIOFile.getSpaceId())));
            // When this returns true the outcome has already been reported, or a retry run has
            // already handled it, so this pass must stop here.
            if (isRspCompleteError(response, fileSize, sliceSize, sliceCount)) {
                return;
            }
            // Safe to dereference the chain because isRspCompleteError returned false only after
            // checking data, bizResult, successResult and a non-empty ocloudId.
            CloudCompleteUploadRsp.SuccessResult successResult = ((CloudCompleteUploadRsp) response.data).bizResult.successResult;
            String ocloudId = successResult.ocloudId;
            String checkPayload = successResult.checkPayload;
            this.cloudIOFile.setCloudId(ocloudId);
            this.cloudIOFile.setCheckPayload(checkPayload);
            if (TextUtils.isEmpty(checkPayload)) {
                CloudIOLogger.e(TAG, "upload big file completeUpload rsp checkPayload is empty");
            } else {
                CloudIOLogger.e(TAG, "upload big file completeUpload ocloudId:" + ocloudId + ", checkPayload:" + checkPayload);
            }
            // The cloud id and check payload are written to the database before the second stop
            // check, so a stop arriving now leaves them stored while the slice records stay in
            // place.
            int updateCloudIdResult = getCloudDataBase().getDbHelper().updateCloudId(this.cloudIOFile.getCloudId(), this.cloudIOFile.getCheckPayload(), this.cloudIOFile);
            if (checkStop("upload big file completeUpload check stop2 ")) {
                return;
            }
            // Slice records for this task id are removed only after a successful completion; until
            // then they are what lets a later run resume.
            int deleteSliceResultCount = getCloudDataBase().getRecordDao().deleteByTaskId(this.cloudIOFile.getId());
            final StringBuilder builder = AuthBridge.concatLongBetween("upload big file completeUpload success uploadCost:", System.currentTimeMillis() - this.startUploadTs, " fileSize:").append(fileSize).append(" updateCloudId result:").append(updateCloudIdResult);
            builder.append(", deleteSliceResultCount:");
            builder.append(deleteSliceResultCount);
            builder.append(" taskId:");
            builder.append(this.cloudIOFile.getId());
            builder.append(" ");
            AuthBridge.logCloudInfo(builder, getLogMsg(), TAG);
            onFinish(CloudKitError.NO_ERROR);
            return;
        }
        final StringBuilder builder = new StringBuilder("upload big file get file md5 fail ");
        CallbackHelper.logCloudError(builder, getLogMsg(), TAG);
        onFinish(md5Result.cloudKitError);
    }

    // Marks the parts the server reports missing for re-upload and reruns the task, a limited number of times.
    private boolean doMissingSlicesError(CloudCompleteUploadRsp.BizResult bizResult, long fileSize, long sliceSize, int sliceCount) {
        // Reads the remaining budget before validating the response, so a missing or empty parts
        // list leaves the budget untouched and the caller reports a normal completion failure.
        int tryCount = this.maxTryMissingSlicesCount;
        if (tryCount <= 0) {
            CloudIOLogger.e(TAG, "doMissingSlicesError maxTryMissingSlicesCount <= 0 , " + this.maxTryMissingSlicesCount);
            return false;
        }
        if (bizResult == null || bizResult.missingPartsResult == null || bizResult.missingPartsResult.missingParts == null || bizResult.missingPartsResult.missingParts.isEmpty()) {
            CloudIOLogger.e(TAG, "doMissingSlicesError missingPartsResult is null");
            return false;
        }
        // The budget is spent before the retry starts, so the nested run() sees zero and cannot
        // retry again.
        this.maxTryMissingSlicesCount = tryCount - 1;
        StringBuilder builder = new StringBuilder("doMissingSlicesError try uploadSlices missingParts:");
        builder.append(bizResult.missingPartsResult.missingParts);
        CloudIOLogger.w(TAG, builder.toString());
        // Updates the stored slice records for the listed parts, using the same size and count as
        // the completion request, so the next uploadSlices pass uploads them again.
        CloudSliceHelper.updateCloudSliceFileList(bizResult.missingPartsResult.missingParts, this.cloudIOFile, fileSize, sliceSize, sliceCount, this.cloudDataType);
        // The shared context is reset before re-running so an earlier stop or failure state does
        // not end the new pass at once.
        this.transferContext.reset();
        // Runs the whole flow again synchronously on this thread; that nested run reports the
        // final outcome, so the caller returns without calling onFinish itself.
        run();
        return true;
    }

    private boolean initUpload() {
        if (checkStop("upload big file initUpload check stop ")) {
            return false;
        }
        // Both URLs present means an earlier run already initialised this upload, so no init
        // request is sent and the stored URLs are reused.
        if (!TextUtils.isEmpty(this.cloudIOFile.getIoUrl()) && !TextUtils.isEmpty(this.cloudIOFile.getCompleteUrl())) {
            StringBuilder builder = new StringBuilder("initUpload already has url ");
            builder.append(getLogMsg());
            builder.append(", ioUrl:");
            builder.append(this.cloudIOFile.getIoUrl());
            builder.append(", completeUrl:");
            builder.append(this.cloudIOFile.getCompleteUrl());
            CloudIOLogger.i(TAG, builder.toString());
            return true;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        // The slice rule id and file size travel as headers; the space id and the file's existing
        // MD5 are added only when non-empty.
        hashMap.put("CLOUD-KIT-OOS-RULEID", this.cloudIOFile.getSliceRuleId());
        hashMap.put("CLOUD-KIT-OOS-SIZE", String.valueOf(this.cloudIOFile.getFileSize()));
        CloudIOCommHeader.setUploadHeaderKey(this.cloudIOFile, hashMap);
        if (!TextUtils.isEmpty(this.cloudIOFile.getSpaceId())) {
            hashMap.put("CLOUD-KIT-SPACE-APPLYID", this.cloudIOFile.getSpaceId());
        }
        if (!TextUtils.isEmpty(this.cloudIOFile.getMd5())) {
            hashMap.put("CLOUD-KIT-OOS-MD5", this.cloudIOFile.getMd5());
        }
        final CloudBaseResponse response = CloudIOHttpProxy.execute(((CloudHostService) CloudServiceFactory.getServiceForFile(this.cloudIOFile)).initLargerUpload(this.cloudIOFile.getModule(), this.cloudDataType.getType(), hashMap));
        // A network-level failure is checked before the HTTP status so it gets its own error,
        // distinct from a server answer with a non-200 code.
        if (response.code == CloudHttpProxy.CloudProxyRspError.NETWORK_ERROR.getError()) {
            CloudKitError cloudKitError = CloudKitError.UPLOAD_BIG_FILE_INIT_NETWORK_ERROR;
            CloudKitError error = CloudKitError.createByFormat(cloudKitError, String.valueOf(response.code), response.errmsg);
            final StringBuilder builder = new StringBuilder("upload big file initUpload fail net error code:");
            builder.append(response.code);
            builder.append(" errMsg:");
            builder.append(response.errmsg);
            builder.append(", innerCode:");
            builder.append(cloudKitError.getInnerErrorCode());
            builder.append(", ");
            CallbackHelper.logCloudError(builder, getLogMsg(), TAG);
            onFinish(error);
            return false;
        }
        if (response.code != 200) {
            CloudKitError initFailError = CloudKitError.UPLOAD_BIG_FILE_INIT_FAIL;
            CloudKitError error = CloudKitError.createByFormat(initFailError, String.valueOf(response.code), response.errmsg);
            StringBuilder builder = new StringBuilder("upload big file initUpload fail code:");
            builder.append(response.code);
            builder.append(", errMsg:");
            builder.append(response.errmsg);
            builder.append(" innerCode:");
            builder.append(initFailError.getInnerErrorCode());
            builder.append(", ");
            builder.append(getLogMsg());
            CloudIOLogger.e(TAG, builder.toString());
            // Only the non-200 branch attaches the server's response details to the error; the
            // network-error branch has none to attach.
            CloudKitError.setServerRspInfo(error, response);
            onFinish(error);
            return false;
        }
        Object data = response.data;
        if (data != null && ((CloudInitUploadRsp) data).bizResult != null) {
            // Both URLs are required: without the part URL no slice can be sent and without the
            // completion URL the upload cannot finish, so either missing ends the task.
            if (TextUtils.isEmpty(((CloudInitUploadRsp) data).bizResult.uploadPartUrl)) {
                final StringBuilder builder = new StringBuilder("upload big file initUpload fail uploadPartUrl is null ");
                CallbackHelper.logCloudError(builder, getLogMsg(), TAG);
                onFinish(CloudKitError.UPLOAD_BIG_FILE_IO_URL_EMPTY);
                return false;
            }
            if (TextUtils.isEmpty(((CloudInitUploadRsp) response.data).bizResult.completeUrl)) {
                final StringBuilder builder = new StringBuilder("upload big file initUpload fail complete url is null ");
                CallbackHelper.logCloudError(builder, getLogMsg(), TAG);
                onFinish(CloudKitError.UPLOAD_BIG_FILE_COMPLETE_URL_EMPTY);
                return false;
            }
            // The URLs are set on the in-memory file first, so the rest of this run uses them even
            // if the database update below matches no row.
            this.cloudIOFile.setIoUrl(((CloudInitUploadRsp) response.data).bizResult.uploadPartUrl);
            this.cloudIOFile.setCompleteUrl(((CloudInitUploadRsp) response.data).bizResult.completeUrl);
            CloudDbHelper dbHelper = getCloudDataBase().getDbHelper();
            CloudIOFile cloudIOFile = this.cloudIOFile;
            // The stored record is located by type, module, zone, URI, MD5 and share info; the
            // number of updated rows is only logged, never checked.
            int updateResult = CloudDataBase.getInstance((CloudDataBaseType) dbHelper.dataBaseType).getCloudIOFileDao().updateFileCompleteUrl(cloudIOFile.getType(), ((CloudInitUploadRsp) response.data).bizResult.uploadPartUrl, ((CloudInitUploadRsp) response.data).bizResult.completeUrl, cloudIOFile.getModule(), cloudIOFile.getZone(), cloudIOFile.getFileUri(), cloudIOFile.getMd5(), cloudIOFile.getShareInfo());
            StringBuilder builder = new StringBuilder("upload big file initUpload success result:");
            builder.append(updateResult);
            builder.append(", ");
            builder.append(getLogMsg());
            builder.append(", ioUrl:");
            builder.append(this.cloudIOFile.getIoUrl());
            builder.append(", completeUrl:");
            builder.append(this.cloudIOFile.getCompleteUrl());
            CloudIOLogger.i(TAG, builder.toString());
            return true;
        }
        StringBuilder builder = new StringBuilder("upload big file initUpload fail data or bizResult is null innerCode:");
        CloudKitError rspEmptyError = CloudKitError.UPLOAD_BIG_FILE_INIT_RSP_EMPTY;
        builder.append(rspEmptyError.getInnerErrorCode());
        builder.append(", ");
        CallbackHelper.logCloudError(builder, getLogMsg(), TAG);
        onFinish(rspEmptyError);
        return false;
    }

    /**
     * Returns true when the task must not continue, because an error was reported or a
     * missing-parts retry already ran; it returns false only for a 200 answer whose result carries
     * a non-empty ocloudId.
     */
    private boolean isRspCompleteError(CloudBaseResponse<CloudCompleteUploadRsp> cloudBaseResponse, long fileSize, long sliceSize, int sliceCount) {
        if (cloudBaseResponse.code == CloudHttpProxy.CloudProxyRspError.NETWORK_ERROR.getError()) {
            CloudKitError cloudKitError = CloudKitError.UPLOAD_BIG_FILE_COMPLETE_NETWORK_ERROR;
            CloudKitError error = CloudKitError.createByFormat(cloudKitError, String.valueOf(cloudBaseResponse.code), cloudBaseResponse.errmsg);
            final StringBuilder builder = new StringBuilder("upload big file completeUpload failed code:");
            builder.append(cloudBaseResponse.code);
            builder.append(", errMsg:");
            builder.append(cloudBaseResponse.errmsg);
            builder.append(" innerCode:");
            builder.append(cloudKitError.getInnerErrorCode());
            builder.append(", ");
            CallbackHelper.logCloudError(builder, getLogMsg(), TAG);
            onFinish(error);
            return true;
        }
        int code = cloudBaseResponse.code;
        if (code != 200) {
            boolean handled = false;
            // Only code 9549 with a response body can start a missing-parts retry; if
            // doMissingSlicesError declines, for example with the budget spent, the answer falls
            // through to the generic completion failure below.
            if (code == 9549 && cloudBaseResponse.data != null && doMissingSlicesError(cloudBaseResponse.data.bizResult, fileSize, sliceSize, sliceCount)) {
                handled = true;
            }
            if (handled) {
                return true;
            }
            CloudKitError error = CloudKitError.createByFormat(CloudKitError.UPLOAD_BIG_FILE_COMPLETE_FAIL, String.valueOf(cloudBaseResponse.code), cloudBaseResponse.errmsg);
            CloudKitError.setServerRspInfo(error, cloudBaseResponse);
            final StringBuilder builder = new StringBuilder("upload big file completeUpload failed ");
            builder.append(error.getErrorMsg());
            builder.append(" ");
            CallbackHelper.logCloudError(builder, getLogMsg(), TAG);
            onFinish(error);
            return true;
        }
        Object data = cloudBaseResponse.data;
        // A 200 answer is still treated as a failure when any part of the success chain is absent
        // or the ocloudId is empty, since completeUpload needs that id.
        if (data == null || ((CloudCompleteUploadRsp) data).bizResult == null || ((CloudCompleteUploadRsp) data).bizResult.successResult == null || TextUtils.isEmpty(((CloudCompleteUploadRsp) data).bizResult.successResult.ocloudId)) {
            final StringBuilder builder = new StringBuilder();
            builder.append(CloudKitError.UPLOAD_BIG_FILE_COMPLETE_RSP_NULL.getErrorMsg());
            CallbackHelper.logCloudError(builder, getLogMsg(), TAG);
            onFinish(CloudKitError.UPLOAD_BIG_FILE_COMPLETE_FAIL);
            return true;
        }
        return false;
    }

    private boolean uploadLastFileSlice(CloudSliceFile cloudSliceFile) {
        if (checkStop("upload big file uploadLastFileSlice check stop ")) {
            return false;
        }
        // A last slice already marked successful by an earlier attempt is not sent again.
        if (cloudSliceFile.status == CloudSliceStatus.SUCCESS.getStatus()) {
            CloudIOLogger.i(TAG, "upload big file uploadLastFileSlice uploadSlices already success " + getLogMsg() + " " + cloudSliceFile);
            return true;
        }
        CloudIOLogger.i(TAG, "upload big file uploadLastFileSlice uploadSlices start " + getLogMsg() + " " + cloudSliceFile);
        // This listener's onFinish does nothing because the outcome is read from the future's
        // result below; only progress is forwarded, through the shared progress helper, so the
        // whole-file total keeps growing.
        Future future = this.executorService.submit(new ThreadPoolUtil.FlaggedCallable(new CloudSliceFileUploadTask(this.transferContext.getContext(), this.transferContext, cloudSliceFile, this.cloudIOFile, this.cloudDataType, new CloudSliceFileListener() {
            @Override // com.heytap.cloudkit.libsync.io.transfer.bean.CloudSliceFileListener
            public void onFinish(CloudIOFile cloudIOFile, CloudSliceFile sliceFile, CloudKitError cloudKitError) {
            }

            @Override // com.heytap.cloudkit.libsync.io.transfer.bean.CloudSliceFileListener
            public void onProgress(CloudIOFile cloudIOFile, CloudSliceFile sliceFile, long progress, long total) {
                CloudLargerFileUploadTask.this.limitFileProgressHelper.onLargeFileTotalProcess(cloudIOFile, CloudLargerFileUploadTask.this.cloudDataType, progress, CloudLargerFileUploadTask.this.cloudIOTransferListener);
            }
        }), CloudOifaceBindHelper.isOifaceBind(this.cloudIOFile)));
        try {
            // Blocks until the last slice ends; the stop check right after means a stop during
            // this upload is reported as a stop, not as a slice error.
            CloudSliceFileResult cloudSliceFileResult = (CloudSliceFileResult) future.get();
            if (checkStop("upload big file uploadLastFileSlice get check stop ")) {
                return false;
            }
            if (cloudSliceFileResult.cloudSliceFile.errorCode == CloudKitError.NO_ERROR.getInnerErrorCode()) {
                CloudIOLogger.i(TAG, "upload big file uploadLastFileSlice uploadSlices success cloudSliceFile:" + cloudSliceFileResult.cloudSliceFile + " " + getLogMsg());
                return true;
            }
            StringBuilder builder = new StringBuilder("upload big file uploadLastFileSlice uploadSlices fail updateStatusSliceResult:");
            // The failure is written to this slice's record by task id and slice number with its
            // error code and message; the returned update count only goes into the log.
            builder.append(getCloudDataBase().getRecordDao().updateStatusAndError(CloudSliceStatus.FAIL.getStatus(), cloudSliceFileResult.cloudSliceFile.errorCode, cloudSliceFileResult.cloudSliceFile.errorMsg, cloudSliceFileResult.cloudSliceFile.fileTaskId, cloudSliceFileResult.cloudSliceFile.sliceNumber));
            builder.append(" cloudSliceFile:");
            builder.append(cloudSliceFileResult.cloudSliceFile);
            builder.append(" ");
            builder.append(getLogMsg());
            CloudIOLogger.d(TAG, builder.toString());
            onFinish(cloudSliceFileResult.getCloudSyncError());
            return false;
        } catch (Exception e) {
            StringBuilder builder = new StringBuilder("upload big file uploadLastFileSlice uploadSlices fail exception :");
            builder.append(e.getMessage());
            CloudIOLogger.e(TAG, builder.toString());
            // Any exception from waiting on the future, such as an interruption, is reported with
            // one fixed error instead of the slice's own error.
            onFinish(CloudKitError.UPLOAD_BIG_FILE_LAST_SLICE_FUTURE_FAIL);
            return false;
        }
    }

    private boolean uploadSlices() {
        if (checkStop("upload big file uploadSlices check stop ")) {
            return false;
        }
        long fileSize = this.cloudIOFile.getFileSize();
        long sliceSize = CloudSliceRuleController.getSliceSize(this.cloudIOFile.getSliceRuleId(), fileSize);
        // A non-positive slice size means the rule id and file size gave no usable layout, so the
        // upload stops before any slice work or database change.
        if (sliceSize <= 0) {
            final StringBuilder builder = new StringBuilder("upload big file uploadSlices fail get slice size fail ");
            CallbackHelper.logCloudError(builder, getLogMsg(), TAG);
            onFinish(CloudKitError.UPLOAD_BIG_FILE_SLICE_SIZE_FAIL);
            return false;
        }
        int sliceCount = CloudSliceRuleController.getSliceCount(fileSize, sliceSize);
        // Called with INIT, FAIL and RUNNING for this task's records before the slice list is
        // read, so any status change it makes is visible to getAllCloudSliceFileList; the returned
        // count is only logged.
        int resetFailSliceResultCount = getCloudDataBase().getRecordDao().updateStatusByStatuses(CloudSliceStatus.INIT.getStatus(), CloudSliceStatus.FAIL.getStatus(), CloudSliceStatus.RUNNING.getStatus(), this.cloudIOFile.getId());
        List<CloudSliceFile> allCloudSliceFileList = CloudSliceHelper.getAllCloudSliceFileList(fileSize, sliceSize, sliceCount, this.cloudIOFile, this.cloudDataType);
        ArrayList<CloudSliceFileUploadTask> sliceTasks = new ArrayList<>();
        CloudIOLogger.i(TAG, "upload big file uploadSlices ,allCloudSliceFileList.size:" + allCloudSliceFileList.size() + ",sliceCount:" + sliceCount + ",fileSize:" + fileSize + ",sliceSize:" + sliceSize + ",resetFailSliceResultCount:" + resetFailSliceResultCount + getLogMsg());
        ArrayList<Integer> successSliceIndexList = new ArrayList<>();
        ArrayList<Integer> resumeSliceIndexList = new ArrayList<>();
        int accumulatedSuccessMaxSliceIndex = -1;
        long byteSuccessCount = 0;
        // The last slice is uploaded separately after all other slices succeeded.
        for (int i = 0; i < allCloudSliceFileList.size() - 1; i++) {
            CloudSliceFile cloudSliceFile = allCloudSliceFileList.get(i);
            CloudSliceFileUploadTask cloudSliceFileUploadTask = new CloudSliceFileUploadTask(this.transferContext.getContext(), this.transferContext, cloudSliceFile, this.cloudIOFile, this.cloudDataType);
            int status = cloudSliceFile.status;
            if (status != CloudSliceStatus.SUCCESS.getStatus()) {
                resumeSliceIndexList.add(Integer.valueOf(i));
            } else {
                int sliceNumber = cloudSliceFile.sliceNumber;
                // Grows only while successful slices form an unbroken run from the first. Example
                // with 1-based slice numbers 1, 2 and 4 successful, walked in that order: start
                // -1; slice 1 gives 0-(-1)=1, so it becomes 0; slice 2 gives 1-0=1, so 1; slice 4
                // gives 3-1=2, so it stays 1.
                if (sliceNumber - 1 - accumulatedSuccessMaxSliceIndex == 1) {
                    accumulatedSuccessMaxSliceIndex = sliceNumber - 1;
                }
                byteSuccessCount += cloudSliceFile.chunkSize;
                // Successful slices still get a task in sliceTasks, marked with
                // setSliceSuccessResult, so the manager receives one task per non-last slice in
                // list order.
                cloudSliceFileUploadTask.setSliceSuccessResult();
                successSliceIndexList.add(Integer.valueOf(i));
            }
            sliceTasks.add(cloudSliceFileUploadTask);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("upload big file uploadSlices exclude last alreadySuccessSliceCount:");
        sb.append(successSliceIndexList.size());
        sb.append(",resumeSliceCount:");
        sb.append(resumeSliceIndexList.size());
        sb.append(",accumulatedSuccessMaxSliceIndex:");
        sb.append(accumulatedSuccessMaxSliceIndex);
        sb.append(",successSliceIndexList:");
        sb.append(successSliceIndexList);
        sb.append(", resumeSliceIndexList:");
        sb.append(resumeSliceIndexList);
        sb.append(", byteSuccessCount:");
        sb.append(byteSuccessCount);
        sb.append(", ");
        sb.append("CloudSliceTaskMgr");
        AuthBridge.logCloudInfo(sb, getLogMsg(), TAG);
        // Starts the listener's progress from the bytes already uploaded, so a resumed upload does
        // not jump back to zero.
        this.limitFileProgressHelper.resumePreProgress(this.cloudIOFile, this.cloudDataType, byteSuccessCount, this.cloudIOTransferListener);
        CloudSliceTaskMgr cloudSliceTaskMgr = new CloudSliceTaskMgr(this.cloudIOFile, this.cloudDataType, this.executorService, accumulatedSuccessMaxSliceIndex, sliceTasks, this.limitFileProgressHelper, this.cloudIOTransferListener);
        // executeSliceTask schedules the slice tasks on the shared pool, and the get below blocks
        // until the manager has a result.
        cloudSliceTaskMgr.executeSliceTask();
        CloudSliceFileResult cloudSliceFileResult = null;
        try {
            CloudSliceFileResult taskResult = (CloudSliceFileResult) cloudSliceTaskMgr.get();
            // A successful result is turned into null, so null from here on means every non-last
            // slice succeeded.
            if (taskResult.cloudSyncError.isSuccess()) {
                taskResult = null;
            }
            cloudSliceFileResult = taskResult;
        } catch (Exception e) {
            StringBuilder builder = new StringBuilder("upload big file uploadSlices fail exclude get exception e:");
            builder.append(e.getMessage());
            builder.append(getLogMsg());
            CloudIOLogger.e(TAG, builder.toString());
            // A failure while waiting on the manager becomes a synthetic slice result, so it takes
            // the same failure path as a slice error below.
            cloudSliceFileResult = new CloudSliceFileResult(CloudKitError.UPLOAD_BIG_FILE_SLICE_FUTURE_FAIL);
        }
        StringBuilder costBuilder = AuthBridge.concatLongBetween("upload big file uploadSlices exclude last success cost:", System.currentTimeMillis() - this.startUploadTs, " size:");
        costBuilder.append(this.cloudIOFile.getFileSize());
        AuthBridge.logCloudInfo(costBuilder, getLogMsg(), TAG);
        if (checkStop("upload big file uploadSlices check stop ")) {
            return false;
        }
        // The MD5 result is checked without waiting, so a hashing failure that has already
        // happened ends the task before the last slice is sent, even if the slices succeeded.
        GetFileMd5Result md5Result = checkCalculateFileMd5Fail(false);
        if (!md5Result.cloudKitError.isSuccess()) {
            onFinish(md5Result.cloudKitError);
            return false;
        } else if (cloudSliceFileResult == null) {
            // Only after every other slice succeeded and no MD5 error is known yet is the last
            // slice uploaded; its result decides whether run() goes on to completeUpload.
            return uploadLastFileSlice(allCloudSliceFileList.get(allCloudSliceFileList.size() - 1));
        } else {
            CloudIOLogger.e(TAG, "upload big file fail slice fail " + getLogMsg());
            onFinish(cloudSliceFileResult.getCloudSyncError());
            return false;
        }
    }
}
