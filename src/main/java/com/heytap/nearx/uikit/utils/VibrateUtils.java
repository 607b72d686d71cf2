/*
 * Asks the device feature config manager whether the vibrator_lmvibrator feature is present, and
 * returns false when the query fails.
 */
package com.heytap.nearx.uikit.utils;

import android.content.Context;
import android.util.Log;

import com.oplus.content.OplusFeatureConfigManager;

public class VibrateUtils {
    private static final String TAG = "VibrateUtils";

    public static boolean isLinearMotorVersion(Context context) {
        boolean hasFeature = false;
        try {
            hasFeature = OplusFeatureConfigManager.getInstance().hasFeature("oplus.software.vibrator_lmvibrator");
        } catch (Throwable e) {
            Log.e(TAG, "get isLinearMotorVersion failed. error = " + e.getMessage());
        }
        return hasFeature;
    }
}
