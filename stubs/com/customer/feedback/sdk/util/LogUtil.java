// Stand-in for the log helper of the vendor's customer-feedback SDK (not served by any registry): writes to logcat.
package com.customer.feedback.sdk.util;

import android.util.Log;

public final class LogUtil {

    public static boolean isDebugMode = false;

    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        if (isDebugMode) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
