/*
 * Caches cloud switch states, sync states and last-sync times as strings in a
 * content-provider-backed settings table, keyed by switch name or a caller-supplied key. Switch
 * states are stored as JSON and read back with Gson, while sync states and times are stored as
 * decimal text and parsed on read. Every accessor catches exceptions, logs them and reports
 * failure through a boolean or a result object rather than throwing. Observers registered per
 * switch name are notified through the content resolver when that name's URI changes, and
 * getSwitch and setSwitch serialize on the class lock.
 */
package com.heytap.cloudkit.libsync.cloudswitch.datasource;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.jalrovik.settings.CloudSettings;
import com.google.gson.Gson;
import com.heytap.cloudkit.libsync.cloudswitch.bean.CloudSwitchObserver;
import com.heytap.cloudkit.libsync.cloudswitch.bean.CloudSwitchState;
import com.heytap.cloudkit.libsync.cloudswitch.bean.CloudSyncState;
import com.heytap.cloudkit.libsync.cloudswitch.log.CloudSwitchLogger;

public class CloudSwitchCacheDataSource {
    /**
     * Shared log fragment appended by both last-sync-time methods.
     */
    private static final String LOG = ", lastSyncTime:";
    private static final String TAG = "CloudSwitchCacheDataSource";

    /**
     * Holds only static helpers and is never instantiated.
     */
    private CloudSwitchCacheDataSource() {
    }

    /**
     * Produces the serialized form that setSwitch writes and getSwitch parses back.
     */
    private static String getCacheValue(CloudSwitchState cloudSwitchState) {
        return com.platform.account.base.utils.data.JsonUtil.toJson(cloudSwitchState);
    }

    public static GetLastSyncTimeCacheResult getLastSyncTime(Context context, String key) {
        try {
            String value = CloudSettings.SwitchTable.provider.getValue(context.getContentResolver(), key);
            // The default 0 covers both a missing row and unparseable text. For example, a stored
            // "abc" yields success with time 0, so callers cannot tell it from a key that was
            // never written.
            long lastSyncTime = 0;
            if (value != null) {
                try {
                    lastSyncTime = Long.parseLong(value);
                } catch (NumberFormatException ignored) {
                }
            }
            CloudSwitchLogger.i(TAG, "getLastSyncTime success key:" + key + LOG + lastSyncTime);
            return new GetLastSyncTimeCacheResult(true, lastSyncTime);
        } catch (Exception e) {
            String tag = TAG;
            String errorMsg = "getLastSyncTime fail key" + key + ", throwable:" + e.getMessage();
            CloudSwitchLogger.e(tag, errorMsg);
            return new GetLastSyncTimeCacheResult(false, errorMsg, 0L);
        }
    }

    /**
     * The method modifier and the inner block both lock the class object, so this read is
     * exclusive with setSwitch. The nested lock is reentrant.
     */
    public static synchronized GetSwitchCacheResult getSwitch(Context context, String switchName) {
        GetSwitchCacheResult getSwitchCacheResult;
        synchronized (CloudSwitchCacheDataSource.class) {
            try {
                String value = CloudSettings.SwitchTable.provider.getValue(context.getContentResolver(), switchName);
                CloudSwitchLogger.i(TAG, "getSwitch name:" + switchName + ", switchJsonValue:" + value);
                // A missing row is a successful lookup with no state, which is distinct from the
                // failure result in the catch.
                if (value == null) {
                    getSwitchCacheResult = new GetSwitchCacheResult(true, null);
                } else {
                    CloudSwitchState cloudSwitchState = (CloudSwitchState) new Gson().fromJson(value, CloudSwitchState.class);
                    // The switch name comes from the lookup key and is set after parsing,
                    // replacing whatever name the JSON held.
                    cloudSwitchState.setSwitchName(switchName);
                    getSwitchCacheResult = new GetSwitchCacheResult(true, cloudSwitchState);
                }
            } catch (Exception e) {
                String tag = TAG;
                String errorMsg = "getSwitch fail name" + switchName + ", exception:" + e.getMessage();
                // Unparseable JSON also lands here, so a bad row reads as a failure rather than as
                // absent.
                CloudSwitchLogger.e(tag, errorMsg);
                getSwitchCacheResult = new GetSwitchCacheResult(false, errorMsg, null);
            }
        }
        return getSwitchCacheResult;
    }

