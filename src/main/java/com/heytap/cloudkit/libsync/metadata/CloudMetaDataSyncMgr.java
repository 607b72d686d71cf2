/*
 * Static entry points for metadata backup, recovery, stop, clear-version, server-count and query
 * operations, mostly forwarding to the CloudMetaDataSyncImpl singleton or to task objects queued
 * on ThreadPoolUtil. Most operations come in layered variants. A public method hands work to
 * executeMetaDataScheduled. A private do-method logs, checks arguments with Utils.checkNotNull and
 * passes work on through executeMetaData. A run-method calls the do-method on the caller's thread,
 * and a schedule-method calls the singleton directly with no check or thread hop. getServerCount,
 * getMetaDataList, clearSysVersion and reportSyncEnd give the caller a result or error, while the
 * other entry points only log rejected arguments.
 */
package com.heytap.cloudkit.libsync.metadata;

import com.jalrovik.account.CommonHelper;
import com.jalrovik.cloud.ThreadPoolUtil;
import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.jalrovik.cloudsync.CloudTask;
import com.jalrovik.cloudsync.DispatchRunnable;
import com.jalrovik.cloudsync.MetaDataTask;
import com.jalrovik.passkey.RegisterRequestTask;
import com.jalrovik.synctask.ReportSyncEndTask;
import com.jalrovik.synctask.StartBackupTask;
import com.jalrovik.synctask.StartRecoveryTask;
import com.jalrovik.synctask.StopAllBackupTask;
import com.jalrovik.synctask.StopAllTask;
import com.jalrovik.synctask.StopBackupByDataTypeTask;
import com.jalrovik.synctask.ZoneStopTask;
import com.jalrovik.tasks.TaskRunnable;
import com.jalrovik.transition.SignTaskRunnable;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.bean.CloudGetMetaDataResult;
import com.heytap.cloudkit.libsync.bean.CloudQueryMetaDataRequest;
import com.heytap.cloudkit.libsync.ext.ICloudBackupMetaData;
import com.heytap.cloudkit.libsync.ext.ICloudGetMetaDataCallback;
import com.heytap.cloudkit.libsync.ext.ICloudRecoveryMetaData;
import com.heytap.cloudkit.libsync.metadata.adapter.CloudMetaDataBackupIpcAdapter;
import com.heytap.cloudkit.libsync.metadata.adapter.CloudMetaDataBackupNoIpcAdapter;
import com.heytap.cloudkit.libsync.metadata.adapter.CloudMetaDataRecoveryIpcAdapter;
import com.heytap.cloudkit.libsync.metadata.adapter.CloudMetaDataRecoveryNoIpcAdapter;
import com.heytap.cloudkit.libsync.metadata.helper.MetaDataFileHelper;
import com.heytap.cloudkit.libsync.metadata.helper.Utils;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudMetaDataRecord;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.CloudMetaDataServerCount;
import com.heytap.cloudkit.libsync.service.ICloudBackupMetaDataInterface;
import com.heytap.cloudkit.libsync.service.ICloudRecoveryMetaDataInterface;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The class holds no mutable fields; every member is static, and state lives behind
 * CloudMetaDataSyncImpl.getInstance(), MetaDataFileHelper and ThreadPoolUtil. When changing an
 * operation, keep its tiers consistent. The public method schedules, do* checks, and run* exposes
 * the do* path without the first scheduling hop. schedule* does no checks of its own, so its
 * callers must pass arguments that are already checked.
 */
public class CloudMetaDataSyncMgr {

    /**
     * Shared log text for most rejected-argument branches; such a branch writes only this info
     * line and returns without queuing work or calling any callback.
     */
    private static final String LOG_TAG_INVALID_PARAMS = "invalid input params";

    private static final String TAG = "CloudMetaDataSyncMgr";
    /**
     * Two %s slots, filled with stopType then bizErrorCode; for example, stopType 2 and code 7
     * give "stopAllBackup, stopType = 2, bizSubErrorCode = 7" once the operation prefix is added.
     */
    private static final String LOG_TAG_STOP_TYPE = "stopType = %s, bizSubErrorCode = %s";
    /**
     * Timeout in seconds, paired with TimeUnit.SECONDS in clearSysVersion; raising it lengthens
     * how long that caller's thread can block.
     */
    private static final int WAIT_SECOND = 5;

    /**
     * Recovery path for the plain ICloudRecoveryMetaData callback. It logs, checks the five object
     * arguments (recordTypeVersion is a primitive and is not checked) and queues a
     * StartRecoveryTask with trailing argument 1, whereas the interface-typed overload passes 0.
     * On rejection nothing is queued and the callback is not called.
     */
    private static void doStartRecovery(String moduleName, String userToken, String readToken, CloudDataType cloudDataType, int recordTypeVersion, ICloudRecoveryMetaData cloudRecoveryMetaData) {
        // The log labels userToken as zone and readToken as requestSource, as do the other log
        // lines in this class, so search logs for those labels.
        CloudKitLogUtil.info(TAG, String.format("startRecovery module = %s, zone = %s, requestSource = %s, cloudDataType = %s, recordTypeVersion = %s, ICloudRecoveryMetaData", moduleName, userToken, readToken, cloudDataType, recordTypeVersion));
        if (Utils.checkNotNull(moduleName, userToken, readToken, cloudDataType, cloudRecoveryMetaData)) {
            ThreadPoolUtil.executeMetaData(new StartRecoveryTask(moduleName, userToken, readToken, cloudDataType, recordTypeVersion, cloudRecoveryMetaData, 1));
        } else {
            CloudKitLogUtil.info(TAG, LOG_TAG_INVALID_PARAMS);
        }
    }

