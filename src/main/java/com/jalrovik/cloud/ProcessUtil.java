/*
 * Looks up the current process name, caches it, and compares it with an expected name.
 */
package com.jalrovik.cloud;

import android.text.TextUtils;
import android.util.Log;

import com.jalrovik.account5.AccountNetUtils;

public final class ProcessUtil {

    public static String processName = "";

    /**
     * 获取进程名称.
     * @return String
     */
    public static String getProcessName() {
        // An empty or null lookup result leaves the cache empty, so the next call looks the name
        // up again.
        if (TextUtils.isEmpty(processName)) {
            final String methodName = "currentProcessName";
            processName = (String) AccountNetUtils.invokeStaticMethod("android.app.ActivityThread",
                methodName, new Class[0], null);
        }
        return processName;
    }

    /**
     * 判断当前进程是否是service进程.
     * @param pidName pidName
     * @return boolean
     */
    public static boolean isServiceProcess(String pidName) {
        String currPidName = getProcessName();
        Log.i("d", "isServiceProcess:" + currPidName);
        if (TextUtils.isEmpty(currPidName)) {
            return false;
        }
        // Returns true only for an exact, case-sensitive match with a non-empty current name.
        if ((TextUtils.isEmpty(pidName)) || (!pidName.equals(currPidName))) {
            return false;
        }
        return true;
    }
}
