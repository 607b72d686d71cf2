/*
 * Schedules file upload and download transfers, along with stop, delete, query and cleanup work,
 * and runs each public request asynchronously through ThreadPoolUtil.executeIO. A transfer request
 * passes through transferFileImpl, which checks the repeat interceptor and whether a task with the
 * same key is already running. It then builds a transfer task in execute, submits it to
 * CloudIOThreadPoolMgr and records it in executingCloudIOFileTaskMap. When the task finishes, its
 * listener calls onFinishCall, which notifies the listeners, drops the map entry and may abort the
 * other tasks. Every stop variant shares stopImpl and differs only in the IStopMatcher it passes,
 * while every delete first stops the matching tasks and then removes file rows, slice records and
 * download cache files.
 */
package com.heytap.cloudkit.libsync.io.scheduler;

import android.annotation.SuppressLint;
import android.content.Context;

import com.jalrovik.account.CommonHelper;
import com.jalrovik.cloud.ThreadPoolUtil;
import com.heytap.cloudkit.libcommon.bean.io.CloudIOStatus;
import com.heytap.cloudkit.libcommon.bean.io.CloudIOType;
import com.heytap.cloudkit.libcommon.db.CloudDataBase;
import com.heytap.cloudkit.libcommon.db.CloudDataBaseType;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.ext.ICloudQueryIOCallback;
import com.heytap.cloudkit.libsync.helper.CloudOifaceBindHelper;
import com.heytap.cloudkit.libsync.io.CloudIOConfig;
import com.heytap.cloudkit.libsync.io.CloudIOFileListener;
import com.heytap.cloudkit.libsync.io.CloudIOLogger;
import com.heytap.cloudkit.libsync.io.file.CloudFileIOUtil;
import com.heytap.cloudkit.libsync.io.report.CloudIOTrack;
import com.heytap.cloudkit.libsync.io.transfer.CloudIOTransferFactory;
import com.heytap.cloudkit.libsync.io.transfer.CloudReportTransferTaskListener;
import com.heytap.cloudkit.libsync.io.transfer.ICloudIOTransferTask;
import com.heytap.cloudkit.libsync.io.transfer.download.CloudDownloadCacheUtil;
import com.heytap.cloudkit.libsync.io.transfer.upload.CloudSpaceController;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 文件传输的调度类，异步执行传输、停止、删除和查询操作
 */
public class CloudIOScheduler {

    private static final String TAG = "CloudIOScheduler";
    private static final String TAG_EXCEPTION = ", exception:";
    /**
     * Written by init and read on IO threads by execute and the cleanup methods, hence volatile.
     * While it is still null, every transfer finishes at once with ERROR_INPUT_PARAM.
     */
    private volatile Context context = null;
    /**
     * Holds the listeners for each task. A repeated request for a file that is already running is
     * attached here instead of starting a second transfer, so a single finish reaches every caller
     * that asked for that file.
     */
    private final CloudIOFileListenerMgr cloudIOFileListenerMgr = new CloudIOFileListenerMgr();
    /**
     * Keyed by CloudIOFile.getKey(dataType). An entry exists from successful submission in
     * transferFileImpl until onFinishCall removes it, and this map is the set that stopImpl and
     * checkAbortWaitingTask scan. It is a concurrent map because stopImpl iterates it without the
     * scheduler lock while onFinishCall removes entries.
     */
    private final Map<String, ThreadPoolUtil.CloudFutureTask<?>> executingCloudIOFileTaskMap = new ConcurrentHashMap<>();

    /**
     * Holder idiom: the single scheduler is created the first time getInstance touches this class,
     * and JVM class initialisation makes that creation thread safe without explicit locking.
     */
    public static class CloudIOSchedulerHolder {
        @SuppressLint("StaticFieldLeak")
        public static final CloudIOScheduler cloudIOScheduler = new CloudIOScheduler();

        private CloudIOSchedulerHolder() {
        }
    }

    public static CloudIOScheduler getInstance() {
        return CloudIOSchedulerHolder.cloudIOScheduler;
    }

    private CloudIOScheduler() {
    }

    /**
     * Must run before any transfer or cleanup that needs a context, because execute,
     * runDeleteNotExistUpload and the delete methods all read the field this sets.
     */
    public void init() {
        context = CommonHelper.appContext;
    }

    /**
     * Called from onFinishCall with the future of the task that just ended. Only when that task
     * reports isAbortOtherTask does every task still in the map get told to abort, with the
     * finished file and its error. The finished task has already been removed from the map by
     * then, so it is not aborted a second time.
     */
    private void checkAbortWaitingTask(ThreadPoolUtil.CloudFutureTask<?> future, CloudKitError cloudKitError, String taskDesc) {
        ICloudIOTransferTask transferTask = (ICloudIOTransferTask) future.task;
        if (!transferTask.isAbortOtherTask()) {
            return;
        }
        CloudIOLogger.i(TAG, "checkAbortWaitingTask AbortOtherTask executingCloudIOFileTaskMap.size:"
                + executingCloudIOFileTaskMap.size() + " by " + taskDesc);
        for (Map.Entry<String, ThreadPoolUtil.CloudFutureTask<?>> entry : executingCloudIOFileTaskMap.entrySet()) {
            ThreadPoolUtil.CloudFutureTask<?> cloudFutureTask = entry.getValue();
            ((ICloudIOTransferTask) cloudFutureTask.task).abort(transferTask.getCloudIOFile(), cloudKitError);
        }
        CloudIOLogger.i(TAG, "checkAbortWaitingTask end");
    }

    /**
     * The key is computed with the data type, so this lookup only finds entries stored under the
     * same file and data type pair that transferFileImpl used on insert.
     */
    private boolean isRunning(CloudIOFile cloudIOFile, CloudDataType cloudDataType) {
        String key = cloudIOFile.getKey(cloudDataType);
        return executingCloudIOFileTaskMap.containsKey(key);
    }

    /**
     * Entry point on an IO thread for transferFile. Exceptions are logged and not rethrown, so the
     * worker thread goes on to its next job.
     */
    public void runTransferFile(final CloudIOFile cloudIOFile, final CloudDataType cloudDataType,
            final CloudIOFileListener cloudIOFileListener) {
        try {
            transferFileImpl(cloudIOFile, cloudDataType, cloudIOFileListener);
        } catch (Exception exception) {
            //防御处理
            CloudIOLogger.e(TAG, "transferFile exception " + exception.getMessage());
        }
    }

    /**
     * IO thread entry for delete(file, type); a failure is only logged.
     */
    public void runDeleteFile(CloudIOFile cloudIOFile, CloudDataType cloudDataType) {
        try {
            deleteImpl(cloudIOFile, cloudDataType);
        } catch (Exception exception) {
            CloudIOLogger.e(TAG, "delete exception " + exception.getMessage());
        }
    }

