/*
 * Reads the running app's own launcher icon and label through PackageManager, using the package
 * name of the shared AppContext context. Both methods are static, keep no state and can be called
 * in any order.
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

    public static Drawable getAppIcon() {
        PackageManager manager = null;
        ApplicationInfo applicationInfo = null;
        try {
            manager = AppContext.context.getApplicationContext().getPackageManager();
            // Flag value 0 requests no extra metadata; a missing package is swallowed here,
            // leaving applicationInfo null when the icon is fetched.
            applicationInfo = manager.getApplicationInfo(AppContext.context.getPackageName(),0);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return manager.getApplicationIcon(applicationInfo);
    }

    public static String getAppName() {
        try {
            PackageManager packageManager = AppContext.context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(AppContext.context.getPackageName(), 0);
            // Loads the label whether it is a resource or a plain string.
            return packageInfo.applicationInfo.loadLabel(packageManager).toString();
        } catch (Exception ex) {
            // Any exception, including a missing package, is logged under the class tag and the
            // method falls through to return null, so callers must handle a null name.
            Logger2.error(TAG, ex);
        }
        return null;
    }
}
