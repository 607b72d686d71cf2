package com.jalrovik.appinfo;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.platform.account.base.utils.app.AppInfoUtil;

import java.io.File;
import java.util.List;

/**
 * Reads the installed apps through the PackageManager: whether a package is installed, its
 * version, label, meta-data and signature, plus the name of the current process and the free
 * space for downloads. Lookups of a package that is not installed give 0, "" or null (as noted on
 * each method) instead of throwing.
 */
public final class AppInfoUtil2 {

    private static final String TAG = "AppInfoUtil2";

    /** Application context, set by the upgrade SDKs when they are initialised. */
    public static Context appContext;

    private AppInfoUtil2() {
    }

    /** Whether the package is installed for the current user. */
    public static boolean isPackageInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Same as {@link #isPackageInstalled(Context, String)}. */
    public static boolean isAppInstalled(Context context, String packageName) {
        return isPackageInstalled(context, packageName);
    }

    /** Same as {@link #isPackageInstalled(Context, String)}. */
    public static boolean isPackageExist(Context context, String packageName) {
        return isPackageInstalled(context, packageName);
    }

    /** Version code of this app. */
    public static int getVersionCode(Context context) {
        return context == null ? 0 : getVersionCode(context, context.getPackageName());
    }

    /** Version code of the package, 0 when it is not installed. */
    public static int getVersionCode(Context context, String packageName) {
        PackageInfo info = packageInfo(context, packageName, 0);
        if (info == null) {
            return 0;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return (int) info.getLongVersionCode();
        }
        return info.versionCode;
    }

    /** Same as {@link #getVersionCode(Context, String)}. */
    public static int getPackageVersionCode(Context context, String packageName) {
        return getVersionCode(context, packageName);
    }

    /** Version code of this app. */
    public static int getAppVersion(Context context) {
        return getVersionCode(context);
    }

    /** Version code of this app. */
    public static int getAppVersionCode(Context context) {
        return getVersionCode(context);
    }

    /** Version name of this app, "" when it cannot be read. */
    public static String getVersionName(Context context) {
        PackageInfo info = context == null ? null : packageInfo(context, context.getPackageName(), 0);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** Label of the package as shown in the launcher, "" when it is not installed. */
    public static String getAppName(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return "";
        }
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            CharSequence label = pm.getApplicationLabel(info);
            return label == null ? "" : label.toString();
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "getAppName: " + packageName + " not found");
            return "";
        }
    }

    /** Label of this app. */
    public static String getAppLabel(Context context) {
        return context == null ? "" : getAppName(context, context.getPackageName());
    }

    /** Name as shown on screen: the label without surrounding blanks, "" for none. */
    public static String formatAppName(Context context, String appName) {
        return appName == null ? "" : appName.trim();
    }

    /** Package name of this app. */
    public static String getAppPackageName(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    /** Package of the account app on this device. */
    public static String getAcPackageName(Context context) {
        return AppInfoUtil.getAcPackage(context);
    }

    /** Package of the app that hosts the account SDK. */
    public static String getHostPackageName(Context context) {
        return AppInfoUtil.getHostPkgName();
    }

    /** Signature digest of the package, "" when it cannot be read. */
    public static String getPackageSign(String packageName, Context context) {
        return AppInfoUtil.getSignatureDigest(packageName, context);
    }

    /** The application meta-data of the package, null when it is not installed or has none. */
    public static Bundle getMetaData(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "getMetaData: " + packageName + " not found");
            return null;
        }
    }

    /** Name of the current process, "" when it cannot be found. */
    public static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        if (context == null) {
            return "";
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return "";
    }

    /**
     * Whether the storage that downloads go to has more than the given number of bytes free: the
     * app's external files directory, or its internal files directory when there is no external
     * storage. False when the app context has not been set.
     */
    public static boolean hasEnoughSpace(long size) {
        Context context = appContext;
        if (context == null) {
            Log.e(TAG, "hasEnoughSpace: appContext not set");
            return false;
        }
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        try {
            return new StatFs(dir.getPath()).getAvailableBytes() > size;
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "hasEnoughSpace: " + e.getMessage());
            return false;
        }
    }

    /** Deletes {@code file} when it exists; false when it could not be deleted. */
    public static boolean deleteFile(File file) {
        return file == null || !file.exists() || file.delete();
    }

    private static PackageInfo packageInfo(Context context, String packageName, int flags) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
