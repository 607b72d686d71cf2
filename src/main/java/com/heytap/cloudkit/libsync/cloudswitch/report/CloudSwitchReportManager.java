/*
 * Uploads a switch state through CloudHttpSwitchRepository and records in cross-process shared
 * preferences whether the sync switch has reached the server. report and reportUnSyncSwitch hand
 * the work to the network thread pool, while reportImpl and reportUnSyncSwitchImpl are
 * synchronized on the single instance, so uploads run one at a time. Each upload first marks the
 * sync switch NO_SYNC and marks it SYNCED only after success, so a failed upload leaves the mark
 * that reportUnSyncSwitch later checks. The instance registers itself as a network listener when
 * created, and the first onNetConnected re-uploads the cached sync switch state without checking
 * the mark.
 */
package com.heytap.cloudkit.libsync.cloudswitch.report;

import com.jalrovik.cloud.NetworkStateMonitor;
import com.jalrovik.cloud.ThreadPoolUtil;
import com.jalrovik.cloudaccount.CloudAccountManager;
import com.jalrovik.cloudsp.CloudAcrossProcSpMgr;
import com.jalrovik.account.CommonHelper;
import com.heytap.cloudkit.libsync.cloudswitch.bean.CloudSwitchState;
import com.heytap.cloudkit.libsync.cloudswitch.bean.CloudSwitchSyncType;
import com.heytap.cloudkit.libsync.cloudswitch.bean.SetSwitchStateResult;
import com.heytap.cloudkit.libsync.cloudswitch.config.CloudKitSwitchConfig;
import com.heytap.cloudkit.libsync.cloudswitch.datasource.CloudSwitchCacheDataSource;
import com.heytap.cloudkit.libsync.cloudswitch.datasource.GetSwitchCacheResult;
import com.heytap.cloudkit.libsync.cloudswitch.datasource.http.CloudHttpSwitchRepository;
import com.heytap.cloudkit.libsync.cloudswitch.log.CloudSwitchLogger;
import com.heytap.cloudkit.libsync.service.CloudDataType;

/**
 * <p>CloudSwitch 上报管理类，负责上报开关状态以及 onNetConnected 时主动上报没有同步的开关
 */
public class CloudSwitchReportManager implements NetworkStateMonitor.NetworkStateListener {

    private static final String TAG = "CloudSwitchReportManager";
    /**
     * Starts true and is cleared after the first handled onNetConnected, so later reconnections do
     * nothing.
     */
    private boolean isOnNetConnectedReport = true;

    private CloudSwitchReportManager() {
        init();
    }

    private void init() {
        // Runs once, because the constructor runs only once inside Holder.
        NetworkStateMonitor.getInstance().listeners.add(this);
    }

    public static CloudSwitchReportManager getInstance() {
        return Holder.cloudSwitchReportManager;
    }

    /**
     * 为了保证单例绝对，通过静态内部类实现单例
     */
    public static class Holder {
        /**
         * Created by class initialization on the first getInstance call, which the JVM performs
         * once even with concurrent callers.
         */
        private static final CloudSwitchReportManager cloudSwitchReportManager = new CloudSwitchReportManager();

        private Holder() {
        }
    }

    private void executeReport(CloudSwitchState cloudSwitchState) {
        reportImpl(cloudSwitchState);
    }

    /**
     * Passing false makes the call check login and the NO_SYNC mark first; exceptions are logged
     * here instead of escaping into the pool thread.
     */
    private void executeUnSyncSwitchReport() {
        try {
            reportUnSyncSwitchImpl(false);
        } catch (Exception e) {
            CloudSwitchLogger.e(TAG, "reportUnSyncSwitch exception " + e.getMessage());
        }
    }

    /**
     * True only when an account is logged in and the stored sync type equals NO_SYNC; a missing
     * value reads as the default -1.
     */
    private boolean needSyncSwitchReport() {
        boolean login = CloudAccountManager.Holder.INSTANCE.getAccountInfo().loggedIn;
        if (!login) {
            CloudSwitchLogger.w(TAG, "needSyncSwitchReport not login");
            return false;
        }
        boolean needReport = false;
        String syncSwitchName = CloudKitSwitchConfig.getSyncSwitchName();
        int syncType = CloudAcrossProcSpMgr.getInt(-1, CloudDataType.PRIVATE, syncSwitchName);
        CloudSwitchLogger.i(TAG, "needSyncSwitchReport syncType:" + syncType);
        if (syncType == CloudSwitchSyncType.NO_SYNC.getSyncType()) {
            needReport = true;
        }
        return needReport;
    }

