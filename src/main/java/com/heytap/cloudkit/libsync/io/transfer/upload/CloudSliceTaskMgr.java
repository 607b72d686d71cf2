/*
 * Uploads one large file as a list of slice tasks and completes itself, as a CompletableFuture,
 * with the overall result. executeSliceTask submits each INIT slice inside a window that starts
 * just after the highest run of consecutive successful slices. Each finished slice calls
 * takNextSlices through its listener, which moves that boundary forward and then either completes
 * with success, waits or completes with the first failure, or opens the next window. Both entry
 * points are synchronized on this object, so the shared index and the task list are read and
 * updated by one thread at a time.
 */
package com.heytap.cloudkit.libsync.io.transfer.upload;

import com.jalrovik.cloud.ThreadPoolUtil;
import com.jalrovik.cloudslice.CloudSliceFile;
import com.heytap.cloudkit.libcommon.bean.io.CloudSliceStatus;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.helper.CloudOifaceBindHelper;
import com.heytap.cloudkit.libsync.io.CloudIOConfig;
import com.heytap.cloudkit.libsync.io.CloudIOLogger;
import com.heytap.cloudkit.libsync.io.net.LimitFileProgressHelper;
import com.heytap.cloudkit.libsync.io.transfer.CloudIOTransferListener;
import com.heytap.cloudkit.libsync.io.transfer.bean.CloudSliceFileListener;
import com.heytap.cloudkit.libsync.io.transfer.upload.bean.CloudSliceFileResult;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 大文件任务的分片控制器
 * 根据滑动窗口策略完成大文件场景下的异步分片任务
 */
public class CloudSliceTaskMgr extends CompletableFuture<CloudSliceFileResult> {

    public static final String TAG = "CloudSliceTaskMgr";

    private final CloudIOFile cloudIOFile;
    private final CloudDataType cloudDataType;
    private final ThreadPoolExecutor executorService;

    // 本地记录的连续成功的最大切片下标. sliceIndex = sliceNumber - 1
    private int accumulatedSuccessMaxSliceIndex;
    /**
     * Position i in this list is treated as slice index i (sliceNumber i + 1) by the window bounds
     * and by the refresh walk.
     */
    private final List<CloudSliceFileUploadTask> cloudSliceFileUploadTasks;
    private final LimitFileProgressHelper limitFileProgressHelper;
    private final CloudIOTransferListener cloudIOTransferListener;

    public CloudSliceTaskMgr(CloudIOFile cloudIOFile, CloudDataType cloudDataType,
                             ThreadPoolExecutor executorService,
                             int accumulatedSuccessMaxSliceIndex,
                             List<CloudSliceFileUploadTask> cloudSliceFileUploadTasks,
                             LimitFileProgressHelper limitFileProgressHelper,
                             CloudIOTransferListener cloudIOTransferListener) {
        this.cloudIOFile = cloudIOFile;
        this.cloudDataType = cloudDataType;
        this.executorService = executorService;
        this.accumulatedSuccessMaxSliceIndex = accumulatedSuccessMaxSliceIndex;
        this.cloudSliceFileUploadTasks = cloudSliceFileUploadTasks;
        this.limitFileProgressHelper = limitFileProgressHelper;
        this.cloudIOTransferListener = cloudIOTransferListener;
    }


    /**
     * Returns -1 when the failed result carries no slice file; the number is used only in log
     * text.
     */
    private int getFailSliceNumber(CloudSliceFileResult cloudSliceFileResult) {
        CloudSliceFile cloudSliceFile = cloudSliceFileResult.cloudSliceFile;
        return cloudSliceFile != null ? cloudSliceFile.sliceNumber : -1;
    }

    private String getFileLogMsg() {
        return " " + TAG + CloudIOLogger.getPrintLog(cloudDataType, cloudIOFile);
    }

    private String getFinishSliceLogInfo(CloudSliceFile cloudSliceFile) {
        // The index is derived from the number, e.g. sliceNumber 4 logs finishSliceIndex 3.
        return " finishSliceIndex:" + (cloudSliceFile.sliceNumber - 1) + " finishSliceNumber:" + cloudSliceFile.sliceNumber + ",finishSliceErrorCode:" + cloudSliceFile.errorCode;
    }

    /**
     * 获取大文件滑动窗口的大小
     */
    private int getWindowSize() {
        // Read again on every call, so a changed config value takes effect when the next window is
        // computed.
        int maxParallelSliceCount = CloudIOConfig.getMaxParallelSliceCount(cloudIOFile);
        return maxParallelSliceCount;
    }

