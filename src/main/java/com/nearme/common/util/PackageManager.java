/*
 * Wraps Android's package manager to disable a component, read version names and codes, check
 * whether a package is installed, launch an app and open the system installer for an APK file.
 * Most methods use the context from AppUtil.getAppContext() rather than a passed-in one. Failures
 * are swallowed and reported as an empty string, null, false or no action. The class shares its
 * simple name with the platform class, so every platform reference is fully qualified.
 */
package com.nearme.common.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

public class PackageManager {

    /**
     * Package install preference: install app on device automatically
     */
    public static final int APP_INSTALL_AUTO = 0;
    /**
     * Package install preference: install app on device
     */
    public static final int APP_INSTALL_INTERNAL = 1;
    /**
     * Package install preference: install app on sdcard
     */
    public static final int APP_INSTALL_EXTERNAL = 2;
    /**
     * Failure return code when security has been breached during an asec installation.
     */
    public static final int APP_INSTALL_FAILED_SECURITY = -10;

    @SuppressWarnings("rawtypes")
    public static void disableAppComponent(Class cls) {
        android.content.pm.PackageManager pm = AppUtil.getAppContext().getPackageManager();
        try {
            ComponentName componentName =
                    new ComponentName(AppUtil.getAppContext(), cls);

            // DONT_KILL_APP applies the disabled state without stopping the running process.
            pm.setComponentEnabledSetting(componentName,
                    android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    android.content.pm.PackageManager.DONT_KILL_APP);
        } catch (Exception e) {
            // if this Exception occurs, just ignored...
        }
    }

    /**
     * Returns "" when the package is not installed or any other error occurs; it can return null
     * when the package declares no version name.
     */
    public static String getGameVersion(String packageName) {
        String version = "";
        android.content.pm.PackageManager pm = AppUtil.getAppContext().getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(packageName, android.content.pm.PackageManager.GET_ACTIVITIES);
            version = pi.versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Throwable e) {

        }
        return version;
    }

    /**
     * Returns {versionName, versionCode as text}, or null for a null id or any lookup failure.
     */
    public static String[] getGameVersionName(Context context, String gameId) {
        if (gameId == null) {
            return null;
        }
        android.content.pm.PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(gameId, 0);
            String versionName =pi.versionName;
            int versionCode =pi.versionCode;
            // For this one package id the code is divided by ten with integer division, so 12345
            // becomes "1234".
            if("com.nearme.gamecenter".equals(gameId)){
                versionCode /= 10;
            }
            return new String[]{
                    versionName, versionCode + ""
            };
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Only NameNotFoundException is caught; any other exception from the lookup reaches the
     * caller.
     */
    public static boolean isApkHasInstalled(String packageName) {
        if (packageName == null) {
            return false;
        }
        android.content.pm.PackageManager pm = AppUtil.getAppContext().getPackageManager();
        PackageInfo pi = null;

        try {
            pi = pm.getPackageInfo(packageName, 0);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }

        if (pi != null) {
            return true;
        }

        return false;
    }

    /**
     * 通过pkgname打开app。 如果传入的pkgname不存在或者，还没有安装、这里会直接返回
     *
     * @param pkgname
     */
    public static void openGame(Context paramContext, String pkgname) {

        // Returns silently when there is no package manager, the name is empty, or the package has
        // no launchable activity.
        android.content.pm.PackageManager packageManager = paramContext.getPackageManager();
        if (packageManager == null) {
            return;
        }

        try {
            if (TextUtils.isEmpty(pkgname)) {
                return;
            }
            Intent localIntent = new Intent();
            Intent startIntent = packageManager.getLaunchIntentForPackage(pkgname);
            if (startIntent == null) {
                return;
            }
            // NEW_TASK is required because the context may not be an Activity; the boolean extra
            // marks the launch for the started app.
            startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startIntent.putExtra("key_launch_from_ogc", true);
            paramContext.startActivity(startIntent);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks the system to open the APK with the package installer MIME type; a failure to start the
     * activity is only printed, and the caller is not told.
     */
    public static void tryNormalInstall(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            AppUtil.getAppContext().startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static boolean isApkHasInstalled(String packageName, int versionCode) {
        if (packageName == null) {
            return false;
        }
        android.content.pm.PackageManager pm = AppUtil.getAppContext().getPackageManager();

        try {
            int current = pm.getPackageInfo(packageName, 0).versionCode;
        } catch (Throwable e) {
        }
        return false;
    }
}
