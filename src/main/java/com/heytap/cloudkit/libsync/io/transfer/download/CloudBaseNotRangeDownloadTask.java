/*
 * Downloads one whole file in a single request, with no Range header, into a newly created cache
 * file, checks its md5 and saves the cache URI on the file and in the database. Subclasses supply
 * the request headers, the request and the md5 expectations. run() checks the stop state in
 * transferContext at several checkpoints: before creating the cache file, before sending, after
 * the response arrives, after saving and inside exception handling. Each outcome is reported
 * through onFinish, which copies the error onto cloudIOFile and then notifies the listener.
 * onStop() cancels the live request held in call.
 */
package com.heytap.cloudkit.libsync.io.transfer.download;

import android.content.Context;

import androidx.annotation.NonNull;

import com.jalrovik.auth.AuthBridge;
import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.jalrovik.dialog.CallbackHelper;
import okhttp3.ResponseBody;
import com.jalrovik.text.StringUtils2;
import retrofit2.Call;
import retrofit2.Response;
import com.heytap.cloudkit.libcommon.db.CloudDataBase;
import com.heytap.cloudkit.libcommon.netrequest.CloudHttpProxy;
import com.heytap.cloudkit.libcommon.netrequest.CloudNetworkException;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.io.CloudIOLogger;
import com.heytap.cloudkit.libsync.io.net.LimitFileProgressHelper;
import com.heytap.cloudkit.libsync.io.transfer.CloudIOTransferListener;
import com.heytap.cloudkit.libsync.io.transfer.ICloudIOTransferTask;
import com.heytap.cloudkit.libsync.io.transfer.bean.CloudIStopListener;
import com.heytap.cloudkit.libsync.io.transfer.bean.CloudParseFileMd5Result;
import com.heytap.cloudkit.libsync.io.transfer.bean.TransferContext;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

import java.io.IOException;
import java.util.Map;

abstract class CloudBaseNotRangeDownloadTask implements ICloudIOTransferTask, CloudIStopListener {
    private final CloudIOFile cloudIOFile;
    private final CloudIOTransferListener cloudIOFileListener;
    private final CloudDataType cloudDataType;
    private static final String TAG = "CloudBaseNotRangeDownloadTask";
    /**
     * run() reads the stop state here at each checkpoint, and the constructor registers this task
     * as a stop listener on it.
     */
    private final TransferContext transferContext; // 保存停止状态的传输上下文

    private final LimitFileProgressHelper limitFileProgressHelper = new LimitFileProgressHelper(TAG); // 下载进度回调帮助类

    /**
     * Set in run(), cleared by releaseCall() and cancelled by onStop(); cancelling makes the
     * blocking execute() or body read throw, so run() ends in doException.
     */
    private Call<ResponseBody> call;

    /**
     * 当前下载任务是否需要在有其它任务Fail的情况下停止
     */
    @Override
    public boolean isAbortOtherTask() {
        return false;
    }

    /**
     * 当前下载任务Abort后回调
     */
    @Override
    public void abort(CloudIOFile failIoFile, @NonNull CloudKitError cloudKitError) {
        // do nothing
    }

    public CloudBaseNotRangeDownloadTask(@NonNull Context context,
                                         @NonNull CloudIOFile cloudIOFile,
                                         @NonNull CloudDataType cloudDataType,
                                         @NonNull CloudIOTransferListener cloudIOFileListener) {
        // A new TransferContext is created around the context, so only this task sees its stop
        // state.
        this(new TransferContext(context), cloudIOFile, cloudDataType, cloudIOFileListener);
    }

    public CloudBaseNotRangeDownloadTask(TransferContext transferContext,
                                         @NonNull CloudIOFile cloudIOFile,
                                         @NonNull CloudDataType cloudDataType,
                                         @NonNull CloudIOTransferListener cloudIOFileListener) {
        this.cloudIOFile = cloudIOFile;
        this.cloudIOFileListener = cloudIOFileListener;
        this.cloudDataType = cloudDataType;
        this.transferContext = transferContext;
        // Registering here lets the context call onStop() so a stop can cancel the request in
        // flight.
        transferContext.addCloudIStopListener(this);
    }

