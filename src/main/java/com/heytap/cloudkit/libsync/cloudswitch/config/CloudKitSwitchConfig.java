/*
 * Builds the per-app storage keys for last sync time, sync state and the sync switch by passing a
 * fixed prefix and the app id from CommonHelper.cloudConfig to CallbackHelper.concat. Each getter
 * fails fast with IllegalStateException when the app id is null or empty, so the app id must be
 * configured before any key is requested.
 */
package com.heytap.cloudkit.libsync.cloudswitch.config;

import android.text.TextUtils;

import com.jalrovik.account.CommonHelper;
import com.jalrovik.dialog.CallbackHelper;

public class CloudKitSwitchConfig {
    public static final String CLOUDKIT_SDK_SOURCE = "cloudkit_sdk";
    private static final String ERROR_MSG = "please cloudConfig set appId, get appId from open server register info";
    private static final String LAST_SYN_TIME_PRE = "cloud_last_sync_time_";
    private static final String SYN_STATE_PRE = "cloud_sync_state_";
    private static final String SYN_SWITCH_PRE = "cloud_sync_switch_";

    private CloudKitSwitchConfig() {
    }

    public static String getLastSyncTimeKey() {
        String appId = CommonHelper.cloudConfig.getAppId();
        // TextUtils.isEmpty treats null and an empty app id alike, so both reach the exception
        // below instead of producing a key that has only a prefix.
        if (!TextUtils.isEmpty(appId)) {
            return CallbackHelper.concat(LAST_SYN_TIME_PRE, appId);
        }
        throw new IllegalStateException(ERROR_MSG);
    }

    public static String getSyncStateKey() {
        String appId = CommonHelper.cloudConfig.getAppId();
        if (!TextUtils.isEmpty(appId)) {
            return CallbackHelper.concat(SYN_STATE_PRE, appId);
        }
        throw new IllegalStateException(ERROR_MSG);
    }

    public static String getSyncSwitchName() {
        String appId = CommonHelper.cloudConfig.getAppId();
        if (!TextUtils.isEmpty(appId)) {
            return CallbackHelper.concat(SYN_SWITCH_PRE, appId);
        }
        throw new IllegalStateException(ERROR_MSG);
    }
}
