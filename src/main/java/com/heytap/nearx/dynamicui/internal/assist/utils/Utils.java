package com.heytap.nearx.dynamicui.internal.assist.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

/**
 * Process helpers of the dynamic UI engine.
 */
public final class Utils {

    private Utils() {
    }

    /**
     * Whether the calling process is the app's main process (its name equals the package name).
     * With no context, or when the process cannot be found, it counts as the main process.
     */
    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return true;
        }
        String processName = getProcessName(context);
        return processName == null || processName.equals(context.getPackageName());
    }

    /**
     * The name of the calling process, or null when the system does not list it.
     */
    public static String getProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return null;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }
}