    /**
     * Runs on the caller's thread with no checks: it wraps the plain callback in
     * CloudMetaDataRecoveryNoIpcAdapter and starts recovery on the singleton with that adapter.
     */
    public static void scheduleStartRecoveryNoIpc(final String moduleName, final String userToken, final String readToken, final CloudDataType cloudDataType,
                                                  final int recordTypeVersion, final ICloudRecoveryMetaData cloudRecoveryMetaData) {
        CloudMetaDataRecoveryNoIpcAdapter metaDataRecoveryNoIpcAdapter = new CloudMetaDataRecoveryNoIpcAdapter(
            moduleName, userToken, readToken, cloudDataType, recordTypeVersion, cloudRecoveryMetaData);
        CloudMetaDataSyncImpl.getInstance().startRecovery(moduleName, userToken, readToken, cloudDataType,
            recordTypeVersion, metaDataRecoveryNoIpcAdapter);
    }

    /**
     * Backup counterpart of scheduleStartRecoveryNoIpc: the record list and callback go into
     * CloudMetaDataBackupNoIpcAdapter, and the singleton receives the adapter rather than the raw
     * list.
     */
    public static void scheduleStartBackupNoIpc(final String moduleName, final String userToken, final String readToken,
                                                final CloudDataType cloudDataType, final int recordTypeVersion, final List<CloudMetaDataRecord> cloudBackupMetaDataList,
                                                final ICloudBackupMetaData cloudBackupMetaData) {
        CloudMetaDataBackupNoIpcAdapter metaDataBackupNoIpcAdapter = new CloudMetaDataBackupNoIpcAdapter(
            moduleName, userToken, readToken, cloudDataType, recordTypeVersion, cloudBackupMetaDataList, cloudBackupMetaData);
        CloudMetaDataSyncImpl.getInstance().startBackup(moduleName, userToken, readToken, cloudDataType,
            recordTypeVersion, metaDataBackupNoIpcAdapter);
    }

    /**
     * Worker half of the clearSysVersion handshake, taking the same result reference and latch.
     * The result must be stored before the countdown, or the waiting thread could wake and read an
     * empty reference. If doClearSysVersion throws, the latch is not counted down and the waiter
     * falls into its timeout branch.
     */
    public static void runClearSysVersion(final AtomicReference<CloudKitError> result, final String module, final String zone, final CloudDataType cloudDataType, final CountDownLatch countDownLatch) {
        result.set(doClearSysVersion(module, zone, cloudDataType));
        countDownLatch.countDown();
    }

    /**
     * File-based backup with an interface-typed callback. Work is queued first on the scheduled
     * executor, where doStartBackup checks the arguments. It is then queued again on
     * executeMetaData to build the adapter.
     */
    public static void startBackup(String moduleName, String userToken, String readToken, CloudDataType cloudDataType, int recordTypeVersion, String storeFileDir, ICloudBackupMetaDataInterface iCloudBackupMetaDataInterface) {
        ThreadPoolUtil.executeMetaDataScheduled(() -> doStartBackup(moduleName, userToken, readToken, cloudDataType, recordTypeVersion, storeFileDir, iCloudBackupMetaDataInterface));
    }

    private static void doStartBackup(String moduleName, String userToken, String readToken, CloudDataType cloudDataType, int recordTypeVersion, String storeFileDir, ICloudBackupMetaDataInterface iCloudBackupMetaDataInterface) {
        CloudKitLogUtil.info(TAG, String.format("startBackup module = %s, zone = %s, requestSource = %s, cloudDataType = %s, recordTypeVersion = %s, fileUri = %s", moduleName, userToken, readToken, cloudDataType, recordTypeVersion, storeFileDir));
        if (Utils.checkNotNull(moduleName, userToken, readToken, cloudDataType, storeFileDir, iCloudBackupMetaDataInterface)) {
            // Second hop: adapter construction and the start call run inside this lambda on
            // executeMetaData, not on the scheduled thread that did the checks.
            ThreadPoolUtil.executeMetaData(() -> {
                CloudMetaDataBackupIpcAdapter cloudMetaDataBackupIpcAdapter = new CloudMetaDataBackupIpcAdapter(
                    moduleName, userToken, readToken, cloudDataType, recordTypeVersion, storeFileDir, iCloudBackupMetaDataInterface);
                CloudMetaDataSyncImpl.getInstance().startBackup(moduleName, userToken, readToken, cloudDataType, recordTypeVersion, cloudMetaDataBackupIpcAdapter);
            });
        } else {
            CloudKitLogUtil.info(TAG, LOG_TAG_INVALID_PARAMS);
        }
    }

    /**
     * List-based backup: queues a StartBackupTask with trailing argument 1 on the scheduled
     * executor, without checking arguments here. The list-form doStartBackup builds the same task
     * type with 0 after its checks.
     */
    public static void startBackup(String moduleName, String userToken, String readToken, CloudDataType cloudDataType, int recordTypeVersion, List<CloudMetaDataRecord> cloudBackupMetaDataList, ICloudBackupMetaData cloudBackupMetaData) {
        ThreadPoolUtil.executeMetaDataScheduled(new StartBackupTask(moduleName, userToken, readToken, cloudDataType, recordTypeVersion, cloudBackupMetaDataList, cloudBackupMetaData, 1));
    }

