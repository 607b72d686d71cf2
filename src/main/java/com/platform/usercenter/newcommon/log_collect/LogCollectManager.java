/*
 * Sets up and drives the process-wide file logger. getInstance hands out one shared object, and
 * init chooses a log directory and builds a Logger that uploads through DefaultHttpDelegate and
 * becomes Logger2's printer. The built logger and the console-logging flag are the state that
 * flushLog, synSysLogStatus and uploadLog work on. init must run first; until then those calls
 * leave the logger untouched.
 */
package com.platform.usercenter.newcommon.log_collect;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.core.content.ContextCompat;

import com.jalrovik.app.AppContext;
import com.jalrovik.appinfo.AppInfoUtil2;
import com.jalrovik.io.FoldUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.storage.ScopedStorageHelper;
import com.heytap.cloud.sdk.cloudstorage.common.IStatisticsDispatcher;
import com.heytap.cloud.sdk.cloudstorage.common.OCloudSdkOptions;
import com.heytap.cloud.sdk.cloudstorage.common.OCloudSyncAgent;
import com.heytap.cloud.sdk.cloudstorage.http.HostProvider;
import com.oplus.log.ISimpleLog;
import com.oplus.log.Logger;
import com.oplus.log.Settings;
import com.platform.usercenter.newcommon.log_collect.impl.ClearFileImpl;
import com.platform.usercenter.newcommon.log_collect.impl.HLogPushServiceImpl;
import com.platform.usercenter.tools.device.OpenIDHelper;

import java.util.Map;

/**
 * @Desc log manage util class
 */
public final class LogCollectManager {
    /**
     * Used both as the age passed to the file cleaner and as the logger's file expiry, so the two
     * limits stay equal.
     */
    private static final int MAX_DAYS = 7;
    private static final String TAG = "LogCollectManager";
    private HLogPushServiceImpl mHLogPushService;
    private Context mContext = null;
    private IclearFile mIClearFile;
    private Logger mLog;
    private boolean mLogStatus;

    private LogCollectManager() {
        mIClearFile = new ClearFileImpl();
    }

    /**
     * Under scoped storage it tries the app-specific external directory and falls through when
     * that is null. After that, the shared SD path is used only if SD logging is enabled and both
     * storage permissions are granted; otherwise the app's internal files directory is used.
     */
    private String getLogDirPath() {
        String rootLogDirPath;
        //处理沙盒适配
        if (ScopedStorageHelper.isScopedStorage()) {
            Logger2.i("LogCollectManager call Scoped Storage");
            rootLogDirPath = XLogDirPath.getLogAppSpecificFilePath(AppContext.context);
            if (rootLogDirPath != null) {
                return rootLogDirPath;
            }
        }

        if (Logger2.isSdCardLogEnabled() && isStoragePermission()) {
            rootLogDirPath = XLogDirPath.getLogDirOnSDFilePath();
        } else {
            rootLogDirPath = XLogDirPath.getLogDirOnAppDataFilePath(AppContext.context);
        }
        return rootLogDirPath;
    }

    /**
     * Configures the OCloud SDK with the DNS host, device ID and region mark. Both statistics
     * dispatcher callbacks are empty, so no events are forwarded.
     */
    private void initOCloud(Context context) {
        OCloudSdkOptions oCloudSdkOptions = new OCloudSdkOptions();
        oCloudSdkOptions.setDNSHost(HostProvider.getDnsHost())
                .setDeviceId(FoldUtils.getDeviceId(context))
                .setRegionMark(FoldUtils.getRegionMark()).setStatisticsDispatcher(new IStatisticsDispatcher() {
            @Override
            public void onCommon(Context context, String permissionEvent, Map<String, String> period) {

            }

            @Override
            public void release() {

            }
        });
        OCloudSyncAgent.init(context, oCloudSdkOptions);

    }