    /**
     * IO thread entry for delete(module, zone); the exception message is logged together with both
     * keys.
     */
    public void runDeleteModuleZone(String module, String zone) {
        try {
            deleteModuleImpl(module, zone);
        } catch (Exception exception) {
            CloudIOLogger.e(TAG, "delete module:" + module + ", zone:" + zone + TAG_EXCEPTION
                    + exception.getMessage());
        }
    }

    /**
     * IO thread entry for delete(module); the exception is logged and not rethrown.
     */
    public void runDeleteModuleByName(String module) {
        try {
            deleteModuleImpl(module);
        } catch (Exception exception) {
            CloudIOLogger.e(TAG, "delete module:" + module + TAG_EXCEPTION + exception.getMessage());
        }
    }

    /**
     * Needs no try block here because stop wraps stopImpl itself. Passing false means stopping
     * alone never releases reserved space.
     */
    public void runStopAll(int stopType, int limitErrorCode) {
        stopAllImpl(stopType, limitErrorCode, false);
    }

    private void runStopModuleZone(String module, String zone, int stopType, int limitErrorCode) {
        stopModuleZoneImpl(module, zone, stopType, limitErrorCode, false);
    }


    public void runStopModule(String module, int stopType, int limitErrorCode) {
        stopModuleImpl(module, stopType, limitErrorCode, false);
    }

    /**
     * Expired records are cleaned first and upload tasks whose source file is gone second. If the
     * first step throws, the second is skipped for this run.
     */
    private void runDeleteExpireData() {
        try {
            deleteExpireDataImpl();
            deleteNotExistUploadDataImpl();
        } catch (Exception exception) {
            CloudIOLogger.e(TAG, "deleteExpireData exception:" + exception.getMessage());
        }
    }

    /**
     * Pages through upload rows whose status is not SUCCESS, one data type at a time. The cursor
     * is the id of the last row in each batch, so paging works only if the query returns rows
     * after that id in ascending order. For example, with a batch size of 100 and a first batch
     * holding ids 1 to 100, the cursor becomes 100, and an empty batch ends the loop.
     */
    private void runDeleteNotExistUpload(CloudDataType dataType) {
        final CloudDataBase cloudDataBase = CloudDataBase.getInstanceForDataType(dataType);
        CloudIOLogger.w(TAG, "deleteNotExistUploadDataImpl, start, dataType:" + dataType.getType());

        // Zero lets the first query start from the lowest id.
        long lastBatchMaxId = 0;
        while (true) {
            /*
             * 按批次查询上传任务
             */
            int batchSize = CloudIOConfig.getUnSuccessUploadFileBatchSize();
            // The DAO is reached through the database type held by this data type's helper, the
            // same lookup pattern the stop matchers and delete methods use.
            ArrayList<CloudIOFile> unSuccessUploadFileList = CloudDataBase.getInstance(
                    (CloudDataBaseType) cloudDataBase.getDbHelper().dataBaseType)
                    .getCloudIOFileDao().queryUnSuccessUploadFiles(CloudIOStatus.SUCCESS.getStatus(),
                            CloudIOType.UPLOAD.getType(), batchSize, lastBatchMaxId);
            CloudIOLogger.w(TAG, "deleteNotExistUploadDataImpl unSuccessUploadFileList size:" + unSuccessUploadFileList
                    .size());
            if (unSuccessUploadFileList.isEmpty()) {
                CloudIOLogger.w(TAG, "deleteNotExistUploadDataImpl, end, dataType:" + dataType.getType());
                break;
            }

            // The cursor moves forward before filtering. Otherwise the continue below, taken when
            // no file is missing, would fetch the same batch forever.
            lastBatchMaxId = unSuccessUploadFileList.get(unSuccessUploadFileList.size() - 1).getId();
            CloudIOLogger.w(TAG, "deleteNotExistUploadDataImpl lastBatchMaxId:" + lastBatchMaxId);

            /*
             * 文件不存在的任务，筛选出来
             */
            LinkedList<CloudIOFile> notExistUploadFileList = new LinkedList<>();
            for (CloudIOFile cloudIOFile : unSuccessUploadFileList) {
                // isExist uses the scheduler context, so this step depends on init having run.
                if (!CloudFileIOUtil.isExist(context, cloudIOFile)) {
                    notExistUploadFileList.add(cloudIOFile);
                }
            }
            CloudIOLogger.w(TAG, "deleteNotExistUploadDataImpl, notExistUploadFileList size:" + notExistUploadFileList
                    .size());
            // Nothing to release in this batch; the loop moves on to the next one because the
            // cursor already advanced.
            if (notExistUploadFileList.isEmpty()) {
                continue;
            }

            /*
             * 释放空间
             */
            boolean releaseSpaceResult = CloudSpaceController.releaseSpace(dataType,
                    notExistUploadFileList);
            CloudIOLogger.w(TAG, "deleteNotExistUploadDataImpl releaseSpace result:" + releaseSpaceResult);
            // Rows are deleted only when the space release succeeds. On failure they stay in the
            // database, are skipped for the rest of this run because the cursor has passed them,
            // and are picked up again on a later cleanup.
            if (releaseSpaceResult) {
                //释放空间成功后，删除数据
                for (CloudIOFile cloudIOFile : notExistUploadFileList) {
                    // The file row and its slice records, found by task id, are removed together
                    // so no slice record is left without its task.
                    cloudDataBase.getDbHelper().deleteFile(cloudIOFile);
                    cloudDataBase.getRecordDao().deleteByTaskId(cloudIOFile.getId());
                }
            }
        }
    }

    /**
     * IO thread entry for deleteAll; the exception is logged and not rethrown.
     */
    private void runDeleteAll() {
        try {
            deleteAllImpl();
        } catch (Exception exception) {
            CloudIOLogger.e(TAG, "deleteAll exception:" + exception.getMessage());
        }
    }

    /**
     * IO thread entry for deleteByDataType; the data type is included in the error log.
     */
    public void runDeleteByDataType(CloudDataType cloudDataType) {
        try {
            deleteByDataTypeImpl(cloudDataType);
        } catch (Exception exception) {
            CloudIOLogger.e(TAG, "deleteByDataType cloudDataType:" + cloudDataType + TAG_EXCEPTION
                    + exception.getMessage());
        }
    }

    /**
     * Passes false, so stopping by data type from the public API never releases space.
     */
    public void runStopDataType(CloudDataType cloudDataType, int stopType, int cloudDataStopCode) {
        stopByDataTypeImpl(cloudDataType, stopType, cloudDataStopCode, false);
    }

