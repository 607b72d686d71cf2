/*
 * Downloads a large cloud file as slices run in parallel on a thread pool owned by the task, then
 * checks the assembled cache file against the server MD5. run drives the order: resolve and save
 * the cache file, drop old slice records when the cache cannot be resumed, submit every slice not
 * yet marked successful, wait on all their futures, validate the MD5, then delete the slice
 * records and report success. Subclasses supply the slice size and the Callable that moves one
 * slice. Each normal return path ends in one onFinish call, and stop() sets a flag in the shared
 * TransferContext that checkStop reads between steps.
 */
package com.heytap.cloudkit.libsync.io.transfer.download;

import android.net.Uri;
import android.text.TextUtils;

import com.jalrovik.text.StringUtils2;
import com.jalrovik.auth.AuthBridge;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.cloudslice.CloudSliceDao;
import com.jalrovik.cloudslice.CloudSliceFile;
import com.jalrovik.cloud.ThreadPoolUtil;
import com.heytap.cloudkit.libcommon.bean.io.CloudSliceStatus;
import com.heytap.cloudkit.libcommon.db.CloudDataBase;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.helper.CloudOifaceBindHelper;
import com.heytap.cloudkit.libsync.io.CloudIOConfig;
import com.heytap.cloudkit.libsync.io.CloudIOLogger;
import com.heytap.cloudkit.libsync.io.file.CloudFileIOUtil;
import com.heytap.cloudkit.libsync.io.net.LimitFileProgressHelper;
import com.heytap.cloudkit.libsync.io.report.CloudIOTrack;
import com.heytap.cloudkit.libsync.io.slicerule.CloudSliceHelper;
import com.heytap.cloudkit.libsync.io.slicerule.CloudSliceRuleController;
import com.heytap.cloudkit.libsync.io.transfer.CloudIOTransferListener;
import com.heytap.cloudkit.libsync.io.transfer.ICloudIOTransferTask;
import com.heytap.cloudkit.libsync.io.transfer.bean.CloudSliceFileListener;
import com.heytap.cloudkit.libsync.io.transfer.bean.TransferContext;
import com.heytap.cloudkit.libsync.io.transfer.upload.bean.CloudSliceFileResult;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Template for sliced downloads: the base class owns sequencing, resume bookkeeping, progress and
 * error reporting, while the two abstract methods decide how big a slice is and how one slice is
 * fetched.
 */
abstract class CloudBaseLargerFileDownloadTask implements ICloudIOTransferTask {

    private static final String TAG = "CloudBaseLargerFileDownloadTask";
    private final CloudIOFile cloudIOFile;
    /**
     * Shared with every slice callable and with stop(), so a stop request made on another thread
     * is seen here at the next checkStop.
     */
    private final TransferContext transferContext;
    private final CloudDataType cloudDataType;
    private final CloudIOTransferListener cloudIOTransferListener;
    // 线程池
    private final ExecutorService executorService;
    /**
     * One helper for the whole file: every slice listener reports into it, and resumePreProgress
     * seeds it with the bytes of slices finished in an earlier run.
     */
    private final LimitFileProgressHelper limitFileProgressHelper = new LimitFileProgressHelper(TAG);
    /** 下载开始时间 **/
    private long startDownloadTs;

    public CloudBaseLargerFileDownloadTask(TransferContext transferContext, CloudIOFile cloudIOFile,
                                           CloudDataType cloudDataType, CloudIOTransferListener transferListener) {
        this.transferContext = transferContext;
        this.cloudIOFile = cloudIOFile;
        this.cloudIOTransferListener = transferListener;
        this.cloudDataType = cloudDataType;
        // Both sizing arguments get the same parallel slice count, and the LinkedBlockingQueue is
        // created without a capacity, so slices beyond that count are queued.
        int maxParallelSliceCount = CloudIOConfig.getMaxParallelSliceCount(cloudIOFile);
        executorService = new ThreadPoolUtil.CloudThreadPoolExecutor(maxParallelSliceCount,
                maxParallelSliceCount,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(),
                new ThreadPoolUtil.NamedThreadFactory("IOSliceTransfer"),
                new ThreadPoolUtil.LoggingRejectionHandler());
    }