    /**
     * Old log files are cleared before the new logger is created. When logging is disabled, the
     * console level is set to -1 instead of VERBOSE; synSysLogStatus can raise it later.
     */
    private void onCreateLogger(@NonNull Context context, boolean logEnable, String rootLogDirPath) {
        if (mIClearFile != null) {
            mIClearFile.clear(MAX_DAYS);
        }

        mContext = context;
        mLogStatus = logEnable;
        Logger.Builder logBuilder = Logger.newBuilder()
                .withHttpDelegate(new DefaultHttpDelegate())
                .logFilePath(rootLogDirPath)
                .fileLogLevel(Log.DEBUG)
                .consoleLogLevel(mLogStatus ? Log.VERBOSE : -1)
                .fileExpireDays(MAX_DAYS)
                .setProcessName(AppInfoUtil2.getProcessName(mContext))
                .setImeiProvider(() -> FoldUtils.getImei(mContext))
                .setOpenIdProvider(new Settings.IOpenIdProvider() {
                    @Override
                    public String getDuid() {
                        return OpenIDHelper.getDUID();
                    }

                    @Override
                    public String getGuid() {
                        return OpenIDHelper.getGUID();
                    }

                    @Override
                    public String getOuid() {
                        return OpenIDHelper.getOUID();
                    }
                });
        mLog = logBuilder.create(context);
        // Logger2 is pointed at the new logger's simple log only when both the logger and its
        // simple log exist. Otherwise Logger2 keeps its previous printer.
        if (mLog != null) {
            ISimpleLog shortLog = mLog.getSimpleLog();
            if (shortLog != null) {
                Logger2.setLogPrinter(new UcXLogUtil(shortLog));
            }
        }
    }

    /**
     * @param bForce Whether to force flush disk
     */
    public void flushLog(boolean bForce) {
        if (mLog != null) {
            mLog.flush(bForce);
        }
    }

    /**
     * Uses Logger2's current log switch for console output and the directory chosen by
     * getLogDirPath.
     */
    public void init(@NonNull Context context) {

        String path = getLogDirPath();
        onCreateLogger(context, Logger2.isLogEnabled(), path);

    }

    /**
     * @param path Log directory
     */
    public void init(@NonNull Context context, boolean logState, String path, String process) {
        // The caller's path is used as given, skipping the fallback chain in getLogDirPath.
        onCreateLogger(context, logState, path);
    }

    /**
     * @return Do you have file read and write permissions
     */
    public boolean isStoragePermission() {
        // Both the write and the read external storage permissions must be granted; if either is
        // missing, the result is false.
        if (ContextCompat.checkSelfPermission(AppContext.context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(AppContext.context, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    /**
     * Only ever raises console output to VERBOSE and never lowers it. mLogStatus is set only when
     * the logger exists, so a call before init leaves the flag false and a later call can still
     * apply the change.
     */
    public void synSysLogStatus() {
        Logger2.refreshLogStatus();
        if (!mLogStatus && Logger2.isLogEnabled()) {
            if (mLog != null) {
                mLogStatus = true;
                mLog.setConsoleLogLevel(Log.VERBOSE);
            }
        }
    }

    @WorkerThread
    public void uploadLog(@NonNull String msg) {
        Logger2.logInfo(TAG, "Received uploadLog");
        // The class lock ensures the push service is created once, even when several worker
        // threads deliver messages at the same time.
        synchronized (LogCollectManager.class) {
            if (mHLogPushService == null) {
                mHLogPushService = new HLogPushServiceImpl();
            }

            if (mLog != null) {
                mHLogPushService.onPushMsg(mLog, msg);
            } else {
                Logger2.logInfo(TAG, "mLog is null");
            }
        }
    }

    /**
     * The JVM initializes Holder on the first getInstance call, so the manager is built lazily and
     * only once.
     */
    private static class Holder {
        @SuppressLint("StaticFieldLeak")
        private static LogCollectManager INSTANCE = new LogCollectManager();
    }

    public static LogCollectManager getInstance() {
        return Holder.INSTANCE;
    }


}
