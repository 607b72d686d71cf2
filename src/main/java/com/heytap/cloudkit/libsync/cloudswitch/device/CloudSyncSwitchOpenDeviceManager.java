/*
 * Lets callers fetch the devices that have the configured sync switch turned on, open the cloud
 * app's screen that lists those devices, and check whether the installed cloud app supports that
 * screen. getInstance hands out one shared instance. The query runs either on the network pool
 * through getSyncSwitchOpenDeviceList or on the caller's thread through the static
 * requestSyncSwitchOpenDeviceList, and both report through the callback. The switch name from
 * CloudKitSwitchConfig is the request key, the lookup key in the reply, and an extra passed to the
 * list screen.
 */
package com.heytap.cloudkit.libsync.cloudswitch.device;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.jalrovik.cloud.ThreadPoolUtil;
import com.jalrovik.cloudaccount.CloudAccountManager;
import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.jalrovik.account.CommonHelper;
import com.jalrovik.service.CloudServiceFactory;
import com.jalrovik.switches.SwitchCodec;
import com.heytap.cloudkit.libcommon.netrequest.CloudHttpProxy;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libcommon.utils.CloudDeviceInfoUtil;
import com.heytap.cloudkit.libsync.cloudswitch.bean.GetSyncSwitchOpenDeviceResponse;
import com.heytap.cloudkit.libsync.cloudswitch.bean.SwitchNameRequest;
import com.heytap.cloudkit.libsync.cloudswitch.bean.SyncSwitchOpenDeviceInfo;
import com.heytap.cloudkit.libsync.cloudswitch.config.CloudKitSwitchConfig;
import com.heytap.cloudkit.libsync.netrequest.CloudHostService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 描述：云空间设备管理管理者，为外部暴露查询开启同步设备列表的方法
 */
public class CloudSyncSwitchOpenDeviceManager {
    private static final String TAG = "CloudSyncSwitchOpenDeviceManager";

    /**
     * Implicit action that the device list screen must answer; if nothing resolves it,
     * startActivity fails and the failure is caught below.
     */
    private static final String ACTION_SYNC_SWITCH_DEVICE_LIST = "com.heytap.cloud.action.SYNC_SWITCH_DEVICE_LIST";

    private static final String KEY_APP_ID = "key_app_id";
    private static final String KEY_SWITCH_STATE = "key_switch_state";
    private static final String KEY_SWITCH_NAME = "key_switch_name";

    /**
     * Boolean meta-data key looked up in the cloud app's application info.
     */
    private static final String SYNC_SWITCH_DEVICE_LIST_METADATA = "sync_switch_device_list";

    /**
     * Each request calls exactly one of these methods, on the thread that ran the request.
     */
    public interface ICloudSyncSwitchOpenDeviceListCallback {

        void onSuccess(List<SyncSwitchOpenDeviceInfo> deviceInfoList);

        void onError(CloudKitError error);
    }

    public static class Holder {
        /**
         * Created when Holder is first initialized, which Java's class-loading rules make
         * thread-safe without locking.
         */
        private static CloudSyncSwitchOpenDeviceManager sCloudSyncSwitchOpenDeviceManager = new CloudSyncSwitchOpenDeviceManager();

        private Holder() {

        }
    }

    public static CloudSyncSwitchOpenDeviceManager getInstance() {
        return Holder.sCloudSyncSwitchOpenDeviceManager;
    }

    public void getSyncSwitchOpenDeviceList(final ICloudSyncSwitchOpenDeviceListCallback callback) {
        // A null callback is logged and dropped, since there would be nowhere to deliver the
        // result.
        if (callback == null) {
            CloudKitLogUtil.error(TAG, "getSyncSwitchOpenDeviceList, callback is null");
            return;
        }
        // Moves the blocking HTTP call off the caller's thread, so the callback then runs on a
        // pool thread.
        ThreadPoolUtil.executeNet(() -> requestSyncSwitchOpenDeviceList(callback));
    }