    /**
     * Builds the transfer task and submits it. It returns null when there is no context or the
     * wait queue is full, and in both cases it has already reported the error to the caller's
     * listener through onFinish. The caller therefore must only log and must not record the task.
     */
    private ThreadPoolUtil.CloudFutureTask<Void> execute(final CloudIOFile cloudIOFile, final CloudDataType cloudDataType,
            final CloudIOFileListener cloudIOFileListener) {
        // Without a context no transfer task can be created, so the request ends at once as an
        // input parameter error.
        if (context == null) {
            CloudIOLogger.e(TAG, "execute fail context is null");
            CloudKitError cloudKitError = CloudKitError.ERROR_INPUT_PARAM;
            onFinish(cloudKitError, cloudIOFile, cloudDataType, cloudIOFileListener);
            return null;
        }

        // The listener ties the task back to the scheduler: finish events go to onFinishCall, and
        // throttled progress events go to every listener registered for the file.
        ICloudIOTransferTask transferTask = CloudIOTransferFactory.create(context, cloudIOFile, cloudDataType,
                new CloudReportTransferTaskListener() {
                    @Override
                    public void onFinish(CloudIOFile cloudIOFile, CloudDataType cloudDataType,
                            CloudKitError cloudKitError) {
                        // The parent listener runs first so its reporting is done before the
                        // scheduler removes the task and notifies callers.
                        super.onFinish(cloudIOFile, cloudDataType, cloudKitError);
                        CloudIOLogger.d(TAG, "onFinish " + cloudKitError + " " + CloudIOLogger.getPrintLog(
                                cloudDataType, cloudIOFile));
                        onFinishCall(cloudIOFile, cloudDataType, cloudKitError);
                    }

                    @Override
                    public void onProcessLimitCall(CloudIOFile cloudIOFile, CloudDataType cloudDataType,
                            long currentSize, long totalSize) {
                        // Progress is a fraction, not a percentage. For example, 512 of 2048 bytes
                        // gives 0.25.
                        double process = (double) currentSize / totalSize;
                        cloudIOFileListenerMgr.onProgress(cloudIOFile, cloudDataType, process);
                    }
                });

        // Read before submission only so that the limit can be placed in the queue-full error
        // message.
        int maxWaitQueueFileCount = CloudIOConfig.getMaxWaitQueueFileCount(cloudIOFile);
        //是否绑定oiface
        boolean oifaceBind = CloudOifaceBindHelper.isOifaceBind(cloudIOFile);
        // The transfer task serves as the future's Runnable with a null result. Storing it in task
        // lets stopImpl and checkAbortWaitingTask cast back to ICloudIOTransferTask, and flag
        // carries the oiface bind result for the pool manager.
        ThreadPoolUtil.CloudFutureTask<Void> cloudFutureTask = new ThreadPoolUtil.CloudFutureTask<>(transferTask, null);
        cloudFutureTask.flag = oifaceBind;
        cloudFutureTask.task = transferTask;

        //使用线程池提交
        boolean executeFlag = CloudIOThreadPoolMgr.executeIoFileRunnable(cloudIOFile, cloudFutureTask);
        // False means the pool manager's wait queue is full and rejected the task.
        if (!executeFlag) {
            //等待队列满，不接受更多的任务提交
            CloudKitError cloudKitError;
            // The error follows the transfer direction: downloads get DOWNLOAD_EXCEED_LIMIT and
            // all other types get UPLOAD_EXCEED_LIMIT, each formatted with the queue limit.
            if (cloudIOFile.getType() == CloudIOType.DOWNLOAD.getType()) {
                cloudKitError = CloudKitError.createByFormat(CloudKitError.DOWNLOAD_EXCEED_LIMIT,
                        String.valueOf(maxWaitQueueFileCount));
            } else {
                cloudKitError = CloudKitError.createByFormat(CloudKitError.UPLOAD_EXCEED_LIMIT,
                        String.valueOf(maxWaitQueueFileCount));
            }

            CloudIOLogger.e(TAG, "execute fail exceedMaxWaitQueue maxWaitQueueFileCount:"
                    + maxWaitQueueFileCount + " " + cloudKitError + " " + CloudIOLogger.getPrintLog(cloudDataType,
                    cloudIOFile));

            // Reported straight to the caller's listener because the task never entered the map or
            // the listener manager.
            onFinish(cloudKitError, cloudIOFile, cloudDataType, cloudIOFileListener);
            return null;
        }
        return cloudFutureTask;
    }

    /**
     * Reports failures that happen before a task is tracked, so only the listener passed in hears
     * them, not cloudIOFileListenerMgr. The error code and message are copied onto the file first
     * so the listener can read them from it.
     */
    private void onFinish(CloudKitError cloudKitError, CloudIOFile cloudIOFile, CloudDataType cloudDataType,
            CloudIOFileListener cloudIOFileListener) {
        cloudIOFile.setErrorCode(cloudKitError.getInnerErrorCode());
        cloudIOFile.setErrorMsg(cloudKitError.getErrorMsg());
        cloudIOFileListener.onFinish(cloudIOFile, cloudDataType, cloudKitError);
    }

    /**
     * Synchronized on the scheduler, the same monitor transferFileImpl uses. A new request for
     * this key therefore waits until the listeners are notified and the entry is gone, and then
     * starts a fresh task instead of attaching a listener that would never be called.
     */
    private synchronized void onFinishCall(CloudIOFile cloudIOFile, CloudDataType cloudDataType,
            CloudKitError cloudKitError) {
        String printLog = CloudIOLogger.getPrintLog(cloudDataType, cloudIOFile);
        CloudIOLogger.d(TAG, "onFinishCall start " + cloudKitError + " " + printLog);

        // Listeners are told first, while the entry is still in the map.
        cloudIOFileListenerMgr.finish(cloudIOFile, cloudDataType, cloudKitError);

        String key = cloudIOFile.getKey(cloudDataType);
        //任务结束，移除map
        ThreadPoolUtil.CloudFutureTask<?> cloudFuture = executingCloudIOFileTaskMap.get(key);
        executingCloudIOFileTaskMap.remove(key);

        // Runs after removal, so only the other tasks are asked to abort.
        checkAbortWaitingTask(cloudFuture, cloudKitError, printLog);

        // The recorded result is what CloudRepeatTransferInterceptor.intercept checks when the
        // same file is requested again.
        CloudRepeatTransferInterceptor.recordTransferResult(cloudDataType, cloudIOFile, cloudKitError);
        CloudIOLogger.d(TAG, "onFinishCall end executing.size:" + executingCloudIOFileTaskMap.size()
                + " " + cloudKitError + " cloudIOFile:" + printLog);
    }

