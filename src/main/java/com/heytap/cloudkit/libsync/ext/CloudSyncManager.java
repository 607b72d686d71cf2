/*
 * Client-side entry point that binds to this app's own sync service, checks inputs and a server
 * shutdown flag, and then routes each call. Metadata backup, recovery, stop and version calls go
 * to CloudMetaDataSyncMgr in the calling process. File transfer, space, limiter and delete calls
 * go over the service binder. A single lazily built instance holds the binder, the service pid and
 * three request-id maps; binder stubs route each asynchronous result to the callback stored under
 * its id. Binding is serialized on one lock object, and callers block up to twenty seconds until
 * the connection callback signals it. init must run first so the app context and config exist, and
 * startCloudSyncService is the only place that loads the shutdown flag.
 */
package com.heytap.cloudkit.libsync.ext;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.jalrovik.cloud.NetworkStateMonitor;
import com.jalrovik.cloud.ProcessUtil;
import com.jalrovik.cloud.ThreadPoolUtil;
import com.jalrovik.cloudaccount.CloudAccountAgent;
import com.jalrovik.cloudaccount.AccountInfo;
import com.jalrovik.cloudaccount.CloudAccountManager;
import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.jalrovik.cloudscope.OCloudStateTask;
import com.jalrovik.cloudtrack.TrackCallback;
import com.jalrovik.cloudtrack.TrackManager;
import com.jalrovik.cloudtrack.TrackDbUploader;
import com.jalrovik.cloudtrack.TrackV3Agent;
import com.jalrovik.account.CommonHelper;
import com.jalrovik.crash.AccountLogHelper;
import com.jalrovik.digest.Md5Util;
import retrofit2.Call;
import retrofit2.Response;
import okhttp3.ResponseBody;
import com.jalrovik.interceptor.CloudHeaderInterceptor;
import com.jalrovik.interceptor.CtaCheckInterceptor;
import com.jalrovik.errorlog.ExceptionLogger;
import com.jalrovik.netservice.CloudCallback;
import com.jalrovik.service.CloudServiceFactory;
import com.jalrovik.shield.CloudShieldUtils;
import com.jalrovik.cloudsp.CloudAcrossProcSpMgr;
import com.platform.account.base.utils.data.StringUtil;
import com.jalrovik.country2.CountryBackgroundTask;
import com.heytap.cloudkit.libcommon.config.CloudConfig;
import com.heytap.cloudkit.libcommon.config.CloudEnv;
import com.platform.account.net.log.CloudLogLevel;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libcommon.utils.CloudDeviceInfoUtil;
import com.heytap.cloudkit.libsync.bean.CloudApplySpaceRequest;
import com.heytap.cloudkit.libsync.bean.CloudApplySpaceResult;
import com.heytap.cloudkit.libsync.bean.CloudFilesInCloudResult;
import com.heytap.cloudkit.libsync.bean.CloudQueryMetaDataRequest;
import com.heytap.cloudkit.libsync.cloudswitch.CloudSwitchManager;
import com.heytap.cloudkit.libsync.cloudswitch.bean.CloudSyncState;
import com.heytap.cloudkit.libsync.cloudswitch.bean.CloudSyncSwitchObserver;
import com.heytap.cloudkit.libsync.cloudswitch.bean.GetLastSyncTimeResult;
import com.heytap.cloudkit.libsync.cloudswitch.bean.GetSyncStateResult;
import com.heytap.cloudkit.libsync.cloudswitch.bean.GetSyncSwitchResult;
import com.heytap.cloudkit.libsync.cloudswitch.bean.SwitchState;
import com.heytap.cloudkit.libsync.cloudswitch.device.CloudSyncSwitchOpenDeviceManager;
import com.heytap.cloudkit.libsync.helper.CloudClearDataHelper;
import com.heytap.cloudkit.libsync.helper.CloudRequestIdHelper;
import com.heytap.cloudkit.libsync.init.CloudInitManager;
import com.heytap.cloudkit.libsync.io.CloudIOFileListener;
import com.heytap.cloudkit.libsync.io.CloudIOLogger;
import com.heytap.cloudkit.libsync.io.CloudIOManager;
import com.heytap.cloudkit.libsync.io.report.CloudIOTrack;
import com.heytap.cloudkit.libsync.io.transfer.bean.CloudParseFileMd5Result;
import com.heytap.cloudkit.libsync.io.transfer.download.CloudSmallFileDownloadTask;
import com.heytap.cloudkit.libsync.io.transfer.upload.CloudSpaceController;
import com.heytap.cloudkit.libsync.io.transfer.upload.bean.CloudFileExistRequest;
import com.heytap.cloudkit.libsync.metadata.CloudMetaDataSyncImpl;
import com.heytap.cloudkit.libsync.metadata.CloudMetaDataSyncMgr;
import com.heytap.cloudkit.libsync.metadata.ICompleteRecoveryCallback;
import com.heytap.cloudkit.libsync.metadata.IGetBizMetaDataDbAgent;
import com.heytap.cloudkit.libsync.metadata.helper.CloudBackupRequestSource;
import com.heytap.cloudkit.libsync.metadata.helper.CloudCommRequestSource;
import com.heytap.cloudkit.libsync.metadata.helper.CloudGetMetaDataServerCountRequestSource;
import com.heytap.cloudkit.libsync.metadata.helper.CloudRecoveryRequestSource;
import com.heytap.cloudkit.libsync.metadata.track.CloudMetaDataTrack;
import com.heytap.cloudkit.libsync.netrequest.CloudHostService;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudMetaDataRecord;
import com.heytap.cloudkit.libsync.offline.CloudReportOfflineUtil;
import com.heytap.cloudkit.libsync.offline.ReportOperation;
import com.heytap.cloudkit.libsync.push.CloudPushMessage;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.CloudIOFile;
import com.heytap.cloudkit.libsync.service.CloudMetaDataServerCount;
import com.heytap.cloudkit.libsync.service.CloudSpaceInfo;
import com.heytap.cloudkit.libsync.service.CloudSyncService;
import com.heytap.cloudkit.libsync.service.FunctionScopeRsp;
import com.heytap.cloudkit.libsync.service.ICloudApplySpaceInterface;
import com.heytap.cloudkit.libsync.service.ICloudIOFileInterface;
import com.heytap.cloudkit.libsync.service.ICloudQueryIOInterface;
import com.heytap.cloudkit.libsync.service.ICloudSyncInterface;
import com.heytap.cloudkit.libsync.space.CloudInfoQueryUtil;