    /**
     * Called in run() just before the request is built; unlike the slice task, no Range header is
     * added.
     */
    public abstract Map<String, String> getHeaders(@NonNull CloudIOFile cloudIOFile);

    public abstract Call<ResponseBody> createDownloadSliceCall(@NonNull CloudIOFile cloudIOFile, @NonNull Map<String, String> headers);

    /**
     * 获取文件的md5
     */
    @NonNull
    public abstract CloudParseFileMd5Result parseFileMd5(Response<ResponseBody> response, @NonNull CloudIOFile downloadFile);

    // 检查是否任务上层停止下载
    private boolean checkStop(String extMsg) {
        // A stop is reported through onFinish inside this method, so callers only return on true
        // and must not report again.
        if (transferContext.isStop()) {
            CloudKitLogUtil.info(TAG, StringUtils2.concatToBuilder("download small file checkStop stop success, from:", extMsg).append(getLogMsg()).toString());
            onFinish(CloudBaseDownloadTask.getDownloadStopError(cloudIOFile, transferContext.getStopType(), transferContext.getLimitErrorCode()));
            return true;
        }
        return false;
    }


    private CloudDataBase getCloudDataBase() {
        return CloudDataBase.getInstanceForDataType(cloudDataType);
    }

    /**
     * A failed result becomes NO_LOCAL_SPACE when isNoSpace is set, otherwise CACHE_DIR_FAIL with
     * the result's message; a successful result maps to NO_ERROR.
     */
    private CloudKitError parseGetDownloadCacheFileResult(GetDownloadCacheFileResult result) {
        if (!result.isSuccess) {
            CloudKitError cloudKitError;
            if (result.isNoSpace) {
                cloudKitError = CloudKitError.DOWNLOAD_SMALL_FILE_NO_LOCAL_SPACE;
            } else {
                cloudKitError = CloudKitError.createByFormat(
                        CloudKitError.DOWNLOAD_SMALL_FILE_CACHE_DIR_FAIL,
                        result.errorMsg);
            }
            CallbackHelper.logCloudError(new StringBuilder().append(cloudKitError.getErrorMsg()), getLogMsg(), TAG);
            return cloudKitError;
        }
        return CloudKitError.NO_ERROR;
    }

    @Override
    public void run() {
        if (checkStop("download small file first stop ")) {
            return;
        }
        AuthBridge.logCloudInfo(new StringBuilder("start download small file "), getLogMsg(), TAG);
        // The cache file is created before any network work, so a local space or directory problem
        // ends the task without sending a request.
        GetDownloadCacheFileResult cacheFileResult = CloudDownloadCacheUtil.newDownloadCacheFile(transferContext.getContext(), cloudIOFile);
        CloudKitError cloudKitError = parseGetDownloadCacheFileResult(cacheFileResult);
        if (!cloudKitError.isSuccess()) {
           CallbackHelper.logCloudError(new StringBuilder().append(cloudKitError.getErrorMsg()), getLogMsg(), TAG);
            // 创建缓存文件夹失败，可能是没有空间
            onFinish(cloudKitError);
            return;
        }

        AuthBridge.logCloudInfo(new StringBuilder("download small file start download, savePath:").append(cacheFileResult.file.getAbsolutePath()), getLogMsg(), TAG);
        // Cache creation happens between the two stop checks, so a stop that arrives during it
        // still prevents the request.
        if (checkStop("download small file second stop ")) {
            return;
        }

        Map<String, String> headers = getHeaders(cloudIOFile);
        try {
            //创建call
            call = createDownloadSliceCall(cloudIOFile, headers);
            //执行请求
            final Response<ResponseBody> downloadRsp = call.execute();
            // The inner finally closes the response whether the checks pass, report an error or
            // throw, and it does so before the cache URI is recorded.
            try {
                if (isDownloadRspError(downloadRsp, cacheFileResult)) {
                    return;
                }
            } finally {
                CloudDownloadSaveUtil.closeRsp(downloadRsp);
            }
            // The cache URI is set and persisted only after a successful save; on any failure the
            // file keeps its previous cache URI.
            cloudIOFile.setCacheUri(cacheFileResult.file.toURI().toString());
            getCloudDataBase().getDbHelper().updateCacheUri(cloudIOFile.getCacheUri(), cloudIOFile);
            CloudIOLogger.i(TAG, "download small file and save success " + getLogMsg());
            onFinish(CloudKitError.NO_ERROR);
        } catch (Exception e) {
            // Exceptions from execute(), md5 parsing, saving or the database update all end up
            // here.
            doException(e);
        } finally {
            // After run() clears call, a later onStop() finds nothing to cancel.
            releaseCall();
        }
    }

