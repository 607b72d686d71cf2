package com.heytap.nearx.dynamicui.internal.dynamicview.assist.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.config.RapidEnv;

/**
 * Facts about the host app for the dynamic UI engine.
 */
public final class DeviceUtils {

    private static volatile String sVersionName;

    private DeviceUtils() {
    }

    /**
     * The version name of the host app; an empty string before the engine has its context or
     * when the package cannot be read.
     */
    public static String getVersionName() {
        if (sVersionName != null) {
            return sVersionName;
        }
        Context context = RapidEnv.getApplication();
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            sVersionName = info.versionName == null ? "" : info.versionName;
            return sVersionName;
        } catch (PackageManager.NameNotFoundException e) {
            XLog.e("DeviceUtils", "getVersionName error", e);
            return "";
        }
    }
}
