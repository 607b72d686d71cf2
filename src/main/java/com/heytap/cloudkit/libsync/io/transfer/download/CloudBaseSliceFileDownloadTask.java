/*
 * Downloads one slice of a large file with an HTTP Range request and writes it at the slice's
 * offset into the cache file already named by cloudIOFile's cache URI. The task runs as a Callable
 * whose result is a CloudSliceFileResult. setDownloadSliceResult records each ending: it stores
 * the slice status and error in the database, marks transferContext failed on error and notifies
 * cloudSliceFileListener. Tasks sharing the same TransferContext see that failure in isAllowCall
 * before they start or retry. A ReadNetIOException is retried with a growing sleep, up to three
 * attempts in total, and onStop() cancels the request in flight. Subclasses supply the headers,
 * the request, the md5 expectations and which HTTP codes count as success.
 */
package com.heytap.cloudkit.libsync.io.transfer.download;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.jalrovik.auth.AuthBridge;
import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.jalrovik.cloudslice.CloudSliceFile;
import com.jalrovik.dialog.CallbackHelper;
import okhttp3.ResponseBody;
import com.jalrovik.text.StringUtils2;
import retrofit2.Call;
import retrofit2.Response;
import com.heytap.cloudkit.libcommon.bean.io.CloudSliceStatus;
import com.heytap.cloudkit.libcommon.db.CloudDataBase;
import com.heytap.cloudkit.libcommon.netrequest.CloudHttpProxy;
import com.heytap.cloudkit.libcommon.netrequest.CloudNetworkException;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.ext.ReadNetIOException;
import com.heytap.cloudkit.libsync.io.CloudIOLogger;
import com.heytap.cloudkit.libsync.io.transfer.bean.CloudIStopListener;
import com.heytap.cloudkit.libsync.io.transfer.bean.CloudParseSliceMd5Result;
import com.heytap.cloudkit.libsync.io.transfer.bean.CloudSliceFileListener;
import com.heytap.cloudkit.libsync.io.transfer.bean.TransferContext;
import com.heytap.cloudkit.libsync.io.transfer.upload.bean.CloudSliceFileResult;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;

abstract class CloudBaseSliceFileDownloadTask implements Callable<CloudSliceFileResult>, CloudIStopListener {

    public abstract Map<String, String> getHeaders(@NonNull CloudIOFile cloudIOFile);

    public abstract Call<ResponseBody> createDownloadSliceCall(@NonNull CloudIOFile cloudIOFile, @NonNull Map<String, String> headers);

    /**
     * 对下载分片结果进行md5
     */
    @NonNull
    public abstract CloudParseSliceMd5Result parseSliceMd5(Response<ResponseBody> response, @NonNull CloudIOFile downloadFile, @NonNull String rangeStr);

    /**
     * The subclass decides which HTTP status codes count as a successful ranged response.
     */
    public abstract boolean isDownloadSliceRspSuccess(int code);

    private static final String TAG = "CloudBaseSliceFileDownloadTask";

    private final CloudSliceFile cloudSliceFile;
    private final CloudIOFile cloudIOFile;
    private final CloudDataType cloudDataType;
    private final CloudSliceFileListener cloudSliceFileListener;
    /**
     * Volatile because downloadSlices() sets it on the worker thread while onStop() reads it from
     * whichever thread stops the transfer; it is cleared after each attempt.
     */
    private volatile Call<ResponseBody> downloadSliceCall;
    private final TransferContext transferContext;

    /**
     * This counter is incremented only when a ReadNetIOException is retried, and the loop in
     * call() stops once it reaches 3.
     */
    private int retryCount = 0;

    public CloudBaseSliceFileDownloadTask(@NonNull TransferContext transferContext, @NonNull CloudSliceFile cloudSliceFile,
                                          @NonNull CloudIOFile cloudIOFile, @NonNull CloudDataType cloudDataType,
                                          @NonNull CloudSliceFileListener cloudSliceFileListener) {
        this.cloudSliceFile = cloudSliceFile;
        this.cloudIOFile = cloudIOFile;
        this.cloudDataType = cloudDataType;
        this.cloudSliceFileListener = cloudSliceFileListener;
        this.transferContext = transferContext;
        transferContext.addCloudIStopListener(this);
    }