    /**
     * 检查是否停止
     *
     * @param msg 日志msg
     */
    private boolean checkStop(String msg) {
        // Reports the stop as the final result before returning true, so callers must return at
        // once and must not call onFinish again.
        if (transferContext.isStop()) {
            AuthBridge.logInfo(StringUtils2.concat("download big file stop success by ", msg), getLogMsg(), TAG);
            onFinish(CloudBaseDownloadTask.getDownloadStopError(cloudIOFile,
                    transferContext.getStopType(), transferContext.getLimitErrorCode()));
            return true;
        }
        return false;
    }

    /**
     * Returns true only when every pending slice finished without error; on false a result has
     * already been reported through onFinish.
     */
    private boolean downloadSlices() {

        if (checkStop("download big file downloadSlices1 checkStop ")) {
            return false;
        }

        long fileSize = cloudIOFile.getFileSize();
        // A zero or negative size cannot be split into slices and is reported as a size failure.
        if (fileSize <= 0) {
            CloudIOLogger.e(TAG, "download big file downloadSlices fileSize <= 0");
            onFinish(CloudKitError.DOWNLOAD_BIG_FILE_GET_SIZE_FAIL);
            return false;
        }

        // Taken from the subclass; the int is widened to long for the size arithmetic below.
        long sliceSize = getSliceSize();
        CloudIOLogger.i(TAG, "sliceSize:" + sliceSize);

        if (sliceSize <= 0) {
            CallbackHelper.logError(new StringBuilder("download big file downloadSlices get slice size fail "),
                    getLogMsg(), TAG);
            onFinish(CloudKitError.DOWNLOAD_BIG_FILE_GET_SIZE_FAIL);
            return false;
        }

        // 把上次失败的记录设置为初始状态，用于重新下载
        CloudSliceDao cloudSliceDao = getCloudDataBase().getRecordDao();
        // Rows left in FAIL by an earlier run go back to INIT so they count as pending and are
        // downloaded again; the returned row count is only logged.
        int resetFailSliceResultCount = cloudSliceDao.updateStatusByStatus(
                CloudSliceStatus.INIT.getStatus(), CloudSliceStatus.FAIL.getStatus(), cloudIOFile.getId());
        int sliceCount = CloudSliceRuleController.getSliceCount(fileSize, sliceSize);
        // 获取所有的分片列表
        List<CloudSliceFile> allCloudSliceFileList = CloudSliceHelper.getAllCloudSliceFileList(fileSize,
                sliceSize, sliceCount, cloudIOFile, cloudDataType);

        CloudIOLogger.i(TAG, "download big file downloadSlices cloudIOFileId:" + cloudIOFile.getId()
                + " db.allCloudSliceFileList.size: " + allCloudSliceFileList.size()
                + " sliceCount:" + sliceCount
                + " resetFailSliceResultCount:" + resetFailSliceResultCount);

        ArrayList<Future<CloudSliceFileResult>> futureArrayList = new ArrayList<>();
        List<Integer> successSliceIndexList = new ArrayList<>();
        List<Integer> resumeSliceIndexList = new ArrayList<>();
        long preSuccessByte = 0;

        // Splits slices into done and pending. Example: three slices where slice 0 is SUCCESS with
        // chunkSize 4194304 give preSuccessByte 4194304, successSliceIndexList [0],
        // resumeSliceIndexList [1, 2] and two submitted futures.
        for (int i = 0; i < allCloudSliceFileList.size(); i++) {
            CloudSliceFile cloudSliceFile = allCloudSliceFileList.get(i);
            if (cloudSliceFile.status != CloudSliceStatus.SUCCESS.getStatus()) {
                resumeSliceIndexList.add(i);
                // 创建异步任务，后面会返回任务的结果的Future
                Callable<CloudSliceFileResult> callable = createCloudSliceCallable(transferContext, cloudSliceFile,
                        cloudIOFile, cloudDataType, new CloudSliceFileListener() {
                            @Override
                            public void onProgress(CloudIOFile cloudIOFile,
                                                   CloudSliceFile cloudSliceFile,
                                                   long total,
                                                   long process) {
                                // Only the total argument is forwarded; the per-slice process
                                // value and the slice itself are not used here.
                                limitFileProgressHelper.onLargeFileTotalProcess(cloudIOFile,
                                        cloudDataType, total, cloudIOTransferListener);
                            }

                            @Override
                            public void onFinish(CloudIOFile cloudIOFile, CloudSliceFile cloudSliceFile,
                                                 CloudKitError cloudSyncError) {
                                // 分片结果通过 Future 获取
                            }
                        });
                // 提交callable进行执行
                boolean oifaceBind = CloudOifaceBindHelper.isOifaceBind(cloudIOFile);
                Future<CloudSliceFileResult> future = executorService.submit(
                        new ThreadPoolUtil.FlaggedCallable<>(callable, oifaceBind));
                futureArrayList.add(future);
            } else {
                preSuccessByte += cloudSliceFile.chunkSize;
                successSliceIndexList.add(i);
            }
        }

        AuthBridge.logInfo(new StringBuilder("download big file downloadSlices alreadySuccessSliceCount:")
                .append(successSliceIndexList.size())
                .append(", resumeSliceCount:")
                .append(resumeSliceIndexList.size())
                .append(", byteSuccessCount:")
                .append(preSuccessByte)
                .append(",successSliceIndexList:")
                .append(successSliceIndexList)
                .append(", resumeSliceIndexList:")
                .append(resumeSliceIndexList), getLogMsg(), TAG);

        // Seeding with bytes already on disk keeps reported progress from starting at zero after a
        // resume.
        limitFileProgressHelper.resumePreProgress(cloudIOFile, cloudDataType, preSuccessByte,
                cloudIOTransferListener);

        // 统一等待分片下载的任务结果
        return waitCloudSliceDownloadTaskResult(futureArrayList);
    }