    /**
     * Three outcomes: a failure with nothing running completes the future with that failure; a
     * failure with slices still running returns true without completing, leaving a later finishing
     * slice to decide; no failure returns false so scheduling continues.
     */
    private boolean isExistFailSlice(boolean hasRunningSlice, CloudSliceFileResult fail, String logMsg) {
        if (!hasRunningSlice && fail != null) {
            CloudIOLogger.i(TAG, "takNextSlices complete fail failSliceNumber:" + getFailSliceNumber(fail) + logMsg);
            complete(fail);
            return true;
        }
        if (fail != null) {
            CloudIOLogger.i(TAG, "takNextSlices slice fail wait for other slice finish" + logMsg);
            return true;
        }
        return false;
    }

    private void refreshAccumulatedSuccessMaxSliceIndex() {
        //核心刷新逻辑：成功切片的列表，并不是最大分片成功号，需要依次排查比如【3，1，2，5，7】，3，1，2是已经成功的分片那么最大成功号为3 而5，7是还未成功的
        //分片，那么这个地方更新本次最大成功号就为3
        for (int i = accumulatedSuccessMaxSliceIndex + 1; i < cloudSliceFileUploadTasks.size(); i++) {
            CloudSliceFileUploadTask cloudSliceFileUploadTask = cloudSliceFileUploadTasks.get(i);
            CloudSliceFile cloudSliceFile = cloudSliceFileUploadTask.getCloudSliceFile();
            CloudIOLogger.d(TAG, "refreshAccumulatedSuccessMaxSliceIndex sliceIndex:" + i +
                    ", sliceStatus:" + cloudSliceFileUploadTask.getSliceStatus() + ", accumulatedSuccessMaxSliceIndex:" + accumulatedSuccessMaxSliceIndex
                    + getFileLogMsg());
            if (cloudSliceFileUploadTask.getSliceStatus() == CloudSliceStatus.SUCCESS.getStatus()) {
                int sliceIndex = cloudSliceFile.sliceNumber - 1;
                if (sliceIndex - accumulatedSuccessMaxSliceIndex == 1) {
                    accumulatedSuccessMaxSliceIndex = sliceIndex;
                } else {
                    break;
                }
            } else {
                break;
            }
        }
    }

    /**
     * 根据滑动窗口策略take出接下来需要执行的切片任务,来进行下一步处理
     *
     * @param cloudSliceFile 刚结束的分片
     */
    private synchronized void takNextSlices(CloudSliceFile cloudSliceFile) {
        //记录当前上传结果便于跟踪查询问题
        String logMsg = getFinishSliceLogInfo(cloudSliceFile) + getFileLogMsg();
        // When the boundary already sits on the last index, every slice has succeeded; completing
        // a CompletableFuture only takes effect the first time, so repeated calls here do no harm.
        if (accumulatedSuccessMaxSliceIndex == cloudSliceFileUploadTasks.size() - 1) {
            CloudIOLogger.i(TAG, "takNextSlices complete success " + logMsg);
            complete(new CloudSliceFileResult(CloudKitError.NO_ERROR));
            return;
        }
        int windowSize = getWindowSize();

        int start = accumulatedSuccessMaxSliceIndex + 1;
        // E.g. boundary 2, window 3, ten slices: this scan covers [3,6] and is clipped to index 9
        // near the end of the list.
        int end = start + windowSize;
        if (end >= cloudSliceFileUploadTasks.size()) {
            end = cloudSliceFileUploadTasks.size() - 1;
        }
        CloudIOLogger.i(TAG, "takNextSlices find fail slice in [" + start + "," + end + "] sliceCount:" + cloudSliceFileUploadTasks.size()
                + " current accumulatedSuccessMaxSliceIndex:" + accumulatedSuccessMaxSliceIndex + ",windowSize:" + windowSize + logMsg);

        CloudSliceFileResult firstFailSliceResult = null;
        // 窗口内是否有正在执行的分片
        boolean hasRunningSlice = false;
        //寻找窗口内第一个失败的分片，因为分片的执行顺序是乱序执行的
        for (int i = start; i <= end; i++) {
            CloudSliceFileUploadTask sliceUploadTask = cloudSliceFileUploadTasks.get(i);
            int sliceStatus = sliceUploadTask.getSliceStatus();
            if (sliceStatus == CloudSliceStatus.RUNNING.getStatus()) {
                hasRunningSlice = true;
            }
            if (sliceStatus == CloudSliceStatus.FAIL.getStatus() && firstFailSliceResult == null) {
                firstFailSliceResult = sliceUploadTask.getCloudSliceFileResult();
            }
        }
        long start0 = System.currentTimeMillis();
        // Runs after the scan, so the failure check uses the bounds computed from the old
        // boundary.
        refreshAccumulatedSuccessMaxSliceIndex();

        CloudIOLogger.i(TAG, "takNextSlices refresh accumulatedSuccessMaxSliceIndex:" + accumulatedSuccessMaxSliceIndex + ",cost:" + (System.currentTimeMillis() - start0)
                + ", hasRunningSlice:" + hasRunningSlice + ", isFail:" + (firstFailSliceResult != null) + logMsg);
        // 存在失败子任务，则判断是否有正在运行的子任务
        if (isExistFailSlice(hasRunningSlice, firstFailSliceResult, logMsg)) {
            return;
        }
        // No failure: fill the possibly advanced window with slices that have not started.
        executeSliceTask();
    }