    /**
     * Runs the list-form doStartBackup on the calling thread, skipping the scheduled-executor hop
     * that startBackup adds; the task itself still goes to executeMetaData.
     */
    public static void runStartBackupRecords(String moduleName, String userToken, String readToken, CloudDataType cloudDataType, int recordTypeVersion, List<CloudMetaDataRecord> cloudBackupMetaDataList, ICloudBackupMetaData cloudBackupMetaData) {
        doStartBackup(moduleName, userToken, readToken, cloudDataType, recordTypeVersion, cloudBackupMetaDataList, cloudBackupMetaData);
    }

    /**
     * Checks all six object arguments, including the record list, then queues a StartBackupTask
     * with trailing argument 0 on executeMetaData.
     */
    private static void doStartBackup(String moduleName, String userToken, String readToken, CloudDataType cloudDataType, int recordTypeVersion, List<CloudMetaDataRecord> cloudBackupMetaDataList, ICloudBackupMetaData cloudBackupMetaData) {
        CloudKitLogUtil.info(TAG, String.format("startBackup module = %s, zone = %s, requestSource = %s, cloudDataType = %s, recordTypeVersion = %s", moduleName, userToken, readToken, cloudDataType, recordTypeVersion));
        if (Utils.checkNotNull(moduleName, userToken, readToken, cloudDataType, cloudBackupMetaDataList, cloudBackupMetaData)) {
            ThreadPoolUtil.executeMetaData(new StartBackupTask(moduleName, userToken, readToken, cloudDataType, recordTypeVersion, cloudBackupMetaDataList, cloudBackupMetaData, 0));
        } else {
            CloudKitLogUtil.info(TAG, LOG_TAG_INVALID_PARAMS);
        }
    }

    /**
     * Queues deletion of the backup response file for this data type, module and token;
     * runDeleteBackupResponseFile does the same deletion on the caller's thread.
     */
    public static void deleteBackupResponseFile(CloudDataType cloudDataType, String moduleName, String userToken) {
        ThreadPoolUtil.executeMetaDataScheduled(() -> doDeleteBackupResponseFile(cloudDataType, moduleName, userToken));
    }

    public static void runDeleteBackupResponseFile(CloudDataType cloudDataType, String moduleName, String userToken) {
        doDeleteBackupResponseFile(cloudDataType, moduleName, userToken);
    }

    /**
     * No arguments are checked here; all three go straight into Utils.getKey, in the order data
     * type, module, token.
     */
    private static void doDeleteBackupResponseFile(CloudDataType cloudDataType, String moduleName, String userToken) {
        String key = Utils.getKey(cloudDataType, moduleName, userToken);
        // The path comes from the backup-specific helper; the recovery variant builds the same key
        // but asks getRecoveryResponseFilePath for the path.
        MetaDataFileHelper.deleteFile(CommonHelper.appContext,MetaDataFileHelper.getBackupResponseFilePath(key));
    }

    /**
     * Interface-typed recovery: the lambda calls the doStartRecovery overload for
     * ICloudRecoveryMetaDataInterface. Overload choice follows the static parameter type, so
     * changing a parameter type here switches paths.
     */
    public static void startRecovery(String moduleName, String userToken, String readToken, CloudDataType cloudDataType, int recordTypeVersion, ICloudRecoveryMetaDataInterface iCloudRecoveryMetaDataInterface) {
        ThreadPoolUtil.executeMetaDataScheduled(() -> doStartRecovery(moduleName, userToken, readToken, cloudDataType, recordTypeVersion, iCloudRecoveryMetaDataInterface));
    }

    /**
     * Plain-callback recovery: the lambda resolves to the doStartRecovery overload for
     * ICloudRecoveryMetaData, which queues StartRecoveryTask with 1.
     */
    public static void startRecovery(String moduleName, String userToken, String readToken, CloudDataType cloudDataType, int recordTypeVersion, ICloudRecoveryMetaData cloudRecoveryMetaData) {
        ThreadPoolUtil.executeMetaDataScheduled(() -> doStartRecovery(moduleName, userToken, readToken, cloudDataType, recordTypeVersion, cloudRecoveryMetaData));
    }

    /**
     * Caller-thread recovery start for the interface-typed callback, wrapped in
     * CloudMetaDataRecoveryIpcAdapter; no checks are made here.
     */
    public static void scheduleStartRecoveryIpc(final String moduleName, final String userToken, final String readToken, final CloudDataType cloudDataType,
                                                final int recordTypeVersion, final ICloudRecoveryMetaDataInterface iCloudRecoveryMetaDataInterface) {
        CloudMetaDataRecoveryIpcAdapter metaDataRecoveryIpcAdapter = new CloudMetaDataRecoveryIpcAdapter(moduleName,userToken, readToken, cloudDataType, recordTypeVersion, iCloudRecoveryMetaDataInterface);
        CloudMetaDataSyncImpl.getInstance().startRecovery(moduleName, userToken, readToken, cloudDataType, recordTypeVersion, metaDataRecoveryIpcAdapter);
    }

    /**
     * Deletes the recovery response file on the calling thread; deleteRecoveryResponseFile queues
     * the same work on the scheduled executor.
     */
    public static void runDeleteRecoveryResponseFile(CloudDataType cloudDataType, String moduleName, String userToken) {
        doDeleteRecoveryResponseFile(cloudDataType, moduleName, userToken);
    }

