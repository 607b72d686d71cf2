package com.jalrovik.app;

import android.content.Context;

/**
 * Lookups of installed packages.
 */
public final class AppInfoUtil2 {

    private AppInfoUtil2() {
    }

    public static String getAppName(Context context, String packageName) {
        return AppInfoUtil.getAppName(context, packageName);
    }

    public static boolean isInstalled(Context context, String packageName) {
        return AppInfoUtil.isInstalled(context, packageName);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return isInstalled(context, packageName);
    }

    /** True for a package of the system image (a system app or an update of one). */
    public static boolean isSystemApp(Context context, String packageName) {
        return com.platform.account.base.utils.app.AppInfoUtil.isSystemApp(context, packageName);
    }
}
