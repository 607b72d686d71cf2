/*
 * Exposes the cloud sync engine to other processes as a bound Android service. Its AIDL stub hands
 * most calls to static managers: metadata backup and recovery go to CloudMetaDataSyncMgr, file
 * transfers to CloudIOManager and CloudIOScheduler, and space queries and requests to
 * CloudInfoQueryUtil and CloudSpaceController. Several calls only write static fields on
 * interceptors, helpers or config, so those values apply to the whole process until they are
 * overwritten. Binding reads two boolean intent extras: one arms a one-time user data clear that
 * the next initCloud performs, and the other switches logging through AccountLogHelper.
 * Asynchronous results return through the caller's AIDL callback, tagged with the caller's request
 * id.
 */
package com.heytap.cloudkit.libsync.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Process;
import android.os.RemoteException;

import com.jalrovik.account.CommonHelper;
import com.jalrovik.text.StringUtils2;
import com.jalrovik.auth.AuthBridge;
import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.jalrovik.crash.AccountLogHelper;
import com.jalrovik.interceptor.CloudHeaderInterceptor;
import com.jalrovik.interceptor.Code428RetryInterceptor;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.bean.CloudApplySpaceRequest;
import com.heytap.cloudkit.libsync.bean.CloudApplySpaceResult;
import com.heytap.cloudkit.libsync.helper.CloudClearDataHelper;
import com.heytap.cloudkit.libsync.init.CloudInitManager;
import com.heytap.cloudkit.libsync.io.CloudIOConfig;
import com.heytap.cloudkit.libsync.io.CloudIOFileListener;
import com.heytap.cloudkit.libsync.io.CloudIOLogger;
import com.heytap.cloudkit.libsync.io.CloudIOManager;
import com.heytap.cloudkit.libsync.io.limit.CloudSpeedLimitController;
import com.heytap.cloudkit.libsync.io.scheduler.CloudIOScheduler;
import com.heytap.cloudkit.libsync.io.transfer.upload.CloudSpaceController;
import com.heytap.cloudkit.libsync.metadata.CloudMetaDataSyncMgr;
import com.heytap.cloudkit.libsync.metadata.track.CloudMetaDataTrack;
import com.heytap.cloudkit.libsync.space.CloudInfoQueryUtil;

import java.util.List;

/**
 * <pre>
 * 云同步Service对外的对象，提供进程间通讯 （AIDL）
 * </pre>
 */


public class CloudSyncService extends Service {

    /**
     * Log label fragments shared by several methods below; each one begins with its own separator
     * because it is appended directly after other text.
     */
    private static final String LOG_TAG_CLOUD_DATA_TYPE = ", cloudDataType:";

    private static final String LOG_TAG_METADATA_TOTAL_COUNT = ", metaDataTotalCount:";

    /**
     * Extra key read as a boolean from the bind intent; true arms isNeedClear so the next
     * initCloud wipes user data once. A missing or unreadable extra counts as false.
     */
    public static final String BUNDLE_KEY_CLEAR_USERDATA = "key_clear_userdata";

    /**
     * Extra key read from the bind intent and passed to AccountLogHelper.setLogEnabledAll, the
     * same switch that setEnableRequest flips later over AIDL; a missing extra switches it off.
     */
    public static final String BUNDLE_KEY_ENABLE_NET_REQUEST = "key_enable_request";

    /**
     * Two-placeholder format for stop requests. Used alone with stopType 2 and bizSubErrorCode 0
     * it yields "stopType = 2, bizSubErrorCode = 0"; appended to a longer pattern, its
     * placeholders take the last two format arguments.
     */
    private static final String LOG_TAG_STOP_TYPE = "stopType = %s, bizSubErrorCode = %s";

    private static final String LOG_TAG_ZONE = ", zone:";

    private static final String TAG = "SyncServ";

    /**
     * Used only by the module-scoped stop methods, which log through AuthBridge.logCloudInfo
     * instead of CloudIOLogger.
     */
    private static final String LOG_LIMIT_ERROR_CODE = " limitErrorCode:";