    public static void deleteRecoveryResponseFile(CloudDataType cloudDataType, String moduleName, String userToken) {
        ThreadPoolUtil.executeMetaDataScheduled(() -> doDeleteRecoveryResponseFile(cloudDataType, moduleName, userToken));
    }
    /**
     * Mirror of doDeleteBackupResponseFile: same Utils.getKey key and same lack of argument
     * checks, but the path comes from getRecoveryResponseFilePath.
     */
    private static void doDeleteRecoveryResponseFile(CloudDataType cloudDataType, String moduleName, String userToken) {
        String key = Utils.getKey(cloudDataType, moduleName, userToken);
        MetaDataFileHelper.deleteFile(CommonHelper.appContext,MetaDataFileHelper.getRecoveryResponseFilePath(key));
    }

    /**
     * Synchronous: the count is fetched on the caller's thread and returned. On rejected arguments
     * the result carries 0L with ERROR_INPUT_PARAM, so read a count of 0 together with its error.
     */
    public static CloudMetaDataServerCount getServerCount(String moduleName, String userToken, String readToken, CloudDataType cloudDataType, int recordTypeVersion) {
        CloudKitLogUtil.info(TAG, String.format("getServerCount module = %s, zone = %s, requestSource = %s, cloudDataType = %s, recordTypeVersion = %s", moduleName, userToken, readToken, cloudDataType, recordTypeVersion));
        if (Utils.checkNotNull(moduleName, userToken, readToken, cloudDataType)) {
            return CloudMetaDataSyncImpl.getInstance().getServerCount(moduleName, userToken, readToken, cloudDataType, recordTypeVersion);
        } else {
            CloudKitLogUtil.info(TAG, LOG_TAG_INVALID_PARAMS);
            return new CloudMetaDataServerCount(0L, CloudKitError.ERROR_INPUT_PARAM);
        }
    }

    /**
     * Query by request object, answered through the callback on the caller's thread. Only
     * moduleName and cloudDataType are checked, and cloudQueryMetaDataRequest is passed through as
     * is. Both branches end in onResult, so the callback fires whether or not the checks pass. A
     * null callback throws NullPointerException after the query work is done.
     */
    public static void getMetaDataList(String moduleName, CloudDataType cloudDataType, CloudQueryMetaDataRequest cloudQueryMetaDataRequest, ICloudGetMetaDataCallback iCloudGetCloudMetaDataCallback) {
        CloudGetMetaDataResult cloudGetMetaDataResult;
        if (Utils.checkNotNull(moduleName, cloudDataType)) {
            cloudGetMetaDataResult = CloudMetaDataSyncImpl.getInstance().getMetaDataList(moduleName, cloudDataType, cloudQueryMetaDataRequest);
        } else {
            CloudKitLogUtil.error(TAG, "getMetaDataLis cloudQueryMetaDataRequest invalid input params");
            cloudGetMetaDataResult = new CloudGetMetaDataResult(CloudKitError.ERROR_INPUT_PARAM);
        }
        iCloudGetCloudMetaDataCallback.onResult(cloudGetMetaDataResult);
    }

    /**
     * Query by a string list. userToken and readToken are checked as well, but metaDataList is
     * not. As in the other overload, onResult runs on the calling thread in both branches.
     */
    public static void getMetaDataList(String moduleName, String userToken, String readToken, CloudDataType cloudDataType, List<String> metaDataList, ICloudGetMetaDataCallback iCloudGetMetaDataCallback) {
        CloudGetMetaDataResult cloudGetMetaDataResult;
        if (Utils.checkNotNull(moduleName, userToken, readToken, cloudDataType)) {
            cloudGetMetaDataResult = CloudMetaDataSyncImpl.getInstance().getMetaDataList(moduleName, userToken, readToken, cloudDataType, metaDataList);
        } else {
            CloudKitLogUtil.error(TAG, "getMetaDataLis invalid input params");
            cloudGetMetaDataResult = new CloudGetMetaDataResult(CloudKitError.ERROR_INPUT_PARAM);
        }
        iCloudGetMetaDataCallback.onResult(cloudGetMetaDataResult);
    }

    /**
     * Short form: forwards an empty readToken, a null db agent and a null completion callback to
     * the full overload.
     */
    public static void completeRecovery(String moduleName, String userToken, boolean complete, CloudDataType cloudDataType, long recordCount) {
        completeRecovery(moduleName, userToken, complete, cloudDataType, recordCount, "", null, null);
    }

    /**
     * Queues doCompleteRecovery on the scheduled executor; readToken arrives there as the
     * requestSource parameter.
     */
    public static void completeRecovery(String moduleName, String userToken, boolean complete, CloudDataType cloudDataType, long recordCount, String readToken, IGetBizMetaDataDbAgent iGetBizMetaDataDbAgent, ICompleteRecoveryCallback iCompleteRecoveryCallback) {
        ThreadPoolUtil.executeMetaDataScheduled(() -> doCompleteRecovery(moduleName, userToken, complete, cloudDataType, recordCount, readToken, iGetBizMetaDataDbAgent, iCompleteRecoveryCallback));
    }