    /**
     * Order matters: the repeat interceptor rejects first, an already running key only gains a
     * listener, and only otherwise is a new task submitted.
     */
    private synchronized void transferFileImpl(final CloudIOFile cloudIOFile, final CloudDataType cloudDataType,
            final CloudIOFileListener cloudIOFileListener) {
        String printLog = CloudIOLogger.getPrintLog(cloudDataType, cloudIOFile);
        CheckRepeatResult checkRepeatResult = CloudRepeatTransferInterceptor.intercept(cloudDataType, cloudIOFile);
        // Intercepted requests end at once. The error tells apart too many earlier successes from
        // too many earlier failures.
        if (checkRepeatResult.isIntercept()) {
            CloudIOLogger.e(TAG, "transferFileImpl intercept true " + printLog);
            if (checkRepeatResult.isSuccessCountExceed()) {
                onFinish(CloudKitError.IO_REPEAT_FILE_TRANSFER_SUCCESS_ERROR, cloudIOFile, cloudDataType,
                        cloudIOFileListener);
            } else {
                onFinish(CloudKitError.IO_REPEAT_FILE_TRANSFER_FAIL_ERROR, cloudIOFile, cloudDataType,
                        cloudIOFileListener);
            }
            return;
        }
        // A duplicate request shares the running task, and its listener is notified when that task
        // finishes.
        if (isRunning(cloudIOFile, cloudDataType)) {
            CloudIOLogger.i(TAG, "transferFileImpl already run executing.size:" + executingCloudIOFileTaskMap.size()
                    + " " + printLog);
            cloudIOFileListenerMgr.addCloudIOFileListener(cloudIOFile, cloudDataType,
                    cloudIOFileListener);
            return;
        }
        final ThreadPoolUtil.CloudFutureTask<Void> cloudFuture = execute(cloudIOFile, cloudDataType, cloudIOFileListener);
        // The map entry is written while this synchronized method still holds the monitor. A task
        // that finishes very fast blocks in onFinishCall until this put and the listener
        // registration are done, so it never misses its own entry.
        if (cloudFuture != null) {
            executingCloudIOFileTaskMap.put(cloudIOFile.getKey(cloudDataType), cloudFuture);
            cloudIOFileListenerMgr.addCloudIOFileListener(cloudIOFile, cloudDataType,
                    cloudIOFileListener);
            CloudIOLogger.i(TAG, "transferFileImpl execute success executing.size:"
                    + executingCloudIOFileTaskMap.size() + " " + printLog);
        } else {
            //提交线程池失败
            CloudIOLogger.i(TAG, "transferFileImpl execute fail executing.size:"
                    + executingCloudIOFileTaskMap.size() + " " + printLog);
        }
    }

    /**
     * Reads up to limitSize rows of the module from the data type's database and returns them with
     * NO_ERROR. Exceptions are handled by query.
     */
    private void queryImpl(String module, CloudDataType cloudDataType, int limitSize,
            ICloudQueryIOCallback cloudQueryIOCallback) {
        CloudDataBase cloudDataBase = CloudDataBase.getInstanceForDataType(cloudDataType);
        ArrayList<CloudIOFile> cloudIOFileList = CloudDataBase.getInstance((CloudDataBaseType) cloudDataBase.getDbHelper()
                .dataBaseType).getCloudIOFileDao().queryFilesByLimit(limitSize, module);

        CloudIOLogger.i(TAG, String.format("queryImpl module:%s, cloudDataType:%s, limitSize:%s, resultSize:%s",
                module, cloudDataType, limitSize, cloudIOFileList.size()));
        cloudQueryIOCallback.onResult(CloudKitError.NO_ERROR, cloudIOFileList);
    }

    /**
     * 停止传输文件
     *
     * @param stopType       停止的类型
     * @param errorCode      停止错误码
     * @param cloudIOMatcher 匹配要停止的规则
     * @param needReportPick 是否需要释放空间,true:是
     */
    private void stop(int stopType, int errorCode, IStopMatcher cloudIOMatcher, boolean needReportPick) {
        // Exceptions are logged here, so none of the stop or delete paths is interrupted by a
        // failed stop.
        try {
            stopImpl(stopType, errorCode, cloudIOMatcher, needReportPick);
        } catch (Exception exception) {
            CloudIOLogger.e(TAG, "stop exception:" + exception.getMessage());
        }
    }

    /**
     * 停止所有任务
     * @param stopType 取消任务的类型，已停止任务的状态
     * @param errorCode  取消任务的错误码
     */
    private void stopAllImpl(int stopType, int errorCode, final boolean needReportPick) {
        // Matches every executing task. When space release is requested, it returns the successful
        // upload rows of each data type's database.
        IStopMatcher cloudIOMatcher = new IStopMatcher() {
            @Override
            public boolean isStop(ICloudIOTransferTask transferTask) {
                return true;
            }

            @Override
            public String getCallMethod() {
                return "stopAllImpl";
            }

            @Override
            public List<CloudIOFile> getReleaseSpaceFiles(CloudDataType cloudDataType) {
                CloudDataBase cloudDataBase = CloudDataBase.getInstanceForDataType(cloudDataType);
                return CloudDataBase.getInstance((CloudDataBaseType) cloudDataBase.getDbHelper().dataBaseType)
                        .getCloudIOFileDao().queryReleaseFiles(CloudIOStatus.SUCCESS.getStatus(),
                                CloudIOType.UPLOAD.getType());
            }
        };
        stop(stopType, errorCode, cloudIOMatcher, needReportPick);
    }

