package com.fenrenia.oaps;

import android.content.Context;

import com.fenrenia.oaps.Util.PackageManagerUtils;

/**
 * Game center OAPS version for builds whose meta-data carries none: an installed game center of
 * at least MarketConfig.MIN_GAME_CENTER_VERSION_CODE speaks version 1.0, an older one 0, and a
 * missing one -1.
 */
public class VersionFallback {

    public static float getVersion(Context context) {
        int versionCode = PackageManagerUtils.getGameCenterVersionCode(context);
        if (versionCode <= 0) {
            return -1.0f;
        }
        return versionCode >= MarketConfig.MIN_GAME_CENTER_VERSION_CODE ? 1.0f : 0f;
    }
}
