package com.heytap.nearx.tangramconfig.util

import android.app.Application
import android.content.Context
import android.os.Process
import android.util.Log
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException

object ProcessProperties {

    /**
     * @return Get current process name
     */
    private fun getProcessNameByCmd(ctx: Context?): String? {
        return try {
            // Reads the name from /proc instead of the platform call; ctx is not used.
            val processName = getProcessName(Process.myPid())
            Log.e("CloudConfig", "ProcessProperties getProcessNameByCmd cmd getProcessName : $processName")
            processName
        } catch (ignore: Exception) {
            null
        }
    }

    /**
     * @return get process name
     */
    fun getProcessName(ctx: Context): String? {
        // Application.getProcessName exists only from API 28, so this needs that level.
        return Application.getProcessName()
    }

    /**
     * @return get process name
     */
    private fun getProcessName(pid: Int): String? {
        var reader: BufferedReader? = null
        return try {
            // cmdline holds NUL-separated arguments, so readLine returns the name plus any
            // trailing NULs.
            reader = BufferedReader(FileReader("/proc/$pid/cmdline"))
            var processName: String? = reader.readLine()
            if (!processName.isNullOrEmpty()) {
                // Trimming every char at or below space strips the trailing NUL padding.
                processName = processName.trim { it <= ' ' }
            }
            processName
        } catch (throwable: Exception) {
            null
        } finally {
            // Close failures are ignored so the name already read is still returned.
            try {
                reader?.close()
            } catch (exception: IOException) {
            }

        }
    }
}