    /**
     * Set from the clear-userdata extra on each onBind or onRebind, then reset to false by
     * initCloud after it clears, so one bind carrying the flag causes at most one clear.
     * clearUserStatus neither reads nor changes it.
     */
    private boolean isNeedClear = false;

    /**
     * One binder instance, handed to every client by onBind. For remote callers its methods run on
     * binder threads, and they share the static state of the managers they call; no state is kept
     * per client.
     */
    private ICloudSyncInterface.Stub mStub = new ICloudSyncInterface.Stub() {
    	
        @Override
        public void setTraceId(String traceId) throws RemoteException {
            // Stored in a static field, so the trace id applies to the whole service process and
            // replaces the previous value, whichever client set it.
            CloudHeaderInterceptor.traceId = traceId;
        }

        @Override
        public void setAppLifeCycleState(int procState) throws RemoteException {
            // Same static pattern: the process-state integer is stored as given, without any range
            // check, until the next call.
            CloudHeaderInterceptor.procState = procState;
        }

        @Override
        public void setForceSyncMark(boolean forceAllow) throws RemoteException {
            // Static flag that stays in place until another call sets it; turning it off needs an
            // explicit call with false.
            CloudHeaderInterceptor.forceAllow = forceAllow;
        }


        @Override
        public void initCloud(String cloudUrl, String locale) throws RemoteException {
            // The pid goes into the log so entries can be matched to a particular service process
            // instance.
            final int processId = Process.myPid();
            CloudKitLogUtil.info(TAG, "initCloud  + pid:" + processId
            + ", isClearUserData: " + isNeedClear);
            // Expired transfer data is removed on every init, before any user data clear and
            // whether or not the clear flag is set.
            CloudIOManager.deleteExpireData();
            // Clears only when the latest bind or rebind carried the clear extra as true.
            // Resetting the flag afterwards means repeated initCloud calls on the same binding do
            // not clear again.
            if (isNeedClear) {
                CloudClearDataHelper.clearUserDataInService();
                isNeedClear = false;
            }
            // Locale and cloud URL are written to static fields after any clear and replace
            // earlier values; registerPush also writes the same locale field.
            CommonHelper.locale = locale;
            Code428RetryInterceptor.initUrl = cloudUrl;
        }

        @Override
        public void registerPush(String locale) throws RemoteException {
            CloudKitLogUtil.info(TAG, "registerPush: " + locale);
            // The shared locale is overwritten before the push-triggered init is requested, so
            // that init sees this locale rather than the one from initCloud.
            CommonHelper.locale = locale;
            CloudInitManager.requestInitOnPush();
        }

        @Override
        public void clearUserStatus() throws RemoteException {
            // Clears user data every time, whatever isNeedClear says, and only then requests
            // logout.
            CloudClearDataHelper.clearUserDataInService();
            CloudInitManager.requestLogout();
        }

        @Override
        public void setIOSpeedLimiter(double limitPercent, double minDownSpeed, double minUpSpeed)
                throws RemoteException {
            // The minimum speeds are stored in CloudIOConfig before the limiter changes, and
            // limitPercent reaches the shared CloudSpeedLimitController singleton unchecked, so
            // one client's setting applies to every transfer in the process.
            CloudIOLogger.i(TAG, "setIOSpeedLimiter limitPercent:" + limitPercent + ", minDownSpeed:" +
                    minDownSpeed + ", minUpSpeed:" + minUpSpeed);
            // Save speed limit related values
            CloudIOConfig.setSelfMinDownSpeed(minDownSpeed);
            CloudIOConfig.setSelfMinUpSpeed(minUpSpeed);
            // Set the speed limit
            CloudSpeedLimitController.getInstance().setAppSpeedLimiter(limitPercent);
        }

        @Override
        public void cancelIOSpeedLimiter() throws RemoteException {
            // Zeroes both minimum speeds before cancelling, the same order setIOSpeedLimiter uses;
            // the log line reuses the setIOSpeedLimiter prefix.
            CloudIOLogger.i(TAG, "setIOSpeedLimiter cancelIOSpeedLimiter");
            // Set speed limit related values to 0
            CloudIOConfig.setSelfMinUpSpeed(0);
            CloudIOConfig.setSelfMinDownSpeed(0);
            // Cancel the speed limit
            CloudSpeedLimitController.getInstance().cancelAppSpeedLimiter();
        }

        @Override
        public void setEnableRequest(boolean isEnableRequest) throws RemoteException {
            // Same switch as the enable-request bind extra; a call here overrides the value set
            // during binding until the next bind, rebind or call.
            AccountLogHelper.setLogEnabledAll(isEnableRequest);
        }

        @Override
        public void setParallelFileCount(int parallelFileCount) throws RemoteException {
            CloudIOLogger.i(TAG, "setParallelFileCount parallelFileCount:" + parallelFileCount);
            // Written into the shared CommonHelper.cloudConfig object, so the count applies to all
            // clients of this process; no range check happens here.
            CommonHelper.cloudConfig.setParallelFileCount(parallelFileCount);
        }

        @Override
        public void setParallelSliceCount(int parallelSliceCount) throws RemoteException {
            CloudIOLogger.i(TAG, "setParallelSliceCount parallelSliceCount:" + parallelSliceCount);
            // Same shared config object as the file count, also unchecked here.
            CommonHelper.cloudConfig.setParallelSliceCount(parallelSliceCount);
        }

        @Override
        public int getProcessId() throws RemoteException {
            // Pid of the process hosting this service, which can differ from the caller's own.
            return Process.myPid();
        }

        /**
         * Query the metadata count on the server
         *
         * @param module            module name
         * @param zone              namespace
         * @param queryAdapterId    request source
         * @param cloudDataType     cloud data type
         * @param recordTypeVersion record type version
         */
        @Override
        public CloudMetaDataServerCount getMetaDataServerCount(final String module, final String zone,
                                                               final String queryAdapterId, final CloudDataType cloudDataType,
                                                               final int recordTypeVersion) throws RemoteException {
            // Runs synchronously on the calling thread and returns the manager's result across the
            // process boundary; queryAdapterId is logged under the label requestSource.
            CloudKitLogUtil.info(CloudSyncService.TAG,
                    String.format("getMetaDataServerCount, module = %s, zone = %s, requestSource = %s, "
                                    + "cloudDataType = %s, recordTypeVersion = %s", module, zone, queryAdapterId,
                            cloudDataType, recordTypeVersion));
            return CloudMetaDataSyncMgr.getServerCount(module, zone, queryAdapterId, cloudDataType,
                    recordTypeVersion);
        }

        @Override
        public void startBackupMetaData(final String module, final String zone, final String requestSource,
                final CloudDataType cloudDataType, final int clientCount, final String adapterId,
                final ICloudBackupMetaDataInterface cloudBackupMetaDataCallback) throws RemoteException {
            // The panic flag is reloaded from the application context before each backup start, as
            // it is in startRecoveryMetaData and transferFile.
            CloudKitLogUtil.loadPanicFlag(CommonHelper.appContext);
            CloudKitLogUtil.info(TAG, "startBackupMetaData");
            CloudMetaDataSyncMgr.startBackup(module, zone, requestSource, cloudDataType, clientCount, adapterId,
                    cloudBackupMetaDataCallback);
            // cloudDataType must be non-null, because this tracking call reads getType() from it,
            // after the backup has already been handed to the manager.
            CloudMetaDataTrack.startBackupMetaDataStubService(module, "CloudSyncService.startBackupMetaData",
                    requestSource, cloudDataType.getType(), adapterId);
        }

        @Override
        public void completeRecoveryMetaData(final String module, final String zone, final boolean isSuccess,
                final CloudDataType cloudDataType, final long metaDataTotalCount) throws RemoteException {
            // Logs and then delegates; the tracking step afterwards records only the caller label,
            // success flag and data type, not the module, zone or count.
            CloudKitLogUtil.info(TAG, "completeRecoveryMetaData" + " module:" + module +
                    LOG_TAG_ZONE + zone + ", isSuccess:" + isSuccess + LOG_TAG_CLOUD_DATA_TYPE + cloudDataType
                    + LOG_TAG_METADATA_TOTAL_COUNT + metaDataTotalCount);
            CloudMetaDataSyncMgr.completeRecovery(module, zone, isSuccess, cloudDataType, metaDataTotalCount);
            CloudMetaDataTrack.completeRecoveryMetaDataStubService("CloudSyncService.completeRecoveryMetaData",
                    isSuccess, cloudDataType.getType());
        }

        @Override
        public void stopBackupMetaData(final CloudDataType cloudDataType, final String module, final String zone,
                final int stopType, final int bizSubErrorCode) throws RemoteException {
            // The pattern's own three placeholders plus the two in LOG_TAG_STOP_TYPE take the five
            // arguments in order: data type, module, zone, stopType, bizSubErrorCode.
            CloudKitLogUtil.info(TAG, String.format("stopBackupMetaData, cloudDataType = %s, module = %s, zone = %s, "
                    + LOG_TAG_STOP_TYPE, cloudDataType, module, zone, stopType, bizSubErrorCode));
            // Narrowest backup stop, scoped to one data type, module and zone; the methods that
            // follow widen to data type, to module, to all backups, and finally to all backups and
            // recoveries.
            CloudMetaDataSyncMgr.stopBackup(cloudDataType, module, zone, stopType, bizSubErrorCode);
        }

        @Override
        public void stopBackupMetaDataByDataType(final CloudDataType cloudDataType, final int stopType,
                final int bizSubErrorCode) throws RemoteException {
            // With only one leading placeholder, data type is followed by the stop fields, so
            // three arguments fill the pattern.
            CloudKitLogUtil.info(TAG, String.format("stopBackupMetaDataByDataType, cloudDataType = %s, "
                    + LOG_TAG_STOP_TYPE, cloudDataType, stopType, bizSubErrorCode));
            CloudMetaDataSyncMgr.stopBackupByDataType(cloudDataType, stopType, bizSubErrorCode);
        }

        @Override
        public void stopBackupMetaDataByModule(final CloudDataType cloudDataType, final String module,
                final int stopType, final int bizSubErrorCode) throws RemoteException {
            CloudKitLogUtil.info(TAG, String.format("stopBackupMetaDataByModule, cloudDataType = %s, module = %s, "
                    + LOG_TAG_STOP_TYPE, cloudDataType, module, stopType, bizSubErrorCode));
            CloudMetaDataSyncMgr.stopBackupByModule(cloudDataType, module, stopType, bizSubErrorCode);
        }

        @Override
        public void stopAllBackupMetaData(final int stopType, final int bizSubErrorCode) throws RemoteException {
            // LOG_TAG_STOP_TYPE is formatted on its own and appended after the label, so stopType
            // 1 with code 0 logs "stopAllBackupMetaData, stopType = 1, bizSubErrorCode = 0".
            CloudKitLogUtil.info(TAG, "stopAllBackupMetaData, " + String.format(LOG_TAG_STOP_TYPE, stopType,
                    bizSubErrorCode));
            CloudMetaDataSyncMgr.stopAllBackup(stopType, bizSubErrorCode);
        }

        @Override
        public void startRecoveryMetaData(final String module, final String zone, final String requestSource,
                final CloudDataType cloudDataType, final int clientCount,
                final ICloudRecoveryMetaDataInterface cloudRecoveryMetaDataCallback) throws RemoteException {
            CloudKitLogUtil.loadPanicFlag(CommonHelper.appContext);
            CloudKitLogUtil.info(TAG, "startRecoveryMetaData");
            // Mirrors the backup start, except that no adapter id goes to the manager or to the
            // tracking call.
            CloudMetaDataSyncMgr.startRecovery(module, zone, requestSource, cloudDataType, clientCount,
                    cloudRecoveryMetaDataCallback);
            CloudMetaDataTrack.startRecoveryMetaDataStubService(module, "CloudSyncService.startRecoveryMetaData",
                    requestSource, cloudDataType.getType());
        }

        @Override
        public void stopRecoveryMetaData(final CloudDataType cloudDataType, final String module, final String zone,
                final int stopType, final int bizSubErrorCode) throws RemoteException {
            // The zone placeholder is followed by "," and " ", so the stop fields start after a
            // comma and a space, as in the other stop logs.
            CloudKitLogUtil.info(TAG, String.format("stopRecoveryMetaData, cloudDataType = %s, module = %s, zone = %s,"
            + " " + LOG_TAG_STOP_TYPE, cloudDataType, module, zone, stopType, bizSubErrorCode));
            CloudMetaDataSyncMgr.stopRecovery(cloudDataType, module, zone, stopType, bizSubErrorCode);
        }

        @Override
        public void stopRecoveryMetaDataByDataType(final CloudDataType cloudDataType, final int stopType,
                final int bizSubErrorCode) throws RemoteException {
            CloudKitLogUtil.info(TAG, String.format("stopRecoveryMetaDataByDataType, cloudDataType = %s, "
                    + LOG_TAG_STOP_TYPE, cloudDataType, stopType, bizSubErrorCode));
            CloudMetaDataSyncMgr.stopRecoveryByDataType(cloudDataType, stopType, bizSubErrorCode);
        }

        @Override
        public void stopRecoveryMetaDataByModule(final CloudDataType cloudDataType, final String module,
                final int stopType, final int bizSubErrorCode) throws RemoteException {
            CloudKitLogUtil.info(TAG, String.format("stopRecoveryMetaDataByModule, cloudDataType = %s, module = %s, "
                    + LOG_TAG_STOP_TYPE, cloudDataType, module, stopType, bizSubErrorCode));
            CloudMetaDataSyncMgr.stopRecoveryByModule(cloudDataType, module, stopType, bizSubErrorCode);
        }

        @Override
        public void stopAllRecoveryMetaData(final int stopType, final int bizSubErrorCode) throws RemoteException {
            CloudKitLogUtil.info(TAG, "stopAllRecoveryMetaData, " + String.format(LOG_TAG_STOP_TYPE, stopType,
                    bizSubErrorCode));
            // Stops every recovery in one call, leaving backups to stopAllBackupMetaData.
            CloudMetaDataSyncMgr.stopAllRecovery(stopType, bizSubErrorCode);
        }

        @Override
        public void stopAllBackupAndRecoveryMetaData(final int stopType, final int bizSubErrorCode)
                throws RemoteException {
            CloudKitLogUtil.info(TAG, "stopAllBackupAndRecoveryMetaData, " + String.format(LOG_TAG_STOP_TYPE,
                    stopType, bizSubErrorCode));
            // Widest stop scope: every backup and recovery in one manager call.
            CloudMetaDataSyncMgr.stopAllBackupAndRecovery(stopType, bizSubErrorCode);
        }

        @Override
        public void clearSysVersion(final String module, final String zone, final CloudDataType cloudDataType)
                throws RemoteException {
            CloudKitLogUtil.info(CloudSyncService.TAG, "clearSysVersion" + " module:" + module + LOG_TAG_ZONE
            + zone + LOG_TAG_CLOUD_DATA_TYPE + cloudDataType);
            // The three clearSysVersion variants narrow by module and zone, by module only, or by
            // data type; all report to the same tracking method and differ only in the caller
            // label string.
            CloudMetaDataSyncMgr.clearSysVersion(module, zone, cloudDataType);
            CloudMetaDataTrack.clearSysVersionStubService("CloudSyncService.clearSysVersion",
                    cloudDataType.getType());
        }

        @Override
        public void clearSysVersionByModule(final String module, CloudDataType cloudDataType) throws RemoteException {
            CloudKitLogUtil.info(TAG, "clearSysVersionByModule" +
                    " module:" + module + LOG_TAG_CLOUD_DATA_TYPE + cloudDataType);
            CloudMetaDataSyncMgr.clearSysVersionByModule(module, cloudDataType);
            CloudMetaDataTrack.clearSysVersionStubService("CloudSyncService.clearSysVersionByModule",
                    cloudDataType.getType());
        }

        @Override
        public void clearSysVersionByDataType(CloudDataType cloudDataType) throws RemoteException {
            CloudKitLogUtil.info(TAG, "clearSysVersionByDataType cloudDataType:" + cloudDataType);
            CloudMetaDataSyncMgr.clearSysVersionByDataType(cloudDataType);
            CloudMetaDataTrack.clearSysVersionStubService("CloudSyncService.clearSysVersionByDataType",
                    cloudDataType.getType());
        }

        @Override
        public void deleteMetaDataBackupResponseFile(CloudDataType cloudDataType, String module,
                String zone) throws RemoteException {
            CloudKitLogUtil.info(TAG, "deleteMetaDataBackupResponseFile");
            // Only the method name is logged, not the data type, module or zone.
            CloudMetaDataSyncMgr.deleteBackupResponseFile(cloudDataType, module, zone);
        }

        @Override
        public void deleteMetaDataRecoveryResponseFile(CloudDataType cloudDataType, String postModuleName,
                String postZoneName) throws RemoteException {
            CloudKitLogUtil.info(TAG, "deleteMetaDataRecoveryResponseFile");
            // The parameter names differ from the backup variant, but they fill the same module
            // and zone positions in the manager call.
            CloudMetaDataSyncMgr.deleteRecoveryResponseFile(cloudDataType, postModuleName, postZoneName);
        }

        @Override
        public void transferFile(final String requestId, final CloudIOFile cloudIOFile, final CloudDataType cloudDataType,
                final ICloudIOFileInterface cloudIOFileInterface) throws RemoteException {
            // Reloads the panic flag before each transfer, as the metadata start methods do.
            CloudKitLogUtil.loadPanicFlag(CommonHelper.appContext);
            // cloudIOFileInterface must be non-null, because this log line calls asBinder() on it
            // before the transfer is started.
            CloudKitLogUtil.info(TAG, "transferFile requestId:" + requestId + " cloudIOFileInterface:" +
                    cloudIOFileInterface + ", remoteBinder:" + cloudIOFileInterface.asBinder() +
                    CloudIOLogger.getPrintLog(cloudDataType, cloudIOFile));
            // The anonymous listener captures requestId and the client callback, so every progress
            // or finish event goes back to the requesting client tagged with that id.
            CloudIOManager.transferFile(cloudIOFile, cloudDataType, new CloudIOFileListener() {

                // Logs use the data type of the request; the callback gets the one reported by the listener
                @Override
                public void onFinish(CloudIOFile cloudIOFile, CloudDataType dataType, CloudKitError cloudKitError) {
                    CloudKitLogUtil.info(TAG, "onFinish requestId:" + requestId + " " +
                            CloudIOLogger.getPrintLog(cloudDataType, cloudIOFile));
                    try {
                        // A RemoteException, for example when the client process has died, is
                        // logged and not rethrown, so the listener returns normally to
                        // CloudIOManager.
                        cloudIOFileInterface.onFinish(requestId, cloudIOFile, dataType, cloudKitError);
                    } catch (RemoteException e) {
                        CloudKitLogUtil.error(TAG, "onFinish exception " + e.getMessage() + ", " +
                                CloudIOLogger.getPrintLog(cloudDataType, cloudIOFile));
                    }
                }

                @Override
                public void onProgress(CloudIOFile cloudIOFile, CloudDataType dataType, double progress) {
                    // Progress events are logged at debug level, while finish events use info
                    // level.
                    CloudKitLogUtil.debug(TAG, "onProgress requestId:" + requestId + " progress:" +
                            progress + ", " + CloudIOLogger.getPrintLog(cloudDataType, cloudIOFile));
                    try {
                        // Same handling as onFinish: a failed delivery is logged and the transfer
                        // callback returns normally.
                        cloudIOFileInterface.onProgress(requestId, cloudIOFile, dataType, progress);
                    } catch (RemoteException e) {
                        CloudKitLogUtil.error(TAG, "onProgress exception " + e.getMessage() +
                                ", " + CloudIOLogger.getPrintLog(cloudDataType, cloudIOFile));
                    }
                }
            });
        }

        @Override
        public void queryTransferFilesLimited(String requestId, String userToken, CloudDataType cloudDataType,
                final ICloudQueryIOInterface cloudQueryIOInterface) throws RemoteException {
            // The fixed value 50 goes straight to the scheduler query; requestId plays no part in
            // the query and only comes back in onResult so the client can match the answer.
            CloudIOScheduler.getInstance().query(userToken, cloudDataType, 50,
            (error, cloudIOFileList) -> {
                try {
                    // A RemoteException from the client is logged and swallowed inside the
                    // scheduler's callback.
                    cloudQueryIOInterface.onResult(requestId, error, cloudIOFileList);
                } catch (RemoteException e) {
                    CloudKitLogUtil.error(TAG, "queryTransferFilesLimited onResult error " + e.getMessage());
                }
            });
        }

        @Override
        public void deleteTransferFile(CloudIOFile cloudIOFile, CloudDataType cloudDataType) throws RemoteException {
            CloudIOLogger.i(TAG, "deleteTransferFile " + CloudIOLogger.getPrintLog(cloudDataType, cloudIOFile));
            // The delete methods below widen their scope in turn: one file, one token, module and
            // zone, one data type, then everything.
            CloudIOManager.deleteTransferFile(cloudIOFile, cloudDataType);
        }

        @Override
        public void deleteTransferFilesByModule(String userToken) throws RemoteException {
            CloudIOLogger.i(TAG, "deleteTransferFilesByModule module:" + userToken);
            // The token goes to the one-argument overload of deleteTransferFileByModuleZone, and
            // the log line labels it as module.
            CloudIOManager.deleteTransferFileByModuleZone(userToken);
        }

        @Override
        public void deleteTransferFilesByModuleZone(String module, String zone) throws RemoteException {
            CloudIOLogger.i(TAG, "deleteTransferFilesByModule module:" + module + ", zone:" + zone);
            // The log text reuses the deleteTransferFilesByModule label, although this call also
            // carries a zone.
            CloudIOManager.deleteTransferFileByModuleZone(module, zone);
        }

        @Override
        public void deleteTransferFilesByDataType(CloudDataType cloudDataType) throws RemoteException {
            CloudIOLogger.i(TAG, "deleteTransferFilesByDataType " + cloudDataType);
            CloudIOManager.deleteByDataType(cloudDataType);
        }

        @Override
        public void stopTransferFile(CloudIOFile cloudIOFile, CloudDataType cloudDataType, int stopType, int limitErrorCode)
                throws RemoteException {
            CloudIOLogger.i(TAG, "stop stopType:" + stopType + " " + cloudDataType + " limitErrorCode:" +
                    limitErrorCode + ", " + CloudIOLogger.getPrintLog(cloudDataType, cloudIOFile));
            // Single-file stop; stopType and limitErrorCode pass through unchanged, as in every
            // stop method below.
            CloudIOManager.stopTransferFile(cloudIOFile, cloudDataType, stopType, limitErrorCode);
        }

        @Override
        public void stopTransferFilesByModule(String userToken, int stopType, int limitErrorCode)
                throws RemoteException {
            // Logs through AuthBridge.logCloudInfo, passing a prefix built by
            // StringUtils2.concatLabelled, then the token and TAG as separate arguments.
            AuthBridge.logCloudInfo(StringUtils2.concatLabelled("stopByModule stopType:", stopType,
                        limitErrorCode, LOG_LIMIT_ERROR_CODE, ", module:"), userToken,
                    TAG);
            CloudIOManager.stopTransferFilesByModule(userToken, stopType, limitErrorCode);
        }

        @Override
        public void stopTransferFilesByDataType(CloudDataType cloudDataType, int stopType, int limitErrorCode)
                throws RemoteException {
            // Here the concatLabelled result goes to CloudIOLogger instead, with the data type
            // appended afterwards.
            CloudIOLogger.i(TAG, StringUtils2.concatLabelled("stopTransferFilesByDataType stopType:",
                            stopType, limitErrorCode, ", limitErrorCode:", LOG_TAG_CLOUD_DATA_TYPE)
                    + cloudDataType);
            CloudIOManager.stopTransferFilesByDataType(cloudDataType, stopType, limitErrorCode);
        }

        @Override
        public void stopTransferFilesByModuleZone(String userToken, String zone, int stopType, int limitErrorCode)
                throws RemoteException {
            AuthBridge.logCloudInfo(StringUtils2.concatLabelled("stopTransferFilesByModuleZone stopType:",
                        stopType, limitErrorCode, LOG_LIMIT_ERROR_CODE, ", module:"), userToken,
                    TAG);
            // The zone reaches the manager but is left out of the log message.
            CloudIOManager.stopTransferFilesByModuleZone(userToken, zone, stopType, limitErrorCode);
        }

        @Override
        public void stopAllTransferFiles(int stopType, int limitErrorCode) throws RemoteException {
            CloudIOLogger.i(TAG, "stopAll stopType:" + stopType + ", limitErrorCode:" + limitErrorCode);
            // Stops all transfers but deletes none; deleteAllTransferFiles is the separate call
            // for that.
            CloudIOManager.stopAllTransferFiles(stopType, limitErrorCode);
        }

        @Override
        public void deleteAllTransferFiles() throws RemoteException {
            CloudIOLogger.i(TAG, "deleteAllTransferFiles");
            CloudIOManager.deleteAllTransferFiles();
        }

        @Override
        public void getCloudSpaceInfo(ICloudSpaceInfoInterface cloudSpaceInfoCallback) throws RemoteException {
            // The callback goes straight to CloudInfoQueryUtil, which answers it directly; nothing
            // is logged and no request id is added here.
            CloudInfoQueryUtil.requestCloudSpaceInfo(cloudSpaceInfoCallback);
        }

        @Override
        public void applySpace(final String requestId, final String module, final CloudDataType cloudDataType,
                               final CloudApplySpaceRequest request, final ICloudApplySpaceInterface cb)
                throws RemoteException {
            // request must be non-null, since its requestId is read for this log; it is separate
            // from the outer requestId, which is the only id echoed back through cb.
            CloudIOLogger.i(TAG, "requestId:" + requestId + ", module:" + module +
                    ", SpaceRequestID:" + request.requestId);
            CloudSpaceController.applySpace(module, cloudDataType, request, result -> {
                try {
                    // A failed delivery to the client is logged at error level and not rethrown.
                    cb.onResult(requestId, result);
                } catch (RemoteException e) {
                    CloudIOLogger.e(TAG, "applySpace failed " + e.getMessage());
                }
            });
        }
    };

