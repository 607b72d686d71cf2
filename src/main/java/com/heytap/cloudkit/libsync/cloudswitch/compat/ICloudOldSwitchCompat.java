package com.heytap.cloudkit.libsync.cloudswitch.compat;

import android.content.Context;

/**
 * Compatibility source for the old cloud app sync switch.
 */
public interface ICloudOldSwitchCompat {
    /**
     * Reads the old sync switch state.
     *
     * @param context context
     * @return switch state
     */
    int getOldSyncSwitchState(Context context);
}
