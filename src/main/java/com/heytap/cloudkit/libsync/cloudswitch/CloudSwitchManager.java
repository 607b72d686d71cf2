/*
 * Reads and writes the app's cloud sync switch, its sync state and its last sync time through
 * CloudSwitchCacheDataSource, and checks CloudKitSwitchCompatUtil.isSupportSwitch before each
 * operation. A single shared instance keeps a volatile in-memory copy of the switch state.
 * setSyncSwitch, the registered switch observer and the SwitchProvider installed by
 * initSwitchState all refresh that copy. SwitchCodec reads it through the provider. When the
 * switch is unsupported or has no stored record, getSyncSwitchCompat can fall back to the legacy
 * switch reader. initSwitchState must run before SwitchCodec's provider is set; until then that
 * provider is not assigned here.
 */
package com.heytap.cloudkit.libsync.cloudswitch;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.ArrayMap;

import com.jalrovik.account.CommonHelper;
import com.jalrovik.cloudaccount.CloudAccountManager;
import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.jalrovik.crash.AccountLogHelper;
import com.jalrovik.interceptor.TimeUtil;
import com.jalrovik.switches.SwitchCodec;
import com.jalrovik.switches.SwitchProvider;
import com.jalrovik.tasks.TaskRunnable;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudBizError;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libcommon.utils.CloudDeviceInfoUtil;
import com.heytap.cloudkit.libsync.cloudswitch.bean.CloudKitSwitch;
import com.heytap.cloudkit.libsync.cloudswitch.bean.CloudSwitchState;
import com.heytap.cloudkit.libsync.cloudswitch.bean.CloudSyncState;
import com.heytap.cloudkit.libsync.cloudswitch.bean.CloudSyncSwitchObserver;
import com.heytap.cloudkit.libsync.cloudswitch.bean.GetLastSyncTimeResult;
import com.heytap.cloudkit.libsync.cloudswitch.bean.GetSyncStateResult;
import com.heytap.cloudkit.libsync.cloudswitch.bean.GetSyncSwitchResult;
import com.heytap.cloudkit.libsync.cloudswitch.bean.SwitchState;
import com.heytap.cloudkit.libsync.cloudswitch.compat.CloudKitSwitchCompatUtil;
import com.heytap.cloudkit.libsync.cloudswitch.compat.ICloudOldSwitchCompat;
import com.heytap.cloudkit.libsync.cloudswitch.config.CloudKitSwitchConfig;
import com.heytap.cloudkit.libsync.cloudswitch.datasource.CloudSwitchCacheDataSource;
import com.heytap.cloudkit.libsync.cloudswitch.datasource.GetLastSyncTimeCacheResult;
import com.heytap.cloudkit.libsync.cloudswitch.datasource.GetSwitchCacheResult;
import com.heytap.cloudkit.libsync.cloudswitch.datasource.GetSyncStateCacheResult;
import com.heytap.cloudkit.libsync.cloudswitch.log.CloudSwitchLogger;
import com.heytap.cloudkit.libsync.cloudswitch.report.CloudSwitchReportManager;

public class CloudSwitchManager {
    private static final String TAG = "CloudSwitchManager";

    /**
     * 缓存
     */
    private volatile GetAppSettingResult cacheSwitchResult;

    private CloudSwitchManager() {
    }

    /**
     * Lazy holder: the instance is built the first time getInstance touches this class, and JVM
     * class initialisation makes that thread-safe.
     */
    public static class Holder {
        private static final CloudSwitchManager sInstance = new CloudSwitchManager();

        private Holder() {
        }
    }

    public static CloudSwitchManager getInstance() {
        return Holder.sInstance;
    }

    /**
     * isSuccess is false when the switch is unsupported or the store read failed; switchState is
     * null whenever the state is unknown, including a successful read with no stored record.
     */
    public class GetAppSettingResult {
        public boolean isSuccess;
        public Integer switchState;

        public GetAppSettingResult(boolean isSuccess, Integer switchState) {
            this.isSuccess = isSuccess;
            this.switchState = switchState;
        }

        @Override
        public String toString() {
            return "GetAppSettingResult{" +
                    "isSuccess=" + isSuccess +
                    ", switchState=" + switchState +
                    '}';
        }
    }

