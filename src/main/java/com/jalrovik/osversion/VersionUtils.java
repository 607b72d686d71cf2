/*
 * Static checks of the Android SDK level and the vendor OS version. isOplusOsVersionOk requires
 * OplusBuild's version to be at least 22 and turns any Throwable into false;
 * isOplusOsVersionAtLeast just delegates to it.
 */
package com.jalrovik.osversion;

import android.os.Build;
import android.util.Log;

import com.oplus.os.OplusBuild;

public final class VersionUtils {

    static {
        isOplusOsVersionOk();
        isOplusOsVersionOk();
    }

    public static boolean isOplusOsVersionOk() {
        boolean z = false;
        try {
            if (OplusBuild.getOplusOSVERSION() >= 22) {
                z = true;
            }
            return z;
        } catch (Throwable th) {
            // A failed lookup is only logged at debug level, and the method reports false.
            Log.d("VersionUtils", "Get OsVersion Exception : " + th.toString());
            return false;
        }
    }

    public static boolean isAndroidROrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    public static boolean isAndroidSOrLater() {
        // This also returns true on a preview build whose codename is "S", even when SDK_INT is
        // still below S.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S || "S".equals(Build.VERSION.CODENAME);
    }

    public static boolean isOplusOsVersionAtLeast() {
        return isOplusOsVersionOk();
    }
}
