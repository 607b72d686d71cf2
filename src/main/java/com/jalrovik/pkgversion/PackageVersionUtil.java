/*
 * Answers whether another package is installed and what its version code is; both go through one
 * PackageManager lookup that returns null for a null context, an empty name or a missing package.
 */
package com.jalrovik.pkgversion;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.pm.PackageInfoCompat;

/**
 * Installation and version checks of other packages.
 */
public final class PackageVersionUtil {

    private PackageVersionUtil() {
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        return getPackageInfo(context, packageName) != null;
    }

    /** The version code of the package, or -1 when it is not installed. */
    public static long getVersionCode(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        // -1 is never a real version code, so callers can tell a missing package apart from any
        // installed one.
        return info == null ? -1L : PackageInfoCompat.getLongVersionCode(info);
    }

    private static PackageInfo getPackageInfo(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            // Flags 0 asks only for the basic package info, which holds the version code.
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
