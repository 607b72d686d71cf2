/*
 * Reads package metadata through the given Context and caches the results in static fields. Only
 * the first call queries PackageManager or ApplicationInfo; later calls ignore their Context.
 */
package com.heytap.browser.common.log;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

/**
 * App 信息获取
 */
/* package */class AppUtils {
    /**
     * Three-state cache: -1 not yet read, 1 debuggable, 0 not debuggable.
     */
    private static int sDebugable = -1;
    private static final String TEST = "test";
    private static String sVersionName;

    /**
     * 获取应用当前版本 具体由PackageInfo中versionName指定
     *
     * @param context 应用上下文
     * @return 应用版本名称
     */
    static String getVersionName(Context context) {
        // After the first call this is never empty, because a failed or empty lookup falls back to
        // "1.0.0", so every later call returns here.
        if (!TextUtils.isEmpty(sVersionName)) {
            return sVersionName;
        }

        // Any lookup failure, including a missing package, is swallowed and leads to the default
        // below.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            if (info != null) {
                sVersionName = info.versionName;
            }
        } catch (Throwable e) {
            // Nothing to do here
        }
        if (TextUtils.isEmpty(sVersionName)) {
            sVersionName = "1.0.0";
        }
        return sVersionName;
    }

    /**
     * 判断当前应用是否可调试状态
     *
     * @param context 应用上下文
     * @return true表示应用处于可调试状态 否则为false.
     */
    static boolean isAppDebuggable(Context context) {
        // SUPPRESS CHECKSTYLE
        if (sDebugable == -1) {
            ApplicationInfo ai = context.getApplicationInfo();
            // A null ApplicationInfo counts as not debuggable, and that answer is cached too.
            sDebugable = (ai != null && ((ai.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)) ? 1
                    : 0;
        }
        return (sDebugable != 0);
    }

    /**
     * 判断当前应用包是否为测试版本
     *
     * @param context 应用上下文
     * @return 如果为测试版本，返回true
     */
    static boolean isTestVersion(Context context) {
        // Plain case-sensitive substring test: "2.0.1test" matches, while "2.0.1Test" does not.
        return AppUtils.getVersionName(context).contains(TEST);
    }
}