    @Override
    public CloudSliceFileResult call() throws Exception {
        // The range is computed once and reused for every retry of this slice.
        final String rangeStr = getRange();

        // 读网络流失败时最多重试3次
        while (retryCount < 3) {
            //首先判断停止
            final CloudKitError allowCallError = isAllowCall();
            // The check runs before every attempt, retries included, so a stop or another slice's
            // failure during a backoff sleep ends this slice.
            if (!allowCallError.isSuccess()) {
                //这个地方肯定终止run了，所有统一在这边处理返回结果，不上传到下面判断Stop的方法了。
                return setDownloadSliceResult(allowCallError, rangeStr);
            }

            CloudIOLogger.i(TAG, "download slice file call start size: " + cloudIOFile.getFileSize() + getLogMsg(rangeStr) + "retryCount:" + retryCount);
            try {
                // Normal and non-retryable endings return from inside the try, and only a
                // ReadNetIOException leads to another pass of the loop.
                return downloadAndSaveSlice(rangeStr);
            } catch (Exception e) {
                if (e instanceof ReadNetIOException && retryCount < 3) {
                    CloudKitLogUtil.error(TAG, "download slice file downloadSlices fail exception network error :" + e.getMessage() + "retryCount:" + retryCount);
                    try {
                        // The backoff grows linearly. The first failure sleeps 3000 ms, the second
                        // 6000 ms and the third 9000 ms, after which retryCount is 3, the loop
                        // exits and the retry-exhausted error is returned.
                        Thread.sleep((++retryCount) * 3000L);
                    } catch (final InterruptedException interruptedException) {
                        CloudKitLogUtil.error(TAG, "intercept retry interruptedException maxRetryCount:" + retryCount + " " + interruptedException.getMessage());
                        // An interrupt during the backoff ends the slice with an error derived
                        // from the original network exception.
                        return setDownloadSliceResult(doExceptionError(e), rangeStr);
                    }
                } else {
                    // Any exception other than ReadNetIOException is mapped once and never
                    // retried.
                    return setDownloadSliceResult(doExceptionError(e), rangeStr);
                }
            } finally {
                // The call is cleared after each attempt, so an onStop() during the backoff has
                // nothing to cancel.
                releaseCall();
            }
        }
        // This is reached only after three ReadNetIOExceptions; the concatenated text is passed as
        // rangeStr, so it appears only in the log line.
        return setDownloadSliceResult(CloudKitError.DOWNLOAD_BIG_FILE_SAVE_SLICE_NETWORK_ERROR, CallbackHelper.concat("after retry 3 times still fail ", rangeStr));
    }

    private synchronized void releaseCall() {
        downloadSliceCall = null;
    }

    /**
     * Stop is checked first, so an exception caused by onStop() cancelling the call is reported as
     * a stop.
     */
    private CloudKitError doExceptionError(Exception e) {
        if (checkStop()) {
            return CloudKitError.createFormatErrorByStopType(CloudKitError.DOWNLOAD_BIG_FILE_STOP_SLICE, transferContext.getStopType(), transferContext.getLimitErrorCode(), "download run stop request ");
        } else {
            CloudKitLogUtil.error(TAG, "download slice file downloadSlices fail exception :" + e.getMessage());
            // Unlike the whole-file task, the exception itself is classified here without
            // unwrapping its cause.
            if (CloudNetworkException.doException(e) == CloudHttpProxy.CloudProxyRspError.NETWORK_ERROR.getError()) {
                return CloudKitError.createByFormat(CloudKitError.DOWNLOAD_BIG_FILE_SAVE_SLICE_NETWORK_ERROR, e.getMessage());
            } else {
                return CloudKitError.createByFormat(CloudKitError.DOWNLOAD_BIG_FILE_SAVE_SLICE_EXCEPTION, e.getMessage() == null ? "" : e.getMessage());
            }
        }
    }

