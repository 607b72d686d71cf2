/*
 * Computes once, at class load, whether the running OS version code is at least the 11.3 constant,
 * reading both values through reflection.
 */
package com.jalrovik.version2;

import android.util.Log;

/**
 * Checks whether the running OplusOS version is at least 11.3.
 */
public final class VersionUtils {
    private static final String TAG = "OplusVersionUtils";
    public static final boolean isOsVersion113;

    static {
        boolean os11_3 = false;
        // Any failure, such as a missing class, field or method, leaves the flag false and only
        // logs a warning.
        try {
            Class<?> clazz = Class.forName("com.oplus.os.OplusBuild");
            // Both the field and the method are static, so null is passed as the receiver.
            int os11_3Code = (Integer) clazz.getField("OplusOS_11_3").get(null);
            int curOSCode = (int) clazz.getMethod("getOplusOSVERSION").invoke(null);
            os11_3 = curOSCode >= os11_3Code;
        } catch (Exception e) {
            Log.w(TAG, "isOsVersion_11_3: " + e.toString());
        }

        isOsVersion113 = os11_3;
    }
}
