package com.jalrovik.appops;

import android.app.AppOpsManager;
import android.content.Context;

import androidx.annotation.RequiresApi;

/**
 * App-op calls available from API 29, used by the permission check in cloud.CommonHelper.
 */
@RequiresApi(29)
public final class AppOpsApi29 {

    private AppOpsApi29() {
    }

    public static AppOpsManager getSystemService(Context context) {
        return context.getSystemService(AppOpsManager.class);
    }

    /** Mode of the op for uid and packageName; without an AppOpsManager the op counts as ignored. */
    public static int checkOpNoThrow(AppOpsManager appOpsManager, String op, int uid, String packageName) {
        if (appOpsManager == null) {
            return AppOpsManager.MODE_IGNORED;
        }
        return appOpsManager.checkOpNoThrow(op, uid, packageName);
    }

    public static String getOpPackageName(Context context) {
        return context.getOpPackageName();
    }
}