    /**
     * Checks only module, token and data type; requestSource, the agent and the callback are
     * handed to the singleton unchecked. The call runs on the scheduled thread with no further
     * hop. On rejection the completion callback is not invoked.
     */
    private static void doCompleteRecovery(String moduleName, String userToken, boolean complete, CloudDataType cloudDataType, long recordCount, String requestSource, IGetBizMetaDataDbAgent iGetBizMetaDataDbAgent, ICompleteRecoveryCallback iCompleteRecoveryCallback) {
        CloudKitLogUtil.info(TAG, String.format("completeRecovery module = %s, zone = %s, isSuccess = %s, cloudDataType = %s, metaDataTotalCount = %s", moduleName, userToken, complete, cloudDataType, recordCount));
        if (Utils.checkNotNull(moduleName, userToken, cloudDataType)) {
            CloudMetaDataSyncImpl.getInstance().completeRecovery(moduleName, userToken, complete, cloudDataType, recordCount, requestSource, iGetBizMetaDataDbAgent, iCompleteRecoveryCallback);
        } else {
            CloudKitLogUtil.info(TAG, LOG_TAG_INVALID_PARAMS);
        }
    }

    /**
     * Synchronous form of clearSysVersionByModule: checks and clears on the calling thread.
     */
    public static void runClearSysVersionByModule(String moduleName, CloudDataType cloudDataType) {
        doClearSysVersionByModule(moduleName, cloudDataType);
    }

    /**
     * Asynchronous form: queues a SignTaskRunnable carrying 5, the module and the data type,
     * without checking arguments here.
     */
    public static void clearSysVersionByModule(String moduleName, CloudDataType cloudDataType) {
        ThreadPoolUtil.executeMetaDataScheduled(new SignTaskRunnable(5, moduleName, cloudDataType));
    }

    /**
     * After the check it calls the singleton on the current thread; unlike the start and stop
     * paths, there is no further executeMetaData hop.
     */
    private static void doClearSysVersionByModule(String moduleName, CloudDataType cloudDataType) {
        CloudKitLogUtil.info(TAG, String.format("clearSysVersionByModule module = %s, cloudDataType = %s", moduleName, cloudDataType));
        if (Utils.checkNotNull(moduleName, cloudDataType)) {
            CloudMetaDataSyncImpl.getInstance().clearSysVersionByModule(moduleName, cloudDataType);
        } else {
            CloudKitLogUtil.info(TAG, LOG_TAG_INVALID_PARAMS);
        }
    }

    /**
     * Blocking wrapper that turns the asynchronous clear into a return value. The result reference
     * and the single-count latch are created on each call, so concurrent callers do not share
     * them.
     */
    public static CloudKitError clearSysVersion(String module, String zone, CloudDataType cloudDataType) {
        final AtomicReference<CloudKitError> result = new AtomicReference<>();
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        // The clear runs on the metadata thread; wait at most WAIT_SECOND seconds for its result.
        ThreadPoolUtil.executeMetaDataScheduled(new RegisterRequestTask(result, module, zone, cloudDataType, countDownLatch));
        try {
            // await returns false if the latch is still at 1 when the wait ends. For example, a
            // clear that takes 7 seconds makes this return CLEAR_SYS_VERSION_WAIT_FAIL at second
            // 5, and nothing here cancels the queued work.
            if (!countDownLatch.await(WAIT_SECOND, TimeUnit.SECONDS)) {
                CloudKitLogUtil.error(TAG, "clearSysVersion timed out");
                result.set(CloudKitError.CLEAR_SYS_VERSION_WAIT_FAIL);
            }
        } catch (InterruptedException e) {
            CloudKitLogUtil.error(TAG, "clearSysVersion clear fail:" + e.getMessage());
            result.set(CloudKitError.CLEAR_SYS_VERSION_WAIT_FAIL);
            // Restoring the interrupt flag lets code higher on this thread still see the
            // interruption after the exception is caught here and WAIT_FAIL is returned.
            Thread.currentThread().interrupt();
        }
        return result.get();
    }

    /**
     * Returns CLEAR_SYS_VERSION_INVALID_PARAM_FAIL on rejected arguments. This code differs from
     * the wait-failure code, so callers can tell a bad call from a timeout. Otherwise it returns
     * whatever the singleton reports.
     */
    private static CloudKitError doClearSysVersion(String module, String zone, CloudDataType cloudDataType) {
        CloudKitLogUtil.info(TAG, String.format("clearSysVersion module = %s, zone = %s, cloudDataType = %s",
            module, zone, cloudDataType));
        if (Utils.checkNotNull(module, zone, cloudDataType)) {
            return CloudMetaDataSyncImpl.getInstance().clearSysVersion(module, zone, cloudDataType);
        } else {
            CloudKitLogUtil.info(TAG, LOG_TAG_INVALID_PARAMS);
            return CloudKitError.CLEAR_SYS_VERSION_INVALID_PARAM_FAIL;
        }
    }

    /**
     * Synchronous form of clearSysVersionByDataType.
     */
    public static void runClearSysVersionByDataType(CloudDataType cloudDataType) {
        doClearSysVersionByDataType(cloudDataType);
    }

    /**
     * Queues a TaskRunnable carrying 6 and the data type on the scheduled executor, without
     * checking arguments here.
     */
    public static void clearSysVersionByDataType(CloudDataType cloudDataType) {
        ThreadPoolUtil.executeMetaDataScheduled(new TaskRunnable(6, cloudDataType));
    }