    /**
     * 下载成功，保存下载
     */
    private void downloadSuccess() {
        // Runs only after the MD5 check passed, so the slice records are no longer needed for
        // resuming and are removed before success is reported.
        if (checkStop("download big file downloadSuccess checkStop")) {
            return;
        }

        CloudSliceDao cloudSliceDao = getCloudDataBase().getRecordDao();
        // 删除分片记录
        int deleteSliceResultCount = cloudSliceDao.deleteByTaskId(cloudIOFile.getId());
        // Measures from the start of run, so cache setup, slice transfer and hashing are all
        // included.
        long downloadCost = System.currentTimeMillis() - startDownloadTs;
        AuthBridge.logInfo(new StringBuilder("download big file and save success downloadCost:").append(downloadCost)
                .append(", deleteSliceResultCount:").append(deleteSliceResultCount), getLogMsg(), TAG);
        onFinish(CloudKitError.NO_ERROR);

    }

    /**
     * 获取Sqlite db
     */
    private CloudDataBase getCloudDataBase() {
        // Slice records and cache URIs live in the database chosen by the data type, so all reads
        // and writes here use the same instance.
        return CloudDataBase.getInstanceForDataType(cloudDataType);
    }

    /**
     * 获取日志message
     */
    private String getLogMsg() {
        // Suffix appended to log lines so entries can be matched to this file task.
        String sb = " fileTaskId:" + cloudIOFile.getId()
                + CloudIOLogger.getPrintLog(cloudDataType, cloudIOFile);
        return sb;
    }

    /**
     * The error code and message are written onto the file object before the listener is told, so
     * the listener can read them from the file; NO_ERROR is written the same way on success.
     */
    private void onFinish(CloudKitError cloudSyncError) {
        cloudIOFile.setErrorCode(cloudSyncError.getInnerErrorCode());
        cloudIOFile.setErrorMsg(cloudSyncError.getErrorMsg());
        cloudIOTransferListener.onFinish(cloudIOFile, cloudDataType, cloudSyncError);
    }