    /**
     * 停止匹配的任务
     *
     * @param stopType       停止的类型
     * @param errorCode      错误码
     * @param cloudIOMatcher 匹配要停止的规则
     * @param needReportPick 是否需要释放空间,true:是
     */
    private void stopImpl(int stopType, int errorCode, IStopMatcher cloudIOMatcher,
            boolean needReportPick) {
        // Tasks that could not be pulled from the wait queue are gathered here and waited on after
        // the scan, so stopImpl returns only after they end.
        List<ThreadPoolUtil.CloudFutureTask<?>> realRunningTaskList = new ArrayList<>();
        String stopCallMethod = cloudIOMatcher.getCallMethod();
        CloudIOLogger.i(TAG, "stop " + stopCallMethod + " stopType:" + stopType + ",limitErrorCode:"
                + errorCode + " executing.size" + executingCloudIOFileTaskMap.size());
        for (Map.Entry<String, ThreadPoolUtil.CloudFutureTask<?>> entry : executingCloudIOFileTaskMap.entrySet()) {
            ThreadPoolUtil.CloudFutureTask<?> cloudFutureTask = entry.getValue();
            ICloudIOTransferTask transferTask = (ICloudIOTransferTask) cloudFutureTask.task;
            //符合要停止的条件
            if (cloudIOMatcher.isStop(transferTask)) {
                // True means the task was still waiting in the queue and has now been taken out of
                // it.
                boolean removeResult = CloudIOThreadPoolMgr.removeIoFileRunnable(transferTask.getCloudIOFile(),
                        cloudFutureTask);
                CloudIOLogger.i(TAG, "stop removeQueueResult:" + removeResult + " stop "
                        + CloudIOLogger.getPrintLog(transferTask.getCloudIOFile()));
                // The task is marked stopped before either branch, so the queued task run below
                // and the running task waited on later both already carry the stop type and code.
                transferTask.stop(stopType, errorCode);
                // A task removed from the queue is run on this thread instead of being dropped.
                if (removeResult) {
                    //等待队列中移除的任务，直接执行
                    transferTask.run();
                } else {
                    //运行中的任务
                    realRunningTaskList.add(cloudFutureTask);
                }
            }
        }

        CloudIOLogger.i(TAG, "stop " + stopCallMethod + " realRunningTaskList.size:"
                + realRunningTaskList.size());
        // Waiting starts only after every matched task has been signalled, so one slow task does
        // not delay stopping the others. stopImpl holds no scheduler lock, so finishing tasks can
        // still enter onFinishCall meanwhile.
        for (ThreadPoolUtil.CloudFutureTask<?> cloudFutureTask : realRunningTaskList) {
            ICloudIOTransferTask transferTask = (ICloudIOTransferTask) cloudFutureTask.task;
            String printLog = CloudIOLogger.getPrintLog(transferTask.getCloudIOFile());
            try {
                CloudIOLogger.d(TAG, "stop cloudFutureTask get start " + printLog);
                // Blocks until that task's run ends; an exception from get is logged and the loop
                // moves on to the next task.
                cloudFutureTask.get();
                CloudIOLogger.d(TAG, "stop cloudFutureTask get end " + printLog);
            } catch (Exception exception) {
                CloudIOLogger.e(TAG, "stop stop get exception " + exception.getMessage()
                        + printLog);
            }
        }
        // Only the delete paths pass true; the public stop methods pass false.
        if (needReportPick) {
            //释放匹配文件占用的空间
            CloudDataType.forEach(cloudDataType -> {
                List<CloudIOFile> uploadSuccessCloudIOFileList =
                        cloudIOMatcher.getReleaseSpaceFiles(cloudDataType);
                // A data type with nothing to release is skipped, whether the matcher returned
                // null or an empty list.
                if (uploadSuccessCloudIOFileList == null || uploadSuccessCloudIOFileList.isEmpty()) {
                    return;
                }
                CloudSpaceController.releaseSpace(cloudDataType, uploadSuccessCloudIOFileList);
            });
        }

        CloudIOLogger.i(TAG, "stop over " + stopCallMethod + " stopType:" + stopType
                + ",  limitErrorCode:" + errorCode);
    }

    private void stopModuleZoneImpl(String module, String zone, int stopType, int errorCode, final boolean needReportPick) {
        // Matches tasks whose file has both the given module and zone, and releases space only for
        // that module and zone's successful uploads.
        IStopMatcher cloudIOMatcher = new IStopMatcher() {
            @Override
            public boolean isStop(ICloudIOTransferTask transferTask) {
                return transferTask.getCloudIOFile().getModule().equals(module) &&
                        transferTask.getCloudIOFile().getZone().equals(zone);
            }

            @Override
            public String getCallMethod() {
                return "stopModuleZoneImpl module:" + module + ", zone:" + zone;
            }

            @Override
            public List<CloudIOFile> getReleaseSpaceFiles(CloudDataType cloudDataType) {
                CloudDataBase cloudDataBase = CloudDataBase.getInstanceForDataType(cloudDataType);
                return CloudDataBase.getInstance((CloudDataBaseType) cloudDataBase.getDbHelper().dataBaseType)
                        .getCloudIOFileDao().queryReleaseFilesByModuleZone(CloudIOStatus.SUCCESS.getStatus(),
                                CloudIOType.UPLOAD.getType(), module, zone);
            }
        };
        stop(stopType, errorCode, cloudIOMatcher, needReportPick);
    }

    /**
     * 停止module指定任务
     *
     * @param cloudModule 停止任务的模块名称
     */
    private void stopModuleImpl(String cloudModule, int stopType, int errorCode, final boolean needReportPick) {
        // Matches every task of the module in any zone, with release limited to that module's
        // successful uploads.
        IStopMatcher cloudIOMatcher = new IStopMatcher() {
            @Override
            public boolean isStop(ICloudIOTransferTask transferTask) {
                return transferTask.getCloudIOFile().getModule().equals(cloudModule);
            }

            @Override
            public String getCallMethod() {
                return "stopModuleImpl2 module:" + cloudModule;
            }

            @Override
            public List<CloudIOFile> getReleaseSpaceFiles(CloudDataType cloudDataType) {
                CloudDataBase cloudDataBase = CloudDataBase.getInstanceForDataType(cloudDataType);
                return CloudDataBase.getInstance((CloudDataBaseType) cloudDataBase.getDbHelper().dataBaseType)
                        .getCloudIOFileDao().queryReleaseFilesByModule(CloudIOStatus.SUCCESS.getStatus(),
                                CloudIOType.UPLOAD.getType(), cloudModule);
            }
        };
        stop(stopType, errorCode, cloudIOMatcher, needReportPick);
    }

    private void stopByDataTypeImpl(final CloudDataType cloudDataType, int stopType, int errorCode, final boolean needReportPick) {
        // Matches by comparing data type strings, so every task of the type stops. Release is
        // limited to that data type.
        IStopMatcher cloudIOMatcher = new IStopMatcher() {
            @Override
            public boolean isStop(ICloudIOTransferTask transferTask) {
                return transferTask.getCloudDataType().getType().equals(cloudDataType.getType());
            }

            @Override
            public String getCallMethod() {
                return "stopByDataTypeImpl";
            }

            @Override
            public List<CloudIOFile> getReleaseSpaceFiles(CloudDataType dataType) {
                // forEach asks every data type, so the other types get an empty list and release
                // nothing.
                if (!dataType.getType().equals(cloudDataType.getType())) {
                    return new ArrayList<>();
                }
                CloudDataBase cloudDataBase = CloudDataBase.getInstanceForDataType(cloudDataType);
                return CloudDataBase.getInstance((CloudDataBaseType) cloudDataBase.getDbHelper().dataBaseType)
                        .getCloudIOFileDao().queryReleaseFiles(CloudIOStatus.SUCCESS.getStatus(),
                                CloudIOType.UPLOAD.getType());
            }
        };
        stop(stopType, errorCode, cloudIOMatcher, needReportPick);
    }

