/*
 * Opens system settings screens for this app's notification and permission settings, choosing
 * among several intents and falling back when one cannot be resolved or started.
 * jumpToNotificationSetting targets the app notification screen and falls back to the app details
 * screen. The two-argument jumpToSettings picks a permission-management action according to
 * DeviceUtil.isExp(); on any exception it starts the app details screen for a result. The
 * three-argument jumpToSettings first tries a security-center permission page when that package
 * advertises support in its metadata, and otherwise delegates to the two-argument form.
 */
package com.platform.account.base.permission;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.platform.account.base.data.AppInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.base.utils.security.UCXor8Util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class UcSettingsJumpCompat {
    private static final String TAG = "UcSettingsJumpCompat";

    /**
     * Action used when DeviceUtil.isExp() is true, and as the fallback when the other action
     * cannot be resolved.
     */
    private static final String ACTION_MANAGE_APP_PERMISSIONS =
            "android.intent.action.MANAGE_APP_PERMISSIONS";
    private static final String ACTION_SAFE_CENTER_PERMISSION =
            "oplus.intent.action.PERMISSION_APP_DETAIL";
    /**
     * Action tried first when DeviceUtil.isExp() is false; it is replaced by
     * ACTION_MANAGE_APP_PERMISSIONS when no activity resolves it.
     */
    private static final String ACTION_GREEN_MANAGE_APP_PERMISSIONS =
            UCXor8Util.encrypt("");
    private static final String EXTRA_PACKAGE_NAME = "android.intent.extra.PACKAGE_NAME";
    private static final String EXTRA_GREEN_PACKAGE_NAME = "packageName";
    private static final String PACKAGE_NAME_SECURITY_PERMISSION =
            "com.oplus.securitypermission";
    /**
     * Boolean metadata key read from the security permission package; when true, the
     * permission-detail page is tried.
     */
    private static final String META_DATA_NAVIGATE_TO_APP_PERMISSION_KEY =
            "navigateToAppPermissions";
    private static final String SCHEME_PACKAGE = "package";

    @SuppressLint("QueryPermissionsNeeded")
    private static boolean checkIntentAvailable(@NonNull Context context, @NonNull Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        // True when some activity can handle the intent; used to pick an action before one is
        // started.
        return intent.resolveActivity(packageManager) != null;
    }

    public static void jumpToNotificationSetting(Activity activity) {

        // A null activity only logs, since every branch needs it to read the package name and
        // start the screen.
        if (activity == null) {
            AccountLogUtil.w(TAG,"activity is null");
            return;
        }

        Intent localIntent = new Intent();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                localIntent.setAction(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                // On API 26+ the package goes in EXTRA_APP_PACKAGE; on API 21–25 the same action
                // reads the app_package and app_uid extras instead.
                localIntent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE,
                        activity.getPackageName());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                localIntent.setAction(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                localIntent.putExtra("app_package", activity.getPackageName());
                localIntent.putExtra("app_uid", activity.getApplicationInfo().uid);
            }

            activity.startActivity(localIntent);
        } catch (Exception e) {
            // Any failure, such as no activity for the notification action, falls back to the app
            // details page, which is started only if it resolves, so no second exception escapes.
            localIntent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            localIntent.setData(Uri.fromParts(SCHEME_PACKAGE, activity.getPackageName(), null));
            if (localIntent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(localIntent);
            }
        }
    }

    @SuppressLint("QueryPermissionsNeeded")
    public static void jumpToSettings(Activity context, int requestCode) {
        if (context == null) {
            return;
        }
        WeakReference<Activity> activityWeakReference = new WeakReference<>(context);
        Intent intent = new Intent();
        // NEW_TASK starts the permission screen in its own task; the fallback removes it, because
        // startActivityForResult does not deliver results across a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            if (DeviceUtil.isExp()) {
                intent.setAction(ACTION_MANAGE_APP_PERMISSIONS);
                intent.putExtra(EXTRA_PACKAGE_NAME, context.getPackageName());
            } else {
                intent.setAction(ACTION_GREEN_MANAGE_APP_PERMISSIONS);
                intent.putExtra(EXTRA_GREEN_PACKAGE_NAME, context.getPackageName());
                // If no activity handles the first action, the standard action and extra are used
                // instead, and the earlier packageName extra stays on the intent.
                if (!checkIntentAvailable(activityWeakReference.get(), intent)) {
                    intent.setAction(ACTION_MANAGE_APP_PERMISSIONS);
                    intent.putExtra(EXTRA_PACKAGE_NAME, context.getPackageName());
                }
            }
            // Errors from startActivity, such as no matching activity, go to the catch block.
            activityWeakReference.get().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            AccountLogUtil.e("jumpToSettings:" + e.getLocalizedMessage());
            // The fallback opens the app details page and, unlike the other paths, reports back
            // through requestCode.
            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.removeFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(
                    Uri.fromParts(SCHEME_PACKAGE, activityWeakReference.get().getPackageName(),
                            null));
            if (intent.resolveActivity(activityWeakReference.get().getPackageManager()) != null) {
                activityWeakReference.get().startActivityForResult(intent, requestCode);
            }
        }
    }

    /**
     * 新版安全中心的跳转方法
     * @param activity activity
     * @param permission permission
     * @param requestCode requestCode
     */
    public static void jumpToSettings(Activity activity,String permission, int requestCode) {

        // Stays false unless the security-center page is actually started, and that decides
        // whether the generic route runs below.
        boolean openFeature = false;
        if (!DeviceUtil.isExp()) {

            // 新版
            ApplicationInfo securityPermissionApplicationInfo = null;
            try {
                // GET_META_DATA is needed for metaData to be filled; a missing package leaves the
                // info null, so the generic route is used.
                securityPermissionApplicationInfo =
                        activity.getPackageManager()
                                .getApplicationInfo(PACKAGE_NAME_SECURITY_PERMISSION,
                                        PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                AccountLogUtil.d(TAG, "securitypermission is not found");
            }

            if (securityPermissionApplicationInfo != null) {
                // 当获取安全中心开关时，赋值为META_DATA_NAVIGATE_TO_APP_PERMISSION_KEY对应的值
                openFeature = securityPermissionApplicationInfo.metaData != null
                        && securityPermissionApplicationInfo.metaData
                        .getBoolean(META_DATA_NAVIGATE_TO_APP_PERMISSION_KEY);
                if (openFeature) {
                    // 新版
                    Intent intent = new Intent(ACTION_SAFE_CENTER_PERMISSION);

                    // The requested permission is sent as a one-item permissionList, together with
                    // the caller's package name under AppInfoConstant.PKG_NAME.
                    Bundle bundle = new Bundle();
                    ArrayList<String> permissionList = new ArrayList<>();
                    permissionList.add(permission);
                    bundle.putStringArrayList("permissionList", permissionList);
                    bundle.putString(AppInfo.AppInfoConstant.PKG_NAME, activity.getPackageName());

                    intent.putExtras(bundle);

                    try {
                        // Only SecurityException is caught here; resetting openFeature sends the
                        // call to the generic settings route below.
                        activity.startActivity(intent);
                    } catch (SecurityException e) {

                        openFeature = false;
                        AccountLogUtil.d(TAG, ACTION_SAFE_CENTER_PERMISSION + " permission error");
                    }
                }
            }
        }

        // Reached when isExp() holds, when the package or its metadata flag is absent, or when
        // starting the page was refused.
        if (!openFeature) {
            jumpToSettings(activity,requestCode);
        }
    }
}
