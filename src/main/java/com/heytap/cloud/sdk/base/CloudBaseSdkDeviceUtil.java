/*
 * Package-private helpers for the base SDK package that decide whether the cloud package is
 * installed and flagged as a system app, logging each outcome.
 */
package com.heytap.cloud.sdk.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

class CloudBaseSdkDeviceUtil {

    private static String TAG = "DeviceUtil";
    private static final String CLOUDSERVICE_PKG = "com.heytap.cloud";

    public static boolean isCloudServiceLegal(Context context) {
        // The installed check runs first, so a missing package returns false without the
        // system-flag lookup.
        boolean cloudServiceLegal = isPackageInstalled(context, CLOUDSERVICE_PKG)
                && isSystemApp(context, CLOUDSERVICE_PKG);
        CloudLogUtils.i(TAG, "cloudServiceLegal:" + cloudServiceLegal);
        return cloudServiceLegal;
    }


    /**
     * Treats any exception from the lookup as not installed; context must be non-null because the
     * package manager is read outside the try.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Flags are ANDed with FLAG_SYSTEM and a nonzero result means a system app; a null context,
     * empty name or unknown package gives false.
     */
    public static boolean isSystemApp(Context context, String pkg) {
        ApplicationInfo shellSystemAppInfo = null;
        if (context != null && !TextUtils.isEmpty(pkg)) {
            try {
                shellSystemAppInfo = context.getPackageManager().getPackageInfo(pkg, 0).applicationInfo;
            } catch (PackageManager.NameNotFoundException e) {
                Log.w(TAG, "isSystemApp NameNotFoundException, packageName is " + pkg + " return false");
                return false;
            }
            if (shellSystemAppInfo != null && (shellSystemAppInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                Log.d(TAG, " " + pkg + " is system app");
                return true;
            }
        }
        Log.d(TAG, " " + pkg + " is not system app");
        return false;
    }
}