    private void setSyncSwitchNeedReport(CloudSwitchState cloudSwitchState, CloudSwitchSyncType cloudSwitchSyncType) {
        try {
            // Only the state whose name equals the configured sync switch name is tracked; other
            // switches leave the mark unchanged, and a failed preference write is logged without
            // stopping the upload.
            if (CloudKitSwitchConfig.getSyncSwitchName().equals(cloudSwitchState.getSwitchName())) {
                String syncSwitchName = CloudKitSwitchConfig.getSyncSwitchName();
                CloudAcrossProcSpMgr.setInt(cloudSwitchSyncType.getSyncType(), CloudDataType.PRIVATE, syncSwitchName);
                CloudSwitchLogger.i(TAG, "setSyncSwitchNeedReport cloudSwitchSyncType:" + cloudSwitchSyncType.getSyncType() + " cloudSwitchState:" + cloudSwitchState);
            }
        } catch (Exception e) {
            CloudSwitchLogger.e(TAG, "setSyncSwitchNeedReport exception :" + e.getMessage());
        }
    }

    @Override
    public void onNetConnected() {
        // The flag is cleared only after the call returns, so if reportUnSyncSwitchImpl throws,
        // the next connection tries again.
        if (isOnNetConnectedReport) {
            CloudSwitchLogger.i(TAG, "onNetConnected reportUnSyncSwitchImpl");
            reportUnSyncSwitchImpl(true);
            isOnNetConnectedReport = false;
        }
    }

    @Override
    public void onNetChange(int netType) {
    }
    
    /**
     * 异步上报开关状态
     */
    public void report(CloudSwitchState cloudSwitchState) {
        // Returns at once; reportImpl runs later on the network pool.
        ThreadPoolUtil.executeNet(() -> executeReport(cloudSwitchState));
    }

    /**
     * 上报开关状态
     */
    public synchronized void reportImpl(CloudSwitchState cloudSwitchState) {
        CloudSwitchLogger.i(TAG, "reportImpl start " + cloudSwitchState);
        // Marked before the upload, so a failed upload leaves NO_SYNC in place for a later
        // reportUnSyncSwitch to retry.
        setSyncSwitchNeedReport(cloudSwitchState,CloudSwitchSyncType.NO_SYNC);
        SetSwitchStateResult setSwitchStateResult = CloudHttpSwitchRepository.uploadSwitchState(cloudSwitchState);
        // On failure nothing is rewritten, so the mark stays NO_SYNC.
        if (setSwitchStateResult.getCloudKitError().isSuccess()) {
            CloudSwitchLogger.i(TAG, "reportImpl success " + cloudSwitchState);
            setSyncSwitchNeedReport(cloudSwitchState,CloudSwitchSyncType.SYNCED);
        } else {
            CloudSwitchLogger.e(TAG, "reportImpl error " + setSwitchStateResult.getCloudKitError() + " " + cloudSwitchState);
        }
    }

    /**
     * 上报没有同步的开关
     */
    public void reportUnSyncSwitch() {
        ThreadPoolUtil.executeNet(() -> executeUnSyncSwitchReport());
    }

    /**
     * 上报没有同步的开关
     */
    public synchronized void reportUnSyncSwitchImpl(boolean isOnNetConnected) {
        // With false, the upload is skipped unless needSyncSwitchReport is true; with true, as
        // from onNetConnected, the cached state is always read.
        if (!isOnNetConnected) {
            boolean isNeedSyncReport = needSyncSwitchReport();
            if (!isNeedSyncReport) {
                CloudSwitchLogger.i(TAG, "reportUnSyncSwitch no need report ");
                return;
            }
        }
        // Reads the cached state of the sync switch only; a failed read or a null state ends
        // without any upload.
        GetSwitchCacheResult getSwitchCacheResult = CloudSwitchCacheDataSource.getSwitch(CommonHelper.appContext, CloudKitSwitchConfig.getSyncSwitchName());
        if (!getSwitchCacheResult.isSuccess) {
            CloudSwitchLogger.e(TAG, "reportUnSyncSwitches getSwitchCacheResult fail " + getSwitchCacheResult.errorMsg);
            return;
        }

        CloudSwitchState cloudSwitchState = getSwitchCacheResult.cloudSwitchState;
        if (cloudSwitchState == null) {
            CloudSwitchLogger.e(TAG, "reportUnSyncSwitches cloudSwitchState is null ");
            return;
        }
        // Calling the synchronized reportImpl while already holding this lock is allowed because
        // Java monitors are reentrant.
        reportImpl(cloudSwitchState);
    }

}
