/*
 * Resolves the name of the current process and derives a shared-preferences name from it. The name
 * is looked up once, lazily, through a chain of fallbacks: the platform API, reflection on
 * ActivityThread, the running process list and finally /proc/<pid>/cmdline. getProcessFlag takes
 * the part after the first colon, and prefName appends it to PREF_NAME and the suffix.
 */
package com.heytap.common.manager

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process
import android.text.TextUtils
import com.heytap.common.Logger as AppLogger
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException

class ProcessProperties(
    private val context: Context,
    private val logger: AppLogger?,
    appIdSuffix: String
) {

    /**
     * Example: suffix "_a" and process "com.x:push" give "pref_net_okhttp_v2_a_push", while a name
     * without a colon gives "pref_net_okhttp_v2_a".
     */
    val prefName = lazy {
        if (getProcessFlag() != null) {
            "${PREF_NAME}${appIdSuffix}_${getProcessFlag()}"
        } else {
            "${PREF_NAME}${appIdSuffix}"
        }
    }

    //获取进程名
    private val processName = lazy {
        // Each later step runs only when the previous one left the name null or empty; the result,
        // possibly null, is cached by the lazy delegate.
        var name: String? = Application.getProcessName()

        if (TextUtils.isEmpty(name)) {
            name = try {
                // Reflective call to the static currentProcessName; any failure yields null and
                // the next fallback is tried.
                val forName = Class.forName(
                    "android.app.ActivityThread",
                    false,
                    Application::class.java.classLoader
                )
                val mCurrentProcessName = forName.getDeclaredMethod("currentProcessName")
                mCurrentProcessName.isAccessible = true
                val process = mCurrentProcessName.invoke(null)
                process as? String
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }

            if (TextUtils.isEmpty(name)) {
                name = try {
                    val runningApps = (context.getSystemService("activity") as ActivityManager)
                        .runningAppProcesses

                    // Takes the entry whose pid equals this process; a null list or no match
                    // leaves the name null.
                    runningApps?.firstOrNull { it.pid == Process.myPid() }?.processName
                } catch (e: Throwable) {
                    null
                }
                if (TextUtils.isEmpty(name)) {
                    val myPid = Process.myPid()
                    var bufferedReader: BufferedReader? = null
                    try {
                        // cmdline holds the arguments separated by NUL bytes; trailing ones are
                        // removed by the trim below, since they compare below ' '.
                        bufferedReader = BufferedReader(FileReader("/proc/$myPid/cmdline"))
                        name = bufferedReader.readLine()
                        if (!TextUtils.isEmpty(name)) {
                            var len = name!!.length
                            var start = 0
                            var end = len - 1
                            var trimStartFlag = false
                            while (start <= end) {
                                // 未找到非空字符的索引时，从0截取 已找到时，从末尾截取
                                val index = if (trimStartFlag) end else start
                                // 当前字符是否为空白字符
                                val match = name!![index] <= ' '
                                if (!trimStartFlag) {
                                    // 未找到该字符 往后推一位继续比较
                                    if (!match) {
                                        trimStartFlag = true
                                    } else {
                                        start++
                                    }
                                } else {
                                    // 找到该字符 且 已找到有效字符后,未找到非空字符时
                                    if (!match) {
                                        break
                                    } else {
                                        end--
                                    }
                                }
                            }
                            // An all-blank line leaves start one past end, so the result is an
                            // empty string.
                            name = name!!.subSequence(start, end + 1).toString()
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        name = null
                    } finally {
                        try {
                            bufferedReader?.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }

        logger?.i("properties", "buildProperties process($name)", null)
        return@lazy name
    }

    fun getProcessFlag(): String? {
        // A null name or one starting with ':' gives 0, and a name without a colon gives -1; all
        // of these return null.
        val i = processName.value?.indexOf(":") ?: 0

        if (i > 0) {
            // Further colons become underscores, e.g. "app:a:b" yields "a_b".
            val processFlag = processName.value!!.substring(i + 1).replace(":".toRegex(), "_")
            logger?.i("properties", "buildProperties processFlag ($processFlag)", null)
            return processFlag
        }
        return null
    }

    companion object {

        const val PREF_NAME = "pref_net_okhttp_v2"

    }
}
