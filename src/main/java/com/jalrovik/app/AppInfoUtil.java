package com.jalrovik.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.platform.account.base.data.AcSourceInfo;

/**
 * Information about installed packages (this app's and others'): names, versions, whether a
 * package is there and enabled, and its manifest meta-data. The package lookups are those of
 * {@link com.platform.account.base.utils.app.AppInfoUtil}.
 */
public final class AppInfoUtil {

    public static final String TAG = "AppInfoUtil";

    private AppInfoUtil() {
    }

    public static String getAppName(Context context, String packageName) {
        return com.platform.account.base.utils.app.AppInfoUtil.getAppName(context, packageName);
    }

    /** Version code of this app. */
    public static int getAppVersionCode(Context context) {
        return getVersionCode(context, context.getPackageName());
    }

    public static int getAppVersion(Context context) {
        return getAppVersionCode(context);
    }

    /** Version code of {@code packageName} (0 when it is not installed). */
    public static int getAppVersion(Context context, String packageName) {
        return getVersionCode(context, packageName);
    }

    public static int getVersionCode(Context context, String packageName) {
        return com.platform.account.base.utils.app.AppInfoUtil.getVersionCode(context, packageName);
    }

    /** Version name of this app. */
    public static String getVersionName(Context context) {
        return com.platform.account.base.utils.app.AppInfoUtil.getVersionName(context, context.getPackageName());
    }

    public static boolean isInstalled(Context context, String packageName) {
        return com.platform.account.base.utils.app.AppInfoUtil.isExistPackage(context, packageName);
    }

    public static boolean isPackageExist(Context context, String packageName) {
        return isInstalled(context, packageName);
    }

    /** Installed and not disabled by the user. */
    public static boolean isAppEnabled(Context context, String packageName) {
        return com.platform.account.base.utils.app.AppInfoUtil.isPkgExistAndEnabled(context, packageName);
    }

    /** The application meta-data of {@code packageName}, or null when it has none or is absent. */
    public static Bundle getAppMetaData(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            Log.w(TAG, "getAppMetaData " + packageName + ": " + e.getMessage());
            return null;
        }
    }

    /** The source (caller) info of this app itself, for requests the app makes on its own. */
    public static AcSourceInfo getClientInfo() {
        return com.platform.account.base.utils.app.AppInfoUtil.getDefaultSourceInfo();
    }
}