    public static GetSyncStateCacheResult getSyncState(Context context, String key) {
        try {
            // Starting from DEFAULT means a missing or non-numeric value, such as "x", still
            // returns success with the default state.
            int state = CloudSyncState.DEFAULT.state;
            String value = CloudSettings.SwitchTable.provider.getValue(context.getContentResolver(), key);
            if (value != null) {
                try {
                    state = Integer.parseInt(value);
                } catch (NumberFormatException ignored) {
                }
            }
            CloudSwitchLogger.i(TAG, "getSyncState success key:" + key + ", syncState:" + state);
            // Maps the stored integer back to its constant via getCloudSyncState.
            return new GetSyncStateCacheResult(true, CloudSyncState.getCloudSyncState(state));
        } catch (Exception e) {
            String tag = TAG;
            String errorMsg = "getSyncState fail key" + key + ", throwable:" + e.getMessage();
            CloudSwitchLogger.e(tag, errorMsg);
            return new GetSyncStateCacheResult(false, errorMsg, CloudSyncState.DEFAULT);
        }
    }

    public static boolean registerSwitchObserver(Context context, String switchName, CloudSwitchObserver cloudSwitchObserver) {
        CloudSwitchLogger.i(TAG, "registerSwitchObserver switchName:" + switchName + " cloudSwitchObserver:" + cloudSwitchObserver);
        try {
            // Watches only this switch name's exact URI, since notifyForDescendants is false. The
            // same observer instance must be passed to unRegisterSwitchObserver to stop callbacks.
            context.getContentResolver().registerContentObserver(Uri.withAppendedPath(CloudSettings.SwitchTable.contentUri, switchName), false, cloudSwitchObserver);
            return true;
        } catch (Exception e) {
            CloudSwitchLogger.e(TAG, "registerSwitchObserver switchName:" + switchName + " fail " + e.getMessage());
            return false;
        }
    }

    public static boolean setLastSyncTime(Context context, String key, long lastSyncTime) {
        try {
            String tag = TAG;
            // Stores the time as decimal text so getLastSyncTime can read it back with
            // Long.parseLong.
            boolean result = CloudSettings.SwitchTable.provider.putValue(context.getContentResolver(), key, Long.toString(lastSyncTime));
            CloudSwitchLogger.i(tag, "setLastSyncTime result:" + result + ", key:" + key + LOG + lastSyncTime);
            return result;
        } catch (Exception e) {
            CloudSwitchLogger.e(TAG, "setLastSyncTime fail key:" + key + LOG + lastSyncTime + " " + e.getMessage());
            return false;
        }
    }

    /**
     * Locks on the class like getSwitch, so a write and a read of a switch do not interleave.
     */
    public static synchronized boolean setSwitch(Context context, CloudSwitchState cloudSwitchState) {
        // A null state or an empty switch name is rejected without touching the provider, because
        // the name is the row key.
        if (cloudSwitchState != null && !TextUtils.isEmpty(cloudSwitchState.getSwitchName())) {
            try {
                boolean result = CloudSettings.SwitchTable.provider.putValue(context.getContentResolver(), cloudSwitchState.getSwitchName(), getCacheValue(cloudSwitchState));
                CloudSwitchLogger.i(TAG, "setSwitch result:" + result + ", setCloudSwitchState:" + cloudSwitchState);
                return result;
            } catch (Exception e) {
                CloudSwitchLogger.e(TAG, "setSwitch setCloudSwitchState:" + cloudSwitchState + " fail " + e.getMessage());
                return false;
            }
        }
        CloudSwitchLogger.i(TAG, "setSwitch setCloudSwitchState illegality " + cloudSwitchState);
        return false;
    }

    /**
     * A null cloudSyncState throws inside the try and is reported as false; the catch block does
     * not dereference it.
     */
    public static boolean setSyncState(Context context, String key, CloudSyncState cloudSyncState) {
        try {
            int state = cloudSyncState.state;
            String tag = TAG;
            // Stores the state's integer code, which getSyncState parses and maps back.
            boolean result = CloudSettings.SwitchTable.provider.putValue(context.getContentResolver(), key, Integer.toString(state));
            CloudSwitchLogger.i(tag, "setSyncState result:" + result + ", key:" + key + ", cloudSyncState:" + cloudSyncState.state);
            return result;
        } catch (Exception e) {
            CloudSwitchLogger.e(TAG, "setSyncState fail key:" + key + ", state:" + cloudSyncState + " " + e.getMessage());
            return false;
        }
    }

    /**
     * Removes the observer passed to registerSwitchObserver, returning true unless the resolver
     * call throws.
     */
    public static boolean unRegisterSwitchObserver(Context context, CloudSwitchObserver cloudSwitchObserver) {
        CloudSwitchLogger.i(TAG, "unRegisterSwitchObserver cloudSwitchObserver:" + cloudSwitchObserver);
        try {
            context.getContentResolver().unregisterContentObserver(cloudSwitchObserver);
            return true;
        } catch (Exception e) {
            CloudSwitchLogger.e(TAG, "unRegisterSwitchObserver fail " + e.getMessage());
            return false;
        }
    }
}
