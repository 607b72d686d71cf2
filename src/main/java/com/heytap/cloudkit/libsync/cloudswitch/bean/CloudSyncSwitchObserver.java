/*
 * Turns content-change callbacks into typed events for the sync switch whose name
 * CloudKitSwitchConfig supplies. Both onChange overloads funnel into onSyncSwitchChange(boolean,
 * Uri), which reads the cached state and converts its integer through SwitchState.getSwitchState.
 * It calls the abstract onSyncSwitchChange only when that conversion succeeds. Unlike the album
 * observer, it holds no switch name and looks the name up on every callback.
 */
package com.heytap.cloudkit.libsync.cloudswitch.bean;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.jalrovik.account.CommonHelper;
import com.heytap.cloudkit.libsync.cloudswitch.config.CloudKitSwitchConfig;
import com.heytap.cloudkit.libsync.cloudswitch.datasource.CloudSwitchCacheDataSource;
import com.heytap.cloudkit.libsync.cloudswitch.datasource.GetSwitchCacheResult;
import com.heytap.cloudkit.libsync.cloudswitch.log.CloudSwitchLogger;

public abstract class CloudSyncSwitchObserver extends CloudSwitchObserver {

    private static final String TAG = "CloudSyncSwitchObserver";


    public CloudSyncSwitchObserver(Handler handler) {
        super(handler);
    }

    /**
     * A null Uri is passed on and only appears in log text.
     */
    @Override
    public void onChange(boolean selfChange) {
        onSyncSwitchChange(selfChange, null);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        onSyncSwitchChange(selfChange, uri);
    }

    /**
     * Reads the cached state fresh on each notification, so the subclass sees the value at
     * callback time, not one saved at registration.
     */
    public void onSyncSwitchChange(boolean selfChange, Uri uri) {
        Context context = CommonHelper.appContext;
        GetSwitchCacheResult getSwitchResult = CloudSwitchCacheDataSource.getSwitch(context,
                CloudKitSwitchConfig.getSyncSwitchName());
        // The failure is logged together with the Uri, and nothing else happens.
        if (!getSwitchResult.isSuccess) {
            CloudSwitchLogger.e(TAG, "onSyncSwitchChange getSwitch fail uri:" + uri + " " + getSwitchResult.errorMsg);
            return;
        }
        CloudSwitchState cloudSwitchState = getSwitchResult.cloudSwitchState;
        if (cloudSwitchState != null) {
            CloudSwitchLogger.i(TAG, "onSyncSwitchChange notify success selfChange:"
                    + selfChange + ", uri:" + uri + ", " + cloudSwitchState);
            // Codes other than 0, 1 and 2 map to null. For example, a cached state of 3 still
            // produces the success log line above, but the subclass is not called.
            SwitchState switchState = SwitchState.getSwitchState(cloudSwitchState.switchState);
            if (switchState != null) {
                // True only for an exact "cloudkit_sdk" source; a null source gives false.
                boolean fromSdk = "cloudkit_sdk".equals(cloudSwitchState.getSource());
                onSyncSwitchChange(switchState, fromSdk);
            }
        } else {
            // A successful read with no state is logged at info level, and the subclass is
            // skipped.
            CloudSwitchLogger.i(TAG, "onSyncSwitchChange ignore cloudkit selfChange:"
                    + selfChange + ", uri:" + uri +  ", cloudSwitchState is null");
        }
    }

    /**
     * 实现类需要在这个方法实现自己的业务逻辑
     */
    public abstract void onSyncSwitchChange(@NonNull SwitchState syncSwitchState, boolean singleSwitch);
}