    /**
     * 在滑动窗口范围内启动尚未执行的分片，将任务提交到线程池上执行
     */
    public synchronized void executeSliceTask() {
        // Same completion check as takNextSlices, so a call made when every slice is already done
        // completes at once without submitting anything.
        if (accumulatedSuccessMaxSliceIndex == cloudSliceFileUploadTasks.size() - 1) {
            CloudIOLogger.i(TAG, "executeSliceTask complete success " + getFileLogMsg());
            complete(new CloudSliceFileResult(CloudKitError.NO_ERROR));
            return;
        }
        int windowSize = getWindowSize();

        //从前往后遍历找到本次窗口的起点，然后向后在滑动窗口范围内寻找合适的任务执行
        int start = accumulatedSuccessMaxSliceIndex + 1;
        // Here the window holds exactly windowSize slices, e.g. boundary 2, window 3 gives [3,5],
        // clipped to the last index.
        int end = start + windowSize - 1;
        if (end >= cloudSliceFileUploadTasks.size()) {
            end = cloudSliceFileUploadTasks.size() - 1;
        }
        CloudIOLogger.i(TAG, "executeSliceTask find sliceIndex to run in [" + start + "," + end + "] sliceCount:" + cloudSliceFileUploadTasks.size() +
                " accumulatedSuccessMaxSliceIndex:" + accumulatedSuccessMaxSliceIndex + ", windowSize:" + windowSize + getFileLogMsg());
        //在滑动窗口范围内将所有分片都执行起来
        for (int i = start; i <= end; i++) {
            CloudSliceFileUploadTask sliceTask = cloudSliceFileUploadTasks.get(i);
            CloudSliceFile sliceFile = sliceTask.getCloudSliceFile();

            // Only INIT slices are started, so slices that are RUNNING, SUCCESS or FAIL are never
            // submitted twice when this runs again after each finish.
            if (sliceTask.getSliceStatus() == CloudSliceStatus.INIT.getStatus()) {
                //监听指定分片任务的完成情况
                sliceTask.setCloudSliceFileListener(new CloudSliceFileListener() {
                    @Override
                    public void onFinish(CloudIOFile cloudIOFile, CloudSliceFile cloudSliceFile, CloudKitError cloudKitError) {
                        //进入下一轮的go on
                        takNextSlices(cloudSliceFile);
                    }

                    @Override
                    public void onProgress(CloudIOFile cloudIOFile, CloudSliceFile cloudSliceFile, long total, long current) {
                        // Only the total is passed on; the helper turns it into whole-file
                        // progress for the transfer listener.
                        limitFileProgressHelper.onLargeFileTotalProcess(cloudIOFile, cloudDataType, total, cloudIOTransferListener);
                    }
                });
                //提交任务执行
                CloudIOLogger.i(TAG, "executeSliceTask running setRunningResult:" + sliceTask.setRunning() + " sliceIndex:" + i + " " + sliceFile.toShortString() + " " + getFileLogMsg());
                boolean oifaceBind = CloudOifaceBindHelper.isOifaceBind(cloudIOFile);
                // Wraps the slice task in the pool's future type and sets its flag from
                // CloudOifaceBindHelper.isOifaceBind before submitting it to the shared executor.
                ThreadPoolUtil.CloudFutureTask futureTask = new ThreadPoolUtil.CloudFutureTask<>(sliceTask);
                futureTask.flag = oifaceBind;
                // The future that submit returns is not kept; this object learns the slice's
                // result only through the listener set above.
                executorService.submit(futureTask);
            }
        }
    }
}