    /**
     * Checks the data type and clears on the current thread; a rejected call only logs.
     */
    private static void doClearSysVersionByDataType(CloudDataType cloudDataType) {
        CloudKitLogUtil.info(TAG, String.format("clearSysVersionByDataType cloudDataType = %s", cloudDataType));
        if (Utils.checkNotNull(cloudDataType)) {
            CloudMetaDataSyncImpl.getInstance().clearSysVersionByDataType(cloudDataType);
        } else {
            CloudKitLogUtil.info(TAG, LOG_TAG_INVALID_PARAMS);
        }
    }

    /**
     * Interface-typed recovery: it makes the same checks as the plain-callback overload, but the
     * StartRecoveryTask gets trailing argument 0. Both overloads share one name, so the static
     * type of the callback argument decides which one runs.
     */
    private static void doStartRecovery(String moduleName, String userToken, String readToken, CloudDataType cloudDataType, int recordTypeVersion, ICloudRecoveryMetaDataInterface cloudRecoveryMetaDataInterface) {
        CloudKitLogUtil.info(TAG, String.format("startRecovery module = %s, zone = %s, requestSource = %s, cloudDataType = %s, recordTypeVersion = %s, ICloudRecoveryMetaDataInterface", moduleName, userToken, readToken, cloudDataType, recordTypeVersion));
        if (Utils.checkNotNull(moduleName, userToken, readToken, cloudDataType, cloudRecoveryMetaDataInterface)) {
            ThreadPoolUtil.executeMetaData(new StartRecoveryTask(moduleName, userToken, readToken, cloudDataType, recordTypeVersion, cloudRecoveryMetaDataInterface, 0));
        } else {
            CloudKitLogUtil.info(TAG, LOG_TAG_INVALID_PARAMS);
        }
    }

    /**
     * Queues doStopRecoveryByModule, which checks the arguments and then hops again through
     * executeMetaData.
     */
    public static void stopRecoveryByModule(CloudDataType cloudDataType, String moduleName, int stopType, int bizErrorCode) {
        ThreadPoolUtil.executeMetaDataScheduled(() -> doStopRecoveryByModule(cloudDataType, moduleName, stopType, bizErrorCode));
    }

    /**
     * Checks the data type and module; the two stop codes are primitives and are not checked. The
     * stop work is a DispatchRunnable with trailing argument 1.
     */
    private static void doStopRecoveryByModule(CloudDataType cloudDataType, String moduleName, int stopType, int bizErrorCode) {
        CloudKitLogUtil.info(TAG, String.format("stopRecoveryByModule, cloudDataType = %s, module = %s, stopType = %s, bizSubErrorCode = %s", cloudDataType, moduleName, stopType, bizErrorCode));
        if (Utils.checkNotNull(cloudDataType, moduleName)) {
            ThreadPoolUtil.executeMetaData(new DispatchRunnable(cloudDataType, moduleName, stopType, bizErrorCode, 1));
        } else {
            CloudKitLogUtil.info(TAG, LOG_TAG_INVALID_PARAMS);
        }
    }

    /**
     * Caller-thread stop with no checks or thread hop; pass only arguments that are already
     * checked.
     */
    public static void scheduleStopRecoveryByModule(CloudDataType cloudDataType, String moduleName, int stopType, int bizErrorCode) {
        CloudMetaDataSyncImpl.getInstance().stopRecoveryByModule(cloudDataType, moduleName, stopType, bizErrorCode);
    }

    /**
     * Queues a MetaDataTask with trailing 1 on the scheduled executor; no checks happen in this
     * method.
     */
    public static void stopBackupByDataType(CloudDataType cloudDataType, int stopType, int bizErrorCode) {
        ThreadPoolUtil.executeMetaDataScheduled(new MetaDataTask(cloudDataType, stopType, bizErrorCode, 1));
    }

    /**
     * Checks the data type, then queues a StopBackupByDataTypeTask with trailing 0 on
     * executeMetaData.
     */
    private static void doStopBackupByDataType(CloudDataType cloudDataType, int stopType, int bizErrorCode) {
        CloudKitLogUtil.info(TAG, String.format("stopBackupByDataType, cloudDataType = %s, stopType = %s, bizSubErrorCode = %s", cloudDataType, stopType, bizErrorCode));
        if (Utils.checkNotNull(cloudDataType)) {
            ThreadPoolUtil.executeMetaData(new StopBackupByDataTypeTask(cloudDataType, stopType, bizErrorCode, 0));
        } else {
            CloudKitLogUtil.info(TAG, LOG_TAG_INVALID_PARAMS);
        }
    }

    /**
     * Direct, unchecked call to the singleton on the calling thread.
     */
    public static void scheduleStopBackupByDataType(CloudDataType cloudDataType, int stopType, int bizErrorCode) {
        CloudMetaDataSyncImpl.getInstance().stopBackupByDataType(cloudDataType, stopType, bizErrorCode);
    }

    /**
     * Runs the checking do-method on the calling thread; the stop itself still goes through
     * executeMetaData.
     */
    public static void runStopBackupByDataType(CloudDataType cloudDataType, int stopType, int bizErrorCode) {
        doStopBackupByDataType(cloudDataType, stopType, bizErrorCode);
    }

    /**
     * Synchronous entry to doStopAllBackup; both arguments are ints, so there is nothing to check.
     */
    public static void runStopAllBackup(int stopType, int bizErrorCode) {
        doStopAllBackup(stopType, bizErrorCode);
    }