    /**
     * 开关状态缓存, 只用于getSwitchMap接口
     */
    private void createOrUpdateCacheSwitchResult(SwitchState switchState, String method) {
        if (cacheSwitchResult == null) {
            getAppSettingSyncSwitch();
        } else {
            if (switchState != null) {
                cacheSwitchResult.switchState = switchState.state;
            }
        }

        if (cacheSwitchResult != null) {
            CloudSwitchLogger.w(TAG, method + ", cacheSwitchResult.switchState = " + cacheSwitchResult.switchState);
        }
    }

    /**
     * Registration is refused, and false returned, when the switch is unsupported; the observer is
     * tied to the sync switch name from CloudKitSwitchConfig.
     */
    public boolean registerSyncSwitchObserver(Context context, CloudSyncSwitchObserver observer) {
        CloudKitError versionResult = CloudKitSwitchCompatUtil.isSupportSwitch(context);
        if (!versionResult.isSuccess()) {
            CloudSwitchLogger.e(TAG, "registerSyncSwitchObserver fail , because not support " + versionResult);
            return false;
        }
        return CloudSwitchCacheDataSource.registerSwitchObserver(context, CloudKitSwitchConfig.getSyncSwitchName(), observer);
    }

    public boolean unRegisterSwitchObserver(Context context, CloudSyncSwitchObserver observer) {
        // No support check: support may have changed since the observer was registered, and it
        // is removed either way.
        return CloudSwitchCacheDataSource.unRegisterSwitchObserver(context, observer);
    }

    /**
     * Reporting also turns on all account logging before the switch is written, and logging stays
     * on even if the write is skipped or fails.
     */
    public CloudKitError setSyncSwitch(SwitchState switchState, boolean isReport) {
        if (isReport) {
            AccountLogHelper.setLogEnabledAll(true);
        }
        return setSyncSwitch(CloudKitSwitchConfig.getSyncSwitchName(), switchState, isReport);
    }

    /**
     * Writes in order: support check, duplicate check, store write, cache refresh, then the
     * optional report, so a failed write neither updates the cache nor reports.
     */
    private synchronized CloudKitError setSyncSwitch(String switchName, SwitchState switchState, boolean isReport) {
        int targetSwitchState = switchState.state;
        Context globalContext = CommonHelper.appContext;
        CloudKitError versionResult = CloudKitSwitchCompatUtil.isSupportSwitch(globalContext);

        if (!versionResult.isSuccess()) {
            CloudSwitchLogger.e(TAG, "setSyncSwitch error name: " + switchName + ", " + switchState.state + ", getCloudVersionResult:" + versionResult);
            return versionResult;
        }

        GetSwitchCacheResult preSwitch = CloudSwitchCacheDataSource.getSwitch(globalContext, switchName);
        CloudKitSwitch switchCache = preSwitch.cloudSwitchState;
        // Setting the state already stored returns a success error without writing, touching the
        // cache or reporting; a missing record always counts as a change.
        if (switchCache != null && switchCache.getSwitchState() == targetSwitchState) {
            CloudSwitchLogger.w(TAG, "setSyncSwitch duplication preSwitchCache:" + preSwitch.cloudSwitchState + ", ignore switchState:" + switchState);
            return CloudKitError.createSuccess("no need set, duplication state");
        }

        CloudSwitchState cloudSwitchState = new CloudSwitchState();
        cloudSwitchState.setSwitchName(switchName);
        cloudSwitchState.setSwitchState(targetSwitchState);
        // The update time comes from TimeUtil, whereas setSyncState stamps last sync time with
        // System.currentTimeMillis.
        long updateTime = TimeUtil.getCurrentTime();
        cloudSwitchState.setSwitchUpdateTime(updateTime);

        if (!CloudSwitchCacheDataSource.setSwitch(globalContext, cloudSwitchState)) {
            CloudSwitchLogger.i(TAG, "setSyncSwitch fail name: " + switchName + ", " + cloudSwitchState);
            return CloudKitError.SET_SWITCH_FAIL;
        }
        CloudSwitchLogger.i(TAG, "setSyncSwitch success name: " + switchName + ", isReport:" + isReport + ", " + cloudSwitchState);

        this.createOrUpdateCacheSwitchResult(switchState, "setSyncSwitch()");

        if (isReport) {
            CloudSwitchReportManager.getInstance().report(cloudSwitchState);
        }
        return CloudKitError.NO_ERROR;
    }