    /**
     * Obtain the boolean variable in the Intent parameter according to the key
     *
     * @param intent intent object
     * @param key    key name
     * @return Bool
     */
    private boolean getBooleanFromIntent(Intent intent, String key) {
        // Bundle.getBoolean returns false for a missing key, and a null intent or null extras
        // Bundle throws NullPointerException, which the catch also turns into false.
        try {
            return intent.getExtras().getBoolean(key);
        } catch (Exception ex) {
            CloudKitLogUtil.info(TAG, "getDataFromIntent exception:" + key + ", " + ex.getMessage());
            return false;
        }
    }

    /**
     * According to the intent information, update the cache information in the service process
     *
     * @param intent the bind intent
     */
    private void updateData(Intent intent) {
        // Both flags are overwritten on each bind or rebind, so a later bind without the extras
        // cancels a pending clear and turns logging off.
        isNeedClear = getBooleanFromIntent(intent, BUNDLE_KEY_CLEAR_USERDATA);
        AccountLogHelper.setLogEnabledAll(getBooleanFromIntent(intent, BUNDLE_KEY_ENABLE_NET_REQUEST));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Android calls onBind once per distinct intent and hands the cached binder to later
        // clients whose intent matches, extras ignored, so updateData runs only at that first
        // bind.
        CloudKitLogUtil.info(TAG, "onBind");
        updateData(intent);
        // The same stub instance serves every client, with no per-client wrapper.
        return mStub;
    }

    @Override
    public void onCreate() {
        CloudKitLogUtil.info(TAG, "onCreate");
        // The remaining lifecycle callbacks only log and then defer to Service.
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        CloudKitLogUtil.info(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        CloudKitLogUtil.info(TAG, "onUnbind");
        // Returns Service's default result unchanged.
        return super.onUnbind(intent);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        CloudKitLogUtil.info(TAG, "onStart");
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        CloudKitLogUtil.info(TAG, "onStartCommand");
        // Start commands get Service's default handling; the clear and logging extras are read
        // only on bind and rebind.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onRebind(Intent intent) {
        CloudKitLogUtil.info(TAG, "onRebind");
        // Refreshes the same cached flags as onBind before delegating to Service.
        updateData(intent);
        super.onRebind(intent);
    }
}
