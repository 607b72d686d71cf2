package com.heytap.cloudkit.libsync.cloudswitch.compat;

import android.content.Context;

import com.heytap.cloudkit.libsync.cloudswitch.config.AlbumSecondSwitchName;

/**
 * Compatibility source for the old album second switches.
 */
public interface IOldSecondAlbumSwitchCompat {

    /**
     * Reads the old state of an album second switch.
     *
     * @param context context
     * @param secondSwitchName second switch name
     * @return switch state
     */
    int getOldSwitchState(Context context, AlbumSecondSwitchName secondSwitchName);
}