    // 网络请求
    public static void requestSyncSwitchOpenDeviceList(ICloudSyncSwitchOpenDeviceListCallback callback) {
        // Blocks on the HTTP call and does not check the callback for null, so direct callers must
        // pass one.
        CloudKitLogUtil.info(TAG, "getSyncSwitchOpenDeviceList, start");
        String switchName = CloudKitSwitchConfig.getSyncSwitchName();
        // 构造请求体
        SwitchNameRequest request = new SwitchNameRequest();
        // A single-element list, because only this switch is queried and the same name later picks
        // its entry out of the reply map.
        request.setSwitchNameList(Arrays.asList(switchName));

        CloudBaseResponse<GetSyncSwitchOpenDeviceResponse> cloudBaseResponse = CloudHttpProxy
                .execute(CloudServiceFactory.create(CloudHostService.class)
                        .getSyncSwitchOpenDeviceList(request));

        // Success needs code 200 plus non-null data and map. For example, code 200 with a map that
        // lacks this switch name still succeeds with an empty list, while code 500 or a null map
        // takes the error branch.
        if (cloudBaseResponse.code == 200 && cloudBaseResponse.data != null && cloudBaseResponse.data.getSwitchOpenDeviceMap() != null) {
            List<SyncSwitchOpenDeviceInfo> deviceInfoList = cloudBaseResponse.data.getSwitchOpenDeviceMap().get(switchName);
            callback.onSuccess(deviceInfoList != null ? deviceInfoList : new ArrayList<>());
        } else {
            CloudKitError error = CloudKitError.createByFormat(CloudKitError.GET_SYNC_SWITCH_OPEN_DEVICE_LIST_ERROR,
                    String.valueOf(cloudBaseResponse.code), cloudBaseResponse.errmsg);
            // Copies the server response details onto the error before it is logged and delivered.
            CloudKitError.setServerRspInfo(error, cloudBaseResponse);
            CloudKitLogUtil.error(TAG, "getSyncSwitchOpenDeviceList, error = " + error);
            callback.onError(error);
        }
    }

    /**
     * 跳转到查看开启同步设备列表界面
     */
    public CloudKitError gotoCloudDeviceListActivity(Context context) {
        // When not logged in, returns a not-login error without trying to start the screen.
        if (!CloudAccountManager.Holder.INSTANCE.getAccountInfo().loggedIn) {
            return CloudKitError.createNotLoginError();
        }
        try {
            Intent intent = new Intent(ACTION_SYNC_SWITCH_DEVICE_LIST);
            intent.putExtra(KEY_APP_ID, CommonHelper.cloudConfig.getAppId());
            intent.putExtra(KEY_SWITCH_STATE, SwitchCodec.Holder.INSTANCE.encodeSwitches(TAG));
            intent.putExtra(KEY_SWITCH_NAME, CloudKitSwitchConfig.getSyncSwitchName());
            context.startActivity(intent);
            return CloudKitError.NO_ERROR;
        } catch (Exception e) {
            CloudKitLogUtil.error(TAG, "gotoCloudDeviceListActivity, e = " + e);
            return CloudKitError.GOTO_CLOUD_DEVICE_LIST_ACTIVITY_ERROR;
        }
    }

    /**
     * 判断Android云是否支持同步开关开启设备列表
     */
    public boolean isSupportSyncSwitchOpenDeviceList(Context context) {
        // A disabled cloud app cannot serve the screen, so support is denied before its metadata
        // is read.
        if (CloudDeviceInfoUtil.isCloudAppDisabled(context)) {
            CloudKitLogUtil.warn(TAG, "isSupportSyncSwitchOpenDeviceList, cloud app is disabled");
            return false;
        }

        Bundle metaData = null;
        try {
            // Throws if the cloud package is not installed, and the catch turns that into false.
            metaData = context.getPackageManager()
                    .getApplicationInfo("com.heytap.cloud",
                            PackageManager.GET_META_DATA).metaData;

            if (metaData == null) {
                CloudKitLogUtil.warn(TAG, "isSupportSyncSwitchOpenDeviceList, metaData is null");
                return false;
            }

            // Bundle.getBoolean returns false for a missing key, so a cloud app without this flag
            // reports no support.
            boolean isSupport = metaData.getBoolean(SYNC_SWITCH_DEVICE_LIST_METADATA);
            CloudKitLogUtil.warn(TAG, "isSupportSyncSwitchOpenDeviceList, isSupport = " + isSupport);
            return isSupport;
        } catch (Exception e) {
            CloudKitLogUtil.error(TAG, "isSupportSyncSwitchOpenDeviceList, e = " + e);
            return false;
        }
    }


    /**
     * Private so that only Holder creates the single instance.
     */
    private CloudSyncSwitchOpenDeviceManager() {
    }

}
