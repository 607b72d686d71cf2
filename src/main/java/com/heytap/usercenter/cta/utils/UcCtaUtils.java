/*
 * Reads the host app's icon and display name through the package manager, starting from the shared
 * context in AppContext.context.
 */
package com.heytap.usercenter.cta.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.jalrovik.app.AppContext;
import com.jalrovik.log.Logger2;

/**
 * 获取App名称/图标方法
 */
public class UcCtaUtils {
    private static final String TAG = "CtaUtils";

    /**
     * Looks up this package's ApplicationInfo with no extra flags and returns the icon that the
     * package manager resolves for it.
     */
    public static Drawable getAppIcon() {
        PackageManager manager = null;
        ApplicationInfo applicationInfo = null;
        try {
            manager = AppContext.context.getApplicationContext().getPackageManager();
            applicationInfo = manager.getApplicationInfo(AppContext.context.getPackageName(),0);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return manager.getApplicationIcon(applicationInfo);
    }

    public static String getAppName() {
        try {
            PackageManager packageManager = AppContext.context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(AppContext.context.getPackageName(), 0);
            // labelRes is a resource id, not text. If the label is not a resource, it is 0,
            // getString throws, and the catch below returns null.
            int labelRes = packageInfo.applicationInfo.labelRes;
            return AppContext.context.getResources().getString(labelRes);
        } catch (Exception ex) {
            Logger2.error(TAG, ex);
        }
        return null;
    }
}