    private CloudSliceFileResult downloadAndSaveSlice(String rangeStr) throws Exception {
        //执行请求
        final Response<ResponseBody> downloadRsp = downloadSlices(cloudIOFile, rangeStr);
        //再次判断是否停止（请求耗时较长，走到这里时可能已经停了）
        if (checkStop()) {
            // Each early exit closes the response itself, because the body will not be consumed.
            CloudDownloadSaveUtil.closeRsp(downloadRsp);
            return setDownloadSliceResult(CloudKitError.createFormatErrorByStopType(CloudKitError.DOWNLOAD_BIG_FILE_STOP_SLICE, transferContext.getStopType(), transferContext.getLimitErrorCode(), "download slice after rsp stop "), rangeStr);
        } else {
            //第一步检查rsp的结果
            final CloudKitError isDownloadSliceRspSuccessError = isDownloadSliceRspSuccess(downloadRsp);
            if (!isDownloadSliceRspSuccessError.isSuccess()) {
                // rsp的code不对
                CloudDownloadSaveUtil.closeRsp(downloadRsp);
                return setDownloadSliceResult(isDownloadSliceRspSuccessError, rangeStr);
            }

            //第二步 计算文件md5
            final CloudParseSliceMd5Result parseSliceFileMd5Result = parseSliceMd5(downloadRsp, cloudIOFile, rangeStr);
            if (!parseSliceFileMd5Result.getSliceFileResult().cloudSyncError.isSuccess()) {
                // 第二步 文件md5校验没有通过
                CloudDownloadSaveUtil.closeRsp(downloadRsp);
                return parseSliceFileMd5Result.getSliceFileResult();
            }
            //执行文件保存操作
            String cacheFilePath = cloudIOFile.getCacheUri();
            // This requires cloudIOFile to already hold a file URI for the cache file that all
            // slices write into.
            File cacheFile = new File(Uri.parse(cacheFilePath).getPath());
            final CloudDownloadSaveUtil.CloudDownloadSaveResult downloadStream = CloudDownloadSaveUtil.writeSlice(
                    cacheFile,
                    (cloudSliceFile.sliceNumber - 1) * cloudSliceFile.sliceSize,
                    parseSliceFileMd5Result.isNeedCheckSliceMd5(),
                    parseSliceFileMd5Result.getRangeMd5(),
                    downloadRsp.body().source().inputStream(),
                    downloadRsp.body().contentLength(),
                    (current, total) -> cloudSliceFileListener.onProgress(cloudIOFile, cloudSliceFile, current, total));
            // 再次检查是否需要stop
            if (checkStop()) {
                return setDownloadSliceResult(CloudKitError.createFormatErrorByStopType(CloudKitError.DOWNLOAD_BIG_FILE_STOP_SLICE, transferContext.getStopType(), transferContext.getLimitErrorCode(), "download slice file after save stop"), rangeStr);
            }

            final CloudKitError downloadStreamError = doDownloadStreamSuccess(downloadStream, rangeStr);
            return setDownloadSliceResult(downloadStreamError, rangeStr);

        }
    }

    /**
     * Any error, stop errors included, marks the shared context failed and stores FAIL for this
     * fileTaskId and sliceNumber; NO_ERROR stores SUCCESS. The listener is notified before the
     * result object is returned.
     */
    public CloudSliceFileResult setDownloadSliceResult(@NonNull CloudKitError cloudKitError, String rangeStr) {
        String errorMsg = cloudKitError.getErrorMsg();
        cloudSliceFile.errorCode = cloudKitError.getInnerErrorCode();
        cloudSliceFile.errorMsg = errorMsg;
        int result;
        if (cloudKitError.getInnerErrorCode() != CloudKitError.NO_ERROR.getInnerErrorCode()) {
            transferContext.setFail(cloudKitError);
            result = getCloudDataBase().getRecordDao().updateStatusAndError(CloudSliceStatus.FAIL.getStatus(), cloudSliceFile.errorCode, cloudSliceFile.errorMsg, cloudSliceFile.fileTaskId, cloudSliceFile.sliceNumber);
            AuthBridge.logCloudInfo(new StringBuilder("download slice file fail setDownloadSliceResult fileTaskId:").append(cloudIOFile.getId()).append(" db.result:").append(result).append(" ").append(cloudKitError.getErrorMsg()), getLogMsg(rangeStr), TAG);
        } else {
            result = getCloudDataBase().getRecordDao().updateStatusAndError(CloudSliceStatus.SUCCESS.getStatus(), cloudSliceFile.errorCode, cloudSliceFile.errorMsg, cloudSliceFile.fileTaskId, cloudSliceFile.sliceNumber);
            AuthBridge.logCloudInfo(new StringBuilder("download slice file success setDownloadSliceResult fileTaskId:").append(cloudIOFile.getId()).append(" db.result:").append(result), getLogMsg(rangeStr), TAG);
        }

        cloudSliceFileListener.onFinish(cloudIOFile, this.cloudSliceFile, cloudKitError);
        return new CloudSliceFileResult(this.cloudIOFile, this.cloudSliceFile, cloudKitError);
    }