    private void stopTransferFileImpl(int stopType, final CloudIOFile cloudIOFile, final CloudDataType cloudDataType, int errorCode, final boolean needReportPick) {
        final String currentTaskKey = cloudIOFile.getKey(cloudDataType);
        // Matches the one task whose key equals the requested file's key; both keys are computed
        // with the requested data type.
        IStopMatcher cloudIOMatcher = new IStopMatcher() {
            @Override
            public boolean isStop(ICloudIOTransferTask transferTask) {
                String key = transferTask.getCloudIOFile().getKey(cloudDataType);
                return key.equals(currentTaskKey);
            }

            @Override
            public String getCallMethod() {
                return "stopTransferFileImpl ";
            }

            // Called once per data type and returns that database's stored record for this file,
            // whatever its status, or an empty list when there is none.
            @Override
            public List<CloudIOFile> getReleaseSpaceFiles(CloudDataType cloudDataType) {
                final CloudDataBase cloudDataBase = CloudDataBase.getInstanceForDataType(cloudDataType);
                ArrayList<CloudIOFile> uploadSuccessCloudIOFileList = new ArrayList<>();
                //查询数据库中已存在的文件记录
                CloudIOFile existCloudIOFile = cloudDataBase.getDbHelper().queryExistCloudIOFile(cloudIOFile);
                if (existCloudIOFile != null) {
                    uploadSuccessCloudIOFileList.add(existCloudIOFile);
                }
                return uploadSuccessCloudIOFileList;
            }
        };
        stop(stopType, errorCode, cloudIOMatcher, needReportPick);
    }

    /**
     * Expiry cutoff example: with expiredDay 7, the cutoff is now minus 7 × 86,400,000 =
     * 604,800,000 ms. The 1000L makes the final product long, so it does not overflow int.
     */
    private void deleteExpireDataImpl() {
        final int expiredDay = CloudIOConfig.getExpiredDay();
        long currentTimeMillis = System.currentTimeMillis();
        final long expiredTime = currentTimeMillis - (expiredDay * 24 * 60 * 60 * 1000L);

        // Expiry, count limits and slice limits in this method are applied to the PRIVATE data
        // type's database only.
        CloudDataBase cloudDataBase = CloudDataBase.getInstanceForDataType(CloudDataType.PRIVATE);
        ArrayList<CloudIOFile> expiredCloudList = CloudDataBase.getInstance((CloudDataBaseType) cloudDataBase.getDbHelper().dataBaseType).
                getCloudIOFileDao().queryExpiredFiles(expiredTime);
        CloudIOLogger.i(TAG, "deleteExpireDataImpl currentTs:" + currentTimeMillis
                + ",expiredDay:" + expiredDay
                + ", expiredTs:" + expiredTime + ", expiredCloudList.size:" + expiredCloudList.size());
        // Each expired task loses its download cache (downloads only), is tracked, and has its
        // file row and slice records deleted.
        for (CloudIOFile expiredTask : expiredCloudList) {
            //删除下载文件缓存
            if (expiredTask.getType() == CloudIOType.DOWNLOAD.getType()) {
                CloudDownloadCacheUtil.deleteDownloadCacheFile(CommonHelper.appContext, expiredTask);
            }
            CloudIOTrack.fileTimeExpire(expiredTask);
            int fileCount = cloudDataBase.getDbHelper().deleteFile(expiredTask);
            int cloudSliceFileCount = cloudDataBase.getRecordDao().deleteByTaskId(expiredTask.getId());
            CloudIOLogger.w(TAG, "deleteExpireDataImpl expiredTask result:" + fileCount + " "
                    + CloudIOLogger.getPrintLog(expiredTask));
        }
        //文件记录条数超过约束后，清理数据
        int fileCount = CloudDataBase.getInstance((CloudDataBaseType) cloudDataBase.getDbHelper().dataBaseType).
                getCloudIOFileDao().count();
        // When the row count reaches the configured limit, the whole file table and all slice
        // records are cleared, not just the oldest rows.
        if (fileCount >= CloudIOConfig.getExpiredFileDbCount()) {
            CloudIOTrack.fileTaskCountExceed(fileCount);
            int cloudFileCount = CloudDataBase.getInstance((CloudDataBaseType) cloudDataBase.getDbHelper().dataBaseType).
                    getCloudIOFileDao().deleteAll();
            int cloudSliceFileCount = cloudDataBase.getRecordDao().deleteAll();
            CloudIOLogger.w(TAG, "deleteExpireDataImpl fileCount:" + fileCount + ", sliceCount:" +
                    cloudSliceFileCount);
        }
        //文件分片记录条数超过约束后，清理数据
        int sliceCount = cloudDataBase.getRecordDao().count();
        // Slice records have their own limit, checked after the file cleanup above, so a wipe
        // there also lowers this count.
        if (sliceCount >= CloudIOConfig.getExpiredSliceFileDbCount()) {
            CloudIOTrack.fileSliceRecordCountExceed(sliceCount);
            int cloudSliceFileCount = cloudDataBase.getRecordDao().deleteAll();
            CloudIOLogger.w(TAG, "deleteExpireDataImpl sliceCount:" + sliceCount);
        }

        //清理下载文件的缓存
        int deleteDownloadCacheFileCount = CloudDownloadCacheUtil.deleteExpiredDownloadCacheFile(CommonHelper.appContext,
                currentTimeMillis, expiredDay);
        // The cache is cleaned by age on its own, so cache files without a database row are
        // removed too.
        if (deleteDownloadCacheFileCount > 0) {
            CloudIOTrack.fileDownloadFileCountExceed(deleteDownloadCacheFileCount);
            CloudIOLogger.w(TAG, "deleteExpireDataImpl deleteDownloadCacheFileCount:" +
                    deleteDownloadCacheFileCount);
        }

        //过期拦截上传记录
        CloudRepeatTransferInterceptor.removeExpiredRecord(CloudDataType.PUBLIC);
        // Interceptor records expire for both PUBLIC and PRIVATE, unlike the database cleanup
        // above.
        CloudRepeatTransferInterceptor.removeExpiredRecord(CloudDataType.PRIVATE);
    }