    /**
     * Storing a sync state also updates the last sync time: any state other than DEFAULT stamps
     * the current time, and DEFAULT resets it to 0.
     */
    public synchronized CloudKitError setSyncState(CloudSyncState cloudSyncState) {
        Context globalContext = CommonHelper.appContext;
        CloudKitError versionResult = CloudKitSwitchCompatUtil.isSupportSwitch(globalContext);

        if (!versionResult.isSuccess()) {
            CloudSwitchLogger.e(TAG, "setSyncState error cloudSyncState:" + cloudSyncState.state + ", getCloudVersionResult:" + versionResult);
            return versionResult;
        }
        if (!CloudSwitchCacheDataSource.setSyncState(globalContext, CloudKitSwitchConfig.getSyncStateKey(), cloudSyncState)) {
            CloudSwitchLogger.i(TAG, "setSyncState fail  " + cloudSyncState);
            return CloudKitError.SET_SYNC_STATE_FAIL;
        }

        if (cloudSyncState != CloudSyncState.DEFAULT) {
            long lastSyncTime = System.currentTimeMillis();
            // The state is already stored at this point, so this failure returns an error even
            // though the new state has been persisted.
            if (!CloudSwitchCacheDataSource.setLastSyncTime(globalContext, CloudKitSwitchConfig.getLastSyncTimeKey(), lastSyncTime)) {
                CloudSwitchLogger.i(TAG, "setLastSyncTime fail  " + lastSyncTime);
                return CloudKitError.SET_LAST_SYNC_TIME_FAIL;
            }
        } else {
            // The reset's result is not checked, so a failure here still returns NO_ERROR.
            CloudSwitchCacheDataSource.setLastSyncTime(globalContext, CloudKitSwitchConfig.getLastSyncTimeKey(), 0L);
        }
        return CloudKitError.NO_ERROR;
    }

    /**
     * A logged-out account yields success with the DEFAULT state rather than an error, and the
     * support check is only reached when logged in.
     */
    public synchronized GetSyncStateResult getSyncState() {
        if (!CloudAccountManager.Holder.INSTANCE.getAccountInfo().loggedIn) {
            CloudSwitchLogger.e(TAG, "getSyncState not login");
            return new GetSyncStateResult(CloudKitError.NO_ERROR, CloudSyncState.DEFAULT.state);
        }

        Context globalContext = CommonHelper.appContext;
        CloudKitError versionResult = CloudKitSwitchCompatUtil.isSupportSwitch(globalContext);
        if (!versionResult.isSuccess()) {
            return new GetSyncStateResult(versionResult);
        }

        GetSyncStateCacheResult syncStateCache = CloudSwitchCacheDataSource.getSyncState(globalContext, CloudKitSwitchConfig.getSyncStateKey());
        if (!syncStateCache.isSuccess) {
            return new GetSyncStateResult(CloudKitError.createByFormat(CloudKitError.GET_SYNC_STATE_FAIL, syncStateCache.errorMsg));
        }
        return new GetSyncStateResult(CloudKitError.NO_ERROR, syncStateCache.cloudSyncState.state);
    }

    /**
     * Mirrors getSyncState: logged out yields success with time 0, otherwise a support check and
     * then a store read whose failure message is formatted into GET_LAST_SYNC_TIME_FAIL.
     */
    public synchronized GetLastSyncTimeResult getLastSyncTime() {
        if (!CloudAccountManager.Holder.INSTANCE.getAccountInfo().loggedIn) {
            CloudSwitchLogger.e(TAG, "getLastSyncTime not login");
            return new GetLastSyncTimeResult(CloudKitError.NO_ERROR, 0L);
        }

        Context globalContext = CommonHelper.appContext;
        CloudKitError versionResult = CloudKitSwitchCompatUtil.isSupportSwitch(globalContext);
        if (!versionResult.isSuccess()) {
            return new GetLastSyncTimeResult(versionResult);
        }

        GetLastSyncTimeCacheResult lastSyncTimeCache = CloudSwitchCacheDataSource.getLastSyncTime(globalContext, CloudKitSwitchConfig.getLastSyncTimeKey());
        if (!lastSyncTimeCache.isSuccess) {
            return new GetLastSyncTimeResult(CloudKitError.createByFormat(CloudKitError.GET_LAST_SYNC_TIME_FAIL, lastSyncTimeCache.errorMsg));
        }
        return new GetLastSyncTimeResult(CloudKitError.NO_ERROR, lastSyncTimeCache.lastSyncTime);
    }

