// Stand-in for the log helper of the phone maker's integrity attestation SDK (not served by any registry).
package com.oplus.omes.srp.sysintegrity.util;

import android.util.Log;

public final class LogUtil {

    private static final String TAG = "SrpSysIntegrity";

    private LogUtil() {
    }

    public static void e(Object message) {
        Log.e(TAG, String.valueOf(message));
    }
}