    /**
     * Logs with LOG_TAG_STOP_TYPE and queues StopAllBackupTask with trailing 1; stopAllBackup
     * queues the same task type with 0 on the scheduled executor.
     */
    private static void doStopAllBackup(int stopType, int bizErrorCode) {
        CloudKitLogUtil.info(TAG, "stopAllBackup, " + String.format(LOG_TAG_STOP_TYPE, stopType, bizErrorCode));
        ThreadPoolUtil.executeMetaData(new StopAllBackupTask(stopType, bizErrorCode, 1));
    }

    /**
     * Queues doStopBackupByModule, which hands the module-level stop to a CloudTask on
     * executeMetaData.
     */
    public static void stopBackupByModule(CloudDataType cloudDataType, String moduleName, int stopType, int bizErrorCode) {
        ThreadPoolUtil.executeMetaDataScheduled(() -> doStopBackupByModule(cloudDataType, moduleName, stopType, bizErrorCode));
    }

    /**
     * Arguments that fail Utils.checkNotNull produce only a log line; the stop codes are not
     * checked.
     */
    private static void doStopBackupByModule(CloudDataType cloudDataType, String moduleName, int stopType, int bizErrorCode) {
        CloudKitLogUtil.info(TAG, String.format("stopBackupByModule, cloudDataType = %s, module = %s, stopType = %s, bizSubErrorCode = %s", cloudDataType, moduleName, stopType, bizErrorCode));
        if (Utils.checkNotNull(cloudDataType, moduleName)) {
            ThreadPoolUtil.executeMetaData(new CloudTask(cloudDataType, moduleName, stopType, bizErrorCode));
        } else {
            CloudKitLogUtil.info(TAG, LOG_TAG_INVALID_PARAMS);
        }
    }

    /**
     * Synchronous, unchecked stop of one module's backup on the singleton.
     */
    public static void scheduleStopBackupByModule(CloudDataType cloudDataType, String moduleName, int stopType, int bizErrorCode) {
        CloudMetaDataSyncImpl.getInstance().stopBackupByModule(cloudDataType, moduleName, stopType, bizErrorCode);
    }

    /**
     * Queues a ZoneStopTask with trailing 1 for this data type, module and token. stopRecovery and
     * doStopRecovery build the same task type with 0 and 2, and only that trailing value differs
     * among the three.
     */
    public static void stopBackup(CloudDataType cloudDataType, String moduleName, String userToken, int stopType, int bizErrorCode) {
        ThreadPoolUtil.executeMetaDataScheduled(new ZoneStopTask(cloudDataType, moduleName, userToken, stopType, bizErrorCode, 1));
    }

    /**
     * Checks data type, module and token, then queues a lambda on executeMetaData that calls
     * stopBackup on the singleton.
     */
    private static void doStopBackup(CloudDataType cloudDataType, String moduleName, String userToken, int stopType, int bizErrorCode) {
        CloudKitLogUtil.info(TAG, String.format("stopBackup, cloudDataType = %s, module = %s, zone = %s, stopType = %s, bizSubErrorCode = %s", cloudDataType, moduleName, userToken, stopType, bizErrorCode));
        if (Utils.checkNotNull(cloudDataType, moduleName, userToken)) {
            ThreadPoolUtil.executeMetaData(() -> CloudMetaDataSyncImpl.getInstance().stopBackup(cloudDataType, moduleName, userToken, stopType, bizErrorCode));
        } else {
            CloudKitLogUtil.info(TAG, LOG_TAG_INVALID_PARAMS);
        }
    }

    /**
     * Synchronous entry to doStopBackup; the singleton call still runs on executeMetaData.
     */
    public static void runStopBackup(CloudDataType cloudDataType, String moduleName, String userToken, int stopType, int bizErrorCode) {
        doStopBackup(cloudDataType, moduleName, userToken, stopType, bizErrorCode);
    }

    /**
     * Queues doStopRecoveryByDataType, which checks only the data type and then hops again to
     * executeMetaData.
     */
    public static void stopRecoveryByDataType(CloudDataType cloudDataType, int stopType, int bizErrorCode) {
        ThreadPoolUtil.executeMetaDataScheduled(() -> doStopRecoveryByDataType(cloudDataType, stopType, bizErrorCode));
    }

    private static void doStopRecoveryByDataType(CloudDataType cloudDataType, int stopType, int bizErrorCode) {
        CloudKitLogUtil.info(TAG, String.format("stopRecoveryByDataType, cloudDataType = %s, stopType = %s, bizSubErrorCode = %s", cloudDataType, stopType, bizErrorCode));
        if (Utils.checkNotNull(cloudDataType)) {
            ThreadPoolUtil.executeMetaData(() -> CloudMetaDataSyncImpl.getInstance().stopRecoveryByDataType(cloudDataType, stopType, bizErrorCode));
        } else {
            CloudKitLogUtil.info(TAG, LOG_TAG_INVALID_PARAMS);
        }
    }

    /**
     * Queues a ZoneStopTask with trailing 0 on the scheduled executor, without checking arguments
     * here.
     */
    public static void stopRecovery(CloudDataType cloudDataType, String moduleName, String userToken, int stopType, int bizErrorCode) {
        ThreadPoolUtil.executeMetaDataScheduled(new ZoneStopTask(cloudDataType, moduleName, userToken, stopType, bizErrorCode, 0));
    }

