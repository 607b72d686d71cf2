/*
 * Singleton that reports whether the device declares the tablet hardware feature.
 */
package com.platform.usercenter.utils;

import android.os.Build;

import com.oplus.content.OplusFeatureConfigManager;


public final class OsUtil {

    private static final String FEATURE_TABLET = "oplus.hardware.type.tablet";
    public static final OsUtil INSTANCE = new OsUtil();

    private OsUtil() {
    }

    public final boolean isPad() {
        boolean tablet = false;
        // Below API 30 (Android 11, R) the feature query is skipped, and the result is always
        // false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            tablet = OplusFeatureConfigManager.getInstance().hasFeature(FEATURE_TABLET);
        }
        return tablet;
    }
}
