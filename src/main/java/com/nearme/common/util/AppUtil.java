package com.nearme.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.jalrovik.app.AppContext;

import java.util.List;

/**
 * Application-wide helpers: the application Context and whether this process is in the
 * foreground.
 */
public final class AppUtil {

    private AppUtil() {
    }

    public static Context getAppContext() {
        return AppContext.context;
    }

    /** True while this process runs with foreground importance (one of its screens is shown). */
    public static boolean isForeground() {
        Context context = getAppContext();
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
