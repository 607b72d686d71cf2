/*
 * Tells whether the code runs in the app's main process by comparing the package name with the
 * current process name. The answer is worked out once, on first access, and reused after that.
 */
package com.heytap.nearx.track.internal.utils

import android.app.ActivityManager
import android.content.Context
import com.heytap.nearx.track.internal.common.content.GlobalConfigHelper

object ProcessUtil {

    /**
     * **是否主进程**
     */
    val isMainProcess: Boolean by lazy {
        // The main process is named after the package, so any other process name means a secondary
        // process.
        GlobalConfigHelper.application.packageName == getCurrentProcessName()
    }

    /**
     * 返回当前程序的进程名
     */
    private fun getCurrentProcessName(): String {
        val context = GlobalConfigHelper.application

        // The package name is the fallback name. If the lookup throws or finds no match, the
        // process counts as the main one.
        var currentProcName = context.packageName
        try {
            val pid = android.os.Process.myPid()
            val manager = context
                .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // The list can be null, so the pid is only matched when a list comes back.
            manager.runningAppProcesses?.forEach {
                if (it.pid == pid) {
                    currentProcName = it.processName
                }
            }
        } catch (e: Exception) {
            //ignore
        }
        return currentProcName
    }
}