    /**
     * 校验MD5
     *
     * @return true 校验通过
     */
    private boolean validDownloadFileMd5() {

        if (checkStop("download big file validDownloadFileMd5 checkStop ")) {
            return false;
        }

        String serverMd5 = cloudIOFile.getServerMd5();
        String calculateFileMd5 = "";

        // An empty server MD5 means there is nothing to compare against, so the file is accepted
        // without hashing.
        if (TextUtils.isEmpty(serverMd5)) {
            AuthBridge.logInfo(new StringBuilder("download big file serverMd5 is empty no need validDownloadFileMd5, "),
                    getLogMsg(), TAG);
            return true;
        }

        try {
            long tmpTs = System.currentTimeMillis();
            Uri cacheUri = Uri.parse(cloudIOFile.getCacheUri());
            CloudIOLogger.d(TAG, "download big file calculateMd5 start " + cacheUri);
            // Any exception while hashing leaves the value empty, which is then reported as
            // DOWNLOAD_BIG_FILE_GET_MD5_NULL rather than as a mismatch.
            calculateFileMd5 = CloudFileIOUtil.getMd5(transferContext.getContext(), cacheUri);
            CloudIOLogger.i(TAG, "download big file calculateMd5 " + calculateFileMd5 + " cost:" + (System.currentTimeMillis() - tmpTs) + getLogMsg());
        } catch (Exception e) {
            CloudIOLogger.e(TAG, "download big file calculateMd5 getMd5 exception " + e.getMessage());
            calculateFileMd5 = "";
        }

        // Checked again because hashing a large file can take long enough for a stop request to
        // arrive meanwhile.
        if (checkStop("download big file validDownloadFileMd5 checkStop ")) {
            return false;
        }

        if (TextUtils.isEmpty(calculateFileMd5)) {
            CallbackHelper.logError(new StringBuilder("download big file calculateFileMd5 is null, "), getLogMsg(), TAG);
            onFinish(CloudKitError.DOWNLOAD_BIG_FILE_GET_MD5_NULL);
            return false;
        }

        // String.equals is case-sensitive, so the two digests must use the same letter case to
        // match.
        boolean isValidMd5 = calculateFileMd5.equals(serverMd5);
        if (!isValidMd5) {
            Uri uri = Uri.parse(cloudIOFile.getCacheUri());
            long size = 0;
            if (uri != null) {
                // The length is read before deleting so the error message can show the local size
                // next to the server size; the mismatched file is removed so it is not reused.
                File file = new File(uri.getPath());
                size = file.length();
                boolean delete = file.delete();
                CloudIOTrack.downloadFileInValidMd5(cloudIOFile, calculateFileMd5, size);
                CloudIOLogger.w(TAG, "download big file md5 not match server delete file:" + delete);
            }

            CallbackHelper.logError(StringUtils2.concatToBuilder("download big file md5 not match server, calculateFileMd5:",
                    calculateFileMd5, ", ServerMd5:").append(serverMd5), getLogMsg(), TAG);
            CloudKitError error = CloudKitError.createByFormat(CloudKitError.DOWNLOAD_BIG_FILE_NOT_MATCH_MD5,
                    StringUtils2.concatToBuilder("calculateFileMd5:", calculateFileMd5, ", ServerMd5:")
                            .append(serverMd5).append(", localFileSize:").append(size)
                            .append(", serverSize:").append(cloudIOFile.getFileSize()).toString());
            onFinish(error);
        }
        return isValidMd5;
    }

    /**
     * Blocks on each future in submission order, so every slice has finished before this returns.
     * The first failure in list order wins, not the first to complete: for futures ok, error A,
     * exception, the result is A. An exception from get becomes
     * DOWNLOAD_BIG_FILE_SLICE_FUTURE_FAIL. An empty list returns true.
     */
    private boolean waitCloudSliceDownloadTaskResult(ArrayList<Future<CloudSliceFileResult>> futureArrayList) {
        CloudSliceFileResult cloudSliceFileResult = null;
        for (Future<CloudSliceFileResult> future : futureArrayList) {
            try {
                CloudSliceFileResult result = future.get();
                if (result.getCloudSyncError().getInnerErrorCode() != CloudKitError.NO_ERROR.getInnerErrorCode()) {
                    if (cloudSliceFileResult == null) {
                        cloudSliceFileResult = result;
                    }
                }
            } catch (Exception e) {
                if (cloudSliceFileResult == null) {
                    cloudSliceFileResult = new CloudSliceFileResult(CloudKitError.DOWNLOAD_BIG_FILE_SLICE_FUTURE_FAIL);
                }
                CallbackHelper.logError(new StringBuilder("download big file downloadSlices fail exception :")
                        .append(e.getMessage()), getLogMsg(), TAG);
            }
        }

        // A stop request takes priority over slice errors, since stopped slices may also have
        // returned errors.
        if (checkStop("download big file downloadSlices checkStop ")) {
            return false;
        }

        if (cloudSliceFileResult != null) {
            CloudIOLogger.e(TAG, "download big file downloadSlices fail " + getLogMsg());
            onFinish(cloudSliceFileResult.getCloudSyncError());
            return false;
        }

        return true;
    }