    private synchronized void releaseCall() {
        call = null;
    }

    /**
     * 获取执行下载结果
     */
    private boolean isDownloadRspError(Response<ResponseBody> downloadRsp, GetDownloadCacheFileResult cacheFileResult) throws IOException {
        // The request can take long, so stop is checked first and a stopped task reports stop
        // instead of the HTTP result.
        if (checkStop("download small file after rsp real stop ")) {
            return true;
        }
        // Only status 200 is accepted. Any other code, 206 included, goes to the failure branch;
        // for example, a 404 yields DOWNLOAD_SMALL_FILE_RSP_FAIL carrying "404" and the status
        // message.
        if (downloadRsp.code() == 200) {
            // 文件md5校验
            CloudParseFileMd5Result parseFileMd5Result = parseFileMd5(downloadRsp, cloudIOFile);
            if (!parseFileMd5Result.getCloudKitError().isSuccess()) {
                onFinish(parseFileMd5Result.getCloudKitError());
                return true;
            }
            ResponseBody responseBody = downloadRsp.body();
            if (responseBody == null) {
                AuthBridge.logCloudInfo(new StringBuilder("download small file response is null "), getLogMsg(), TAG);
                onFinish(CloudKitError.DOWNLOAD_SMALL_FILE_RSP_BODY_NULL);
                return true;
            }
            // The body is streamed into the cache file and checked against fileMd5 when
            // isNeedCheckMd5 is set; the progress lambda forwards only current and ignores total.
            CloudDownloadSaveUtil.CloudDownloadSaveResult saveResult = CloudDownloadSaveUtil.save(cacheFileResult.file, parseFileMd5Result.isNeedCheckMd5(), parseFileMd5Result.getFileMd5(), responseBody.byteStream(), responseBody.contentLength(), (current, total) -> limitFileProgressHelper.onNormalFileTotalProcess(cloudIOFile, cloudDataType, current, cloudIOFileListener));

            // A stop seen here takes precedence over the save result, so a stopped task reports
            // stop even if saving failed.
            if (checkStop("download small file after save real stop ")) {
                return true;
            }
            if (!saveResult.isSuccess) {
                onFinish(doSaveFileFail(saveResult));
                return true;
            }
            return false;
        } else {
            //下载失败的情况
            CloudKitError downloadNotSuccessError = CloudKitError.createByFormat(
                    CloudKitError.DOWNLOAD_SMALL_FILE_RSP_FAIL,
                    String.valueOf(downloadRsp.code()),
                    "HttpStatus Error " + downloadRsp.message());
            // The HTTP status is also stored as the sub server error code.
            downloadNotSuccessError.setSubServerErrorCode(downloadRsp.code());
            CallbackHelper.logCloudError(new StringBuilder("download small file rsp fail ").append(downloadNotSuccessError.getErrorMsg()).append(" "), getLogMsg(), TAG);
            onFinish(downloadNotSuccessError);
            return true;
        }
    }

