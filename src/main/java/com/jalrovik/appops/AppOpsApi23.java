package com.jalrovik.appops;

import android.app.AppOpsManager;
import android.content.Context;

import androidx.annotation.RequiresApi;

/**
 * App-op calls available from API 23, used by the permission check in cloud.CommonHelper.
 */
@RequiresApi(23)
public final class AppOpsApi23 {

    private AppOpsApi23() {
    }

    /** The app-op guarding a runtime permission, or null when the permission has none. */
    public static String permissionToOp(String permission) {
        return AppOpsManager.permissionToOp(permission);
    }

    public static <T> T getSystemService(Context context, Class<T> serviceClass) {
        return context.getSystemService(serviceClass);
    }

    /** Notes the op on behalf of proxiedPackageName; gives the mode instead of throwing. */
    public static int noteProxyOpNoThrow(AppOpsManager appOpsManager, String op, String proxiedPackageName) {
        return appOpsManager.noteProxyOpNoThrow(op, proxiedPackageName);
    }
}