    @Override
    public boolean isAbortOtherTask() {
        // This task never asks the scheduler to abort other running tasks.
        return false;
    }

    @Override
    public void abort(CloudIOFile cloudIOFile, CloudKitError reason) {

    }

    @Override
    public CloudDataType getCloudDataType() {
        return cloudDataType;
    }

    @Override
    public CloudIOFile getCloudIOFile() {
        return cloudIOFile;
    }

    @Override
    public void run() {

        if (checkStop("download big file first checkStop ")) {
            return;
        }

        // Recorded after the first stop check so a task stopped before starting logs no cost.
        startDownloadTs = System.currentTimeMillis();
        // 获取下载文件
        GetDownloadCacheFileResult cacheFile = CloudDownloadCacheUtil.getDownloadCacheFile(transferContext.getContext(), cloudIOFile);

        // The cache URI is saved both on the file object and in the database, so a later run can
        // find the same partial file.
        if (cacheFile.isSuccess) {
            AuthBridge.logInfo(new StringBuilder("download big file cache file: ").append(cacheFile.file),
                    getLogMsg(), TAG);
            // 更新缓存URI
            cloudIOFile.setCacheUri(cacheFile.file.toURI().toString());
            getCloudDataBase().getDbHelper().updateCacheUri(cloudIOFile.getCacheUri(), cloudIOFile);
        } else {
            CloudKitError error = CloudKitError.DOWNLOAD_BIG_FILE_CACHE_DIR_FAIL;
            // The cache error message is formatted into the error template; a lack of local space
            // maps to its own error code instead.
            String errorMsg = String.format(error.getErrorMsg(), cacheFile.errorMsg);
            CallbackHelper.logError(StringUtils2.concatToBuilder(errorMsg), getLogMsg(), TAG);
            onFinish(cacheFile.isNoSpace ? CloudKitError.DOWNLOAD_BIG_FILE_NO_LOCAL_SPACE
                    : CloudKitError.createByFormat(error, errorMsg));
            return;
        }


        // When the cache file cannot be continued, old slice records would mark bytes as done that
        // are not in this file, so they are deleted before downloadSlices reads statuses.
        if (!cacheFile.isContinue) {
            // 如果cacheFile不连续下载，删除之前下载的记录
            int count = getCloudDataBase().getRecordDao().deleteByTaskId(cloudIOFile.getId());
            AuthBridge.logInfo(new StringBuilder("download big file new cache file, delete preSliceCount:").append(count),
                    getLogMsg(), TAG);
        }

        if (!downloadSlices()) {
            return;
        }

        if (!validDownloadFileMd5()) {
            return;
        }

        downloadSuccess();
    }

    @Override
    public void stop(int stopType, int limitErrorCode) {
        // Only records the stop on the shared context; the running task notices it at its next
        // checkStop and reports the stop there.
        transferContext.stop(stopType, limitErrorCode);
    }

    /**
     * The result's error code is compared with NO_ERROR to judge the slice, and the listener's
     * onProgress feeds whole-file progress; the listener's onFinish is ignored.
     */
    public abstract Callable<CloudSliceFileResult> createCloudSliceCallable(TransferContext transferContext,
                                                                            CloudSliceFile cloudSliceFile, CloudIOFile cloudIOFile,
                                                                            CloudDataType cloudDataType,
                                                                            CloudSliceFileListener cloudSliceFileListener);

    /**
     * 获取分片大小，由子类实现
     */
    public abstract int getSliceSize();
}
