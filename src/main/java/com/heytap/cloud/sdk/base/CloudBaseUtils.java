package com.heytap.cloud.sdk.base;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import java.util.List;

public class CloudBaseUtils {

    private static final String TAG = "CloudBaseUtils";

    private static String OLD_PACKAGE = "";
    private static String NESTED_INSTANT_EXTRA = "NESTED_INSTANT_EXTRA";

    /**
     * Convert implicit to explicit intent.
     *
     * @param context application context.
     * @param intent  intent
     * @return explicit intent.
     */
    public static Intent createExplicitFromImplicitIntent(Context context, Intent intent) {
        Intent explicitIntent = null;
        // Retrieve the service components from the PackageManager.
        if (intent != null && context != null) {
            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> resolveInfo = pm.queryIntentServices(intent, 0);
            // Make sure only one match.
            if (resolveInfo != null && resolveInfo.size() == 1) {
                // Get component info and create ComponentName.
                ServiceInfo serviceInfo = resolveInfo.get(0).serviceInfo;
                String packageName = serviceInfo.packageName;
                String className = serviceInfo.name;
                ComponentName component = new ComponentName(packageName, className);
                // Create a new intent. Use the old one for extras and such reuse.
                explicitIntent = new Intent(intent);
                // Set the component to be explicit.
                explicitIntent.setComponent(component);
            }
        }
        return explicitIntent;
    }

    /**
     * Convert implicit to explicit intent, carrying the original intent as a PendingIntent extra.
     *
     * @param context application context.
     * @param intent  intent
     * @return explicit intent.
     */
    public static Intent createExplicitFromImplicitPdIntent(Context context, Intent intent) {
        Intent explicitIntent = null;
        // Retrieve the service components from the PackageManager.
        if (intent != null && context != null) {
            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> resolveInfo = pm.queryIntentServices(intent, 0);
            // Make sure only one match.
            if (resolveInfo != null && resolveInfo.size() == 1) {
                // Get component info and create ComponentName.
                ServiceInfo serviceInfo = resolveInfo.get(0).serviceInfo;
                String packageName = serviceInfo.packageName;
                String className = serviceInfo.name;
                ComponentName component = new ComponentName(packageName, className);
                PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                explicitIntent = new Intent();
                explicitIntent.putExtra(NESTED_INSTANT_EXTRA, pendingIntent);
                // Set the component to be explicit.
                explicitIntent.setComponent(component);
            }
        }
        return explicitIntent;
    }

    /**
     * 获取云服务包名
     *
     * @param context 上下文
     * @return 返回云服务包名
     */
    public static String getCloudPackageName(Context context) {
        if (context == null) {
            CloudLogUtils.e(TAG, "getCloudPackageName. context == null" );
            return null;
        }
        //优先取新包名
        String packageName = "com.heytap.cloud";
        //未找到新包名
        if (!isPackageInstalled(context, packageName)) {
            //尝试找老包名
            packageName = getOldPkg();
            if (!isPackageInstalled(context, packageName)) {
                packageName = "";
            }
        }
        return packageName;
    }

    private static String getOldPkg() {
        if (TextUtils.isEmpty(OLD_PACKAGE)) {
            OLD_PACKAGE = "com." + new StringBuilder().append("so").append("roloc").reverse() + ".cloud";
        }
        return OLD_PACKAGE;
    }

    public static boolean isIntentExistingActivity(Context context, Intent intent) {
        boolean result = false;
        if (intent != null && context != null) {
            PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> list = packageManager
                    .queryIntentActivities(intent,
                            PackageManager.MATCH_DEFAULT_ONLY);
            if (list.size() > 0) {
                result = true;
            }
        }
        return result;
    }


    public static boolean isIntentExistingBroadcastReceiver(Context context, Intent intent) {
        boolean result = false;
        if (intent != null && context != null) {
            intent.setPackage("com.heytap.cloud");
            PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> list = packageManager
                    .queryBroadcastReceivers(intent,
                            PackageManager.MATCH_DEFAULT_ONLY);
            if (list.size() > 0) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 判断应用是否安装
     *
     * @param context     上下文
     * @param packageName 包名
     * @return 是否安装该应用 true: 已安装, false:未安装
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean isInstalled = true;
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            CloudLogUtils.e(TAG, "isPackageInstalled failed. error = " + e.getMessage());
            isInstalled = false;
        }
        return isInstalled;
    }
}