    private CloudKitError doSaveFileFail(@NonNull CloudDownloadSaveUtil.CloudDownloadSaveResult saveResult) {
        CloudKitError cloudKitError;
        // An md5 mismatch is reported as MD5_FAIL with the save message; any other save failure
        // becomes the generic SAVE_FAIL.
        if (saveResult.isMd5NotMatchError) {
            cloudKitError = CloudKitError.createByFormat(CloudKitError.DOWNLOAD_SMALL_FILE_MD5_FAIL, saveResult.errorMsg);
            CallbackHelper.logCloudError(new StringBuilder().append(cloudKitError.getErrorMsg()), getLogMsg(), TAG);
            return cloudKitError;
        }
        cloudKitError = CloudKitError.DOWNLOAD_SMALL_FILE_SAVE_FAIL;
        AuthBridge.logCloudInfo(new StringBuilder("download small file save fail "), getLogMsg(), TAG);
        return cloudKitError;
    }

    private void doException(Exception e) {
        final String errorMSg = e.getMessage();
        AuthBridge.logCloudInfo(new StringBuilder("download small file response onFailure ").append(errorMSg), getLogMsg(), TAG);
        // Cancelling from onStop() shows up here as an exception, so stop is checked first and
        // reported as stop rather than as a network error.
        if (checkStop("download small file stop in exception")) {
            return;
        }
        //网络异常根据网络异常的情况
        final Throwable cause = e instanceof IOException || e.getCause() == null ? e : e.getCause();
        final int error = CloudNetworkException.doException(cause);
        if (error == CloudHttpProxy.CloudProxyRspError.NETWORK_ERROR.getError()) { //网络错误
            final CloudKitError cloudKitError = CloudKitError.createByFormat(
                    CloudKitError.DOWNLOAD_SMALL_FILE_RSP_NETWORK_ERROR, String.valueOf(error), errorMSg);
            CloudKitLogUtil.error(TAG, "download small file response fail network error" + getLogMsg());
            onFinish(cloudKitError);
            return;
        }
        // Any classification other than a network error becomes RSP_FAIL with an empty code and
        // the exception message.
        onFinish(CloudKitError.createByFormat(CloudKitError.DOWNLOAD_SMALL_FILE_RSP_FAIL, "", "rsp exception " + errorMSg));
    }


    /**
     * 停止任务
     */
    @Override
    public void stop(int stopType, int limitErrorCode) {
        // The stop is recorded in transferContext, and run() acts on it at its next checkpoint.
        transferContext.stop(stopType, limitErrorCode);
    }

    /**
     * 停止回调，取消正在执行的请求
     *
     * @param stopType       CloudLimitStopType
     * @param limitErrorCode 限制错误码
     */
    @Override
    public synchronized void onStop(int stopType, int limitErrorCode) {
        // onStop() and releaseCall() share this object's lock, so call cannot be cleared between
        // the null check and cancel().
        if (this.call != null) {
            CloudIOLogger.i(TAG, "onStop stopType:" + stopType + " limitErrorCode:" + limitErrorCode + " " + getLogMsg());
            call.cancel();
        }
    }

    @Override
    public CloudDataType getCloudDataType() {
        return cloudDataType;
    }

    @Override
    public CloudIOFile getCloudIOFile() {
        return cloudIOFile;
    }

    private void onFinish(CloudKitError cloudKitError) {
        String errorMsg = cloudKitError.getErrorMsg();
        // The error code and message are written onto the file before the listener runs, so the
        // listener sees them.
        cloudIOFile.setErrorCode(cloudKitError.getInnerErrorCode());
        cloudIOFile.setErrorMsg(errorMsg);

        cloudIOFileListener.onFinish(cloudIOFile, cloudDataType, cloudKitError);
    }

    public String getLogMsg() {
        return CloudIOLogger.getPrintLog(cloudDataType, cloudIOFile);
    }

}