    /**
     * Checks data type, module and token, then queues a ZoneStopTask with trailing 2 on
     * executeMetaData.
     */
    private static void doStopRecovery(CloudDataType cloudDataType, String moduleName, String userToken, int stopType, int bizErrorCode) {
        CloudKitLogUtil.info(TAG, String.format("stopRecovery, cloudDataType = %s, module = %s, zone = %s, stopType = %s, bizSubErrorCode = %s", cloudDataType, moduleName, userToken, stopType, bizErrorCode));
        if (Utils.checkNotNull(cloudDataType, moduleName, userToken)) {
            ThreadPoolUtil.executeMetaData(new ZoneStopTask(cloudDataType, moduleName, userToken, stopType, bizErrorCode, 2));
        } else {
            CloudKitLogUtil.info(TAG, LOG_TAG_INVALID_PARAMS);
        }
    }

    /**
     * Calls the singleton on the calling thread with no checks.
     */
    public static void scheduleStopRecovery(CloudDataType cloudDataType, String moduleName, String userToken, int stopType, int bizErrorCode) {
        CloudMetaDataSyncImpl.getInstance().stopRecovery(cloudDataType, moduleName, userToken, stopType, bizErrorCode);
    }

    /**
     * Synchronous entry to doStopRecovery.
     */
    public static void runStopRecovery(CloudDataType cloudDataType, String moduleName, String userToken, int stopType, int bizErrorCode) {
        doStopRecovery(cloudDataType, moduleName, userToken, stopType, bizErrorCode);
    }

    /**
     * Queues StopAllTask with trailing 1 on the scheduled executor; doStopAllBackupAndRecovery
     * builds the same type with 0.
     */
    public static void stopAllRecovery(int stopType, int bizErrorCode) {
        ThreadPoolUtil.executeMetaDataScheduled(new StopAllTask(stopType, bizErrorCode, 1));
    }

    public static void runStopAllRecovery(int stopType, int bizErrorCode) {
        doStopAllRecovery(stopType, bizErrorCode);
    }

    /**
     * Logs, then queues a lambda that calls stopAllRecovery on the singleton; no arguments need
     * checking.
     */
    private static void doStopAllRecovery(int stopType, int bizErrorCode) {
        CloudKitLogUtil.info(TAG, "stopAllRecovery, " + String.format(LOG_TAG_STOP_TYPE, stopType, bizErrorCode));
        ThreadPoolUtil.executeMetaData(() -> CloudMetaDataSyncImpl.getInstance().stopAllRecovery(stopType,bizErrorCode));
    }

    /**
     * Queues StopAllBackupTask with trailing 0 on the scheduled executor.
     */
    public static void stopAllBackup(int stopType, int bizErrorCode) {
        ThreadPoolUtil.executeMetaDataScheduled(new StopAllBackupTask(stopType, bizErrorCode, 0));
    }

    /**
     * Caller-thread, unchecked stop of all backups on the singleton.
     */
    public static void scheduleStopAllBackup(int stopType, int bizErrorCode) {
        CloudMetaDataSyncImpl.getInstance().stopAllBackup(stopType,bizErrorCode);
    }

    /**
     * Caller-thread, unchecked stop of both backups and recoveries on the singleton.
     */
    public static void scheduleStopAllBackupAndRecovery(int stopType, int bizErrorCode) {
        CloudMetaDataSyncImpl.getInstance().stopAllBackupAndRecovery(stopType,bizErrorCode);
    }

    /**
     * Queues doStopAllBackupAndRecovery, which logs and hands a StopAllTask with trailing 0 to
     * executeMetaData.
     */
    public static void stopAllBackupAndRecovery(int stopType, int bizErrorCode) {
        ThreadPoolUtil.executeMetaDataScheduled(() -> doStopAllBackupAndRecovery(stopType, bizErrorCode));
    }

    private static void doStopAllBackupAndRecovery(int stopType, int bizErrorCode) {
        CloudKitLogUtil.info(TAG, "stopAllBackupAndRecovery, " + String.format(LOG_TAG_STOP_TYPE, stopType, bizErrorCode));
        ThreadPoolUtil.executeMetaData(new StopAllTask(stopType, bizErrorCode, 0));
    }

    /**
     * The check runs on the calling thread before anything is scheduled; only moduleName and
     * cloudDataType are checked, while userToken and readToken may be null. On rejection
     * callBack.onError(ERROR_INPUT_PARAM) runs synchronously and nothing is queued. A null
     * callBack throws NullPointerException there.
     */
    public static void reportSyncEnd(String moduleName, String userToken, CloudDataType cloudDataType, String readToken, CloudMetaDataSyncImpl.ReportSyncEndCallBack callBack) {
        if (!Utils.checkNotNull(moduleName, cloudDataType)) {
            CloudKitLogUtil.error(TAG, "reportSyncEnd  invalid input params");
            callBack.onError(CloudKitError.ERROR_INPUT_PARAM);
            return;
        }
        // Calls that pass the check hand the callback to a ReportSyncEndTask on the scheduled
        // executor.
        ThreadPoolUtil.executeMetaDataScheduled(new ReportSyncEndTask(moduleName, userToken, cloudDataType, readToken, callBack));
    }

    /**
     * Unchecked caller-thread form that goes straight to the singleton.
     */
    public static void scheduleReportSyncEnd(String moduleName, String userToken, CloudDataType cloudDataType, String readToken, CloudMetaDataSyncImpl.ReportSyncEndCallBack callBack) {
        CloudMetaDataSyncImpl.getInstance().reportSyncEnd(moduleName, userToken, cloudDataType, readToken, callBack);
    }

}