import java.io.FileInputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CloudSyncManager is used for metadata backup and recovery,
 * asset file upload and download through the cloud sync service.
 * <ul>
 * <li>First: you need init to initialize </li>
 * <li>Some functions will be notify by ICloudRecoveryMetaData ICloudBackupMetaData... </li>
 * <li>Some functions will be notify by CloudIOFileListener... </li>
 * <li>Some functions will return by return tags(don't lose your result by return!) </li>
 * </ul>
 */
public class CloudSyncManager {
    private static final String TAG = "CloudSyncManager";
    /**
     * Intent action used with the app's own package name when binding. Together they make an
     * explicit intent, so only a service inside this package that declares this action can answer
     * the bind request.
     */
    private static final String ACTION_SERVICE = "com.heytap.cloudkit.libsync.service";
    /**
     * Log key fragments shared by the stop, count and recovery methods. Each log line therefore
     * spells its keys the same way, which keeps grep patterns over the logs stable when a message
     * text changes.
     */
    private static final String LOG_LIMIT_ERROR_CODE = " limitErrorCode:";
    /**
     * Limit on bind attempts checked with a strict greater-than. With the counter starting at 0,
     * attempts are made at counts 0 through 10, which is eleven bindService calls. The twelfth
     * call returns false at once until stop or disconnect resets the counter.
     */
    private static final int REBIND_MAX_COUNT = 10;
    private static final String LOG_BIZ_SUBCODE = ", bizSubErrorCode:";
    private static final String LOG_STOP_TYPE = ", stopType:";
    private static final String LOG_CLOUD_DATATYPE = ", cloudDataType:";
    private static final String LOG_RECORD_TYPE_VERSION = ", recordTypeVersion:";
    private static final String LOG_METADATA_TOTAL_COUNT = ", metaDataTotalCount:";
    private static final String LOG_ZONE = ", zone:";

    /**
     * Process id reported by the service when it connects. stopCloudSyncService(true) kills this
     * pid only when it is above zero. It stays 0 until a connection reports a value, so a stop
     * before any successful connect never kills anything.
     */
    private int mServicePid = 0;

    /**
     * Number of bindService calls made since the last stop or disconnect. It is read and raised
     * only inside the lock on object, and it is compared against REBIND_MAX_COUNT before each new
     * bind request.
     */
    private int sRebindCount = 0;

    /**
     * Process name declared for the service component, looked up in init and passed to initCloud
     * on connect. It is null when the lookup fails. In that case init treats the current process
     * as eligible and takes the single-process setup path.
     */
    private String serviceProcessName = null;

    /**
     * True from the moment bindService is called until notifyService runs or the wait ends without
     * a connection. While it is set, other callers wait for the pending bind instead of binding a
     * second time.
     */
    private boolean isServiceStarting = false;

    /**
     * Binder proxy to the service. Null means not bound. Stop calls return early while it is null;
     * apply, query, limiter, transfer and delete calls bind first through
     * bindCloudSyncServiceIfNeed.
     */
    private ICloudSyncInterface mCloudSyncService = null;
    /**
     * Monitor used for both locking and wait/notify during binding. bindCloudSyncServiceIfNeed
     * waits on it, and notifyService takes it to call notifyAll. stopCloudSyncService also takes
     * it so that unbinding cannot interleave with a bind in progress.
     */
    private Object object = new Object();

    /**
     * 服务端是否关闭同步服务标识位<br/>
     * 在 startCloudSyncService 中读取
     */
    private boolean serverShutdownSyncService = false;

    /**
     * Transfer listeners keyed by request id. An entry is added just before the IPC call and
     * removed when the finish callback is delivered, or when that call throws. The whole map is
     * emptied on every connect and on every disconnect or stop.
     */
    private final Map<String, CloudIOFileListener> mCloudIOFileListenerMap
            = new ConcurrentHashMap<>();
    /**
     * Apply-space callbacks keyed by request id. The stub removes each entry before calling it, so
     * only the first result that arrives for an id reaches the caller. Any later result for the
     * same id finds nothing and is dropped.
     */
    private final Map<String, ICloudApplySpaceCallback> mCloudApplySpaceCallbackMap
            = new ConcurrentHashMap<>();
    /**
     * Limited-transfer query callbacks keyed by request id. These follow the same rule as the
     * apply-space map: the entry is removed before its result is delivered, so each callback fires
     * at most once per request.
     */
    private final Map<String, ICloudQueryIOCallback> mCloudQueryIOCallbackMap
            = new ConcurrentHashMap<>();

    /**
     * Connection callbacks for the bind. Both paths end in notifyService, so every thread blocked
     * in bindCloudSyncServiceIfNeed wakes up. Each waiter then reads mCloudSyncService to learn
     * whether the bind produced a usable binder.
     */
    private ServiceConnection mServiceConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface yields null for a null binder. That case is handled just below: waiters
            // are woken, they find no service, and the bind is reported as failed.
            mCloudSyncService = ICloudSyncInterface.Stub.asInterface(service);
            // Listeners left over from an earlier connection are dropped here. Their requests
            // therefore receive no further progress or finish callbacks through this instance.
            mCloudIOFileListenerMap.clear();
            CloudInitManager.asyncInitCheckUpload();
            // A null proxy still releases the waiters. They see the binder as null and return
            // false, and the pending-bind mark is cleared so a later call can try to bind again.
            if (mCloudSyncService == null) {
                notifyService();
                return;
            }
            try {
                // The pid is kept for stopCloudSyncService(true), which kills the service process
                // only when this value is above zero.
                mServicePid = mCloudSyncService.getProcessId();
                // The locale last stored by registerPush is sent with the service process name. A
                // locale set before the bind finished therefore still reaches the service when the
                // connection comes up.
                String defaultVersion = CommonHelper.locale;
                mCloudSyncService.initCloud(serviceProcessName, defaultVersion);
            } catch (Exception ex) {
                // Failures in getProcessId or initCloud are only logged. The binder stays set, so
                // isServiceAvailable and the bind helper still report the service as usable.
                CloudKitLogUtil.error(TAG, "onServiceConnected Exception:" + ex.getMessage());
            } finally {
                // finally makes sure waiters are released even when the remote calls above throw,
                // so no caller stays blocked for the full twenty-second timeout.
                notifyService();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clears the binder, the transfer listeners and the rebind counter, then wakes any
            // thread still waiting for a bind so it can see the service is gone.
            disconnectRemoteService();
            notifyService();
        }
    };

    /**
     * Binder stub passed with each transferFile call. The service calls it back with the request
     * id, and the stub maps that id to the listener registered by transferFile.
     */
    private final ICloudIOFileInterface.Stub cloudIOFileInterface =
            new ICloudIOFileInterface.Stub() {

                @Override
                public void onFinish(final String requestId,
                                     final CloudIOFile cloudIOFile,
                                     final CloudDataType cloudDataType,
                                     final CloudKitError cloudKitError) throws RemoteException {
                    // Looked up before tracking, so CloudIOTrack receives either the registered
                    // listener or null for an id that is unknown or was already cleared.
                    CloudIOFileListener cloudIOFileListener
                            = mCloudIOFileListenerMap.get(requestId);
                    CloudIOTrack.serviceFinishTransferFile(
                            requestId,
                            cloudIOFile,
                            cloudDataType,
                            cloudKitError,
                            cloudIOFileListener);
                    CloudKitLogUtil.info(TAG,  "cloudIO onFinish" + " cloudIOFileListener:"
                            + cloudIOFileListener + ",cloudKitError:" + cloudKitError
                            + ", requestId:" + requestId + " "
                            + CloudIOLogger.getPrintLog(cloudIOFile));
                    // A finish for an unknown id is only tracked and logged. For a known id, the
                    // listener gets onFinish and the entry is then removed, because finish is the
                    // last event of a transfer.
                    if (cloudIOFileListener != null) {
                        cloudIOFileListener.onFinish(cloudIOFile, cloudDataType, cloudKitError);
                        mCloudIOFileListenerMap.remove(requestId);
                    }
                }

                @Override
                public void onProgress(final String requestId,
                                       final CloudIOFile cloudIOFile,
                                       final CloudDataType cloudDataType,
                                       final double progress) throws RemoteException {
                    CloudKitLogUtil.debug(
                            TAG,
                            "onProgress requestId:" + requestId + " progress:" + progress
                                    +  ", " + CloudIOLogger.getPrintLog(cloudIOFile));

                    // Progress for an unknown id is logged and ignored. The entry is left in
                    // place, because only a finish event removes it from the map.
                    CloudIOFileListener cloudIOFileListener = mCloudIOFileListenerMap.get(requestId);
                    if (cloudIOFileListener != null) {
                        cloudIOFileListener.onProgress(cloudIOFile, cloudDataType, progress);
                    }
                }
            };
    /**
     * Binder stub passed with each applySpace call. It delivers the service's result to the
     * callback stored under the same request id.
     */
    private final ICloudApplySpaceInterface.Stub cloudApplySpaceInterface =
            new ICloudApplySpaceInterface.Stub() {

                @Override
                public void onResult(String requestId, CloudApplySpaceResult applySpaceResult)
                        throws RemoteException {
                    ICloudApplySpaceCallback cloudApplySpaceCallback
                            = mCloudApplySpaceCallbackMap.get(requestId);
                    CloudKitLogUtil.info(TAG, "onResult requestId:" + requestId
                            + ", cloudApplySpaceCallback:" + cloudApplySpaceCallback);

                    // Removing the entry before the call ensures that at most one result per
                    // request id is delivered to the caller.
                    if (cloudApplySpaceCallback != null) {
                        mCloudApplySpaceCallbackMap.remove(requestId);
                        cloudApplySpaceCallback.onResult(applySpaceResult);
                    }
                }
            };

    /**
     * Binder stub passed with each queryTransferFilesLimited call. It hands the error and file
     * list to the callback stored under the same request id.
     */
    private final ICloudQueryIOInterface.Stub mCloudQueryIOInterface =
            new ICloudQueryIOInterface.Stub() {

                @Override
                public void onResult(String requestId, CloudKitError cloudKitError,
                                     List<CloudIOFile> cloudIOFiles)
                        throws RemoteException {
                    ICloudQueryIOCallback cloudQueryIOCallback
                            = mCloudQueryIOCallbackMap.get(requestId);

                    // A result for an id that was never registered, or was already answered, is
                    // dropped without any log line.
                    if (cloudQueryIOCallback != null) {
                        mCloudQueryIOCallbackMap.remove(requestId);
                        cloudQueryIOCallback.onResult(cloudKitError, cloudIOFiles);
                    }
                }
            };

    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance to threads that skip the lock.
     */
    private static volatile CloudSyncManager sINSTANCE = null;

    /**
     * check if this body JSON string is a cloudMessage.
     *
     * @param bodyJson push message
     */
    public static boolean isCloudPushMessage(final String bodyJson) {

        // A null or empty body returns false without parsing any JSON.
        if (TextUtils.isEmpty(bodyJson)) {
            return false;
        }

        try {
            // Only a JSON object whose "channel" field equals "cloudkit" counts as a cloud push.
            // optString returns an empty string for a missing field, so a body without a channel
            // is rejected. A body that is not a JSON object throws JSONException and also ends in
            // false.
            JSONObject jsonObject = new JSONObject(bodyJson);
            return "cloudkit"
                    .equals(jsonObject.optString("channel"));
        } catch (JSONException e) {
            CloudKitLogUtil.error(TAG, "isCloudMessage e " + e.toString());
        }
        return false;
    }

    /**
     * transfer json string to CloudPushMessage.
     *
     * @param pushContent push jsonString
     * @return CloudPushMessage
     */
    public static CloudPushMessage parsePushMessage(final String pushContent) {
        CloudKitLogUtil.debug(TAG, "parsePushMessage content =  " + pushContent);
        // Maps the JSON onto CloudPushMessage. A null result from the mapper is returned
        // unchanged, with no handle type set.
        CloudPushMessage pushMessage
                = com.platform.account.base.utils.data.JsonUtil.stringToClass(pushContent, CloudPushMessage.class);
        if (pushMessage != null) {
            // The op field chooses the handle type. For example, op "syncAll" becomes
            // FULL_CLEAR_SYNC_ALL and "syncIncr" becomes INC_CLEAR_SYNC. Any other op, or a
            // missing op, is logged and the message is returned with its handle type untouched.
            if ("sync".equals(pushMessage.getOp())) {
                pushMessage.setHandleType(CloudPushMessage.HandleType.SYNC);
            } else if ("fullSync".equals(pushMessage.getOp())) {
                pushMessage.setHandleType(CloudPushMessage.HandleType.FULL_SYNC);
            } else if ("syncAll".equals(pushMessage.getOp())) {
                pushMessage.setHandleType(CloudPushMessage.HandleType.FULL_CLEAR_SYNC_ALL);
            } else if ("syncIncr".equals(pushMessage.getOp())) {
                pushMessage.setHandleType(CloudPushMessage.HandleType.INC_CLEAR_SYNC);
            } else {
                CloudKitLogUtil.error(TAG, "parsePushMessage invalid content:" + pushContent);
            }
        }
        return pushMessage;
    }

    /**
     * Private so all access goes through getInstance and the single shared binder and maps.
     */
    private CloudSyncManager() {

    }

    /**
     * Get the instance of CloudSyncManager
     *
     * @return class instance
     */
    public static CloudSyncManager getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each building their own instance.
        if (sINSTANCE == null) {
            synchronized (CloudSyncManager.class) {
                if (sINSTANCE == null) {
                    sINSTANCE = new CloudSyncManager();
                }
            }
        }
        return sINSTANCE;
    }

    /**
     * Computes the MD5 of the content behind the uri.
     *
     * @param context Context should be context
     * @param uri     Uri should be File Uri
     * @return MD5 code of this uri, or "" when context or uri is null
     */
    public static String getMD5(Context context, Uri uri) {
        // Stays null when context or uri is null, or when opening the stream throws before the
        // digest is created. In all those cases the method returns an empty string.
        MessageDigest md5Digest = null;
        if (context == null) {
            CloudKitLogUtil.error("MD5Utils", "getMD5 context is null");
        } else if (uri == null) {
            CloudKitLogUtil.error("MD5Utils", "getMD5 uri is null");
        } else {
            // try-with-resources closes the input stream and then the descriptor, whether the read
            // succeeds or throws.
            try (AssetFileDescriptor file =
                         context.getContentResolver().openAssetFileDescriptor(uri, "r");
                FileInputStream is = file.createInputStream()) {
                // Reads in 8192-byte chunks. A 20000-byte file takes reads of 8192, 8192 and 3616
                // bytes, and then read returns -1 and the loop ends.
                byte[] buffer = new byte[8192];
                int length = 0;
                // The digest is created only after the stream opened, so an unopenable uri leaves
                // it null and yields an empty string.
                md5Digest = MessageDigest.getInstance("MD5");
                length = is.read(buffer, 0, buffer.length);
                while (length > 0) {
                    md5Digest.update(buffer, 0, length);
                    length = is.read(buffer, 0, buffer.length);
                }
            } catch (Exception ex) {
                ExceptionLogger.log(ex,
                        new StringBuilder("getMD5 uri = ").append(uri).append(", e = ").append(ex).append(" ms:"),
                        "MD5Utils");
            }
        }
        // An empty string marks failure. Otherwise the 16 digest bytes are converted to hex by
        // Md5Util.
        return md5Digest == null ? "" : Md5Util.toHexString(md5Digest.digest());
    }

    /**
     * MD5 of the given value.
     *
     * @param fileAbsolutePath String should be fileAbsolutePath
     * @return MD5 code
     */
    public static String getMD5(String fileAbsolutePath) {
        // Delegates to Md5Util with the path exactly as given.
        return Md5Util.getMd5(fileAbsolutePath);
    }

    /**
     * Is the binding of the cloudSyncService is available
     *
     * @return boolean
     */
    public boolean isServiceAvailable() {
        // Checks only the held reference. It never binds and never waits for a connection.
        return mCloudSyncService != null;
    }

    /**
     * start Cloud Sync Service
     *
     * @return boolean
     */
    public boolean startCloudSyncService() {
        // The shutdown flag is read through a content provider so every process of the app sees
        // the same stored value. With no resolver, a null result or an exception, the flag stays
        // false.
        ContentResolver contentResolver = CloudAcrossProcSpMgr.getResolver();
        boolean shutdown = false;
        if (contentResolver != null) {
            Bundle b = new Bundle();
            String key = "cloudkit_key_shutdown_sync";
            b.putString("bundle_key_spkey", key);
            try {
                Bundle result = CloudAcrossProcSpMgr.callProvider(
                        contentResolver,
                        "getBoolean",
                        b,
                        "getBoolean");
                if (result == null) {
                    CloudKitLogUtil.error("CloudAcrossProcSpMgr", "getBoolean methodName:"
                            + "getBoolean"
                            + ", result is null");
                } else {
                    boolean flag = result.getBoolean("bundle_key_spvalue");
                    CloudKitLogUtil.info("CloudAcrossProcSpMgr",
                            "getBoolean, PId: "  + android.os.Process.myPid()
                                    + ", key: " + key + ", value: " + flag);
                    shutdown = flag;
                }
            } catch (Exception e) {
                CloudKitLogUtil.error("CloudAcrossProcSpMgr",
                        "getBoolean " + "error " + e.toString());
            }
        }
        // Written only here, so the shutdown checks in every other method see false until this
        // method has run at least once in the process.
        serverShutdownSyncService = shutdown;

        AccountLogHelper.setLogEnabledAll(true);

        // A changed user clears local data first. The change flag reaches the service as the
        // key_clear_userdata extra only when this call makes a new bind.
        boolean isCurrentUserChange = checkIsUserChanged(CloudDataType.PRIVATE);
        // Returns true only when a binder is held after the bind attempt and wait. This can block
        // the calling thread for up to twenty seconds.
        return bindCloudSyncServiceIfNeed(isCurrentUserChange);
    }

    /**
     * Ensures a binder exists. The flag is sent to the service only with a fresh bind request.
     */
    private boolean bindCloudSyncServiceIfNeed(boolean needClear) {
        // Logs one frame of the current stack as the caller's name. The length check keeps a short
        // stack from throwing an index error.
        CloudKitLogUtil.info(TAG, "bindServiceIf methodFrom: "
                + (Thread.currentThread().getStackTrace().length > 3
                ? Thread.currentThread().getStackTrace()[3].getMethodName()
                : ""));

        // Unlocked fast path: when a binder is already held, the method returns true without
        // taking the lock.
        if (mCloudSyncService == null) {
            CloudKitLogUtil.info(TAG, "mCloudSyncService null");
            synchronized (object) {
                // Checked again inside the lock because another thread may have completed the bind
                // while this one was waiting to enter.
                if (mCloudSyncService != null) {
                    CloudKitLogUtil.info(TAG, "mCloudSyncService not null return service");
                    return true;
                }
                // init sets appContext only in eligible processes. Without it nothing can be
                // bound, so the method returns false.
                if (CommonHelper.appContext == null) {
                    CloudKitLogUtil.info(TAG, "context is null return");
                    return false;
                }
                // After more than ten bind calls since the last reset, binding is refused until
                // stop or disconnect sets the counter back to zero.
                if (sRebindCount > REBIND_MAX_COUNT) {
                    CloudKitLogUtil.info(TAG, "Rebind exceed max" + ", count:" + sRebindCount);
                    return false;
                }
                // Only one thread issues bindService. Threads arriving while a bind is pending
                // skip straight to the wait and share that bind's outcome.
                if (!isServiceStarting) {
                    CloudKitLogUtil.info(TAG, "to startService, isServiceStarting: "
                            + isServiceStarting + ", enableReq:" + CtaCheckInterceptor.ctaAccepted);
                    Intent intent = new Intent();
                    intent.setPackage(CommonHelper.appContext.getPackageName());
                    intent.setAction(ACTION_SERVICE);
                    // The extras carry the user-change flag and whether network requests are
                    // currently accepted, as read from CtaCheckInterceptor.
                    intent.putExtra("key_clear_userdata", needClear);
                    intent.putExtra("key_enable_request",
                            CtaCheckInterceptor.ctaAccepted);
                    // BIND_AUTO_CREATE creates the service if it is not running. The counter rises
                    // even when bindService returns false, so repeated failures still reach the
                    // limit.
                    boolean bound = CommonHelper.appContext.bindService(intent, mServiceConn,
                            Context.BIND_AUTO_CREATE);
                    sRebindCount++;
                    if (!bound) {
                        CloudKitLogUtil.info(TAG, "bindService returned false");
                        return false;
                    }
                    // Set only after the platform accepted the bind request. notifyService or a
                    // timeout clears it again.
                    isServiceStarting = true;
                }
                try {
                    CloudKitLogUtil.info(TAG, "to wait, isServiceStarting: " + isServiceStarting);
                    // notifyService needs this same lock. A connection that arrives after this
                    // check therefore cannot notify until wait has released the lock, so its
                    // signal is not lost.
                    if (mCloudSyncService == null) {
                        // Waits at most 20000 ms. wait releases the lock so the connection
                        // callback can enter and notify. On a timeout the binder is still null.
                        object.wait(20000);
                    }
                } catch (Exception e) {
                    CloudKitLogUtil.error(TAG, "bindCloudSyncServiceIfNeed wait error "
                            + e.getMessage());
                    // Restores the interrupt flag so code further up the stack can still see that
                    // the thread was interrupted.
                    Thread.currentThread().interrupt();
                }
                // After a timeout or a null binder, the pending mark is cleared so the next caller
                // issues a fresh bindService, still subject to the rebind limit.
                if (mCloudSyncService == null) {
                    isServiceStarting = false;
                }
            }
        }
        CloudKitLogUtil.info(TAG, "to return result, mCloudSyncService: " + mCloudSyncService);

        return mCloudSyncService != null;
    }

    /**
     * Called from both connection callbacks. It clears the pending-bind mark and wakes every
     * waiter, whether or not the connection produced a binder.
     */
    private void notifyService() {
        CloudKitLogUtil.info(TAG, "in notifyservice, isServiceStarting: " + isServiceStarting);
        synchronized (object) {
            isServiceStarting = false;
            CloudKitLogUtil.info(TAG, "in notifyservice, notifyall: " + isServiceStarting);
            object.notifyAll();
        }
    }

    /**
     * stop Cloud Sync Service
     */
    public void stopCloudSyncService() {
        stopCloudSyncService(false);
    }

    /**
     * stop Cloud Sync Service
     *
     * @param killService should service be killed
     */
    public void stopCloudSyncService(boolean killService) {
        CloudKitLogUtil.info(TAG, "stopCloudSyncService has been called! :" + killService);
        if (CommonHelper.appContext == null) {
            CloudKitLogUtil.info(TAG, "stopService context is null return");
            return;
        }
        try {
            // Unbinds only while a binder is held, because the platform throws when a connection
            // that is not bound is unbound.
            synchronized (object) {
                if (mCloudSyncService != null) {
                    CloudKitLogUtil.info(TAG, "stop inner call unbindService");
                    CommonHelper.appContext.unbindService(mServiceConn);
                }
                // Resetting the counter and the pending mark lets a later startCloudSyncService
                // bind again with the full number of attempts.
                sRebindCount = 0;
                isServiceStarting = false;
            }

            if (killService) {
                // The service process is killed only when its pid was learned on connect.
                if (mServicePid > 0) {
                    CloudKitLogUtil.info(TAG, "stop end to kill service");
                    android.os.Process.killProcess(mServicePid);
                }
            }
        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder("stopSyncService error msg:"), TAG);
        }

        // Runs even when the steps above throw, because the catch block falls through. The binder,
        // the listeners and the counter are therefore cleared on every stop.
        disconnectRemoteService();
    }

    /**
     * Clears only the binder, the transfer listeners and the rebind counter. Apply-space and query
     * callbacks stay in their maps.
     */
    private void disconnectRemoteService() {
        mCloudSyncService = null;
        mCloudIOFileListenerMap.clear();
        sRebindCount = 0;
    }

    /**
     * Checks whether the logged-in user differs from the last stored one and, if so,
     * stores the new user and clears the user data.
     *
     * @param cloudDataType data type
     * @return true when the user has changed
     */
    private boolean checkIsUserChanged(CloudDataType cloudDataType) {
        if (cloudDataType == null) {
            CloudKitLogUtil.info(TAG, "checkIsUserChanged:  cloudDataType null return false");
            return false;
        }
        String dataType = cloudDataType.getType();
        // Read from the shared account manager. Its loggedIn flag and userId drive the decision
        // below.
        AccountInfo accountInfo = CloudAccountManager.Holder.INSTANCE.getAccountInfo();
        CloudKitLogUtil.info(TAG, "checkIsUserChanged: , ProcessId: " + android.os.Process.myPid()
                + ", login:" + accountInfo.loggedIn + ",  userId: " + accountInfo.userId
                + ", cloudDataType: " + dataType);
        // A logged-out state never counts as a change and leaves the stored user id untouched.
        if (!accountInfo.loggedIn) {
            CloudKitLogUtil.info(TAG, "checkIsUserChanged:  not login return false");
            return false;
        }
        // The last user id lives in the cross-process store, so every process of the app compares
        // against the same saved value.
        String lastUserId = StringUtil.nonNullString(CloudAcrossProcSpMgr.getString("cloud_sp_key_userid"));
        // First run with nothing stored: the current id is saved and no change is reported, so no
        // data is cleared.
        if (TextUtils.isEmpty(lastUserId)) {
            CloudKitLogUtil.info(TAG, "checkIsUserChanged: lastUser null return false");
            CloudAcrossProcSpMgr.setString("cloud_sp_key_userid", StringUtil.nonNullString(accountInfo.userId));
            return false;
        }
        // Example: stored "A" and current "A" gives false. Stored "A" and current "B" saves "B",
        // clears the data and returns true.
        if (lastUserId.equals(accountInfo.userId)) {
            CloudKitLogUtil.info(TAG, "checkIsUserChanged: same userid return false");
            return false;
        }
        // The new id is saved before clearing, so a second call right after this one sees the same
        // id and reports no change.
        CloudAcrossProcSpMgr.setString("cloud_sp_key_userid", StringUtil.nonNullString(accountInfo.userId));
        clearUserDataOnLogout();
        return true;
    }

    /**
     * init cloudKit
     *
     * @param config config
     * @param accountAgent account agent
     */
    public void init(CloudConfig config, CloudAccountAgent accountAgent) {
        init(config, accountAgent, null);
    }

    /**
     * init cloudKit
     *
     * @param config config
     * @param accountAgent account agent
     * @param trackCallback track callback
     */
    public void init(CloudConfig config, CloudAccountAgent accountAgent, TrackCallback trackCallback) {
        // Both checks use the platform log, because the cloud logger has not been configured yet
        // at this point.
        if (config == null) {
            Log.e(TAG, "config is null ");
            return;
        }
        if (config.getApplication() == null) {
            Log.e(TAG, "config.getApplication is null ");
            return;
        }
        Context application = config.getApplication();
        PackageManager packageManager = application.getPackageManager();
        // Looks up the sync service component in the manifest to learn which process it is
        // declared to run in.
        ComponentName componentName =
                new ComponentName(application.getPackageName(), CloudSyncService.class.getName());
        String processName;
        try {
            processName = packageManager.getServiceInfo(componentName, PackageManager.GET_SERVICES).processName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // An unknown service process makes serviceProcessName null, which later selects the
            // single-process setup.
            processName = null;
        }
        serviceProcessName = processName;
        String packageName = config.getApplication().getPackageName();
        Log.i(TAG, "------------application processName: " + application.getApplicationInfo().processName
                + "   pkg: " + packageName + ", serviceProcessName:" + serviceProcessName);
        String currentProcessName = ProcessUtil.getProcessName();
        if (TextUtils.isEmpty(packageName)) {
            Log.i(TAG, "init can't get pkgName return");
            return;
        }
        Context applicationContext = application.getApplicationContext();
        String runningProcessName = ProcessUtil.getProcessName();
        boolean isMainProcess = false;
        // A process counts as main when its running name equals the package name or the
        // application's manifest process name, with case ignored.
        if (!TextUtils.isEmpty(runningProcessName)) {
            String appPkgName = applicationContext.getPackageName();
            String manifestProc = applicationContext.getApplicationInfo().processName;
            Log.i("d", "isMainProcess appPkgName:" + appPkgName + "    manifestProc: " + manifestProc);
            isMainProcess = runningProcessName.equalsIgnoreCase(appPkgName)
                    || runningProcessName.equalsIgnoreCase(manifestProc);
        }
        // only the main process and the sync service process get initialized
        if (!isMainProcess && serviceProcessName != null
                && !ProcessUtil.isServiceProcess(serviceProcessName)) {
            // Any other process, such as one that is neither main nor the declared service
            // process, returns without setting the global context or config.
            Log.i(TAG, "init not match process appPkgName:" + packageName
                    + ", currProcessName:" + currentProcessName
                    + ", serviceProcessName:" + serviceProcessName);
            return;
        }
        Log.i(TAG, "initInApplication setAppContext config");
        // The global context and config are set only after the process check passes, so ineligible
        // processes keep them null and the guarded methods there return early.
        CommonHelper.appContext = application.getApplicationContext();
        CloudShieldUtils.Companion.setEncodedKeyTemplate("b3A=");
        // Records the init time in milliseconds for use by the header interceptor.
        CloudHeaderInterceptor.initTime = System.currentTimeMillis();
        CommonHelper.cloudConfig = config;
        // Logging is set up before the rest of init so the steps that follow can use the
        // configured log level.
        initLog(config, ProcessUtil.getProcessName());
        if (serviceProcessName != null) {
            Context context = application.getApplicationContext();
            String appPkgName = context.getPackageName();
            String manifestProc = context.getApplicationInfo().processName;
            // the sync service runs in its own process
            if (!appPkgName.equalsIgnoreCase(serviceProcessName)
                    && !manifestProc.equalsIgnoreCase(serviceProcessName)) {
                Log.i(TAG, "multiProcess init");
                // In a separate-process layout, every eligible process runs the app-side init, and
                // only the service process also starts the IO manager.
                initInApplication(config, accountAgent, trackCallback);
                boolean isRemoteSyncProcess = ProcessUtil.isServiceProcess(serviceProcessName);
                Log.i(TAG, "multiProcess init isRemoteSyncProcess:" + isRemoteSyncProcess);
                if (isRemoteSyncProcess) {
                    initInRemoteProcss();
                }
                return;
            }
        }
        // Reached when the service shares the app's process or its process name is unknown. Both
        // the app-side init and the IO manager run in this process.
        initInApplication(config, accountAgent, trackCallback);
        CloudIOManager.init();
        Log.i(TAG, "singleProcess init " + ProcessUtil.isServiceProcess(serviceProcessName));
    }

    private void initInApplication(CloudConfig config, CloudAccountAgent accountAgent,
                                   TrackCallback trackCallback) {
        CloudAccountManager accountManager = CloudAccountManager.Holder.INSTANCE;
        // The agent is set before the latch counts down, so any thread released by agentReady
        // finds the agent already in place.
        accountManager.agent = accountAgent;
        accountManager.agentReady.countDown();
        Context context = CommonHelper.appContext;
        CloudKitLogUtil.info("CloudNetStateUtil", "registerNetworkStateReceiver");
        // A request built with no capabilities matches every network, so the monitor receives
        // callbacks for all networks.
        NetworkRequest request = new NetworkRequest.Builder().build();
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a connectivity manager, registration is skipped. Any registration failure is
        // only logged and init continues.
        if (connectivityManager != null) {
            try {
                connectivityManager.registerNetworkCallback(request, NetworkStateMonitor.getInstance());
            } catch (Exception e) {
                ExceptionLogger.log(e, new StringBuilder("registerNetworkStateReceiver failed "),
                        "CloudNetStateUtil");
            }
        }
        if (config != null) {
            TrackManager trackManager = TrackManager.Holder.INSTANCE;
            Application app = config.getApplication();
            // Debug mode is on whenever the environment is anything other than RELEASE.
            boolean isDebug = config.getEnv() != CloudEnv.RELEASE;
            TrackV3Agent v3Agent = trackManager.agent;
            // The tracking agent is configured only when an agent exists and isCN() returns true.
            // initTrack runs only when a global config is present.
            if (v3Agent != null && CloudDeviceInfoUtil.isCN()) {
                v3Agent.application = app;
                v3Agent.debugMode = isDebug;
                CloudConfig cloudConfig = CommonHelper.cloudConfig;
                if (cloudConfig != null) {
                    v3Agent.configured = cloudConfig.isEnableRequestNet();
                    v3Agent.initTrack();
                }
            }
            // The track uploader follows the config's network-request setting whether or not the
            // tracking agent was configured above.
            TrackDbUploader uploader = trackManager.uploader;
            CloudConfig cloudConfig = CommonHelper.cloudConfig;
            if (cloudConfig != null) {
                uploader.mEnableRequestNet = cloudConfig.isEnableRequestNet();
            }
        }
        if (config != null) {
            // Sync switch state is loaded once init has a config.
            CloudSwitchManager.getInstance().initSwitchState();
        }
    }

    /**
     * Step used only in the service process of a separate-process layout.
     */
    private void initInRemoteProcss() {
        CloudIOManager.init();
    }

    private void initLog(CloudConfig config, String processName) {
        Application application = config.getApplication();
        CloudLogLevel consoleLogLevel = config.getConsoleLogLevel();
        boolean writeLogFile = config.isWriteLogFile();
        config.getCloudConsoleLogProvider();
        // Console log level comes from the config, and the panic flag is loaded from the
        // application before anything is logged.
        CloudKitLogUtil.level = consoleLogLevel;
        CloudKitLogUtil.loadPanicFlag(application);
        // Without file logging, only one console line is written. With it, a CountryBackgroundTask
        // is queued on the IO pool with the process name and the value 2.
        if (!writeLogFile) {
            Log.i(CloudKitLogUtil.buildTag("CloudKitLogUtil"),
                    "xlog init not need, isWriteLogFile false processName:" + processName + ", "
                            + consoleLogLevel + ", isSystemLogOpen:" + CloudKitLogUtil.panicLogEnabled + ", null");
        } else {
            Log.i(CloudKitLogUtil.buildTag("CloudKitLogUtil"),
                    "xlog init processName:" + processName + ", " + consoleLogLevel
                            + ", isSystemLogOpen:" + CloudKitLogUtil.panicLogEnabled + ", null");
            ThreadPoolUtil.executeIO(new CountryBackgroundTask(application, processName, 2), false);
        }
    }

    /**
     * clear userData on logOut
     */
    public void clearUserDataOnLogout() {
        CloudKitLogUtil.info(TAG, "clearUserDataOnLogout---------");
        // Also called by checkIsUserChanged whenever a different logged-in user is detected.
        CloudClearDataHelper.clearUserDataByBizApp();
    }

    /**
     * 上报边端离线操作
     *
     * @param moduleName moduleName
     * @param dataType data type
     * @param operator operator
     * @param callback callback
     */
    public void reportOfflineOperation(
            String moduleName,
            CloudDataType dataType,
            ReportOperation operator,
            CloudCallback<Boolean> callback) {

        // Without a callback there is nowhere to report the result, so the call is dropped after a
        // log line.
        if (callback == null) {
            CloudKitLogUtil.info(TAG, "reportOfflineOperation callback is null");
            return;
        }
        // cloudConfig is set only by init in eligible processes. Null means init has not completed
        // here, and the caller is told so.
        if (CommonHelper.cloudConfig == null) {
            callback.onError(CloudKitError.ERROR_NOT_INIT_COMPLETE);
            CloudKitLogUtil.error(TAG, "reportOfflineOperation has no init");
            return;
        }
        AccountLogHelper.setLogEnabledAll(true);
        // The operation's code, taken from getOperator, is passed on together with the module name
        // and data type.
        CloudReportOfflineUtil.reportOfflineOperation(
                moduleName, dataType, operator.getOperator(), callback);
    }

    /**
     * set sendbox traceId
     *
     * @param traceId String should be traceId
     */
    public void setTraceId(String traceId) {
        // Stored locally first, so requests made from this process carry it even while the service
        // is unbound.
        CloudHeaderInterceptor.traceId = traceId;

        // Forwarded only to a service that is already bound. This method never triggers a bind.
        if (mCloudSyncService == null) {
            return;
        }
        try {
            mCloudSyncService.setTraceId(traceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * register push, the value is also passed to the service when it connects
     *
     * @param locale String value
     */
    public void registerPush(String locale) {
        // Kept so onServiceConnected can pass it to initCloud whenever the service connects later.
        CommonHelper.locale = locale;
        if (mCloudSyncService == null) {
            return;
        }
        try {
            mCloudSyncService.registerPush(locale);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * enable or disable network requests
     *
     * @param enable if enableRequest = true, client can request network
     */
    public void setEnableCtaRequest(boolean enable) {
        CloudKitLogUtil.info(TAG, "set enable request: " + enable);
        AccountLogHelper.setLogEnabledAll(enable);
        // Enabling also starts the upload check. Disabling only changes the logging flag and
        // forwards the new value.
        if (enable) {
            CloudInitManager.initCheckUpload();
        }
        // Forwarded only when bound, and a remote failure is printed and ignored.
        if (mCloudSyncService != null) {
            try {
                mCloudSyncService.setEnableRequest(enable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * set the force sync mark, also forwarded to the service
     *
     * @param forceSync boolean
     */
    public void setForceSyncMark(boolean forceSync) {
        // Stored locally for the header interceptor before any binding happens.
        CloudHeaderInterceptor.forceAllow = forceSync;

        boolean isCurrentUserChange = checkIsUserChanged(CloudDataType.PRIVATE);
        // Unlike the other setters, this one binds first and may block up to twenty seconds. The
        // mark then reaches the service whenever binding succeeds.
        boolean ret = bindCloudSyncServiceIfNeed(isCurrentUserChange);
        if (!ret) {
            return;
        }
        try {
            mCloudSyncService.setForceSyncMark(forceSync);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clear userStatus
     */
    public void clearUserStatus() {
        // Does nothing unless a binder is already held. It never binds.
        if (mCloudSyncService == null) {
            CloudKitLogUtil.info(TAG, "clearUserStatus service null return!");
            return;
        }
        try {
            CloudKitLogUtil.info(TAG, "clearUserStatus");
            mCloudSyncService.clearUserStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 建议采用clearSysVersion(module,zone,cloudDataType);<br>
     * clear MetaDataDb SysTable SysVersion of the private data type
     *
     * @param moduleName moduleName
     * @param zoneName zoneName
     */
    public CloudKitError clearSysVersion(String moduleName, String zoneName) {
        // Convenience form that fixes the data type to PRIVATE.
        return clearSysVersion(moduleName, zoneName, CloudDataType.PRIVATE);
    }

    /**
     * clear MetaDataDb SysTable SysVersion of module and zone
     *
     * @param moduleName moduleName
     * @param zoneName zoneName
     * @param cloudDataType private or shared
     */
    public CloudKitError clearSysVersion(
            String moduleName, String zoneName, CloudDataType cloudDataType) {

        // All three arguments are required. Missing ones return ERROR_INPUT_PARAM before the
        // shutdown flag is even read.
        if (TextUtils.isEmpty(moduleName)
                || TextUtils.isEmpty(zoneName)
                || cloudDataType == null) {
            CloudKitLogUtil.info(TAG, "clearSysVersion, input params is null");
            return CloudKitError.ERROR_INPUT_PARAM;
        }

        if (serverShutdownSyncService) {
            CloudKitLogUtil.info(TAG, "clearSysVersion, server shutdown");
            return CloudKitError.ERROR_SERVER_SHUTDOWN;
        }

        // The result is ignored. The call is made for its side effect: saving a new user and
        // clearing old data before any versions are touched.
        checkIsUserChanged(cloudDataType);

        try {
            CloudKitLogUtil.info(
                    TAG, "before mCloudSyncService clearSysVersion module:" + moduleName
                            + LOG_ZONE + zoneName
                            + LOG_CLOUD_DATATYPE + cloudDataType);
            // The work runs in this process through CloudMetaDataSyncMgr; mCloudSyncService is not
            // involved, and the manager's error is returned as is.
            CloudKitError cloudKitError = CloudMetaDataSyncMgr.clearSysVersion(
                    moduleName, zoneName, cloudDataType);

            // Tracking runs only after the clear returned without throwing.
            CloudMetaDataTrack.clearSysVersion(
                    "CloudSyncManager.clearSysVersion",
                    cloudDataType.getType());
            return cloudKitError;
        } catch (Exception e) {
            CloudKitLogUtil.info(TAG, "clearSysVersion, call service failed, Exception e = " + e);
        }
        // Reached only when the clear or the tracking call threw an exception.
        return CloudKitError.ERROR_CALL_SERVICE;
    }

    /**
     * clear MetaDataDb SysTable SysVersion of the module, private data type
     *
     * @param moduleName moduleName
     */
    public CloudKitError clearSysVersionByModule(String moduleName) {
        // Convenience form that fixes the data type to PRIVATE.
        return clearSysVersionByModule(moduleName, CloudDataType.PRIVATE);
    }

    /**
     * clear MetaDataDb SysTable SysVersion of the module
     *
     * @param moduleName moduleName
     * @param cloudDataType private or shared
     */
    public CloudKitError clearSysVersionByModule(String moduleName, CloudDataType cloudDataType) {

        if (TextUtils.isEmpty(moduleName) || cloudDataType == null) {
            CloudKitLogUtil.info(TAG, "clearSysVersionByModule, input params is null");
            return CloudKitError.ERROR_INPUT_PARAM;
        }

        if (serverShutdownSyncService) {
            CloudKitLogUtil.info(TAG, "clearSysVersionByModule, server shutdown");
            return CloudKitError.ERROR_SERVER_SHUTDOWN;
        }

        checkIsUserChanged(cloudDataType);

        try {
            CloudKitLogUtil.info(TAG, "before mCloudSyncService clearSysVersionByModule module:"
                    + moduleName
                    + LOG_CLOUD_DATATYPE + cloudDataType);
            // The manager's result is not inspected, so NO_ERROR is returned whenever no exception
            // escapes.
            CloudMetaDataSyncMgr.clearSysVersionByModule(moduleName, cloudDataType);
            CloudMetaDataTrack.clearSysVersion(
                    "CloudSyncManager.clearSysVersionByModule",
                    cloudDataType.getType());

            return CloudKitError.NO_ERROR;
        } catch (Exception e) {
            CloudKitLogUtil.info(TAG, "clearSysVersionByModule, call service failed, Exception e = "
                            + e);
        }
        return CloudKitError.ERROR_CALL_SERVICE;
    }

    /**
     * clear MetaDataDb SysTable SysVersion of the data type
     *
     * @param cloudDataType data type
     */
    public CloudKitError clearSysVersionByDataType(CloudDataType cloudDataType) {
        if (cloudDataType == null) {
            CloudKitLogUtil.info(TAG, "clearSysVersionByDataType, input params is null");
            return CloudKitError.ERROR_INPUT_PARAM;
        }

        if (serverShutdownSyncService) {
            CloudKitLogUtil.info(TAG, "clearSysVersionByDataType, server shutdown");
            return CloudKitError.ERROR_SERVER_SHUTDOWN;
        }

        checkIsUserChanged(cloudDataType);

        try {
            CloudKitLogUtil.info(TAG, "before mCloudSyncService clearSysVersionByDataType "
                    + "cloudDataType:" + cloudDataType);
            // As with the module variant, NO_ERROR only means the call returned without throwing.
            CloudMetaDataSyncMgr.clearSysVersionByDataType(cloudDataType);
            CloudMetaDataTrack.clearSysVersion(
                    "CloudSyncManager.clearSysVersionByDataType",
                    cloudDataType.getType());

            return CloudKitError.NO_ERROR;
        } catch (Exception e) {
            CloudKitLogUtil.info(TAG,
                    "clearSysVersionByDataType, call service failed, Exception e = " + e);
        }
        return CloudKitError.ERROR_CALL_SERVICE;
    }

    /**
     * get metadata list of module and zone
     *
     * @param moduleName moduleName
     * @param zoneName zoneName
     * @param cloudDataType data type
     * @param recordIds record ids
     * @param callback callback
     */
    public void getMetaDataList(String moduleName, String zoneName, CloudDataType cloudDataType,
                                List<String> recordIds, ICloudGetMetaDataCallback callback) {
        // No validation, shutdown check or user check is done here. The request source is fixed to
        // HAS_DATA and the callback is passed straight through.
        CloudMetaDataSyncMgr.getMetaDataList(moduleName, zoneName,
                CloudCommRequestSource.HAS_DATA.getType(), cloudDataType, recordIds, callback);
    }

    /**
     * get metadata list by request
     *
     * @param moduleName moduleName
     * @param cloudDataType data type
     * @param request request
     * @param callback callback
     */
    public void getMetaDataList(String moduleName, CloudDataType cloudDataType,
                                CloudQueryMetaDataRequest request, ICloudGetMetaDataCallback callback) {
        // A pure pass-through. Validation, if any, happens inside CloudMetaDataSyncMgr.
        CloudMetaDataSyncMgr.getMetaDataList(moduleName, cloudDataType, request, callback);
    }

    /**
     * get server metadata count, private data type
     *
     * @param moduleName moduleName
     * @param zoneName zoneName
     * @param recordTypeVersion recordTypeVersion
     */
    public CloudMetaDataServerCount getMetaDataServerCount(String moduleName, String zoneName,
                                                           int recordTypeVersion) {
        // Convenience form that fixes the data type to PRIVATE.
        return getMetaDataServerCount(moduleName, zoneName, CloudDataType.PRIVATE, recordTypeVersion);
    }

    /**
     * get server metadata count
     *
     * @param moduleName moduleName
     * @param zoneName zoneName
     * @param cloudDataType data type
     * @param recordTypeVersion recordTypeVersion
     */
    public CloudMetaDataServerCount getMetaDataServerCount(String moduleName, String zoneName,
                                                           CloudDataType cloudDataType,
                                                           int recordTypeVersion) {
        if (TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(zoneName) || cloudDataType == null) {
            CloudKitLogUtil.info(TAG, "getMetaDataServerCount, input params is null");
            // Failures come back as a count of 0 paired with an error. A caller must check the
            // error before treating 0 as a real server count.
            return new CloudMetaDataServerCount(0L, CloudKitError.ERROR_INPUT_PARAM);
        }
        if (serverShutdownSyncService) {
            CloudKitLogUtil.info(TAG, "getMetaDataServerCount, server shutdown");
            return new CloudMetaDataServerCount(0L, CloudKitError.ERROR_SERVER_SHUTDOWN);
        }
        checkIsUserChanged(cloudDataType);
        try {
            CloudKitLogUtil.info(TAG, "before mCloudSyncService getMetaDataServerCount, module:"
                    + moduleName + LOG_ZONE + zoneName
                    + LOG_CLOUD_DATATYPE + cloudDataType
                    + LOG_RECORD_TYPE_VERSION + recordTypeVersion);
            // The request source is fixed to HAS_DATA, and the manager's count object is returned
            // unchanged.
            return CloudMetaDataSyncMgr.getServerCount(moduleName, zoneName,
                    CloudGetMetaDataServerCountRequestSource.HAS_DATA.getType(), cloudDataType,
                    recordTypeVersion);
        } catch (Exception e) {
            CloudKitLogUtil.info(TAG, "getMetaDataServerCount, call service failed, Exception e = " + e);
            return new CloudMetaDataServerCount(0L, CloudKitError.ERROR_CALL_SERVICE);
        }
    }

    /**
     * complete recovery of metadata, private data type
     *
     * @param moduleName moduleName
     * @param zoneName zoneName
     * @param metaDataTotalCount total count
     */
    public CloudKitError completeRecoveryMetaData(String moduleName, String zoneName,
                                                  long metaDataTotalCount) {
        // The shortest form: private data, success assumed, an empty info string, and no db agent
        // or callback.
        return completeRecoveryMetaData(moduleName, zoneName, metaDataTotalCount, "", null, null);
    }

    /**
     * complete recovery of metadata, private data type
     *
     * @param moduleName moduleName
     * @param zoneName zoneName
     * @param metaDataTotalCount total count
     * @param recoveryInfo recovery info
     * @param dbAgent metadata db agent
     * @param callback callback
     */
    public CloudKitError completeRecoveryMetaData(String moduleName, String zoneName,
                                                  long metaDataTotalCount, String recoveryInfo,
                                                  IGetBizMetaDataDbAgent dbAgent,
                                                  ICompleteRecoveryCallback callback) {
        // Forwards with isSuccess fixed to true and the data type fixed to PRIVATE.
        return completeRecoveryMetaData(moduleName, zoneName, true, CloudDataType.PRIVATE,
                metaDataTotalCount, recoveryInfo, dbAgent, callback);
    }

    /**
     * complete recovery of metadata
     *
     * @param moduleName moduleName
     * @param zoneName zoneName
     * @param isSuccess whether the recovery succeeded
     * @param cloudDataType data type
     * @param metaDataTotalCount total count
     */
    public CloudKitError completeRecoveryMetaData(String moduleName, String zoneName, boolean isSuccess,
                                                  CloudDataType cloudDataType, long metaDataTotalCount) {
        // Forwards with an empty recovery info string and no db agent or callback.
        return completeRecoveryMetaData(moduleName, zoneName, isSuccess, cloudDataType,
                metaDataTotalCount, "", null, null);
    }

    /**
     * complete recovery of metadata
     *
     * @param moduleName moduleName
     * @param zoneName zoneName
     * @param isSuccess whether the recovery succeeded
     * @param cloudDataType data type
     * @param metaDataTotalCount total count
     * @param recoveryInfo recovery info
     * @param dbAgent metadata db agent
     * @param callback callback
     */
    public CloudKitError completeRecoveryMetaData(String moduleName, String zoneName, boolean isSuccess,
                                                  CloudDataType cloudDataType, long metaDataTotalCount,
                                                  String recoveryInfo, IGetBizMetaDataDbAgent dbAgent,
                                                  ICompleteRecoveryCallback callback) {
        if (TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(zoneName) || cloudDataType == null) {
            CloudKitLogUtil.info(TAG, "completeRecoveryMetaData, input params is null");
            return CloudKitError.ERROR_INPUT_PARAM;
        }
        if (serverShutdownSyncService) {
            CloudKitLogUtil.info(TAG, "completeRecoveryMetaData, server shutdown");
            return CloudKitError.ERROR_SERVER_SHUTDOWN;
        }
        checkIsUserChanged(cloudDataType);
        try {
            CloudKitLogUtil.info(TAG, "before mCloudSyncService completeRecoveryMetaData module:"
                    + moduleName + LOG_ZONE + zoneName
                    + ", isSuccess:" + isSuccess
                    + LOG_CLOUD_DATATYPE + cloudDataType
                    + LOG_METADATA_TOTAL_COUNT + metaDataTotalCount);
            // NO_ERROR means the request was handed to the manager without throwing. Any later
            // outcome the manager reports comes through callback.
            CloudMetaDataSyncMgr.completeRecovery(moduleName, zoneName, isSuccess, cloudDataType,
                    metaDataTotalCount, recoveryInfo, dbAgent, callback);
            // Tracking records the success flag and the data type string once the handover has
            // returned.
            CloudMetaDataTrack.completeRecoveryMetaData("CloudSyncManager.completeRecoveryMetaData",
                    isSuccess, cloudDataType.getType());
            return CloudKitError.NO_ERROR;
        } catch (Exception e) {
            CloudKitLogUtil.info(TAG, "completeRecoveryMetaData, call service failed, Exception e = " + e);
            return CloudKitError.ERROR_CALL_SERVICE;
        }
    }

    /**
     * start backup of metadata, private data type
     *
     * @param moduleName moduleName
     * @param zoneName zoneName
     * @param requestSource request source
     * @param recordTypeVersion recordTypeVersion
     * @param records records
     * @param callback callback
     */
    public void startBackupMetaData(String moduleName, String zoneName,
                                    CloudBackupRequestSource requestSource, int recordTypeVersion,
                                    List<CloudMetaDataRecord> records, ICloudBackupMetaData callback) {
        // Convenience form that fixes the data type to PRIVATE.
        startBackupMetaData(moduleName, zoneName, requestSource, CloudDataType.PRIVATE,
                recordTypeVersion, records, callback);
    }

    /**
     * start backup of metadata
     *
     * @param moduleName moduleName
     * @param zoneName zoneName
     * @param requestSource request source
     * @param cloudDataType data type
     * @param recordTypeVersion recordTypeVersion
     * @param records records
     * @param callback callback
     */
    public void startBackupMetaData(String moduleName, String zoneName,
                                    CloudBackupRequestSource requestSource, CloudDataType cloudDataType,
                                    int recordTypeVersion, List<CloudMetaDataRecord> records,
                                    ICloudBackupMetaData callback) {
        // Without a callback, errors cannot be reported, so the call is dropped after a log line.
        if (callback == null) {
            CloudKitLogUtil.info(TAG, "startBackupMetaData, callback is null");
            return;
        }
        // A null or empty record list counts as bad input, just as a missing module, zone, source
        // or data type does.
        if (TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(zoneName) || requestSource == null
                || cloudDataType == null || records == null || records.isEmpty()) {
            CloudKitError inputError = CloudKitError.ERROR_INPUT_PARAM;
            CloudMetaDataTrack.onBackupError(moduleName, "CloudSyncManager.startBackupMetaData",
                    inputError.getInnerErrorCode(), inputError.getErrorMsg());
            // cloudDataType may itself be the invalid argument, in which case null is passed to
            // onError.
            callback.onError(cloudDataType, inputError);
            CloudKitLogUtil.info(TAG, "startBackupMetaData, input params is empty or null");
            return;
        }
        // Shutdown is reported to the callback but, unlike the input and context errors, it is not
        // tracked.
        if (serverShutdownSyncService) {
            callback.onError(cloudDataType, CloudKitError.ERROR_SERVER_SHUTDOWN);
            CloudKitLogUtil.info(TAG, "startBackupMetaData, server shutdown");
            return;
        }
        checkIsUserChanged(cloudDataType);
        // Checked after the user check, so a user switch can clear data even when the call then
        // fails for a missing context.
        if (CommonHelper.appContext == null) {
            CloudKitError contextError = CloudKitError.ERROR_CONTEXT_NULL;
            CloudMetaDataTrack.onBackupError(moduleName, "CloudSyncManager.startBackupMetaData",
                    contextError.getInnerErrorCode(), contextError.getErrorMsg());
            callback.onError(cloudDataType, contextError);
            CloudKitLogUtil.info(TAG, "startBackupMetaData, context is null");
            return;
        }
        // The backup starts first; tracking follows with the same source type, data type and
        // records.
        CloudMetaDataSyncMgr.startBackup(moduleName, zoneName, requestSource.getType(), cloudDataType,
                recordTypeVersion, records, callback);
        CloudMetaDataTrack.startBackupMetaData(moduleName, "CloudSyncManager.startBackupMetaData",
                requestSource.getType(), cloudDataType.getType(), records, "");
    }

    /**
     * start recovery of metadata, private data type
     *
     * @param moduleName moduleName
     * @param zoneName zoneName
     * @param requestSource request source
     * @param recordTypeVersion recordTypeVersion
     * @param callback callback
     */
    public void startRecoveryMetaData(String moduleName, String zoneName,
                                      CloudRecoveryRequestSource requestSource, int recordTypeVersion,
                                      ICloudRecoveryMetaData callback) {
        // Convenience form that fixes the data type to PRIVATE.
        startRecoveryMetaData(moduleName, zoneName, requestSource, CloudDataType.PRIVATE,
                recordTypeVersion, callback);
    }

    /**
     * start recovery of metadata
     *
     * @param moduleName moduleName
     * @param zoneName zoneName
     * @param requestSource request source
     * @param cloudDataType data type
     * @param recordTypeVersion recordTypeVersion
     * @param callback callback
     */
    public void startRecoveryMetaData(String moduleName, String zoneName,
                                      CloudRecoveryRequestSource requestSource, CloudDataType cloudDataType,
                                      int recordTypeVersion, ICloudRecoveryMetaData callback) {
        if (callback == null) {
            CloudKitLogUtil.info(TAG, "startRecoveryMetaData, callback is null");
            return;
        }
        // Unlike backup, there is no record list to check. Module, zone, source and data type are
        // all required.
        if (TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(zoneName) || requestSource == null
                || cloudDataType == null) {
            CloudKitError inputError = CloudKitError.ERROR_INPUT_PARAM;
            CloudMetaDataTrack.onRecoveryError(moduleName, "CloudSyncManager.startRecoveryMetaData",
                    inputError.getInnerErrorCode(), inputError.getErrorMsg());
            callback.onError(cloudDataType, inputError);
            CloudKitLogUtil.info(TAG, "startRecoveryMetaData, input params is empty or null");
            return;
        }
        if (serverShutdownSyncService) {
            callback.onError(cloudDataType, CloudKitError.ERROR_SERVER_SHUTDOWN);
            CloudKitLogUtil.info(TAG, "startRecoveryMetaData, server shutdown");
            return;
        }
        checkIsUserChanged(cloudDataType);
        CloudKitLogUtil.info(TAG, "before mCloudSyncService startRecoveryMetaData");
        // The recovery is started through the manager in this process; its results go to callback.
        CloudMetaDataSyncMgr.startRecovery(moduleName, zoneName, requestSource.getType(), cloudDataType,
                recordTypeVersion, callback);
        CloudMetaDataTrack.startRecoveryMetaData(moduleName, "CloudSyncManager.startRecoveryMetaData",
                requestSource.getType(), cloudDataType.getType());
    }

    /**
     * clear sysVersion and then start recovery of metadata
     *
     * @param moduleName moduleName
     * @param zoneName zoneName
     * @param requestSource request source
     * @param cloudDataType data type
     * @param recordTypeVersion recordTypeVersion
     * @param callback callback
     */
    public void startFullRecoveryMetaData(String moduleName, String zoneName,
                                          CloudRecoveryRequestSource requestSource,
                                          CloudDataType cloudDataType, int recordTypeVersion,
                                          ICloudRecoveryMetaData callback) {
        CloudKitLogUtil.info(TAG, "startFullRecoveryMetaData");
        // The result is ignored. Even on bad input or shutdown, the recovery call below still
        // runs, repeats the same checks and reports through callback.
        clearSysVersion(moduleName, zoneName, cloudDataType);
        startRecoveryMetaData(moduleName, zoneName, requestSource, cloudDataType, recordTypeVersion, callback);
    }

    /**
     * report the end of a sync
     *
     * @param moduleName moduleName
     * @param zoneName zoneName
     * @param cloudDataType data type
     * @param reportInfo report info
     * @param callback callback
     */
    public void reportSyncEnd(String moduleName, String zoneName, CloudDataType cloudDataType,
                              String reportInfo, CloudMetaDataSyncImpl.ReportSyncEndCallBack callback) {
        // Without a callback, the call is dropped after a warning.
        if (callback == null) {
            CloudKitLogUtil.warn(TAG, "reportSyncEnd, reportSyncEndCallBack is null");
            return;
        }
        // Only module and zone are checked. cloudDataType is passed on even when it is null.
        if (TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(zoneName)) {
            CloudKitLogUtil.info(TAG, "reportSyncEnd, input params is null");
            callback.onError(CloudKitError.ERROR_INPUT_PARAM);
            return;
        }
        try {
            CloudKitLogUtil.info(TAG, "reportSyncEnd module:" + moduleName + LOG_ZONE + zoneName
                    + LOG_CLOUD_DATATYPE + cloudDataType + " reportInfo:" + reportInfo);
            // A failure thrown by the manager is turned into ERROR_CALL_SERVICE on the same
            // callback.
            CloudMetaDataSyncMgr.reportSyncEnd(moduleName, zoneName, cloudDataType, reportInfo, callback);
        } catch (Exception e) {
            CloudKitLogUtil.info(TAG, "reportSyncEnd, call service failed, Exception e = " + e);
            callback.onError(CloudKitError.ERROR_CALL_SERVICE);
        }
    }

    /**
     * stop all backup and recovery of metadata
     */
    public CloudKitError stopAllBackupAndRecoveryMetaData() {
        // Defaults: stopType 1 and sub error code 0.
        return stopAllBackupAndRecoveryMetaData(1, 0);
    }

    /**
     * stop all backup and recovery of metadata
     *
     * @param stopType 1 or 2
     * @param bizSubErrorCode biz sub error code
     */
    public CloudKitError stopAllBackupAndRecoveryMetaData(int stopType, int bizSubErrorCode) {
        // Only stopType 1 or 2 passes. For example, 0 or 3 returns ERROR_INPUT_PARAM.
        if (stopType != 1 && stopType != 2) {
            CloudKitLogUtil.info(TAG, "stopAllBackupAndRecoveryMetaData, input params is null");
            return CloudKitError.ERROR_INPUT_PARAM;
        }
        if (serverShutdownSyncService) {
            CloudKitLogUtil.info(TAG, "stopAllBackupAndRecoveryMetaData, server shutdown");
            return CloudKitError.ERROR_SERVER_SHUTDOWN;
        }
        // The stop methods neither bind the service nor check for a user change. They go straight
        // to the manager.
        try {
            CloudKitLogUtil.info(TAG, "before mCloudSyncService stopAllBackupAndRecoveryMetaData, stopType:"
                    + stopType + LOG_BIZ_SUBCODE + bizSubErrorCode);
            CloudMetaDataSyncMgr.stopAllBackupAndRecovery(stopType, bizSubErrorCode);
            return CloudKitError.NO_ERROR;
        } catch (Exception e) {
            CloudKitLogUtil.info(TAG,
                    "stopAllBackupAndRecoveryMetaData, call service failed, Exception e = " + e);
            return CloudKitError.ERROR_CALL_SERVICE;
        }
    }

    /**
     * stop all backup of metadata
     */
    public CloudKitError stopAllBackupMetaData() {
        // Defaults: stopType 1 and sub error code 0.
        return stopAllBackupMetaData(1, 0);
    }

    /**
     * stop all backup of metadata
     *
     * @param stopType 1 or 2
     * @param bizSubErrorCode biz sub error code
     */
    public CloudKitError stopAllBackupMetaData(int stopType, int bizSubErrorCode) {
        if (stopType != 1 && stopType != 2) {
            CloudKitLogUtil.info(TAG, "stopAllBackupMetaData, input params is null");
            return CloudKitError.ERROR_INPUT_PARAM;
        }
        if (serverShutdownSyncService) {
            CloudKitLogUtil.info(TAG, "stopAllBackupMetaData, server shutdown");
            return CloudKitError.ERROR_SERVER_SHUTDOWN;
        }
        try {
            CloudKitLogUtil.info(TAG, "before mCloudSyncService stopAllBackupMetaData, stopType:"
                    + stopType + LOG_BIZ_SUBCODE + bizSubErrorCode);
            // NO_ERROR means the manager call returned without throwing.
            CloudMetaDataSyncMgr.stopAllBackup(stopType, bizSubErrorCode);
            return CloudKitError.NO_ERROR;
        } catch (Exception e) {
            CloudKitLogUtil.info(TAG, "stopAllBackupMetaData, call service failed, Exception e = " + e);
            return CloudKitError.ERROR_CALL_SERVICE;
        }
    }

    /**
     * stop all recovery of metadata
     */
    public CloudKitError stopAllRecoveryMetaData() {
        // Defaults: stopType 1 and sub error code 0.
        return stopAllRecoveryMetaData(1, 0);
    }

    /**
     * stop all recovery of metadata
     *
     * @param stopType 1 or 2
     * @param bizSubErrorCode biz sub error code
     */
    public CloudKitError stopAllRecoveryMetaData(int stopType, int bizSubErrorCode) {
        if (stopType != 1 && stopType != 2) {
            CloudKitLogUtil.info(TAG, "stopAllRecoveryMetaData, input params is null");
            return CloudKitError.ERROR_INPUT_PARAM;
        }
        if (serverShutdownSyncService) {
            CloudKitLogUtil.info(TAG, "stopAllRecoveryMetaData, server shutdown");
            return CloudKitError.ERROR_SERVER_SHUTDOWN;
        }
        try {
            CloudKitLogUtil.info(TAG, "before mCloudSyncService stopAllRecoveryMetaData, stopType:"
                    + stopType + LOG_BIZ_SUBCODE + bizSubErrorCode);
            CloudMetaDataSyncMgr.stopAllRecovery(stopType, bizSubErrorCode);
            return CloudKitError.NO_ERROR;
        } catch (Exception e) {
            CloudKitLogUtil.info(TAG, "stopAllRecoveryMetaData, call service failed, Exception e = " + e);
            return CloudKitError.ERROR_CALL_SERVICE;
        }
    }

    /**
     * stop backup of metadata, private data type
     *
     * @param moduleName moduleName
     * @param zoneName zoneName
     */
    public CloudKitError stopBackupMetaData(String moduleName, String zoneName) {
        // Chains through the data-type form down to stopType 1 and sub error code 0.
        return stopBackupMetaData(moduleName, zoneName, CloudDataType.PRIVATE);
    }

    /**
     * stop backup of metadata
     *
     * @param moduleName moduleName
     * @param zoneName zoneName
     * @param cloudDataType data type
     */
    public CloudKitError stopBackupMetaData(String moduleName, String zoneName, CloudDataType cloudDataType) {
        return stopBackupMetaData(moduleName, zoneName, cloudDataType, 1, 0);
    }

    /**
     * stop backup of metadata
     *
     * @param moduleName moduleName
     * @param zoneName zoneName
     * @param cloudDataType data type
     * @param stopType 1 or 2
     * @param bizSubErrorCode biz sub error code
     */
    public CloudKitError stopBackupMetaData(String moduleName, String zoneName, CloudDataType cloudDataType,
                                            int stopType, int bizSubErrorCode) {
        // Module, zone and data type are required, and stopType must be 1 or 2.
        if (TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(zoneName) || cloudDataType == null
                || (stopType != 1 && stopType != 2)) {
            CloudKitLogUtil.info(TAG, "stopBackupMetaData, input params is null");
            return CloudKitError.ERROR_INPUT_PARAM;
        }
        if (serverShutdownSyncService) {
            CloudKitLogUtil.info(TAG, "stopBackupMetaData, server shutdown");
            return CloudKitError.ERROR_SERVER_SHUTDOWN;
        }
        try {
            CloudKitLogUtil.info(TAG, "before mCloudSyncService stopBackupMetaData module:" + moduleName
                    + LOG_ZONE + zoneName + LOG_CLOUD_DATATYPE + cloudDataType
                    + LOG_STOP_TYPE + stopType + LOG_BIZ_SUBCODE + bizSubErrorCode);
            // The manager takes the data type first; the argument order differs from this method's
            // own signature.
            CloudMetaDataSyncMgr.stopBackup(cloudDataType, moduleName, zoneName, stopType, bizSubErrorCode);
            return CloudKitError.NO_ERROR;
        } catch (Exception e) {
            CloudKitLogUtil.info(TAG, "stopBackupMetaData, call service failed, Exception e = " + e);
            return CloudKitError.ERROR_CALL_SERVICE;
        }
    }

    /**
     * stop backup of metadata of the data type
     *
     * @param cloudDataType data type
     */
    public CloudKitError stopBackupMetaDataByDataType(CloudDataType cloudDataType) {
        // Defaults: stopType 1 and sub error code 0.
        return stopBackupMetaDataByDataType(cloudDataType, 1, 0);
    }

    /**
     * stop backup of metadata of the data type
     *
     * @param cloudDataType data type
     * @param stopType 1 or 2
     * @param bizSubErrorCode biz sub error code
     */
    public CloudKitError stopBackupMetaDataByDataType(CloudDataType cloudDataType, int stopType,
                                                      int bizSubErrorCode) {
        if (cloudDataType == null || (stopType != 1 && stopType != 2)) {
            CloudKitLogUtil.info(TAG, "stopBackupMetaDataByDataType, input params is null");
            return CloudKitError.ERROR_INPUT_PARAM;
        }
        if (serverShutdownSyncService) {
            CloudKitLogUtil.info(TAG, "stopBackupMetaDataByDataType, server shutdown");
            return CloudKitError.ERROR_SERVER_SHUTDOWN;
        }
        try {
            CloudKitLogUtil.info(TAG, "before mCloudSyncService stopBackupMetaDataByDataType cloudDataType:"
                    + cloudDataType + LOG_STOP_TYPE + stopType + LOG_BIZ_SUBCODE + bizSubErrorCode);
            CloudMetaDataSyncMgr.stopBackupByDataType(cloudDataType, stopType, bizSubErrorCode);
            return CloudKitError.NO_ERROR;
        } catch (Exception e) {
            CloudKitLogUtil.info(TAG,
                    "stopBackupMetaDataByDataType, call service failed, Exception e = " + e);
            return CloudKitError.ERROR_CALL_SERVICE;
        }
    }

    /**
     * stop backup of metadata of the module, private data type
     *
     * @param moduleName moduleName
     */
    public CloudKitError stopBackupMetaDataByModule(String moduleName) {
        // Chains to PRIVATE and then to stopType 1 with sub error code 0.
        return stopBackupMetaDataByModule(moduleName, CloudDataType.PRIVATE);
    }

    /**
     * stop backup of metadata of the module
     *
     * @param moduleName moduleName
     * @param cloudDataType data type
     */
    public CloudKitError stopBackupMetaDataByModule(String moduleName, CloudDataType cloudDataType) {
        return stopBackupMetaDataByModule(moduleName, cloudDataType, 1, 0);
    }

    /**
     * stop backup of metadata of the module
     *
     * @param moduleName moduleName
     * @param cloudDataType data type
     * @param stopType 1 or 2
     * @param bizSubErrorCode biz sub error code
     */
    public CloudKitError stopBackupMetaDataByModule(String moduleName, CloudDataType cloudDataType,
                                                    int stopType, int bizSubErrorCode) {
        if (TextUtils.isEmpty(moduleName) || cloudDataType == null || (stopType != 1 && stopType != 2)) {
            CloudKitLogUtil.info(TAG, "stopBackupMetaDataByModule, input params is null");
            return CloudKitError.ERROR_INPUT_PARAM;
        }
        if (serverShutdownSyncService) {
            CloudKitLogUtil.info(TAG, "stopBackupMetaDataByModule, server shutdown");
            return CloudKitError.ERROR_SERVER_SHUTDOWN;
        }
        try {
            CloudKitLogUtil.info(TAG, "before mCloudSyncService stopBackupMetaDataByModule module:"
                    + moduleName + LOG_CLOUD_DATATYPE + cloudDataType
                    + LOG_STOP_TYPE + stopType + LOG_BIZ_SUBCODE + bizSubErrorCode);
            CloudMetaDataSyncMgr.stopBackupByModule(cloudDataType, moduleName, stopType, bizSubErrorCode);
            return CloudKitError.NO_ERROR;
        } catch (Exception e) {
            CloudKitLogUtil.info(TAG,
                    "stopBackupMetaDataByModule, call service failed, Exception e = " + e);
            return CloudKitError.ERROR_CALL_SERVICE;
        }
    }

    /**
     * stop recovery of metadata, private data type
     *
     * @param moduleName moduleName
     * @param zoneName zoneName
     */
    public CloudKitError stopRecoveryMetaData(String moduleName, String zoneName) {
        // Chains to the four-argument form with stopType 1 and sub error code 0.
        return stopRecoveryMetaData(moduleName, zoneName, CloudDataType.PRIVATE);
    }

    /**
     * stop recovery of metadata
     *
     * @param moduleName moduleName
     * @param zoneName zoneName
     * @param cloudDataType data type
     */
    public CloudKitError stopRecoveryMetaData(String moduleName, String zoneName, CloudDataType cloudDataType) {
        return stopRecoveryMetaData(moduleName, zoneName, cloudDataType, 1, 0);
    }

    /**
     * stop recovery of metadata
     *
     * @param moduleName moduleName
     * @param zoneName zoneName
     * @param cloudDataType data type
     * @param stopType 1 or 2
     * @param bizSubErrorCode biz sub error code
     */
    public CloudKitError stopRecoveryMetaData(String moduleName, String zoneName, CloudDataType cloudDataType,
                                              int stopType, int bizSubErrorCode) {
        if (TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(zoneName) || cloudDataType == null
                || (stopType != 1 && stopType != 2)) {
            CloudKitLogUtil.info(TAG, "stopRecoveryMetaData, input params is null");
            return CloudKitError.ERROR_INPUT_PARAM;
        }
        if (serverShutdownSyncService) {
            CloudKitLogUtil.info(TAG, "stopRecoveryMetaData, server shutdown");
            return CloudKitError.ERROR_SERVER_SHUTDOWN;
        }
        try {
            CloudKitLogUtil.info(TAG, "before mCloudSyncService stopRecoveryMetaData module:" + moduleName
                    + LOG_ZONE + zoneName + LOG_CLOUD_DATATYPE + cloudDataType
                    + LOG_STOP_TYPE + stopType + LOG_BIZ_SUBCODE + bizSubErrorCode);
            // As with backup, the manager takes the data type first.
            CloudMetaDataSyncMgr.stopRecovery(cloudDataType, moduleName, zoneName, stopType, bizSubErrorCode);
            return CloudKitError.NO_ERROR;
        } catch (Exception e) {
            CloudKitLogUtil.info(TAG, "stopRecoveryMetaData, call service failed, Exception e = " + e);
            return CloudKitError.ERROR_CALL_SERVICE;
        }
    }

    /**
     * stop recovery of metadata of the data type
     *
     * @param cloudDataType data type
     */
    public CloudKitError stopRecoveryMetaDataByDataType(CloudDataType cloudDataType) {
        // Defaults: stopType 1 and sub error code 0.
        return stopRecoveryMetaDataByDataType(cloudDataType, 1, 0);
    }

    /**
     * stop recovery of metadata of the data type
     *
     * @param cloudDataType data type
     * @param stopType 1 or 2
     * @param bizSubErrorCode biz sub error code
     */
    public CloudKitError stopRecoveryMetaDataByDataType(CloudDataType cloudDataType, int stopType,
                                                        int bizSubErrorCode) {
        if (cloudDataType == null || (stopType != 1 && stopType != 2)) {
            CloudKitLogUtil.info(TAG, "stopRecoveryMetaDataByDataType, input params is null");
            return CloudKitError.ERROR_INPUT_PARAM;
        }
        if (serverShutdownSyncService) {
            CloudKitLogUtil.info(TAG, "stopRecoveryMetaDataByDataType, server shutdown");
            return CloudKitError.ERROR_SERVER_SHUTDOWN;
        }
        try {
            CloudKitLogUtil.info(TAG, "before mCloudSyncService stopRecoveryMetaDataByDataType cloudDataType:"
                    + cloudDataType + LOG_STOP_TYPE + stopType + LOG_BIZ_SUBCODE + bizSubErrorCode);
            CloudMetaDataSyncMgr.stopRecoveryByDataType(cloudDataType, stopType, bizSubErrorCode);
            return CloudKitError.NO_ERROR;
        } catch (Exception e) {
            CloudKitLogUtil.info(TAG,
                    "stopRecoveryMetaDataByDataType, call service failed, Exception e = " + e);
            return CloudKitError.ERROR_CALL_SERVICE;
        }
    }

    /**
     * stop recovery of metadata of the module, private data type
     *
     * @param moduleName moduleName
     */
    public CloudKitError stopRecoveryMetaDataByModule(String moduleName) {
        // Chains to PRIVATE and then to stopType 1 with sub error code 0.
        return stopRecoveryMetaDataByModule(moduleName, CloudDataType.PRIVATE);
    }

    /**
     * stop recovery of metadata of the module
     *
     * @param moduleName moduleName
     * @param cloudDataType data type
     */
    public CloudKitError stopRecoveryMetaDataByModule(String moduleName, CloudDataType cloudDataType) {
        return stopRecoveryMetaDataByModule(moduleName, cloudDataType, 1, 0);
    }

    /**
     * stop recovery of metadata of the module
     *
     * @param moduleName moduleName
     * @param cloudDataType data type
     * @param stopType 1 or 2
     * @param bizSubErrorCode biz sub error code
     */
    public CloudKitError stopRecoveryMetaDataByModule(String moduleName, CloudDataType cloudDataType,
                                                      int stopType, int bizSubErrorCode) {
        if (TextUtils.isEmpty(moduleName) || cloudDataType == null || (stopType != 1 && stopType != 2)) {
            CloudKitLogUtil.info(TAG, "stopRecoveryMetaDataByModule, input params is null");
            return CloudKitError.ERROR_INPUT_PARAM;
        }
        if (serverShutdownSyncService) {
            CloudKitLogUtil.info(TAG, "stopRecoveryMetaDataByModule, server shutdown");
            return CloudKitError.ERROR_SERVER_SHUTDOWN;
        }
        try {
            CloudKitLogUtil.info(TAG, "before mCloudSyncService stopRecoveryMetaDataByModule module:"
                    + moduleName + LOG_CLOUD_DATATYPE + cloudDataType
                    + LOG_STOP_TYPE + stopType + LOG_BIZ_SUBCODE + bizSubErrorCode);
            CloudMetaDataSyncMgr.stopRecoveryByModule(cloudDataType, moduleName, stopType, bizSubErrorCode);
            return CloudKitError.NO_ERROR;
        } catch (Exception e) {
            CloudKitLogUtil.info(TAG,
                    "stopRecoveryMetaDataByModule, call service failed, Exception e = " + e);
            return CloudKitError.ERROR_CALL_SERVICE;
        }
    }

    /**
     * Turns the shutdown flag into an error value so the IO methods can return it directly. When
     * the flag is off, it returns NO_ERROR.
     */
    private CloudKitError checkShutDown() {
        if (serverShutdownSyncService) {
            return CloudKitError.ERROR_SERVER_SHUTDOWN;
        }
        return CloudKitError.NO_ERROR;
    }

    /**
     * apply space<br/>
     * the result is delivered to cloudApplySpaceCallback
     *
     * @param moduleName moduleName
     * @param cloudDataType data type
     * @param applySpace space
     * @param cloudApplySpaceCallback callback
     */
    public void applySpace(String moduleName, CloudDataType cloudDataType,
                           CloudApplySpaceRequest applySpace,
                           ICloudApplySpaceCallback cloudApplySpaceCallback) {

        // There is no shutdown check here. Every outcome, including a failed bind, is delivered
        // through cloudApplySpaceCallback.
        boolean isCurrentUserChange = checkIsUserChanged(cloudDataType);
        boolean ret = bindCloudSyncServiceIfNeed(isCurrentUserChange);
        if (!ret) {
            cloudApplySpaceCallback.onResult(
                    new CloudApplySpaceResult(CloudKitError.IO_BINDER_SERVICE_ERROR));
            return;
        }
        // A fresh id links this request to the result coming back through
        // cloudApplySpaceInterface.
        String requestId = CloudRequestIdHelper.getRequestId();
        try {
            CloudKitLogUtil.info(TAG, String.format(
                    "applySpace"
                            + " mCloudSyncService requestId:%s, cloudDataType:%s"
                            + ", SpaceRequestID:%s",
                    requestId, cloudDataType, applySpace.requestId));
            // Registered before the call, so the stub finds the callback even if the result
            // arrives before applySpace returns.
            mCloudApplySpaceCallbackMap.put(requestId, cloudApplySpaceCallback);
            mCloudSyncService.applySpace(requestId, moduleName, cloudDataType,
                    applySpace, cloudApplySpaceInterface);
        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder("applySpace exception "), TAG);
            // On failure the entry is removed so no late result can be delivered, and the IPC
            // error is reported in its place.
            mCloudApplySpaceCallbackMap.remove(requestId);
            cloudApplySpaceCallback.onResult(
                    new CloudApplySpaceResult(CloudKitError.IO_APPLY_IPC_ERROR));
        }
    }

    /**
     * query transfer files that are limited
     *
     * @param moduleName moduleName
     * @param cloudDataType cloudDataType
     * @param callback callback
     */
    public void queryTransferFilesLimited(String moduleName,
                                          CloudDataType cloudDataType,
                                          ICloudQueryIOCallback callback) {
        // Without a callback, the call is dropped after a log line.
        if (callback == null) {
            CloudKitLogUtil.error(TAG, "queryTransferFilesLimited cloudQueryIOCallBack is null");
            return;
        }

        boolean isCurrentUserChange = checkIsUserChanged(cloudDataType);

        boolean ret = bindCloudSyncServiceIfNeed(isCurrentUserChange);
        if (!ret) {
            // Failures deliver an empty list rather than null, together with the error.
            callback.onResult(CloudKitError.IO_BINDER_SERVICE_ERROR, new ArrayList<>());
            return;
        }

        String requestId = CloudRequestIdHelper.getRequestId();
        try {
            CloudKitLogUtil.info(TAG, String.format(
                    "queryTransferFilesLimited"
                            + " mCloudSyncService requestId:%s, cloudDataType:%s, ",
                    requestId, cloudDataType));
            // Registered before the IPC call for the same reason as in applySpace.
            mCloudQueryIOCallbackMap.put(requestId, callback);
            mCloudSyncService.queryTransferFilesLimited(requestId, moduleName, cloudDataType,
                    mCloudQueryIOInterface);
        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder("applySpace exception "), TAG);
            mCloudQueryIOCallbackMap.remove(requestId);
            callback.onResult(CloudKitError.IO_QUERY_IPC_ERROR, new ArrayList<>());
        }
    }

    /**
     * cancel the IO speed limiter
     */
    public CloudKitError cancelIOSpeedLimiter() {
        // Shutdown is checked before any user check or bind.
        CloudKitError identifiedError = checkShutDown();
        if (!identifiedError.isSuccess()) {
            CloudKitLogUtil.error(TAG, "cancelIOSpeedLimiter shutdown " + identifiedError
                    + identifiedError);
            return identifiedError;
        }

        // The user check is always run against PRIVATE data before binding.
        boolean isCurrentUserChange = checkIsUserChanged(CloudDataType.PRIVATE);
        boolean ret = bindCloudSyncServiceIfNeed(isCurrentUserChange);
        if (!ret) {
            CloudKitLogUtil.info(TAG, "cancelIOSpeedLimiter bindCloudSyncServiceIfNeed fail");
            return CloudKitError.IO_BINDER_SERVICE_ERROR;
        }
        try {
            // NO_ERROR means only that the binder call returned without throwing.
            mCloudSyncService.cancelIOSpeedLimiter();
            return CloudKitError.NO_ERROR;
        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder("cancelIOSpeedLimiter exception "), TAG);
            return CloudKitError.IO_CALL_SERVICE_ERROR;
        }
    }

    /**
     * set the IO speed limiter
     *
     * @param readTimeoutLimit first limit value
     * @param writeTimeoutLimit second limit value
     * @param connectTimeoutLimit third limit value
     */
    public CloudKitError setIOSpeedLimiter(double readTimeoutLimit,
                                           double writeTimeoutLimit,
                                           double connectTimeoutLimit) {
        // Shutdown is checked before any user check or bind, as in cancelIOSpeedLimiter.
        CloudKitError identifiedError = checkShutDown();
        if (!identifiedError.isSuccess()) {
            CloudKitLogUtil.error(
                    TAG, "setIOSpeedLimiter shutdown " + identifiedError + identifiedError);
            return identifiedError;
        }

        boolean isCurrentUserChange = checkIsUserChanged(CloudDataType.PRIVATE);
        boolean ret = bindCloudSyncServiceIfNeed(isCurrentUserChange);
        if (!ret) {
            CloudKitLogUtil.info(TAG, "setIOSpeedLimiter bindCloudSyncServiceIfNeed fail");
            return CloudKitError.IO_BINDER_SERVICE_ERROR;
        }
        try {
            // The three limit values are forwarded unchanged, in the same order.
            mCloudSyncService.setIOSpeedLimiter(
                    readTimeoutLimit, writeTimeoutLimit, connectTimeoutLimit);
            return CloudKitError.NO_ERROR;
        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder("setIOSpeedLimiter exception "), TAG);
            return CloudKitError.IO_CALL_SERVICE_ERROR;
        }
    }

    /**
     * check if files exists in cloud,
     *
     * @param moduleName module
     * @param cloudDataType private or shared
     * @param request include param for get file existence
     */
    public CloudFilesInCloudResult isFilesExist(
            String moduleName, CloudDataType cloudDataType,
            CloudFileExistRequest request) {
        // A pass-through to CloudSpaceController. There is no shutdown check and no bind.
        return CloudSpaceController.isFilesExist(moduleName, cloudDataType, request);
    }

    /**
     * delete files form cloud
     *
     * @param moduleName module
     * @param cloudDataType data type
     * @param deleteFiles files to delete
     * @return whether the api run successfully
     * */
    public boolean releaseSpace(String moduleName, CloudDataType cloudDataType,
                                List<String> deleteFiles) {
        // A pass-through. The boolean comes directly from CloudSpaceController.
        return CloudSpaceController.releaseSpace(moduleName, cloudDataType,
                deleteFiles);
    }

    /**
     * set the count of parallel slices
     *
     * @param parallelSliceCount must be greater than 0
     */
    public CloudKitError setParallelSliceCount(int parallelSliceCount) {
        // Zero or negative counts are rejected before the shutdown check or any binding.
        if (parallelSliceCount <= 0) {
            CloudKitLogUtil.error(
                    TAG, "setParallelSliceCount IO_INPUT_PARAM "
                            + "parallelSliceCount:" + parallelSliceCount);
            return CloudKitError.IO_INPUT_PARAM;
        }
        CloudKitError identifiedError = checkShutDown();
        if (!identifiedError.isSuccess()) {
            CloudKitLogUtil.error(TAG, "setParallelSliceCount shutdown " + identifiedError);
            return identifiedError;
        }
        // Binds without asking the service to clear user data, and no user check is made.
        boolean ret = bindCloudSyncServiceIfNeed(false);
        if (!ret) {
            return CloudKitError.IO_BINDER_SERVICE_ERROR;
        }
        try {
            CloudKitLogUtil.info(TAG, "setParallelSliceCount parallelSliceCount:"
                    + parallelSliceCount);
            // Values above 4 are only logged. The value is still sent to the service unchanged.
            if (parallelSliceCount > 4) {
                CloudKitLogUtil.error(
                        TAG, "setParallelSliceCount "
                                + "please set parallelSliceCount < 4 for memory");
            }
            mCloudSyncService.setParallelSliceCount(parallelSliceCount);
            return CloudKitError.NO_ERROR;
        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder("setParallelSliceCount exception "), TAG);
            return CloudKitError.IO_CALL_SERVICE_ERROR;
        }
    }

    /**
     * set the count of parallel files
     *
     * @param parallelFileCount must be greater than 0
     */
    public CloudKitError setParallelFileCount(int parallelFileCount) {
        // Zero or negative counts are rejected before the shutdown check or any binding.
        if (parallelFileCount <= 0) {
            CloudKitLogUtil.error(TAG, "setParallelFileCount "
                    + "IO_INPUT_PARAM parallelFileCount:" + parallelFileCount);
            return CloudKitError.IO_INPUT_PARAM;
        }
        CloudKitError identifiedError = checkShutDown();
        if (!identifiedError.isSuccess()) {
            CloudKitLogUtil.error(
                    TAG, "setParallelFileCount shutdown " + identifiedError);
            return identifiedError;
        }
        boolean ret = bindCloudSyncServiceIfNeed(false);
        if (!ret) {
            return CloudKitError.IO_BINDER_SERVICE_ERROR;
        }
        try {
            CloudKitLogUtil.info(
                    TAG, "setParallelFileCount parallelFileCount:" + parallelFileCount);
            // Values above 4 are only logged. The value is still sent unchanged.
            if (parallelFileCount > 4) {
                CloudKitLogUtil.error(
                        TAG, "setParallelFileCount "
                                + "please set parallelFileCount < 4 for memory");
            }
            mCloudSyncService.setParallelFileCount(parallelFileCount);
            return CloudKitError.NO_ERROR;
        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder("setParallelFileCount exception "), TAG);
            return CloudKitError.IO_CALL_SERVICE_ERROR;
        }
    }

    /**
     * stop all transfer files
     *
     * @param stopType int
     */
    public CloudKitError stopAllTransferFiles(int stopType) {
        // Uses limitErrorCode 0.
        return stopAllTransferFiles(stopType, 0);
    }

    /**
     * stop all transfer files
     *
     * @param stopType int
     * @param limitErrorCode int
     */
    public CloudKitError stopAllTransferFiles(int stopType, int limitErrorCode) {
        CloudKitError identifiedError = checkShutDown();
        if (!identifiedError.isSuccess()) {
            CloudKitLogUtil.error(
                    TAG, "stopAllTransferFiles shutdown stopType:" + stopType + identifiedError);
            return identifiedError;
        }
        // The stop calls never bind. With no binder, nothing is sent and NO_ERROR is returned.
        if (mCloudSyncService == null) {
            CloudKitLogUtil.info(
                    TAG, "stopTransferFilesByDataType mCloudSyncService == null "
                            + "stopAllTransferFiles stopType:"
                            + stopType + LOG_LIMIT_ERROR_CODE + limitErrorCode);
            return CloudKitError.NO_ERROR;
        }
        try {
            CloudKitLogUtil.info(
                    TAG, "before stopAllTransferFiles stopType:"
                            + stopType + LOG_LIMIT_ERROR_CODE + limitErrorCode);
            // The binder call is passed stopType and limitErrorCode as given. Any exception
            // becomes IO_CALL_SERVICE_ERROR.
            mCloudSyncService.stopAllTransferFiles(stopType, limitErrorCode);
            return CloudKitError.NO_ERROR;
        } catch (Exception e) {
            CloudKitLogUtil.error(
                    TAG, "stopAll exception " + e.getMessage() + ", stopType:" + stopType);
            return CloudKitError.IO_CALL_SERVICE_ERROR;
        }
    }

    /**
     * stop transfer files of the data type
     *
     * @param cloudDataType CloudDataType
     */
    public CloudKitError stopTransferFilesByDataType(CloudDataType cloudDataType) {
        // Defaults: stopType 1 and limitErrorCode 0.
        return stopTransferFilesByDataType(cloudDataType, 1, 0);
    }

    /**
     * stop transfer files of the data type
     *
     * @param cloudDataType CloudDataType
     * @param stopType int
     */
    public CloudKitError stopTransferFilesByDataType(CloudDataType cloudDataType, int stopType) {
        // Uses limitErrorCode 0.
        return stopTransferFilesByDataType(cloudDataType, stopType, 0);
    }

    /**
     * stop transfer files of the data type
     *
     * @param cloudDataType CloudDataType
     * @param stopType int
     * @param limitErrorCode int
     */
    public CloudKitError stopTransferFilesByDataType(
            CloudDataType cloudDataType,
            int stopType,
            int limitErrorCode) {

        if (cloudDataType == null) {
            CloudKitLogUtil.error(TAG, "stopTransferFilesByDataType cloudDataType is null");
            return CloudKitError.IO_INPUT_PARAM;
        }

        CloudKitError identifiedError = checkShutDown();
        if (!identifiedError.isSuccess()) {
            CloudKitLogUtil.error(
                    TAG, "stopTransferFilesByDataType shutdown "
                            + "cloudDataType:" + cloudDataType + identifiedError);
            return identifiedError;
        }
        // With no binder, nothing is sent and NO_ERROR is returned. No bind is attempted.
        if (mCloudSyncService == null) {
            CloudKitLogUtil.info(
                    TAG, "stopTransferFilesByDataType "
                            + "mCloudSyncService == null cloudDataType:"
                            + cloudDataType
                            + LOG_STOP_TYPE + stopType + LOG_LIMIT_ERROR_CODE + limitErrorCode);
            return CloudKitError.NO_ERROR;
        }
        try {
            CloudKitLogUtil.info(
                    TAG, "stopTransferFilesByDataType cloudDataType:"
                            + cloudDataType
                            + LOG_STOP_TYPE + stopType + LOG_LIMIT_ERROR_CODE + limitErrorCode);
            mCloudSyncService.stopTransferFilesByDataType(
                    cloudDataType, stopType, limitErrorCode);
            return CloudKitError.NO_ERROR;
        } catch (Exception e) {
            CloudKitLogUtil.error(
                    TAG, "stopTransferFilesByDataType exception " + e.getMessage()
                            + ", stopType:"
                            + stopType
                            + LOG_CLOUD_DATATYPE + cloudDataType);
            return CloudKitError.IO_CALL_SERVICE_ERROR;
        }
    }

    /**
     * stop transfer files of the module
     *
     * @param moduleName moduleName
     * @param stopType int
     * @return stop result
     */
    public CloudKitError stopTransferFilesByModule(String moduleName, int stopType) {
        // Uses limitErrorCode 0.
        return stopTransferFilesByModule(moduleName, stopType, 0);
    }

    /**
     * stop transfer files of the module
     *
     * @param moduleName moduleName
     * @param stopType int
     * @param limitErrorCode int
     * @return stop result
     */
    public CloudKitError stopTransferFilesByModule(String moduleName, int stopType,
                                                   int limitErrorCode) {
        if (TextUtils.isEmpty(moduleName)) {
            CloudKitLogUtil.info(TAG, "stopTransferFilesByModule module params is empty or null");
            return CloudKitError.IO_INPUT_PARAM;
        }
        CloudKitError identifiedError = checkShutDown();
        if (!identifiedError.isSuccess()) {
            CloudKitLogUtil.error(
                    TAG, "stopTransferFilesByModule shutdown module:"
                            + moduleName + identifiedError);
            return identifiedError;
        }
        // With no binder, nothing is sent and NO_ERROR is returned.
        if (mCloudSyncService == null) {
            CloudKitLogUtil.info(
                    TAG, "stopTransferFilesByModule mCloudSyncService == null  module:"
                            + moduleName
                            + LOG_STOP_TYPE + stopType + LOG_LIMIT_ERROR_CODE + limitErrorCode);
            return CloudKitError.NO_ERROR;
        }
        try {
            CloudKitLogUtil.info(
                    TAG, "stopTransferFilesByModule module:"
                            + moduleName
                            + LOG_STOP_TYPE + stopType
                            + LOG_LIMIT_ERROR_CODE + limitErrorCode);
            mCloudSyncService.stopTransferFilesByModule(moduleName,
                    stopType, limitErrorCode);
            return CloudKitError.NO_ERROR;
        } catch (Exception e) {
            CloudKitLogUtil.error(
                    TAG, "stopByModule exception " + e.getMessage() + ", stopType:"
                            + stopType + " module:" + moduleName);
            return CloudKitError.IO_CALL_SERVICE_ERROR;
        }
    }

    /**
     * stop transfer files of the module and zone
     *
     * @param moduleName moduleName
     * @param zoneName zoneName
     * @param stopType int
     * @return stop result
     */
    public CloudKitError stopTransferFilesByModuleZone(String moduleName,
                                                       String zoneName,
                                                       int stopType) {
        // Uses limitErrorCode 0.
        return stopTransferFilesByModuleZone(moduleName, zoneName, stopType, 0);
    }

    /**
     * stop transfer files of the module and zone
     *
     * @param moduleName moduleName
     * @param zoneName zoneName
     * @param stopType int
     * @param limitErrorCode int
     * @return stop result
     */
    public CloudKitError stopTransferFilesByModuleZone(
            String moduleName, String zoneName, int stopType, int limitErrorCode) {
        // Only the module is checked. zoneName may be null or empty and is passed on as given.
        if (TextUtils.isEmpty(moduleName)) {
            CloudKitLogUtil.info(TAG, "stopTransferFilesByModuleZone module params is empty or null");
            return CloudKitError.IO_INPUT_PARAM;
        }
        CloudKitError identifiedError = checkShutDown();
        if (!identifiedError.isSuccess()) {
            CloudKitLogUtil.error(
                    TAG, "stopTransferFilesByModuleZone "
                            + "shutdown module:"
                            + moduleName
                            + ", zone:" + zoneName
                            + identifiedError);
            return identifiedError;
        }
        // With no binder, nothing is sent and NO_ERROR is returned.
        if (mCloudSyncService == null) {
            CloudKitLogUtil.info(
                    TAG, "stopTransferFilesByModuleZone mCloudSyncService == null module:"
                            + moduleName
                            + ",zone:" + zoneName
                            + ", stopType:" + stopType + LOG_LIMIT_ERROR_CODE + limitErrorCode);
            return CloudKitError.NO_ERROR;
        }
        try {
            CloudKitLogUtil.info(
                    TAG, "stopTransferFilesByModuleZone module:" + moduleName
                    + ",zone:" + zoneName
                    + ", stopType:"
                    + stopType + LOG_LIMIT_ERROR_CODE + limitErrorCode);
            mCloudSyncService.stopTransferFilesByModuleZone(
                    moduleName, zoneName, stopType, limitErrorCode);
            return CloudKitError.NO_ERROR;
        } catch (Exception e) {
            CloudKitLogUtil.error(
                    TAG, "stopByModule exception " + e.getMessage()
                            + ", stopType:" + stopType + " module:" + moduleName);
            return CloudKitError.IO_CALL_SERVICE_ERROR;
        }
    }

    /**
     * stop the transfer of a file
     *
     * @param cloudIOFile cloudIOFile
     * @param cloudDataType CloudDataType
     * @param stopType int
     * @return stop result
     */
    public CloudKitError stopTransferFile(CloudIOFile cloudIOFile,
                                          CloudDataType cloudDataType,
                                          int stopType) {
        // Uses limitErrorCode 0.
        return stopTransferFile(cloudIOFile, cloudDataType, stopType, 0);
    }

    /**
     * stop the transfer of a file
     *
     * @param cloudIOFile cloudIOFile
     * @param cloudDataType CloudDataType
     * @param stopType int
     * @param limitErrorCode int
     * @return stop result
     */
    public CloudKitError stopTransferFile(CloudIOFile cloudIOFile, CloudDataType cloudDataType,
                                          int stopType, int limitErrorCode) {

        // The data type is checked before the file, so when both are null the data-type error is
        // the one logged.
        if (cloudDataType == null) {
            CloudKitLogUtil.error(TAG, "stopTransferFile cloudDataType is null");
            return CloudKitError.IO_INPUT_PARAM;
        }

        if (cloudIOFile == null) {
            CloudKitLogUtil.error(TAG, "stopTransferFile cloudIOFile is null");
            return CloudKitError.IO_INPUT_PARAM;
        }

        CloudKitError identifiedError = checkShutDown();
        if (!identifiedError.isSuccess()) {
            CloudKitLogUtil.error(
                    TAG, "stopTransferFile shutdown " + identifiedError
                            + CloudIOLogger.getPrintLog(cloudIOFile));
            return identifiedError;
        }
        // With no binder, nothing is sent and NO_ERROR is returned.
        if (mCloudSyncService == null) {
            CloudKitLogUtil.info(
                    TAG, "stopTransferFile mCloudSyncService == null "
                            + " stopTransferFile " + cloudDataType
                            + LOG_STOP_TYPE + stopType
                            + LOG_LIMIT_ERROR_CODE + limitErrorCode
                            + " " + CloudIOLogger.getPrintLog(cloudIOFile));
            return CloudKitError.NO_ERROR;
        }
        try {
            CloudKitLogUtil.info(
                    TAG, "before stopTransferFile " + cloudDataType
                            + LOG_STOP_TYPE + stopType
                            + LOG_LIMIT_ERROR_CODE + limitErrorCode
                            + " " + CloudIOLogger.getPrintLog(cloudIOFile));
            mCloudSyncService.stopTransferFile(cloudIOFile, cloudDataType, stopType,
                    limitErrorCode);
            return CloudKitError.NO_ERROR;
        } catch (Exception e) {
            CloudKitLogUtil.error(
                    TAG, "stop exception " + e.getMessage() + ", stopType:"
                            + stopType + " " + CloudIOLogger.getPrintLog(cloudIOFile));
            return CloudKitError.IO_CALL_SERVICE_ERROR;
        }
    }

    /**
     * delete all transfer files
     */
    public CloudKitError deleteAllTransferFiles() {
        // Unlike the stop calls, the delete calls bind the service when needed, without asking for
        // a user-data clear.
        CloudKitError identifiedError = checkShutDown();
        if (!identifiedError.isSuccess()) {
            CloudKitLogUtil.error(
                    TAG, "deleteAllTransferFiles shutdown " + identifiedError);
            return identifiedError;
        }
        boolean ret = bindCloudSyncServiceIfNeed(false);
        if (!ret) {
            return CloudKitError.IO_BINDER_SERVICE_ERROR;
        }
        try {
            mCloudSyncService.deleteAllTransferFiles();
            return CloudKitError.NO_ERROR;
        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder("deleteAllTransferFiles exception "), TAG);
            return CloudKitError.IO_CALL_SERVICE_ERROR;
        }
    }

    /**
     * delete a transfer file
     *
     * @param cloudIOFile cloudIOFile
     * @param cloudDataType CloudDataType
     * @return delete result
     */
    public CloudKitError deleteTransferFile(CloudIOFile cloudIOFile,
                                            CloudDataType cloudDataType) {

        // The data type is checked before the file, as in stopTransferFile.
        if (cloudDataType == null) {
            CloudKitLogUtil.error(
                    TAG, "deleteTransferFile cloudDataType is null");
            return CloudKitError.IO_INPUT_PARAM;
        }

        if (cloudIOFile == null) {
            CloudKitLogUtil.error(
                    TAG, "deleteTransferFile cloudIOFile is null");
            return CloudKitError.IO_INPUT_PARAM;
        }

        CloudKitError identifiedError = checkShutDown();
        if (!identifiedError.isSuccess()) {
            CloudKitLogUtil.error(
                    TAG, "deleteTransferFile shutdown " + identifiedError
                            + CloudIOLogger.getPrintLog(cloudIOFile));
            return identifiedError;
        }

        // Binds when needed, without a user-change check.
        boolean ret = bindCloudSyncServiceIfNeed(false);
        if (!ret) {
            return CloudKitError.IO_BINDER_SERVICE_ERROR;
        }
        try {
            mCloudSyncService.deleteTransferFile(cloudIOFile, cloudDataType);
            return CloudKitError.NO_ERROR;
        } catch (Exception e) {
            CloudKitLogUtil.error(TAG, "deleteTransferFile exception "
                    + e.getMessage() + " " + CloudIOLogger.getPrintLog(cloudIOFile));
            return CloudKitError.IO_CALL_SERVICE_ERROR;
        }
    }

    /**
     * delete transfer files of the data type
     *
     * @param cloudDataType CloudDataType
     * @return delete result
     */
    public CloudKitError deleteTransferFilesByDataType(
            CloudDataType cloudDataType) {

        // A null data type is rejected before the shutdown check.
        if (cloudDataType == null) {
            CloudKitLogUtil.error(
                    TAG, "deleteTransferFilesByDataType "
                            + "cloudDataType is null");
            return CloudKitError.IO_INPUT_PARAM;
        }
        CloudKitError identifiedError = checkShutDown();
        if (!identifiedError.isSuccess()) {
            CloudKitLogUtil.error(TAG, "deleteTransferFilesByDataType "
                    + "shutdown cloudDataType:" + cloudDataType + identifiedError);
            return identifiedError;
        }
        boolean ret = bindCloudSyncServiceIfNeed(false);
        if (!ret) {
            return CloudKitError.IO_BINDER_SERVICE_ERROR;
        }
        try {
            CloudKitLogUtil.info(
                    TAG, "deleteTransferFilesByDataType cloudDataType:" + cloudDataType);
            mCloudSyncService.deleteTransferFilesByDataType(cloudDataType);
            return CloudKitError.NO_ERROR;
        } catch (Exception e) {
            CloudKitLogUtil.error(
                    TAG, "deleteTransferFilesByDataType exception "
                            + e.getMessage() + ", cloudDataType:" + cloudDataType);
            return CloudKitError.IO_CALL_SERVICE_ERROR;
        }
    }

    /**
     * delete transfer files of the module
     *
     * @param moduleName moduleName
     * @return delete result
     */
    public CloudKitError deleteTransferFilesByModule(String moduleName) {
        // There is no input check. moduleName goes to the service as given, after the shutdown
        // check and bind.
        CloudKitError identifiedError = checkShutDown();
        if (!identifiedError.isSuccess()) {
            CloudKitLogUtil.error(
                    TAG, "deleteTransferFilesByModule shutdown module:"
                            + moduleName + identifiedError);
            return identifiedError;
        }

        boolean ret = bindCloudSyncServiceIfNeed(false);
        if (!ret) {
            return CloudKitError.IO_BINDER_SERVICE_ERROR;
        }
        try {
            mCloudSyncService.deleteTransferFilesByModule(moduleName);
            return CloudKitError.NO_ERROR;
        } catch (Exception e) {
            CloudKitLogUtil.error(
                    TAG, "deleteTransferFileByModule exception "
                            + e.getMessage() + " " + moduleName);
            return CloudKitError.IO_CALL_SERVICE_ERROR;
        }
    }

    /**
     * delete transfer files of the module and zone
     *
     * @param moduleName moduleName
     * @param zoneName zoneName
     * @return delete result
     */
    public CloudKitError deleteTransferFilesByModule(String moduleName, String zoneName) {
        // There is no input check. Both names go to the service as given.
        CloudKitError identifiedError = checkShutDown();
        if (!identifiedError.isSuccess()) {
            CloudKitLogUtil.error(
                    TAG, "deleteTransferFilesByModule shutdown module:"
                            + moduleName
                            + ", zone:" + zoneName
                            + identifiedError);
            return identifiedError;
        }

        boolean ret = bindCloudSyncServiceIfNeed(false);
        if (!ret) {
            return CloudKitError.IO_BINDER_SERVICE_ERROR;
        }
        try {
            // This two-argument form calls the module-and-zone delete on the service.
            mCloudSyncService.deleteTransferFilesByModuleZone(moduleName, zoneName);
            return CloudKitError.NO_ERROR;
        } catch (Exception e) {
            CloudKitLogUtil.error(
                    TAG, "deleteTransferFileByModule exception "
                            + e.getMessage() + " " + moduleName);
            return CloudKitError.IO_CALL_SERVICE_ERROR;
        }
    }

    /**
     * transfer a file, private data type
     *
     * @param cloudIOFile cloudIOFile
     * @param cloudIOFileListener listener
     */
    public void transferFile(CloudIOFile cloudIOFile, CloudIOFileListener cloudIOFileListener) {
        // Convenience form that fixes the data type to PRIVATE.
        transferFile(cloudIOFile, CloudDataType.PRIVATE, cloudIOFileListener);
    }

    /**
     * transfer a file, the result is delivered to cloudIOFileListener
     *
     * @param cloudIOFile cloudIOFile
     * @param cloudDataType CloudDataType
     * @param cloudIOFileListener listener
     */
    public void transferFile(CloudIOFile cloudIOFile, CloudDataType cloudDataType,
                             CloudIOFileListener cloudIOFileListener) {
        // Without a listener there is nowhere to report, so the call is dropped after a log line.
        if (cloudIOFileListener == null) {
            CloudKitLogUtil.error(TAG, "transferFile cloudIOFileListener is null");
            return;
        }
        if (cloudDataType == null) {
            CloudKitLogUtil.error(TAG, "transferFile cloudDataType is null");
            // Every later failure is reported through onFinish. A missing argument is passed as
            // null in that callback.
            cloudIOFileListener.onFinish(cloudIOFile, null, CloudKitError.IO_INPUT_PARAM);
            return;
        }
        if (cloudIOFile == null) {
            CloudKitLogUtil.error(TAG, "transferFile cloudIOFile is null");
            cloudIOFileListener.onFinish(null, cloudDataType, CloudKitError.IO_INPUT_PARAM);
            return;
        }
        // Shutdown is reported as a finish with the shutdown error.
        CloudKitError identifiedError = checkShutDown();
        if (!identifiedError.isSuccess()) {
            CloudKitLogUtil.error(TAG, "transferFile shutdown " + identifiedError);
            cloudIOFileListener.onFinish(cloudIOFile, cloudDataType, identifiedError);
            return;
        }
        // A user change clears local data and is passed to the bind, which can block up to twenty
        // seconds.
        boolean isCurrentUserChange = checkIsUserChanged(cloudDataType);
        boolean ret = bindCloudSyncServiceIfNeed(isCurrentUserChange);
        if (!ret) {
            cloudIOFileListener.onFinish(cloudIOFile, cloudDataType, CloudKitError.IO_BINDER_SERVICE_ERROR);
            return;
        }
        // A fresh id links this transfer to its progress and finish callbacks.
        String requestId = CloudRequestIdHelper.getRequestId();
        try {
            // Tracking starts before the IPC call, using the same id that the finish tracking
            // later uses.
            CloudIOTrack.serviceStartTransferFile(requestId, cloudIOFile, cloudDataType, cloudIOFileListener);
            CloudKitLogUtil.info(TAG, "transferFile mCloudSyncService requestId:" + requestId
                    + cloudDataType + " " + CloudIOLogger.getPrintLog(cloudIOFile));
            // Registered before the call, because the service may report progress or finish on a
            // binder thread before transferFile returns.
            mCloudIOFileListenerMap.put(requestId, cloudIOFileListener);
            mCloudSyncService.transferFile(requestId, cloudIOFile, cloudDataType, cloudIOFileInterface);
        } catch (Exception e) {
            // If the IPC call throws, the listener is removed from the map and the failure is
            // reported through onFinish.
            ExceptionLogger.log(e, new StringBuilder("transferFile exception "), TAG);
            mCloudIOFileListenerMap.remove(requestId);
            cloudIOFileListener.onFinish(cloudIOFile, cloudDataType, CloudKitError.IO_CALL_SERVICE_ERROR);
        }
    }

    /**
     * go to cloudDeviceList Activity with sync switch open。
     *
     * return CloudKitError
     */
    public CloudKitError gotoCloudDeviceListActivity(Context context) {
        // Delegates to the device manager, which returns its own error code.
        return CloudSyncSwitchOpenDeviceManager.getInstance().gotoCloudDeviceListActivity(context);
    }

    /**
     * register a sync switch observer
     *
     * @param context context of application
     * @param observer used to notice client sync switch change.
     *
     * return boolean
     */
    public boolean registerSyncSwitchObserver(Context context,
            CloudSyncSwitchObserver observer) {
        // Delegates to the switch manager; the boolean comes from that manager.
        return CloudSwitchManager.getInstance().registerSyncSwitchObserver(context, observer);
    }

    /**
     * unregister a sync switch observer
     *
     * @param context context of application
     * @param observer used to notice client sync switch change.
     *
     * return boolean
     */
    public boolean unRegisterSyncSwitchObserver(Context context,
                                                CloudSyncSwitchObserver observer) {
        // Delegates to the switch manager's unregister method.
        return CloudSwitchManager.getInstance().unRegisterSwitchObserver(
                context, observer);
    }

    /**
     * get cloud last sync successful time.
     *
     * return GetLastSyncTimeResult
     */
    public GetLastSyncTimeResult getLastSyncTime() {
        // A pure delegate with no init or shutdown check.
        return CloudSwitchManager.getInstance().getLastSyncTime();
    }

    /**
     * Get cloudSync's syncSwitch.
     *
     * return GetSyncSwitchResult
     */
    public GetSyncSwitchResult getSyncSwitchCompat() {
        // A pure delegate with no init or shutdown check.
        return CloudSwitchManager.getInstance().getSyncSwitchCompat();
    }

    /**
     * get the sync state
     *
     * return GetSyncStateResult
     */
    public GetSyncStateResult getSyncState() {
        // A pure delegate with no init or shutdown check.
        return CloudSwitchManager.getInstance().getSyncState();
    }

    /**
     * set the sync state
     *
     * return CloudKitError
     */
    public CloudKitError setSyncState(CloudSyncState syncState) {
        // Forwards the state unchanged; the error comes from the switch manager.
        return CloudSwitchManager.getInstance().setSyncState(syncState);
    }

    /**
     * Set cloudSync's sync switch.
     *
     * @param syscState on-off state.
     *
     * return CloudKitError
     */
    public CloudKitError setSyncSwitch(SwitchState syscState) {
        // offConfirmed defaults to true.
        return setSyncSwitch(syscState, true);
    }

    /**
     * Set cloudSync's sync switch.
     *
     * @param syscState on-off state.
     * @param offConfirmed if syncSwitch set off manual confirmed
     *
     * return CloudKitError
     */
    public CloudKitError setSyncSwitch(SwitchState syscState, boolean offConfirmed) {
        // Forwards both values unchanged to the switch manager.
        return CloudSwitchManager.getInstance().setSyncSwitch(syscState, offConfirmed);
    }

    /**
     * Judge if SyncSwitchOpenDeviceList Interface is available.
     *
     * @param context applicationContext
     *
     * return whether SyncSwitchOpenDeviceList Interface is available.
     */
    public boolean isSupportSyncSwitchOpenDeviceList(Context context) {
        // Delegates to the device manager with the given context.
        return CloudSyncSwitchOpenDeviceManager.getInstance()
                .isSupportSyncSwitchOpenDeviceList(context);
    }

    /**
     * Get the list of devices which open cloudSync switch.
     *
     * @param callback ICloudSyncSwitchOpenDeviceListCallback
     * return default(void)
     */
    public void getSyncSwitchOpenDeviceList(
            CloudSyncSwitchOpenDeviceManager.ICloudSyncSwitchOpenDeviceListCallback callback) {
        // The init check applies only when a callback exists. With a null callback, the call goes
        // on to the device manager.
        if (CommonHelper.cloudConfig == null && callback != null) {
            callback.onError(CloudKitError.ERROR_NOT_INIT_COMPLETE);
            return;
        }

        // Logging is enabled before the request is made.
        AccountLogHelper.setLogEnabledAll(true);
        CloudSyncSwitchOpenDeviceManager.getInstance().getSyncSwitchOpenDeviceList(callback);
    }

    /**
     * 获取云服务状态，结果通过callback返回
     *
     * @param callback callback
     */
    public void judgeOCloudState(CloudCallback<FunctionScopeRsp> callback) {

        // As with the device list, a null callback skips the init check.
        if (CommonHelper.cloudConfig == null && callback != null) {
            callback.onError(CloudKitError.ERROR_NOT_INIT_COMPLETE);
            return;
        }
        AccountLogHelper.setLogEnabledAll(true);

        // The state query runs on the network thread pool; the task receives the callback and the
        // value 1.
        ThreadPoolUtil.executeNet(new OCloudStateTask(callback, 1));
    }

    /**
     * get cloudspace info<br/>
     * 云空间使用信息通过callback返回
     */
    public void getCloudSpaceInfo(CloudCallback<CloudSpaceInfo> callback) {
        // As above, the init check applies only when a callback exists.
        if (CommonHelper.cloudConfig == null && callback != null) {
            callback.onError(CloudKitError.ERROR_NOT_INIT_COMPLETE);
            return;
        }

        AccountLogHelper.setLogEnabledAll(true);

        // The space query and its result delivery are handled by CloudInfoQueryUtil.
        CloudInfoQueryUtil.requestCloudSpaceInfo(callback);
    }

    /**
     * Builds the call that downloads the thumb of the file;
     * parse its response with parseDownloadResponse.
     *
     * @param cloudIOFile file
     * @param cloudDataType data type
     * @return call ResponseBody
     */
    public Call<ResponseBody> getThumbDownloadCall(
               CloudIOFile cloudIOFile, CloudDataType cloudDataType) {
        // The share header is added only when the file carries share info.
        HashMap<String, String> paramMap = new HashMap<>();
        if (!TextUtils.isEmpty(cloudIOFile.getShareInfo())) {
            paramMap.put("CLOUD-KIT-OOS-SHARE", cloudIOFile.getShareInfo());
        }
        // The service is chosen per file by the factory and cast to CloudHostService.
        CloudHostService downloadService =
                (CloudHostService) CloudServiceFactory.getServiceForFile(cloudIOFile);
        // Returns an unexecuted Retrofit call. The caller runs it and passes the response to
        // parseDownloadResponse.
        return downloadService.downloadThumbFile(cloudIOFile.getModule(),
                cloudDataType.getType(),
                cloudIOFile.getCloudId(), paramMap, cloudIOFile.getCloudThumbInfo());
    }

    /**
     * parse thumbDownloadResponse of the call from getThumbDownloadCall
     *
     * param httpResponse
     * param cloudIOFile
     * param cloudDataType
     * return DownloadThumbResult
     */
    public DownloadThumbResult parseDownloadResponse(Response<ResponseBody> httpResponse,
            CloudIOFile cloudIOFile, CloudDataType cloudDataType) {

        // Any status other than exactly 200, including other 2xx codes such as 206, becomes
        // DOWNLOAD_SMALL_FILE_RSP_FAIL. The status is used both as text and as the sub server
        // code.
        int responseCode = httpResponse.raw().code();
        if (responseCode != 200) {
            CloudKitError cloudKitError = CloudKitError.createByFormat(
                    CloudKitError.DOWNLOAD_SMALL_FILE_RSP_FAIL,
                    String.valueOf(responseCode),
                    "HttpStatus Error " + httpResponse.raw().message());
            cloudKitError.setSubServerErrorCode(httpResponse.raw().code());
            return new DownloadThumbResult(cloudKitError);
        }
        // The MD5 parse of the response decides whether the download counts as successful.
        CloudParseFileMd5Result result = CloudSmallFileDownloadTask.parseFileMd5(
                httpResponse, cloudIOFile, cloudDataType);
        CloudKitError cloudKitError = result.getCloudKitError();
        // The whole body is read into memory and wrapped in a byte stream, so the returned stream
        // no longer depends on the HTTP connection.
        if (cloudKitError.isSuccess() && httpResponse.body() != null) {
            try {
                return new DownloadThumbResult(cloudKitError, result.getFileMd5(),
                        new java.io.ByteArrayInputStream(httpResponse.body().source().readByteArray()));
            } catch (java.io.IOException e) {
                // A read failure becomes a network error. It carries the status code, which is 200
                // on this path.
                return new DownloadThumbResult(CloudKitError.createByFormat(
                        CloudKitError.DOWNLOAD_SMALL_FILE_RSP_NETWORK_ERROR, String.valueOf(responseCode), e.getMessage()));
            }
        } else {
            // A parse error, or a successful parse with a null body, returns only the error from
            // the parse.
            return new DownloadThumbResult(cloudKitError);
        }
    }
}
