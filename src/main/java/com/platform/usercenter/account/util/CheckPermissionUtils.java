/*
 * Answers two separate questions: whether a permission is granted at runtime (checkPermission,
 * with checkLocationPermission built on it), and whether the app's manifest requests it at all
 * (hasPermission, read from the package info). A permission can be declared yet not granted, so
 * the two results are not interchangeable.
 */
package com.platform.usercenter.account.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.jalrovik.log.Logger2;

import java.util.Arrays;
import java.util.List;

public class CheckPermissionUtils {
    private static final String TAG = "CheckPermissionUtils";

    /**
     * Android 8.0 和 8.1 上 ACCESS_COARSE_LOCATION 或 ACCESS_FINE_LOCATION 任一即可，其他版本需要 ACCESS_FINE_LOCATION
     */
    public static boolean checkLocationPermission(Context context) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            // The || short-circuits, so fine location is checked only when coarse location is not
            // granted.
            return checkPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                    || checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            return checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    public static boolean checkPermission(Context context, String permission) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    public static boolean hasPermission(Context context, String requestPermission) {
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), PackageManager.GET_PERMISSIONS);
            List<String> permissionList = Arrays.asList(packageInfo.requestedPermissions);
            // An empty list falls through to false without a log line; only a non-empty list that
            // lacks the permission logs the warning.
            if (permissionList.size() > 0) {
                if (permissionList.contains(requestPermission)) {
                    return true;
                } else {
                    Logger2.warn(TAG, "the permission is not in Manifest.xml");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup of the app's own package fails, the method also returns false.
            Logger2.logError(TAG, e);
        }
        return false;
    }
}