    /**
     * Stops the file's task with space release, and waits for it, before removing its record,
     * download cache and slice records from the data type's database.
     */
    private void deleteImpl(CloudIOFile cloudIOFile, CloudDataType cloudDataType) {
        CloudIOLogger.i(TAG, "deleteImpl " + cloudDataType + " " + CloudIOLogger.getPrintLog(cloudIOFile));
        final CloudDataBase cloudDataBase = CloudDataBase.getInstanceForDataType(cloudDataType);

        //先停止执行任务
        stopTransferFileImpl(1, cloudIOFile, cloudDataType, 0, true);

        CloudIOFile existCloudIOFile = cloudDataBase.getDbHelper().queryExistCloudIOFile(cloudIOFile);
        // With no stored record there is nothing more to delete; the stop above has already run.
        if (existCloudIOFile == null) {
            CloudIOLogger.e(TAG, "deleteImpl error, queryExistCloudIOFile fail " + CloudIOLogger.getPrintLog(cloudIOFile));
            return;
        }
        //删除下载文件缓存
        CloudDownloadCacheUtil.deleteDownloadCacheFile(context, existCloudIOFile);

        //删除数据库记录
        int cloudFileCount = cloudDataBase.getDbHelper().deleteFile(existCloudIOFile);
        CloudIOLogger.i(TAG, "deleteImpl deleteDbFile result:" + cloudFileCount + " " + CloudIOLogger.getPrintLog(existCloudIOFile));

        //删除文件时，将已经上传的分片信息删除
        int cloudSliceFileCount = cloudDataBase.getRecordDao().deleteByTaskId(existCloudIOFile.getId());
        // The slice records are found by the stored record's id, which is why they are removed
        // only after the lookup above.
        CloudIOLogger.i(TAG, "deleteImpl cloudSliceFileCount:" + cloudSliceFileCount);
    }

    /**
     * Stops the module's tasks in the zone, then deletes its rows in each data type's database.
     */
    private void deleteModuleImpl(String module, String zone) {
        CloudIOLogger.i(TAG, "deleteModuleImpl1 module:" + module);

        // Running tasks are stopped only for this zone of the module, matching the deletion that
        // follows.
        stopModuleZoneImpl(module, zone, 1, 0, true);

        CloudDataType.forEach(cloudDataType -> deleteModuleImpl(module, zone, cloudDataType));
    }

    /**
     * Same as the zone variant but covers every zone of the module.
     */
    private void deleteModuleImpl(String module) {
        CloudIOLogger.i(TAG, "deleteModuleImpl1 module:" + module);

        stopModuleImpl(module, 1, 0, true);

        CloudDataType.forEach(cloudDataType -> deleteModuleImpl(module, cloudDataType));
    }

    /**
     * Cache files and slice records are removed one file at a time because they are keyed per
     * task. The file rows then go in a single delete by module.
     */
    public void deleteModuleImpl(String module, final CloudDataType cloudDataType) {
        final CloudDataBase cloudDataBase = CloudDataBase.getInstanceForDataType(cloudDataType);
        ArrayList<CloudIOFile> cloudIOFileList = CloudDataBase.getInstance((CloudDataBaseType) cloudDataBase.getDbHelper()
                .dataBaseType).getCloudIOFileDao().queryFilesByModule(module);

        for (CloudIOFile cloudIOFile : cloudIOFileList) {
            //删除下载文件缓存
            CloudDownloadCacheUtil.deleteDownloadCacheFile(context, cloudIOFile);

            //删除对应文件的分片记录
            int cloudSliceFileCount = cloudDataBase.getRecordDao().deleteByTaskId(cloudIOFile.getId());
            CloudIOLogger.i(TAG, "deleteModuleImpl2 module:" + module + " " + cloudDataType
                    + ", cloudSliceFileCount:" + cloudSliceFileCount);
        }
        //删除对应module的任务
        int cloudFileCount = CloudDataBase.getInstance((CloudDataBaseType) cloudDataBase.getDbHelper()
                .dataBaseType).getCloudIOFileDao().deleteByModule(module);
        CloudIOLogger.i(TAG, "deleteModuleImpl3 module:" + module + " " + cloudDataType
                + ", cloudIOFileCount:" + cloudFileCount);
    }

    /**
     * Zone-limited counterpart of the method above: per-file cache and slice cleanup, then a
     * single delete by module and zone.
     */
    public void deleteModuleImpl(final String module, final String zone, final CloudDataType cloudDataType) {
        final CloudDataBase cloudDataBase = CloudDataBase.getInstanceForDataType(cloudDataType);
        ArrayList<CloudIOFile> cloudIOFileList = CloudDataBase.getInstance((CloudDataBaseType) cloudDataBase.getDbHelper()
                .dataBaseType).getCloudIOFileDao().queryFilesByModuleZone(module, zone);

        for (CloudIOFile cloudIOFile : cloudIOFileList) {
            //删除下载文件缓存
            CloudDownloadCacheUtil.deleteDownloadCacheFile(context, cloudIOFile);
            //删除对应文件的分片记录
            int cloudSliceFileCount = cloudDataBase.getRecordDao().deleteByTaskId(cloudIOFile.getId());
            CloudIOLogger.i(TAG, "deleteModuleImpl2 module:" + module + " " + cloudDataType
                    + ", cloudSliceFileCount:" + cloudSliceFileCount);
        }
        //删除对应module的任务
        int cloudFileCount = CloudDataBase.getInstance((CloudDataBaseType) cloudDataBase.getDbHelper()
                .dataBaseType).getCloudIOFileDao().deleteByModuleZone(module, zone);
        CloudIOLogger.i(TAG, "deleteModuleImpl3 module:" + module + " " + cloudDataType
                + ", cloudIOFileCount:" + cloudFileCount);
    }

    /**
     * Runs the missing-file upload cleanup for every data type, one after another on the current
     * thread.
     */
    private void deleteNotExistUploadDataImpl() {
        CloudDataType.forEach(cloudDataType -> runDeleteNotExistUpload(cloudDataType));
    }

    /**
     * Stops every task with space release before emptying the tables of each data type.
     */
    private void deleteAllImpl() {
        CloudIOLogger.i(TAG, "deleteAllImpl ");
        stopAllImpl(1, 0, true);
        CloudDataType.forEach(cloudDataType -> deleteAllImpl(cloudDataType));
    }

    /**
     * Empties this data type's file and slice tables. The call that follows clears the whole
     * download cache, so a delete by one data type also removes cache files of other types.
     */
    private void deleteAllImpl(CloudDataType cloudDataType) {
        final CloudDataBase cloudDataBase = CloudDataBase.getInstanceForDataType(cloudDataType);
        //删除表的所有数据
        int cloudFileResult = CloudDataBase.getInstance((CloudDataBaseType) cloudDataBase.getDbHelper().dataBaseType).
                getCloudIOFileDao().deleteAll();
        CloudIOLogger.i(TAG, "deleteAllImpl cloudFileResult:" + cloudFileResult + "," + cloudDataType);
        int cloudSliceFileResult = cloudDataBase.getRecordDao().deleteAll();
        CloudIOLogger.i(TAG, "deleteAllImpl cloudSliceFileResult:" + cloudSliceFileResult + ","
                + cloudDataType);
        //删除下载文件缓存
        CloudDownloadCacheUtil.deleteAllDownloadCacheFile(CommonHelper.appContext);
    }