    /**
     * Returns CLOSE when the cloud app is missing; otherwise it returns the legacy reader's value,
     * and any value below CLOSE.state is replaced by CLOSE.
     */
    private int queryCloudOldSwitchCompat(Context context, ICloudOldSwitchCompat cloudOldSwitchCompat) {
        if (!CloudDeviceInfoUtil.isCloudAppInstall(context)) {
            CloudSwitchLogger.w(TAG, "queryCloudOldSwitchCompat CloudAppInstall not install ");
            return SwitchState.CLOSE.state;
        }
        int switchState = cloudOldSwitchCompat.getOldSyncSwitchState(context);
        if (switchState < SwitchState.CLOSE.state) {
            CloudSwitchLogger.w(TAG, "queryCloudOldSwitchCompat switchState illegal switchState:" + switchState);
            switchState = SwitchState.CLOSE.state;
        }
        return switchState;
    }

    /***
     * getAppSettingSyncSwitch 同步获取cloud同步开关状态
     */
    private void getAppSettingSyncSwitch() {
        Context context = CommonHelper.appContext;
        CloudKitError versionResult = CloudKitSwitchCompatUtil.isSupportSwitch(context);
        if (versionResult.isSuccess()) {
            GetSwitchCacheResult getSwitchResult = CloudSwitchCacheDataSource.getSwitch(context, CloudKitSwitchConfig.getSyncSwitchName());
            if (getSwitchResult.isSuccess) {
                CloudKitSwitch target = getSwitchResult.cloudSwitchState;
                if (target == null) {
                    cacheSwitchResult = new GetAppSettingResult(true, null);
                } else {
                    cacheSwitchResult = new GetAppSettingResult(true, target.getSwitchState());
                }
            } else {
                CloudKitLogUtil.warn(TAG, "getAppSettingSyncSwitch error" + getSwitchResult.errorMsg);
                cacheSwitchResult = new GetAppSettingResult(false, null);
            }
        } else {
            // 这里只处理 云空间版本不支持开关
            CloudKitLogUtil.warn(TAG, "getAppSettingSyncSwitch is not isSupportSwitch");
            cacheSwitchResult = new GetAppSettingResult(false, null);
        }

        CloudKitLogUtil.warn(TAG, "cacheSwitchResult:" + cacheSwitchResult);
    }

    /**
     * Result depends on support and stored data. If unsupported with SWITCH_NOT_SUPPORT and a
     * legacy reader exists, a legacy value at or above CLOSE is returned as success. Other
     * unsupported cases return the support error. With support, a failed read returns
     * SWITCH_GET_SWITCH_FAIL. A missing record goes to the legacy lookup or defaults to CLOSE.
     */
    public synchronized GetSyncSwitchResult getSyncSwitchCompat() {
        Context context = CommonHelper.appContext;
        CloudKitError versionResult = CloudKitSwitchCompatUtil.isSupportSwitch(context);
        if (!versionResult.isSuccess()) {
            //版本不支持开关时，尝试从旧开关兼容接口获取
            if (versionResult.getBizErrorCode() == CloudBizError.SWITCH_NOT_SUPPORT.getCode() && CloudKitSwitchCompatUtil.getCloudOldSwitchCompat() != null) {
                CloudSwitchLogger.w(TAG, "getSyncSwitchCompat fail " + versionResult);
                // This path reads the legacy value directly, without the cloud-app install check
                // that queryCloudOldSwitchCompat performs.
                int switchState = CloudKitSwitchCompatUtil.getCloudOldSwitchCompat().getOldSyncSwitchState(context);
                CloudSwitchLogger.i(TAG, "getSyncSwitchCompat try getOldSyncSwitchState:" + switchState);
                if (switchState >= SwitchState.CLOSE.state) {
                    return new GetSyncSwitchResult(CloudKitError.NO_ERROR, switchState);
                }
            } else {
                CloudSwitchLogger.e(TAG, "getSyncSwitchCompat error " + versionResult);
            }
            return new GetSyncSwitchResult(versionResult);
        }

        GetSwitchCacheResult getSwitchResult = CloudSwitchCacheDataSource.getSwitch(context, CloudKitSwitchConfig.getSyncSwitchName());
        if (!getSwitchResult.isSuccess) {
            return new GetSyncSwitchResult(CloudKitError.createByFormat(CloudKitError.SWITCH_GET_SWITCH_FAIL, getSwitchResult.errorMsg));
        }
        CloudKitSwitch target = getSwitchResult.cloudSwitchState;
        GetSyncSwitchResult getSyncSwitchResult = new GetSyncSwitchResult(CloudKitError.NO_ERROR);

        // The legacy lookup is used only when there is no stored record, a legacy reader is
        // configured and the device runs API level UPSIDE_DOWN_CAKE or lower; on newer releases a
        // missing record becomes CLOSE.
        if ((target == null) && (CloudKitSwitchCompatUtil.getCloudOldSwitchCompat() != null) && (Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)) {
            getSyncSwitchResult.switchState = queryCloudOldSwitchCompat(context, CloudKitSwitchCompatUtil.getCloudOldSwitchCompat());
            CloudSwitchLogger.i(TAG, "getSyncSwitchCompat null try getCloudOldSwitchCompat switchState:" + getSyncSwitchResult.switchState);
        } else {
            CloudSwitchLogger.i(TAG, "getSyncSwitchCompat success " + target);
            int switchState = target == null ? SwitchState.CLOSE.state : target.getSwitchState();
            getSyncSwitchResult.switchState = switchState;
        }
        return getSyncSwitchResult;
    }

