package com.jalrovik.device;

import android.os.Build;

/**
 * Which platform SIM APIs the system offers.
 */
public final class SimEnvChecker {

    private SimEnvChecker() {
    }

    /** SubscriptionManager and per-subscription ids exist from Android 5.1 (API 22). */
    public static boolean isSubIdSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    /** SmsManager.getSmsManagerForSubscriptionId exists from Android 5.1 (API 22). */
    public static boolean isSdkSmsSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;
    }
}