    private String getRange() {
        // The range end is inclusive, hence the minus one. For example, sliceNumber 2 with
        // sliceSize 1048576 and chunkSize 1048576 gives bytes=1048576-2097151, and the long cast
        // keeps large offsets from overflowing int.
        final long startOffSet = (cloudSliceFile.sliceNumber - 1) * (long) cloudSliceFile.sliceSize;
        final long endOffSet = (cloudSliceFile.sliceNumber - 1) * (long) cloudSliceFile.sliceSize + cloudSliceFile.chunkSize - 1;
        return "bytes=" + startOffSet + "-" + endOffSet;
    }

    public String getLogMsg(String rangeStr) {
        return StringUtils2.concatToBuilder(" ", rangeStr, " ").append(CloudIOLogger.getPrintLog(cloudDataType, cloudIOFile)).toString();
    }


    private CloudKitError doDownloadStreamSuccess(CloudDownloadSaveUtil.CloudDownloadSaveResult downloadStream, String rangeStr) {
        if (!downloadStream.isSuccess) {
            final CloudKitError cloudKitErrorSaveError;
            // An md5 mismatch carries the range in its message so the failing slice can be
            // identified.
            if (downloadStream.isMd5NotMatchError) {
                cloudKitErrorSaveError = CloudKitError.createByFormat(CloudKitError.DOWNLOAD_BIG_FILE_SLICE_MD5_FAIL, downloadStream.errorMsg + " " + rangeStr);
            } else {
                cloudKitErrorSaveError = CloudKitError.createByFormat(CloudKitError.DOWNLOAD_BIG_FILE_SAVE_SLICE_FAIL, downloadStream.errorMsg == null ? "" : downloadStream.errorMsg);
            }
            return cloudKitErrorSaveError;
        } else {
            return CloudKitError.NO_ERROR;
        }
    }

    /**
     * Stop is tested before fail, so a context that is both stopped and failed reports the stop.
     */
    private CloudKitError isAllowCall() {
        if (checkStop()) {
            return CloudKitError.createFormatErrorByStopType(CloudKitError.DOWNLOAD_BIG_FILE_STOP_SLICE, transferContext.getStopType(), transferContext.getLimitErrorCode(), "download slice file call start stop");
        }
        if (transferContext.isFail()) {
            return transferContext.getFailCloudKitError();
        }

        return CloudKitError.NO_ERROR;
    }

    private boolean checkStop() {
        return transferContext.isStop();
    }

    private Response<ResponseBody> downloadSlices(@NonNull CloudIOFile cloudIOFile, String rangeStr)
            throws IOException {
        final Map<String, String> headers = getHeaders(cloudIOFile);
        // The map returned by getHeaders() must be mutable, because the Range header is added to
        // it in place.
        headers.put("Range", rangeStr);
        //请求
        downloadSliceCall = createDownloadSliceCall(cloudIOFile, headers);
        return downloadSliceCall.execute();
    }

    /**
     * 下载分片请求结果是否成功
     */
    @NonNull
    private CloudKitError isDownloadSliceRspSuccess(Response<ResponseBody> downloadRsp) {
        // A rejected status carries the HTTP code and message, and the code is also set as the sub
        // server error code.
        if (!isDownloadSliceRspSuccess(downloadRsp.code())) {
            final CloudKitError cloudKitError = CloudKitError.createByFormat(
                    CloudKitError.DOWNLOAD_BIG_FILE_SLICE_RSP_FAIL,
                    String.valueOf(downloadRsp.code()),
                    downloadRsp.message());
            cloudKitError.setSubServerErrorCode(downloadRsp.code());
            return cloudKitError;
        }
        final ResponseBody responseBody = downloadRsp.body();
        if (responseBody == null) {
            return CloudKitError.DOWNLOAD_BIG_FILE_SLICE_RSP_BODY_NULL;
        }
        return CloudKitError.NO_ERROR;
    }

    private CloudDataBase getCloudDataBase() {
        return CloudDataBase.getInstanceForDataType(cloudDataType);
    }

    /**
     * 停止回调，取消正在执行的分片请求
     *
     * @param stopType       CloudLimitStopType
     * @param limitErrorCode 限制错误码
     */
    @Override
    public synchronized void onStop(int stopType, int limitErrorCode) {
        // onStop() and releaseCall() synchronize on the same object, so the call cannot be cleared
        // between the null check and cancel().
        if (this.downloadSliceCall != null) {
            CloudIOLogger.i(TAG, "onStop download slice" + " stopType:" + stopType + " limitErrorCode:" + limitErrorCode + " " + getLogMsg(getRange()));
            downloadSliceCall.cancel();
        }
    }
}