    /**
     * Each call starts a new HandlerThread and registers another observer, so this is meant to run
     * once; the provider assignment replaces any earlier one.
     */
    public void initSwitchState() {
        HandlerThread switchThread = new HandlerThread("CloudSwitch");
        switchThread.start();

        Handler switchHandler = new Handler(switchThread.getLooper());
        // The task is queued on the new thread, so it runs asynchronously and after this method
        // has started, not before the observer is registered.
        switchHandler.post(new TaskRunnable(22, CloudSwitchManager.this));

        // The return value is ignored: if the switch is unsupported no observer is registered and
        // the cache is only refreshed through the provider and setSyncSwitch.
        getInstance().registerSyncSwitchObserver(CommonHelper.appContext, new CloudSyncSwitchObserver(switchHandler) {
            @Override
            public void onSyncSwitchChange(SwitchState state, boolean isChangeBySdk) {
                CloudKitLogUtil.warn(TAG, "switchState:" + state + " isChangeBySdk:" + isChangeBySdk);
                // Passes the new state so an existing cache is updated in place; if the cache is
                // still null it is loaded from the store instead.
                CloudSwitchManager.this.createOrUpdateCacheSwitchResult(state, "onSyncSwitchChange()");
            }
        });

        SwitchCodec.Holder.INSTANCE.switchProvider = new SwitchProvider() {

            @Override
            public ArrayMap<String, Integer> getSwitchMap() {
                // Passing null only loads the cache when it is missing, and the loader always
                // assigns it, so the next dereference cannot see null.
                CloudSwitchManager.this.createOrUpdateCacheSwitchResult(null, "getSwitchMap()");
                Integer switchState = cacheSwitchResult.switchState;
                // An unknown state, from a read failure, lack of support or no record, yields a
                // null map rather than an empty one.
                if (switchState == null) {
                    return null;
                }
                ArrayMap<String, Integer> map = new ArrayMap<>();
                map.put(CloudKitSwitchConfig.getSyncSwitchName(), switchState);
                return map;
            }

            @Override
            public boolean isSwitchClose() {
                ArrayMap<String, Integer> map = getSwitchMap();
                if (map != null && !map.isEmpty()) {
                    // Unboxing is safe because getSwitchMap only ever puts a non-null state under
                    // this key.
                    int switchState = map.get(CloudKitSwitchConfig.getSyncSwitchName());
                    return switchState == SwitchState.CLOSE.state;
                } else {
                    return false;
                }
            }
        };
    }

    /**
     * Forces a full reload from the store, even when the cache already holds a value.
     */
    private void syncSwitchFromCache() {
        this.getAppSettingSyncSwitch();
    }

    /**
     * Static entry point that reloads the cache on the given manager.
     */
    public static void runInitSwitchState(CloudSwitchManager cloudSwitchManager){
        cloudSwitchManager.syncSwitchFromCache();
    }
}