    /**
     * Stops only this data type's tasks with space release, then empties its tables and the
     * download cache.
     */
    private void deleteByDataTypeImpl(CloudDataType cloudDataType) {
        CloudIOLogger.i(TAG, "deleteByDataTypeImpl " + cloudDataType);

        //根据文件类型停止正在执行任务
        stopByDataTypeImpl(cloudDataType, 1, 0, true);

        deleteAllImpl(cloudDataType);
    }

    /**
     * 停止文件传输
     *
     * @param module    停止任务的模块名称
     * @param stopType  停止的类型
     * @param errorCode 错误码
     */
    public void stopByModule(final String module, final int stopType, final int errorCode) {
        // Returns at once; the stop runs later on an IO thread without releasing space.
        CloudIOLogger.i(TAG, "stopByModule module:" + module + ", limitErrorCode:" + errorCode);
        ThreadPoolUtil.executeIO(() -> runStopModule(module, stopType, errorCode), true);
    }

    /**
     * 停止文件传输
     *
     * @param module    停止任务的模块名称
     * @param stopType  停止的类型
     * @param errorCode 错误码
     */
    public void stopByModuleZone(final String module, final String zone, final int stopType, final int errorCode) {
        // Logs only the module and code; the zone is applied on the IO thread.
        CloudIOLogger.i(TAG, "stopByModuleZone module:" + module + ", limitErrorCode:" + errorCode);
        ThreadPoolUtil.executeIO(() -> runStopModuleZone(module, zone, stopType, errorCode), true);
    }

    /**
     * 校验停止文件的匹配规则，决定某些任务停止
     */
    public interface IStopMatcher {
        /**
         * Picks which tasks from the executing map are stopped.
         */
        boolean isStop(ICloudIOTransferTask cloudIOTransferTask);

        /**
         * Used only in log messages.
         */
        String getCallMethod();

        /**
         * Called once per data type after the stop when release is requested; null or empty skips
         * the release.
         */
        List<CloudIOFile> getReleaseSpaceFiles(CloudDataType dataType);
    }

    /**
     * 停止所有任务
     *
     * @param stopType  取消任务的类型，已停止任务的状态
     * @param errorCode 取消任务的错误码
     */
    public void stopAll(int stopType, int errorCode) {
        // Returns at once; every executing task is stopped later on an IO thread, with no space
        // release.
        CloudIOLogger.i(TAG, "stopAll stopType:" + stopType + ",  limitErrorCode:" + errorCode);
        ThreadPoolUtil.executeIO(() -> runStopAll(stopType, errorCode), true);
    }

    /**
     * 查询文件传输
     *
     * @param module      查询任务的模块
     * @param limitSize   查询任务的数量上限
     * @param cloudIOFileCallback 查询任务的结果回调
     */
    public void query(String module, CloudDataType cloudDataType, int limitSize,
            ICloudQueryIOCallback cloudIOFileCallback) {
        // On failure the callback gets IO_QUERY_EXCEPTION_ERROR, formatted with the exception
        // message or an empty string when that is null, plus an empty list.
        ThreadPoolUtil.executeIO(() -> {
            try {
                queryImpl(module, cloudDataType, limitSize, cloudIOFileCallback);
            } catch (Exception exception) {
                CloudIOLogger.e(TAG, "query module:" + module + ", cloudDataType:" + cloudDataType
                        + TAG_EXCEPTION + exception.getMessage());
                String message = exception.getMessage() != null ? exception.getMessage() : "";
                cloudIOFileCallback.onResult(CloudKitError.createByFormat(CloudKitError.IO_QUERY_EXCEPTION_ERROR,
                        message), new ArrayList<>());
            }
        }, true);
    }

    /**
     * Returns at once; the matching tasks are stopped on an IO thread without space release.
     */
    public void stopByDataType(CloudDataType cloudDataType, int stopType, int cloudDataStopCode) {
        CloudIOLogger.i(TAG, "stopByDataType cloudDataType:" + cloudDataType + ","
                + "stopType:" + stopType + "," + "limitErrorCode:" + cloudDataStopCode);
        ThreadPoolUtil.executeIO(() -> runStopDataType(cloudDataType, stopType, cloudDataStopCode), true);
    }

    public void stopTransferFile(final CloudIOFile cloudIOFile, final CloudDataType cloudDataType,
            int stopType, int errorCode) {
        CloudIOLogger.i(TAG, "stopTransferFile stopType:" + stopType + "," + ","
                + "limitErrorCode:" + errorCode + CloudIOLogger.getPrintLog(cloudDataType, cloudIOFile));
        // Passes false, so stopping one file keeps its reserved space; only deleteImpl stops a
        // file with release.
        ThreadPoolUtil.executeIO(() -> stopTransferFileImpl(stopType, cloudIOFile, cloudDataType, errorCode, false), true);
    }


    /**
     * 传输文件
     *
     * @param cloudIOFile         文件任务信息
     * @param cloudDataType       任务类型
     * @param cloudIOFileListener 文件任务的结果状态，进度变化信息回调
     */
    public void transferFile(final CloudIOFile cloudIOFile, final CloudDataType cloudDataType,
            final CloudIOFileListener cloudIOFileListener) {
        // The oiface bind result is computed on the caller's thread and passed to executeIO.
        // execute later recomputes it for the future's flag.
        boolean oifaceBind = CloudOifaceBindHelper.isOifaceBind(cloudIOFile);
        ThreadPoolUtil.executeIO(() -> runTransferFile(cloudIOFile, cloudDataType, cloudIOFileListener
                ), oifaceBind);
    }

    public void deleteByDataType(CloudDataType cloudDataType) {
        // The stop and delete for the data type run later on an IO thread.
        ThreadPoolUtil.executeIO(() -> runDeleteByDataType(cloudDataType), true);
    }

    public void deleteAll() {
        CloudIOLogger.i(TAG, "deleteAll ");
        // The stop-all and full wipe run later on an IO thread.
        ThreadPoolUtil.executeIO(() -> runDeleteAll(), true);
    }

    public void delete(CloudIOFile cloudIOFile, CloudDataType cloudDataType) {
        // Deleting a single file runs later on an IO thread.
        ThreadPoolUtil.executeIO(() -> runDeleteFile(cloudIOFile, cloudDataType), true);
    }

    public void delete(String module, String zone) {
        // Deleting a module within one zone runs later on an IO thread.
        ThreadPoolUtil.executeIO(() -> runDeleteModuleZone(module, zone), true);
    }

    public void delete(String module) {
        // Deleting a module across all its zones runs later on an IO thread.
        ThreadPoolUtil.executeIO(() -> runDeleteModuleByName(module), true);
    }

    public void deleteExpireData() {
        // The expiry and missing-file cleanup run later on an IO thread.
        ThreadPoolUtil.executeIO(() -> runDeleteExpireData(), true);
    }
}
